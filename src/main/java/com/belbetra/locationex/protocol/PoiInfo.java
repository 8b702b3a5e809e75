package com.belbetra.locationex.protocol;

/**
 * 附近兴趣点
 */
public class PoiInfo {
	/**
	 * Has no setter here and stays null unless filled in.
	 */
	private String address;

	public String getAddress() {
		return address;
	}
}
