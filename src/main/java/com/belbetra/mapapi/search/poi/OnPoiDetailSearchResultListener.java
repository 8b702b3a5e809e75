package com.belbetra.mapapi.search.poi;

/**
 * POI 详情检索结果监听，errorCode为0时检索成功
 */
public interface OnPoiDetailSearchResultListener {

    /**
     * Check errorCode before reading poiDetailResult; nonzero means failure.
     */
    void onGetPoiDetailResult(int errorCode, PoiDetailResult poiDetailResult);
}
