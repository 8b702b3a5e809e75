package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;

/**
 * POI详情检索结果监听，errorCode为0时检索成功。
 * 
 */
public interface CldOnPoiDetailSearchResultListener {

    /**
     * Check errorCode before reading poiDetailResult; nonzero means failure.
     */
    void onGetPoiDetailResult(int errorCode, CldPoiDetailResult poiDetailResult);
}
