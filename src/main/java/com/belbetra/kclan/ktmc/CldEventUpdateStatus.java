/*
 * Lists the status codes for an event update; FAILED is 4 and UPDATING is 3, so the values do not
 * follow declaration order.
 */
package com.belbetra.kclan.ktmc;

public final class CldEventUpdateStatus
{
	public static final int		/* 事件更新返回值 */
	    CLD_EVENT_UPDATE_STATUS_UNKNOWN  = 0,  /* 未知 */
	    CLD_EVENT_UPDATE_STATUS_SUCCEED  = 1,  /* 成功 */
	    CLD_EVENT_UPDATE_STATUS_NODATA   = 2,  /* 无事件更新 */
	    CLD_EVENT_UPDATE_STATUS_FAILED   = 4,  /* 失败 */
	    CLD_EVENT_UPDATE_STATUS_UPDATING = 3;  /* 更新中*/
	
}
