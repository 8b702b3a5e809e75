package com.belbetra.nv.route.assist;

/**
 * 算路结果展示模式
 */
public class RouteShowMode {
	/** 普通模式：展示所有的点到点的结果 */
	public static final int MOD_ALL = 0;
	/** 展示路径绕开偏远道路的结果   */
	public static final int MOD_NO_PASSROAD = 1;
	/** 展示路径绕开偏远道路和绿道的结果*/
	public static final int MOD_NO = 2;
}
