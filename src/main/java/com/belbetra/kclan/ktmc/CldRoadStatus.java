package com.belbetra.kclan.ktmc;

/**
 * Strings start empty and both points are allocated, so a fresh instance has no null fields. There
 * is no Reset, unlike CldEventInfo.
 */
public class CldRoadStatus
{
	/**
	 * RoadUID is an int, while CldRoadUID.mUID is a long, so UIDs above Integer.MAX_VALUE do not
	 * fit here.
	 */
	public int	RoadUID;		/* 当前位置UID */
	public int	EventNum;		/* 交通信息数目 */
	public int	LinkType;		/* 道路连接类型 */  
	public int	Distance;		/* 离车/起点的距离：最近的一起事件距离 */
	public int	Status;		    /* 最近的一起事件的拥堵等级 */
	public int	Degree;			/* 角度 */
	public int	RoadType;		/* 道路类型 */
	public int	EventType;	    /* 原始类型是区域还是道路 */
	public int	Length;			/* 事件长度 */
	public int	RoadBook;		/* 关键道路标志 */
	public int	CityID;		    /* CITYID */
	public int	CellID;	        /* cellindex */
	public CldPoint	Start;		/* TMC起点坐标 */
	public CldPoint	End;		/* TMC终点坐标 */
	public String	RoadName;	/* 道路名称 */
	public String	StartDesc;	/* TMC起点描述 */
	public String	EndDesc;	/* TMC终点描述 */
	public String	GuideDesc;	/* 播报内容 */
	public String	CityName;	/* 城市名称 */
	
	public CldRoadStatus()
	{
		RoadUID = 0;		    /* 当前位置UID */
		EventNum = 0;		    /* 事件数目 */
		LinkType = 0;		    /* 道路连接类型 */  
		Distance = 0;		    /* 离车/起点的距离：最近的一起事件距离 */
		Status = 0;		        /* 最近的一起事件的拥堵等级 */
		Degree = 0;			/* 角度 */
		RoadType = 0;		    /* 道路类型 */
		EventType = 0;	        /* 事件类型，区域或者道路 */
		Length = 0;			/* 事件长度 */
		RoadBook = 0;		    /* 关键道路标志 */
		CityID = 0;		        /* CITYID */
		CellID = 0;	            /* cellindex */
		Start = new CldPoint();		        /* TMC起点坐标 */
		End = new CldPoint();		        /* TMC终点坐标*/
		RoadName = new String("");			    /* 道路名称 */
		StartDesc = new String("");			/* TMC起点描述*/
		EndDesc = new String("");			    /* TMC终点描述*/
		GuideDesc = new String("");			/* 播报内容 */
		CityName = new String("");			/* 城市名称 */
	}
}
