package com.belbetra.nv.guide;

/**
 * 电子眼的类型定义
 */
public class CameraType {
	//无电子眼
	public static final int		NONE=0;
	//红灯电子眼
	public static final int		REDLIGHT=1;
	//测速电子眼
	public static final int		SPEEDLIMIT=2;
	//流动测速电子眼
	public static final int		STREAMSPEEDLIMIT=3;
	//区间测速电子眼
	public static final int		REGIONSPEEDLIMIT=4;
	//交通违法行驶电子眼
	public static final int		TRIFFICRULES=5;
	//禁止停车电子眼
	public static final int		NOPARKING=6;
	//禁止换道电子眼
	public static final int		NOCHANGELANE=7;
	//单行线电子眼
	public static final int		SINGLEWAY=8;
	//铁路道口电子眼
	public static final int		RAILWAYCROSS=9;
	//公交车道
	public static final int		BUSLANE=10; 
	//应急车道
	public static final int		EMERGENCY_LINE=15; 
}
