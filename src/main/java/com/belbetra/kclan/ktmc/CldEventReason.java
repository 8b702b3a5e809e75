package com.belbetra.kclan.ktmc;

public final class CldEventReason
{
	/**
	 * Codes are not contiguous: 9 and 10 are unassigned. Do not assume every value from 0 to 16 is
	 * a valid reason, or index arrays by it.
	 */
	public static final int			/* 用于描述事件原因 */
	    CLD_EVENT_REASON_Unknowm     = 0,  // 0 未知
	    CLD_EVENT_REASON_Police      = 1,   // 1 案件
	    CLD_EVENT_REASON_Jam         = 2,   // 2 交通拥堵
	    CLD_EVENT_REASON_Accident    = 3,   // 3 交通事故
	    CLD_EVENT_REASON_Block       = 4,   // 4 道路关闭 
	    CLD_EVENT_REASON_Other       = 5,   // 5 其他
	    CLD_EVENT_REASON_Reward      = 6,   // 6 奖励
	    CLD_EVENT_REASON_Work        = 7,   // 7 施工
	    CLD_EVENT_REASON_Closed      = 8,   // 8 道路封闭
	    CLD_EVENT_REASON_Careful     = 11,  // 11 注意
	    CLD_EVENT_REASON_Check       = 12,  // 12 稽查
	    CLD_EVENT_REASON_RoadBlock   = 13,  // 13 交通管制
	    CLD_EVENT_REASON_BreakDown   = 14,  // 14 车辆故障
	    CLD_EVENT_REASON_Waterlogging= 15,  // 15 积水
	    CLD_EVENT_REASON_TooManyCar  = 16;  // 16 车流量大
}
