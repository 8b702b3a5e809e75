package com.belbetra.mapapi.search.geocode;

// 说明：地理编码的请求参数
public class GeoCodeOption {

	/**
	 * 地址
	 */
	public String address = "";

	/**
	 * 城市
	 */
	public String city = "";
}
