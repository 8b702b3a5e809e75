package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLng;

// 说明：poi 详情检索的请求参数

public class PoiDetailOption {

    /**
     * POI_ID
     */
    public String poiId;

    /**
     * POI位置
     */
    public LatLng location;

}
