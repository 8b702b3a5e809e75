package com.belbetra.navisdk.routeplan;

/**
 * 路径规划节点：坐标、名称、描述与坐标类型.
 */
public class RoutePlanNode {

	/**
	 * 坐标类型
	 */
	public enum CoordinateType {
		/** 国测局坐标 */
		GCJ02,
		/** GPS坐标 */
		WGS84,
		/** 导航引擎坐标 */
		CLD
	}

	private double latitude;
	private double longitude;
	private String name;
	private String description;
	private CoordinateType coordinateType;

	/**
	 * 坐标类型为 {@link CoordinateType#CLD}
	 */
	public RoutePlanNode(double latitude, double longitude, String name, String description) {
		// These four arguments always mean engine coordinates. GCJ02 or WGS84 points must use the
		// five-argument constructor.
		this(latitude, longitude, name, description, CoordinateType.CLD);
	}

	/**
	 * coordinateType is stored as given; null is not replaced with CLD.
	 */
	public RoutePlanNode(double latitude, double longitude, String name, String description,
			CoordinateType coordinateType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.description = description;
		this.coordinateType = coordinateType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}
}
