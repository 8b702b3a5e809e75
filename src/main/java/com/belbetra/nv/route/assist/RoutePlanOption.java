/*
 * Values for the route-plan option handed to the engine. CldRoutePlanner ORs OP_RECOVER into the
 * option when a recovering replan is requested.
 */
package com.belbetra.nv.route.assist;

/**
 * 算路选项
 */
public class RoutePlanOption {
	/** 一次算路 */
	public static final int OP_SINGLE = 0;
	/** 重算路(周边搜需要，不带回滚和表示回复) */
	public static final int OP_RECOVER = 0x01;
	/** 避让算路API模式 */
	public static final int OP_MULT = 8;
	/** 支持请求在线算路时的TMC信息 */
	public static final int OP_REQUEST_TMC = 32;
	/** 支持请求在线算路时避让TMC拥堵信息 */
	public static final int OP_AVOID_TMC = 48;
	
	/** 无算路标志 */
	public static final int OP_NONE = 0;
	
	public static final int OP_USER_RECOVER = -258;
}
