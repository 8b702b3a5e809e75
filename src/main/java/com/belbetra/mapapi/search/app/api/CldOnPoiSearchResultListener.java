package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchResult;

/**
 * POI检索结果监听，errorCode为0时检索成功。
 * 
 */
public interface CldOnPoiSearchResultListener {

    /**
     * Check errorCode before reading searchResult; nonzero means the search failed.
     */
    void onGetPoiSearchResult(int errorCode, CldSearchResult searchResult);
}
