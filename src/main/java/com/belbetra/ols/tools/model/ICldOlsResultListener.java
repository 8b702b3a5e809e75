/*
 * Callback receiving an outcome as a code-and-message CldErrCode.
 */
package com.belbetra.ols.tools.model;

public interface ICldOlsResultListener {
    public void onGetResult(CldErrCode err);
}
