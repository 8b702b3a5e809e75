package com.belbetra.mapapi.search.geocode;

/**
 * 地理编码与逆地理编码结果监听
 */
public interface OnGetGeoCoderResultListener {

	/**
	 * One listener receives forward and reverse geocoding through separate callbacks.
	 */
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
