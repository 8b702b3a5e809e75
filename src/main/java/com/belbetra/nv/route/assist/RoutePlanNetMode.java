package com.belbetra.nv.route.assist;

/**
 * 算路网络模式
 */
public class RoutePlanNetMode {
	/** 离线模式 */
	public static final int NET_MODE_OFFLINE = 0;
	/** 在线模式 */
	public static final int NET_MODE_ONLINE =1;
	/** 离线优先模式 */
	public static final int NET_MODE_OFFLINEPRIORITY =2;
	/** 在线优先模式 */
	public static final int NET_MODE_ONLINEPRIORITY =3;
}
