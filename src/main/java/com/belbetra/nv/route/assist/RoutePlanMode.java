package com.belbetra.nv.route.assist;

/**
 * 算路模式
 */
public class RoutePlanMode {
	/** 推荐模式 */
	public static final int MOD_RECOMMEND = 0x01;
	/** 最短时间 */
	public static final int MOD_MIN_TIME = 0x02;
	/** 最短路程 */
	public static final int MOD_MIN_DIST = 0x08;
	/** 少走高速 */
	public static final int MOD_LESS_HIGHWAY = 0x10;
	/** 步行算路 */	
	public static final int MOD_WALK = 0x20;
	/** 轮渡算路(当引擎用的是离线算路且含有轮渡资源时，上层可加此标志,此标志需要在其他模式的基础上添加) */
	public static final int MOD_FERRY = 0x80;
}
