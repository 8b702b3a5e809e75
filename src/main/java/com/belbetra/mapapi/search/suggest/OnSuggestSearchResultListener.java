package com.belbetra.mapapi.search.suggest;

/**
 * Suggest检索结果监听，errorCode为0时检索成功
 */
public interface OnSuggestSearchResultListener {

    /**
     * Check errorCode before reading suggestionResult; nonzero means the search failed.
     */
    void onSuggestResult(int errorCode, SuggestionResult suggestionResult);
}
