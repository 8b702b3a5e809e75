package com.belbetra.mapapi.search.busline;

import com.belbetra.mapapi.model.CoordinatePoint;

/**
 * 公交路线规划条件
 */
public class BusPlanOption {

	/** 起点 */
	public CoordinatePoint start = new CoordinatePoint();
	/** 终点 */
	public CoordinatePoint destination = new CoordinatePoint();
	/** 出发时间，当天零点起的分钟数，小于0为当前时间 */
	public int startTime = -1;
	/** 规划方式：1~6 */
	public int planMode = 1;
}
