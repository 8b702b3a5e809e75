package com.belbetra.locationex.protocol;

import java.util.List;

/**
 * 网络定位结果：坐标、精度（米）、定位类型及逆地理信息
 */
public class LocationResult {
	private double lng;
	private double lat;
	/**
	 * Accuracy radius in meters.
	 */
	private float radius;
	private int type;
	/**
	 * address, road and pois have no defaults and can be null, so check each before dereferencing.
	 */
	private Address address;

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}

	public float getRadius() {
		return radius;
	}

	public int getType() {
		return type;
	}

	public Address getAddress() {
		return address;
	}

	/**
	 * 逆地理信息
	 */
	public static class Address {
		private String adcode;
		private String province;
		private String city;
		private String district;
		private String address;
		private Road road;
		private List<PoiInfo> pois;

		public String getAdcode() {
			return adcode;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public String getAddress() {
			return address;
		}

		public Road getRoad() {
			return road;
		}

		public List<PoiInfo> getPois() {
			return pois;
		}
	}

	/**
	 * 附近道路
	 */
	public static class Road {
		private String name;

		public String getName() {
			return name;
		}
	}
}
