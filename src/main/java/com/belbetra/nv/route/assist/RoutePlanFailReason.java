/*
 * Integer codes for route-planning outcomes. 0 means success. Negative short values from -1000 to
 * -1008 cover parameter and online planning failures, and -1200 to -1206 cover avoid-point
 * operations and missing offline data. -2000 marks an unknown error, and int-typed codes are added
 * below. The avoid listener interfaces document their failure reasons with these constants, and
 * the car planner's parameter check returns HMI_RP_ERROR_PARAM.
 */
package com.belbetra.nv.route.assist;

/**
 * 算路失败原因
 */
public class RoutePlanFailReason {
	/** 算路成功 */
	public static final short HMI_RP_ERROR_SUCCEEDED = 0;
	
	/** 错误原因定义 */
	/** 参数错误 */
	public static final short HMI_RP_ERROR_PARAM = -1000;
	/** 社区版在线算路短距离长距离均不成功*/
	public static final short HMI_RP_ERROR_ONLINE_LONG_SD = -1001;
	/** 社区版在线算路短距离不成功 */
	public static final short HMI_RP_ERROR_ONLINE_LONG_SP = -1002;
	/** 社区版在线算路长距离不成功 */
	public static final short HMI_RP_ERROR_ONLINE_LONG_PD = -1003;
	/** 社区版在线算路各算路长距离成功但短距离优化起终点都不成功 */
	public static final short HMI_RP_ERROR_ONLINE_LONG = -1007;
	
	/** 各算路短距离起+终点或起+经点或经+终点不成功 */
	public static final short HMI_RP_ERROR_ONLINE_SHORT_SD = -1004;
	
	/** 各算路短距离起+经点不成功 */
	public static final short HMI_RP_ERROR_ONLINE_SHORT_SP = -1005;
	
	/** 各算路短距离经+终点不成功 */
	public static final short HMI_RP_ERROR_ONLINE_SHORT_PD = -1006;
	
	/** 各算路短距离起点+终点+途经点不成功 */
	public static final short HMI_RP_ERROR_ONLINE_SHORT = -1008;
	
	/** 在线算路无法计算 */
	public static final int HMI_RP_ERROR_ONLINE_HY_CANNOTCAL = -1300;

	/** 避让已经存在*/
	public static final short HMI_RP_AVOID_ERROR_AVOIDED = -1202;
	/** 避让点个数已达最大 */
	public static final short HMI_RP_AVOID_ERROR_AVOIDNUMMAX = -1201;
	/** 删除避让模式下，没找到对应的避让点 */
	public static final short HMI_RP_AVOID_ERROR_PARAM = -1200;
	/** 新增的避让不在当前路径上 */
	public static final short HMI_RP_AVOID_ERROR_AVOIDBUTRDEXIST = -1203;
	/** 新避让参数设置至引擎失败 */
	public static final short HMI_RP_AVOID_ERROR_SETTOENGINFAIL = -1204;
	/** 避让重算路乃至返回或回滚路径均失败 */
	public static final short HMI_RP_AVOID_ERROR_REPLANFAIL = -1205;
	
	/** 离线数据缺失 */
	public static final short HMI_RP_ABSENCE_OFFLINE_MAP = -1206;
	
	
	/** 未知错误 */
	public static final short HMI_RP_ERROR_MAX = -2000;
	/**
	 * These codes are declared int rather than short and are written in hexadecimal. Each literal
	 * has its top bit set, so it is a large negative int and cannot collide with the short codes
	 * above.
	 */
	public static final int HMI_RP_ERROR_HY_MAPDATA_ERROR = 0x80041101;
	public static final int HMI_RP_ERROR_HY_PARAM_ERROR = 0x80041103;
	/** 算路结果存在非k值未知线段 */
	public static final int HMI_RP_ERROR_HY_MAPDATA_UNLINK = 0x80041104;
	/** 算路结果里存在无法确定道路等级线段，非k值未知线段 */
	public static final int HMI_RP_ERROR_HY_RESULT_OVERRANGE = 0x80041105;
	/** 存储空间溢出 */
	public static final int HMI_RP_ERROR_HY_BUFFER_OVERFLOW = 0x80041102;
	/** 确定位置偏离路径或完全不在油路上 */
	public static final int HMI_RP_ERROR_HY_POSITION_OVERRANGE = 0x80041107;
	/** 位置偏离路径较远 */
	public static final int HMI_RP_ERROR_HY_LINK_OFFROUTE = 0x80041106;
	
	

}
