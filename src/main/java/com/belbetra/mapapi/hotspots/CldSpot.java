package com.belbetra.mapapi.hotspots;

/**
 * 地图热点：类型与对应的数据（路况事件、K友等）
 */
public class CldSpot {

	/**
	 * 热点类型
	 */
	public enum HotSpotType {
		/** 用户上报事件 */
		REPORT,
		/** 点路况事件 */
		POINTRC,
		/** 线路况事件 */
		LINERC,
		/** K友 */
		KFELLOW
	}

	private HotSpotType type;
	/**
	 * Untyped; its class follows type, so casts must match the type set with it.
	 */
	private Object data;

	public void setType(HotSpotType type) {
		this.type = type;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
