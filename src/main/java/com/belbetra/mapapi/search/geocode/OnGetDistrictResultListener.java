package com.belbetra.mapapi.search.geocode;

/**
 * 行政区域边界查询结果监听，errCode为0时成功
 */
public interface OnGetDistrictResultListener {

	/**
	 * Check errCode before reading result; nonzero means the query failed.
	 */
	void onGetDistrictResult(int errCode, DistrictResult result);
}
