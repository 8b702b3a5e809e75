package com.fenvitia.api.trunk.bean;

/**
 * The result, the reply message and the error code each arrive through their own callback.
 */
public interface OnResponseResult<T> {
    /**
     * 请求结果回调方法
     * @param result
     */
    void OnResult(T result);

    /**
     * 网络应答提示语
     * @param msg
     */
    void OnGetTag(String msg);

    /**
     * 请求失败错误码返回方法
     * @param result
     */
    void OnError(int result);
}
