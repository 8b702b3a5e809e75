package com.belbetra.mapapi.search.busline;

/**
 * 公交路线规划结果监听，errorCode为0时成功
 */
public interface OnBusPlanResultListener {

	/**
	 * Check errorCode before reading result; nonzero means planning failed.
	 */
	void onBusPlanResult(int errorCode, BusPlanResult result);
}
