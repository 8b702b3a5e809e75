package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.poi.PoiDetailResult;

/**
 * POI详情结果类
 */
public class CldPoiDetailResult extends PoiDetailResult {

    /**
     * POI详细信息
     */
    public CldSearchSpec.CldPoiInfo poiInfo;
}
