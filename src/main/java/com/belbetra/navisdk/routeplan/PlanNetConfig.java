/*
 * Integer constants selecting the network mode for route planning.
 */
package com.belbetra.navisdk.routeplan;

public class PlanNetConfig {
	public static final int ONLINE_OFFLINE = 1;// 在线离线优先
	public static final int ONLINE = 2;// 在线
	public static final int OFFLINE = 3;// 离线
}
