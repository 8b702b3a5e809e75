package com.belbetra.mapapi.search.busline;

/**
 * 公交站点搜索结果监听，errorCode为0时成功
 */
public interface OnBusStationSearchResultListener {

	/**
	 * Check errorCode before reading result; nonzero means the search failed.
	 */
	void onGetBusStationResult(int errorCode, BusStationResult result);
}
