package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldBuslineResult;

/**
 * 公交线路检索结果监听，errorCode为0时检索成功。
 * 
 */
public interface CldOnBuslineSearchResultListener {

    /**
     * Check errorCode before reading result; nonzero means the search failed.
     */
    void onGetBuslineSearchResult(int errorCode, CldBuslineResult result);
}
