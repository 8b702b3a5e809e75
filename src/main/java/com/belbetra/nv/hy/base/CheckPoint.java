/*
 * Plain holder for a route checkpoint: its map point, labels, road UIDs, the segment and link span
 * it covers, pass state and distances to start and car.
 */
package com.belbetra.nv.hy.base;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.List;

public class CheckPoint {

	/** 矢量点信息 */
	public HPDefine.HPWPoint mHPWPoint;

	/** 标题 */
	public String title;
	/** 地址 */
	public String name;
	/** 避让路名 */
	public String roadName;

	/** 途经点UID */
	public List<HPRoutePlanAPI.HPRoadUID> uids;

	/** 路段信息 ：长度、起点segindex、linkindex、终点segindex、linkindex */
	public int length;
	public short segIndex, linkIndex, endSegIndex, endLinkIndex;
	public boolean pass;
	public boolean hadPassed;
	public int rdIndex = -1;
	/** 到起点距离、到现车距离 */
	public int disToStart = 0, disToCar = 0;

	/**
	 * Returns the constant 102 whatever the fields hold.
	 */
	public int getHyType() {
		return 102;
	}

}
