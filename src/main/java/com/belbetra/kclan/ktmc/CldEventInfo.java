package com.belbetra.kclan.ktmc;

/**
 * Data holder passed to native calls to be filled. Start, End and eventDesc are allocated on
 * construction, so they are non-null on a fresh object.
 */
public class CldEventInfo
{
	public long	ID;		        /* 事件ID */
	public int	Type;		    /* 道路/区域类型 */        //CLD_EVENT_TYPE
	public int	Reason;		    /* 阻塞原因 */             //CLD_EVENT_REASON
	public int	Level;		    /* 拥堵等级 */
	public int	Direction;		/* 方向 */
	public int	Property;		/* 事件所属的层（标记一下） */    //CLD_EVENT_PROPERTY
	public int	IsOnRoad;		/* 1 表示位于道路上，其他表示不位于道路上 */
	public int	RefCount;       /* 事件被修改次数 */
	public CldPoint	Start;		/* 事件起点 */
	public CldPoint	End;		/* 事件终点 */
	public long	Expired;		/* 事件过期时间 */
	public int	Length;			/* 事件长度 */
	public int	Distance;		/* 离开始点距离 */
	public CldEventDesc eventDesc;      /* 事件描述 */
	public long	KUID;			/* 道路 KUID */
        
    /**
     * Neither the constructor nor Reset sets CellID through UIDNum. An instance reused after Reset
     * keeps their last values.
     */
    public int CellID;          //事件所处Cellid，内部使用
    public int ShapePointNum;   //形状点数
    public long StartTime;      //事件开始时间
    public int Source;          //事件来源
    public int SubSource;           //子来源
    public int UIDNum; //道路时的道路UID数
    
	public CldEventInfo()
	{
		 ID = 0;		        /* 事件ID */
		 Type = 0;		    	/* 道路/区域类型 */
		 Reason = 0;		    /* 阻塞原因 */
		 Level = 0;		        /* 拥堵等级 */
		 Direction = 0;		    /* 方向 */
		 Property = 0;		    /* 事件所属的层（标记一下）*/ 
		 IsOnRoad = 0;		    /* 1 表示位于道路上，其他表示不位于道路上 */
		 RefCount = 0;          /* 事件被修改次数 */
		 Start = new CldPoint();		    /* 事件起点 */
		 End = new CldPoint();		        /* 事件终点 */
		 Expired = 0;		    /* 事件过期时间 */
		 Length = 0;			/* 事件长度 */
		 Distance = 0;		    /* 离开始点距离 */
		 eventDesc = new CldEventDesc();	/* 事件描述 */
		 KUID = 0;
	}
	
	/**
	 * Clears in place, so Start, End and eventDesc keep the same objects. If any of them has been
	 * set to null, this throws NullPointerException.
	 */
	public void Reset()
	{
		 ID = 0;		        /* 事件ID */
		 Type = 0;		    	/* 道路/区域类型 */
		 Reason = 0;		    /* 阻塞原因 */
		 Level = 0;		        /* 拥堵等级 */
		 Direction = 0;		    /* 方向 */
		 Property = 0;		    /* 事件所属的层（标记一下）*/ 
		 IsOnRoad = 0;		    /* 1 表示位于道路上，其他表示不位于道路上 */
		 RefCount = 0;          /* 事件被修改次数 */
		 Start.Reset();		    /* 事件起点 */
		 End.Reset();		        /* 事件终点 */
		 Expired = 0;		    /* 事件过期时间 */
		 Length = 0;			/* 事件长度 */
		 Distance = 0;		    /* 离开始点距离 */
		 eventDesc.Reset();		/* 事件描述 */
		 KUID = 0;
	}
}
