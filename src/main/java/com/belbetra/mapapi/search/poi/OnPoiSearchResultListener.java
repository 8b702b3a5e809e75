package com.belbetra.mapapi.search.poi;

/**
 * POI 检索结果监听，errorCode为0时检索成功
 */
public interface OnPoiSearchResultListener {

    /**
     * Check errorCode before reading poiResult; nonzero means the search failed.
     */
    void onGetPoiSearchResult(int errorCode, PoiResult poiResult);
}
