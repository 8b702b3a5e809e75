package com.belbetra.locationex;

/**
 * 定位结果。provider默认"network"（网络定位），GPS结果为"gps"；
 * type为服务器返回的定位类型，retype为"5"、"6"时结果无效。
 */
public class LocationInfo {
	/**
	 * GPS results must overwrite this with "gps"; otherwise the result reads as a network fix.
	 */
	private String provider = "network";
	/**
	 * Coordinates default to 0, so an unset result reads as 0,0 rather than failing.
	 */
	private double lon = 0;
	private double lat = 0;
	private float accuracy = 0;
	private float speed = 0;
	private float bearing = 0;
	/**
	 * Cache ages entries by its own add time, not by this field.
	 */
	private long time = 0;
	/**
	 * The String fields start as "" rather than null, so getters return null only if a setter was
	 * given null.
	 */
	private String type = "";
	private String retype = "";
	private String adcode = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String address = "";

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getBearing() {
		return bearing;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRetype() {
		return retype;
	}

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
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
}
