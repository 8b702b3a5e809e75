/*
 * Snapshot of the current guidance state. It covers the mode, the current and next road names, and
 * the direction. It also has remaining distance and time for the whole route and the next segment,
 * current speed, and the junction view type with whether it is shown.
 */
package com.belbetra.nbapi.navi.model;

public class NaviInfo {
	/**
	 * 巡航类型(真实导航、模拟导航、巡航模拟)
	 */
	public int type;
	/**
	 * 当前道路名
	 */
	public String curRoadName;
	/**
	 * 下一道路名
	 */
	public String nextRoadName;
	/**
	 * 方向
	 */
	public int direction;

	/**
	 * 全程剩余距离
	 */
	public int routeRemainDis; // 全程剩余距离
	/**
	 * 全程剩余时间
	 */
	public int routeRemainTime;// 全程剩余时间

	/**
	 * 下一路段剩余距离
	 */
	public int segRemainDis;
	/**
	 * 下一路段剩余时间
	 */
	public int segRemainTime;
	/**
	 * 当前速度
	 */
	public int currentSpeed;

	/**
	 * 放大图类型
	 */
	public int jvType; //放大图映射jv
	/**
	 * 放大图是否显示
	 */
	public boolean displayJV; //是否显示放大图
	@Override
	public String toString() {
		// Prints all eleven fields, so a logged instance shows the whole snapshot.
		return "NaviInfo [type=" + type + ", curRoadName=" + curRoadName
				+ ", nextRoadName=" + nextRoadName + ", direction=" + direction
				+ ", routeRemainDis=" + routeRemainDis + ", routeRemainTime="
				+ routeRemainTime + ", segRemainDis=" + segRemainDis
				+ ", segRemainTime=" + segRemainTime + ", currentSpeed="
				+ currentSpeed + ", jvType=" + jvType + ", displayJV="
				+ displayJV + "]";
	}
}
