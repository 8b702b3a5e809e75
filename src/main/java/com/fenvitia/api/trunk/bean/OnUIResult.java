package com.fenvitia.api.trunk.bean;

/**
 * 定义请求回调方法
 */
public interface OnUIResult {

    /**
     * 进行相应的UI操作，一般情况为刷新界面或者切换界面的操作
     */
    void OnResult();

    /**
     * 参数为需要处理的错误类型
     *
     * @param errorType
     */
    void OnError(int errorType);
}
