package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.model.AddressComponent;
import com.belbetra.mapapi.model.LatLng;

/**
 * 逆地理编码结果的公共部分：地址、地址结构、商圈、坐标与错误信息
 */
public abstract class AbsReverseGeoCodeResult {

	/** 地址 */
	public String address = "";
	/** 地址结构 */
	public AddressComponent addressDetail = new AddressComponent();
	/** 商圈 */
	public String businessCircle = "";
	/** 坐标 */
	public LatLng location = new LatLng();
	/** 错误码，0为成功 */
	public int errorCode;
	/** 错误描述 */
	public String errorMsg = "";
}
