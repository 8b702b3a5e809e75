package com.belbetra.kclan.ktmc;

/**
 * Text description of a TMC event. Strings start empty, and Reset clears them again, so a reused
 * instance never carries an earlier event's text.
 */
public class CldEventDesc
{
	public long	EventID;		/* 事件ID */
	public int	Distance;		/* 事件长度 */
	public String	DistDesc;	/* 距离描述 */
	public String	RoadDesc;	/* 道路描述 */
	public String	StartDesc;	/* 起点描述 */
	public String	EndDesc;	/* 终点描述 */
	public String	EventDesc;	/* 事件描述 */

	public CldEventDesc()
	{
		Reset();
	}

	public void Reset()
	{
		EventID = 0;
		Distance = 0;
		// Empty strings rather than null, so readers can call String methods without a null check.
		DistDesc = new String("");
		RoadDesc = new String("");
		StartDesc = new String("");
		EndDesc = new String("");
		EventDesc = new String("");
	}
}
