package com.belbetra.ols.module.paypoi.parse;

/**
*@ClassName: ProtPayPoi 
*@Description: 付费POI
*/
public class ProtPayPoi{
    /** POI ID */
    public String uid;
    /** POI名称 */
    public String show_name; 
    /** POI 分类代码*/
    public int search_code;
    /** 地理坐标 */
    public int x;
    /**
     * x and y are plain integers copied unchanged into CldPayPoi.
     */
    public int y;
}
