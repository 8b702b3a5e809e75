package com.belbetra.navisdk.routeplan;

import com.belbetra.navisdk.CldNaviManager;

/**
 * 启动导航的配置参数：起点、终点、路线偏好与规划结果监听.
 */
public class NavigatorConfig {

	/** 起点，为null时使用当前位置 */
	public RoutePlanNode startPoint;
	/** 终点 */
	public RoutePlanNode endPoint;
	/** 路线偏好，见 {@link CldNaviManager.RoutePlanPreference} */
	public int preference = CldNaviManager.RoutePlanPreference.ROUTE_PLAN_MOD_RECOMMEND;
	/** 规划结果监听，不能为null */
	public CldNaviManager.RoutePlanListener planListener;
}
