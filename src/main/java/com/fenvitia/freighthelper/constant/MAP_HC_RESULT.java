/*
 * Groups integer error code constants for route planning results, read as static fields.
 */
package com.fenvitia.freighthelper.constant;

public class MAP_HC_RESULT {
	/*
	 * 以下为路径规划错误码
	 */
	public final static int HC_ERRORCODE_RP_RANGE_SD	= 8; // 行政区域与结果地址的类型与经纬度不匹配
	public final static int HC_ERRORCODE_RP_ROAD_SD	= 71; // 算路道路选择错误:在飞线路段处于限制状态
	public final static int HMI_ONLINE_SHORT_SD	= -1008;
}
