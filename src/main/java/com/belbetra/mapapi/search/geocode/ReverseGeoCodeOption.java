package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.model.LatLng;

// 说明：逆地理编码的请求参数
public class ReverseGeoCodeOption {

	/**
	 * 需要逆地理编码的坐标
	 */
	public LatLng location = new LatLng();
}
