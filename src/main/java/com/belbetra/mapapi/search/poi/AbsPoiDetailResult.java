package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLng;

/**
 * POI 详情结果的公共部分
 */
public abstract class AbsPoiDetailResult {

    /** 名称 */
    public String name = "";
    /** 地址 */
    public String address = "";
    /** 类型 */
    public String type = "";
    /** 电话 */
    public String telephone = "";
    /** 唯一ID */
    public String uid = "";
    /** 坐标 */
    public LatLng location = new LatLng();
    /** 错误描述 */
    public String errorMsg = "";
}
