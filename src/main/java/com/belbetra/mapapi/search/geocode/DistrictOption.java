package com.belbetra.mapapi.search.geocode;

// 说明：行政区域边界查询的请求参数
public class DistrictOption {

	/**
	 * 城市名
	 */
	public String city = "";
}
