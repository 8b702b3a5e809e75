package com.belbetra.mapapi.navi;

/**
 * Route and truck values of the freight navigation call, all sent as text; an unset value is "".
 */
public class ProtHYNaviParm {
    /**启点名称*/
    public String stname;
    /**启点纬度*/
    public String stlat;
    /**启点经度*/
    public String stlon;
    /**终点名称*/
    public String etname;
    /**终点纬度*/
    public String etlat;
    /**终点经度*/
    public String etlon;
    /**车长*/
    public String length;
    /**车宽*/
    public String width;
    /**车高*/
    public String height;
    /**车重*/
    public String weight;
    /**车牌*/
    public String no;
}
