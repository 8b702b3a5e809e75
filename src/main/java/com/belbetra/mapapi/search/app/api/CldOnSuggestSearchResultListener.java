package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSuggestionResult;

/**
 * Suggestion检索结果监听，errorCode为0时检索成功。
 * 
 */
public interface CldOnSuggestSearchResultListener {

    /**
     * Check errorCode before reading suggestionResult; nonzero means the search failed.
     */
    void onSuggestResult(int errorCode, CldSuggestionResult suggestionResult);
}
