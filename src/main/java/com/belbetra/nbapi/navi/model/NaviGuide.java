/*
 * One guidance segment of a route: its length, direction, x/y point, road name and road type, plus
 * traffic counts, status, length and the road events along it.
 */
package com.belbetra.nbapi.navi.model;

import com.belbetra.kclan.ktmc.CldEventInfo;

import java.util.Arrays;

public class NaviGuide {
	
	public int length;
	public int direction;
	public int x;
	public int y;
	public String roadName;
	/**
	 * These traffic and road-type fields start at 0, and startInfo at null, until filled.
	 */
	public int tmcCount = 0;
	public int roadType = 0;
	// 起始点指示信息
	public String startInfo = null;
	//路段事件信息
	public CldEventInfo[] eventInfos;
	//路段tmc状态
	public int tmcStatus=0;
	//路段的tmc长度
	public int tmcLength=0;

	@Override
	public String toString() {
		return "NaviGuide [x=" + x + ", y=" + y + ", length=" + length + ", direction=" + direction + ", roadName="
				+ roadName + ", tmcCount=" + tmcCount + ", roadType=" + roadType + ", startInfo=" + startInfo + ", eventInfos="
				+ Arrays.toString(eventInfos)+ ", tmcStatus="+tmcStatus+", tmcLength="+tmcLength+"]";
	}


}
