package com.belbetra.kclan.ktmc;

/**
 * Unlike CldKtmcRoamEvent, ID is a long and the ends are CldPoint objects. Strings start empty and
 * both points are allocated, so fresh objects have no null fields.
 */
public class CldRoamEvent
{
	public long	ID;		        
	public int Reason;		    /* 阻塞原因 */
	public int Level;		    /* 拥堵等级 */
	public long	Expired;		/* 事件过期时间 */
	public int Length;			/* 事件长度 */
	public CldPoint	Start;		/* 事件起点 */
	public CldPoint  End;		    /* 事件终点 */
	public String DistDesc;		/* 距离描述 */
	public String RoadDesc;		/* 道路描述 */
	public String StartDesc;		/* 起点描述 */
	public String EndDesc;		    /* 终点描述 */
	public String EventDesc;
	
	public CldRoamEvent()
	{
		ID = 0;		        
		Reason = 0;		    /* 阻塞原因 */
		Level = 0;		    /* 拥堵等级 */
		Expired = 0;		/* 事件过期时间 */
		Length = 0;			/* 事件长度 */
		Start = new CldPoint();		/* 事件起点 */
		End = new CldPoint();		    /* 事件终点 */
		DistDesc = new String("");		/* 距离描述 */
		RoadDesc = new String("");		/* 道路描述 */
		StartDesc = new String("");		/* 起点描述 */
		EndDesc = new String("");		/* 终点描述 */
		EventDesc = new String("");
	}
}
