package com.belbetra.locationex;

import android.location.Location;

/**
 * 定位结果：Location加逆地理信息（省、市、区、地址、行政区划码）
 */
public class MapLocation extends Location {
	/**
	 * These extra fields start null; CoreUtil stores them as they are and may read null back.
	 */
	private String province;
	private String city;
	private String cityCode;
	private String district;
	private String address;
	private String adCode;

	public MapLocation(String provider) {
		super(provider);
	}

	/**
	 * Copies only the Location fields; the address fields of the new object start null.
	 */
	public MapLocation(Location location) {
		super(location);
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}
}
