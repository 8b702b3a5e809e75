/*
 * Plain holder for a vehicle's plate number, restriction flag, type and physical limits (height,
 * weight, load, width, length, emissions, axle count). Fields are public and set directly. Only
 * toString adds behaviour, and isRestriction starts as true.
 */
package com.belbetra.nbapi.navi.model;

public class CarInfo {

	/**
	 * 车牌号
	 */
	public String mCarNumber;
	/**
	 * 是否限行
	 */
	public boolean isRestriction = true;
	/**
	 * 车辆类型
	 */
	public int mCarType;
	/**
	 * 车高
	 */
	public float mVehicleHeight;
	/**
	 * 车重
	 */
	public float mVehicleWeight;
	/**
	 * 载重
	 */
	public float mVehicleLoad;
	/**
	 * 是否限载
	 */
	public boolean mVehicleLoadSwitch;
	/**
	 * 车宽
	 */
	public float mVehicleWidth;
	/**
	 * 车长
	 */
	public float mVehicleLength;
	/**
	 * 排放量
	 */
	public float mVehicleSize;
	/**
	 * 车轴
	 */
	public int mVehicleAxis;

	/**
	 * Lists every field in declaration order, so a new field must also be added here to appear in
	 * logs.
	 */
	@Override
	public String toString() {
		return "CarInfo [mCarNumber=" + mCarNumber + ", isRestriction="
				+ isRestriction + ", mCarType=" + mCarType
				+ ", mVehicleHeight=" + mVehicleHeight + ", mVehicleWeight="
				+ mVehicleWeight + ", mVehicleLoad=" + mVehicleLoad
				+ ", mVehicleLoadSwitch=" + mVehicleLoadSwitch
				+ ", mVehicleWidth=" + mVehicleWidth + ", mVehicleLength="
				+ mVehicleLength + ", mVehicleSize=" + mVehicleSize
				+ ", mVehicleAxis=" + mVehicleAxis + "]";
	}
}
