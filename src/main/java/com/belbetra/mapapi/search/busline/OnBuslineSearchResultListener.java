package com.belbetra.mapapi.search.busline;

/**
 * 公交线路搜索结果监听，errorCode为0时成功
 */
public interface OnBuslineSearchResultListener {

	/**
	 * Check errorCode before reading result; nonzero means the search failed.
	 */
	void onGetBuslineSearchResult(int errorCode, BuslineResult result);
}
