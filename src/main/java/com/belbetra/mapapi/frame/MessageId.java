/*
 * Integer IDs for event messages, in two ranges. The first starts at 1024, and most of its IDs are
 * defined as the previous ID plus one. Inserting an ID there shifts every later value in that
 * chain. The second range starts at 2000, and each ID there is a fixed offset from that base, so
 * entries can be moved without renumbering others. The first range currently ends at 1036, so the
 * two ranges do not overlap.
 */
package com.belbetra.mapapi.frame;

/**
 * 事件消息ID
 */
public class MessageId {

	/**
	 * MSG_ID_UPDATE_SCALE reuses this base value, so both equal 1024.
	 */
	public final static int MSG_ID_WM_USER = 1024;
	/** 放大缩小 更新提示框 */
	public final static int MSG_ID_UPDATE_SCALE = MSG_ID_WM_USER;
	// 模拟导航的点击继续按钮消息
	public final static int MSG_EMU_CONTINUE = MSG_ID_WM_USER + 1;
	// 模拟导航的停止按钮消息
	public final static int MSG_EMU_STOPPED = MSG_EMU_CONTINUE + 1;

	/**
	 * Chained values: continue 1025, stopped 1026, this one 1027, MSG_MAP_FINISHED 1028,
	 * MSG_RP_PLANNED 1029, MSG_LOC_REFRESHED 1030.
	 */
	public final static int MSG_TILE_MAP_UPDATE = MSG_EMU_STOPPED + 1;

	public static final int MSG_MAP_FINISHED = MSG_TILE_MAP_UPDATE + 1;

	// 路径规划完成
	public static final int MSG_RP_PLANNED = MSG_MAP_FINISHED + 1;
	// 定位消息
	public static final int MSG_LOC_REFRESHED = MSG_RP_PLANNED + 1;

	/**
	 * The search result messages take 1031 through 1034 in declaration order.
	 */
	public static final int MSG_PS_RESULT = MSG_LOC_REFRESHED + 1;
	public static final int MSG_PSONLIE_DISITEMLIST = MSG_PS_RESULT + 1;
	public static final int MSG_PSONLINE_RESULT = MSG_PSONLIE_DISITEMLIST + 1;
	public static final int MSG_PSONLINE_NEARBY = MSG_PSONLINE_RESULT + 1;

	public static final int MSG_KTMC_ROUTE = MSG_PSONLINE_NEARBY + 1;

	/**
	 * Resolves to 1036, after MSG_KTMC_ROUTE at 1035.
	 */
	public static final int MSG_ID_SEARCHRESULT = MSG_KTMC_ROUTE + 1;

	/**
	 * Shares 1036 with MSG_ID_SEARCHRESULT, so a receiver cannot tell the two apart by ID, and one
	 * switch cannot list both as case labels.
	 */
	public static final int MSG_UPDATEKCLOUD = MSG_ID_SEARCHRESULT ;

	// hmiservice 广播
	public final static int MSG_ID_HMI = 2000;
	// 底图刷新
	public final static int MSG_ID_MAP_UPDATE = MSG_ID_HMI + 1;
	// 地图移动中
	public final static int MSG_ID_MAP_MOVING = MSG_ID_HMI + 2;
	// 单指按下
	public final static int MSG_ID_MAP_SingleFingerDown = MSG_ID_HMI + 3;
	// 地图移动结束
	public final static int MSG_ID_MAP_MOVE_END = MSG_ID_HMI + 4;
	// 地图长按
	public final static int MSG_ID_MAP_LONG_PRESS = MSG_ID_HMI + 5;
	// 地图单击
	public final static int MSG_ID_MAP_SINGLE_PRESS = MSG_ID_HMI + 6;
	// 地图单击poi
	public final static int MSG_ID_MAP_SINGLE_PRESS_POI = MSG_ID_HMI + 7;
	// 地图单击收藏点
	public final static int MSG_ID_MAP_SINGLE_PRESS_COLLECTION = MSG_ID_HMI + 8;
	// 算路面板相关消息开始
	public final static int MSG_ID_NV_START = MSG_ID_HMI + 9;
	// 算路消息-请求路线
	public final static int MSG_ID_ROUTE_PLAN_NEED_REFRESH = MSG_ID_HMI + 10;
	// 算路消息-开始算路
	public final static int MSG_ID_ROUTE_PLAN_START = MSG_ID_HMI + 11;
	// 算路消息-算路成功
	public final static int MSG_ID_ROUTE_PLAN_SUCCESS = MSG_ID_HMI + 12;
	// 算路消息-算路失败
	public final static int MSG_ID_ROUTE_PLAN_FAIL = MSG_ID_HMI + 13;
	// 算路消息-算路途经点动作
	public final static int MSG_ID_ROUTE_PLAN_PASS_ACTION = MSG_ID_HMI + 14;
	// 算路消息-bus算路
	public final static int MSG_ID_ROUTE_BUS_START = MSG_ID_HMI + 15;
	/**
	 * Bus planning uses start 2015, success 2016 and fail 2017.
	 */
	public final static int MSG_ID_ROUTE_BUS_SUCCESS = MSG_ID_HMI + 16;
	public final static int MSG_ID_ROUTE_BUS_FAIL = MSG_ID_HMI + 17;
	// 算路消息-步行算路
	public final static int MSG_ID_ROUTE_WALK_START = MSG_ID_HMI + 18;
	/**
	 * Walk planning uses start 2018, success 2019 and fail 2020.
	 */
	public final static int MSG_ID_ROUTE_WALK_SUCESS = MSG_ID_HMI + 19;
	public final static int MSG_ID_ROUTE_WALK_FAIL = MSG_ID_HMI + 20;
	// 算路消息-偏航重算
	public final static int MSG_ID_ROUTE_YAWINGPLAN_START = MSG_ID_HMI + 21;
	/**
	 * Yaw replanning uses start 2021, success 2022 and fail 2023.
	 */
	public final static int MSG_ID_ROUTE_YAWINGPLAN_SUCCESS = MSG_ID_HMI + 22;
	public final static int MSG_ID_ROUTE_YAWINGPLAN_FIAL = MSG_ID_HMI + 23;
	// 导航消息
	public final static int MSG_ID_GUIDE_FINISH = MSG_ID_HMI + 24;
	/**
	 * Guidance events continue from finish at 2024 through city change at 2031.
	 */
	public final static int MSG_ID_GUIDE_ARRIVE_DEST_NEAR = MSG_ID_HMI + 25;
	public final static int MSG_ID_GUIDE_UPDATE = MSG_ID_HMI + 26;
	public final static int MSG_ID_GUIDE_TMC_RENEW = MSG_ID_HMI + 27;
	public final static int MSG_ID_GUIDE_ARRIVE_PASS = MSG_ID_HMI + 28;
	public final static int MSG_ID_GUIDE_OVER_SPEED = MSG_ID_HMI + 29;
	public final static int MSG_ID_GUIDE_HUD_UPDATE = MSG_ID_HMI + 30;
	public final static int MSG_ID_GUIDE_CITY_CHANGE = MSG_ID_HMI + 31;

	/**
	 * Limit avoidance and limit hotspot messages take 2032 through 2035, the highest IDs defined.
	 */
	public final static int MSG_ID_LIMIT_AVOID_SUCCESS = MSG_ID_HMI + 32;
	public final static int MSG_ID_LIMIT_AVOID_FAIL = MSG_ID_HMI + 33;
	public final static int MSG_ID_HOTSPOT_CLICK_LIMIT = MSG_ID_HMI + 34;
	public final static int MSG_ID_LIMIT_LAYOUT_AUTO_HIDE = MSG_ID_HMI + 35;

	


}
