package com.belbetra.ols.module.paypoi.bean;

/**
 * @ClassName: CldPayPoi
 * @Description: 付费POI简单信息
 */
public class CldPayPoi {
    /**
     * POI ID
     */
    public String id;
    /**
     * POI名称
     */
    public String name;
    /**
     * POI 分类代码
     */
    public int typecode;
    /**
     * 地理坐标
     */
    public int x;
    /**
     * Y pairs with x above; both are copied unchanged from the protocol integers.
     */
    public int y;
    /**
     * 详情
     */
    public CldPayPoiDetail detail;
}
