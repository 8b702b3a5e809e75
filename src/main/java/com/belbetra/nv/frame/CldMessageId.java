/*
 * Integer message ids offset from MSG_ID_WM_USER (1024). The low block counts up by one, e.g.
 * MSG_RP_PLANNED is 1029, and a second block starts at 1084.
 */
package com.belbetra.nv.frame;

public final class CldMessageId {
	public static final int MSG_ID_WM_USER = 1024;
	public static final int MSG_EMU_CONTINUE = MSG_ID_WM_USER + 1;
	public static final int MSG_EMU_STOPPED = MSG_ID_WM_USER + 2;
	public static final int MSG_TILE_MAP_UPDATE = MSG_ID_WM_USER + 3;
	public static final int MSG_MAP_FINISHED = MSG_ID_WM_USER + 4;
	public static final int MSG_RP_PLANNED = MSG_ID_WM_USER + 5; // 路径规划完成
	public static final int MSG_LOC_REFRESHED = MSG_ID_WM_USER + 6;
	public static final int MSG_PS_RESULT = MSG_ID_WM_USER + 7;
	public static final int MSG_PSONLIE_DISITEMLIST = MSG_ID_WM_USER + 8; // 模糊查询
																			// 查询结果
	public static final int MSG_PSONLINE_RESULT = MSG_ID_WM_USER + 9;// 在线兴趣点搜索结果
	/**
	 * The search-result ids are 1031 to 1034, plus along-route search at 1037.
	 */
	public static final int MSG_PSONLINE_NEARBY = MSG_ID_WM_USER + 10;// 在线周边搜索
	
	public static final int MSG_KTMC_ROUTE = MSG_ID_WM_USER + 11;
	public static final int MSG_UPDATEKCLOUD = MSG_ID_WM_USER + 12;// 云上传成功
	
	public static final int MSG_PSONLINE_ALONGROUTE = MSG_ID_WM_USER + 13;// 沿途搜索
	public static final int MSG_ROUTE_LIMIT_RENEW = MSG_ID_WM_USER + 14;// 刷新路线的当前路段交通限行信息
    public static final int MSG_ROUTE_TMC_RENEW =   MSG_ID_WM_USER + 14;// 刷新路线的当前路段交通信息
	
	/**
	 * Ids 1039 to 1083 are not used in this class; this block runs from 1084 to 1086.
	 */
	public static final int MSG_UPDATE = MSG_ID_WM_USER + 60;
	public static final int MSG_BUFFER_ERR = MSG_ID_WM_USER + 61;
	public static final int MSG_OVERLAY_UPDATE = MSG_ID_WM_USER + 62;
}
