/*
 * Callback interface that hands a single boolean result to its implementer.
 */
package com.fenvitia.api.trunk.listner;

/**
 * <br>简述：逻辑接口
 */
public interface OnBooleanListner {
    void onResult(boolean res);
}
