package com.belbetra.mapapi.search.geocode;

/**
 * 地理编码结果的公共部分：错误码与错误描述
 */
public abstract class AbsGeoCodeResult {

	/** 错误码，0为成功 */
	public int errorCode;
	/** 错误描述 */
	public String errorMsg = "";
}
