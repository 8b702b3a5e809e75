/*
 * Callback receiving an outcome as a bare int error code.
 */
package com.belbetra.ols.tools.model;

public interface ICldResultListener {
    public void onGetResult(int errCode);
}
