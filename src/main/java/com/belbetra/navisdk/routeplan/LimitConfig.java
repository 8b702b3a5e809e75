package com.belbetra.navisdk.routeplan;

/**
 * 货运专用 路径规划中的限行禁区配置
 */
public class LimitConfig {
	/**
	 * Takes effect only when vehno is non-empty; otherwise route planning ignores this whole
	 * config.
	 */
	public boolean avoidLimit = true;//是否避开限行 默认避开
	public String vehno = "";//车牌号 默认为空
}
