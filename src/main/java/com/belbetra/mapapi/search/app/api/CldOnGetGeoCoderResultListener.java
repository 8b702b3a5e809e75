package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;

/**
 * 地理编码与逆地理编码结果监听。
 * 
 */
public interface CldOnGetGeoCoderResultListener {

	/**
	 * One listener receives forward and reverse geocoding through separate callbacks.
	 */
	void onGetGeoCodeResult(CldGeoCodeResult result);

	void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result);
}
