package com.belbetra.mapapi.search.busline;

/**
 * 公交线路详情结果监听，errorCode为0时成功
 */
public interface OnPathInfoResultListener {

	/**
	 * Check errorCode before reading pathInfo; nonzero means the query failed.
	 */
	void onPathInfoResult(int errorCode, PathInfo pathInfo);
}
