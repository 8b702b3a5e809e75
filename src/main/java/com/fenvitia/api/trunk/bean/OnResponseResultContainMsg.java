package com.fenvitia.api.trunk.bean;

/**
 * Like OnResponseResult, except that OnError also receives a message string.
 */
public interface OnResponseResultContainMsg<T> {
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
    void OnError(int result,String msg);
}
