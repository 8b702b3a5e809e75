package com.belbetra.mapapi.navi;

/**
 * JSON body of the freight navigation call sent by openCldHYMapNavi.
 */
public class ProtHYNavi {
    /**调用方包名*/
    public String pkgname;
    /**调用方标识*/
    public String apptag;
    /**跳转页面*/
    public String jump;
    /**导航参数*/
    public ProtHYNaviParm param;
}
