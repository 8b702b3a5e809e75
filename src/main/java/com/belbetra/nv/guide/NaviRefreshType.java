package com.belbetra.nv.guide;

/** 导航刷新类型 **/
public class NaviRefreshType {
	/** 地图与车标都需要重新绘制 **/
	public static final int MOD_ALL = 1;
	
	/** 无需重绘 **/
	public static final int MOD_NONE = 0;
	
	/** 只绘制车标 **/
	public static final int MOD_CAR_ONLY = 3;
}
