package com.belbetra.kclan.ktmc;

/**
 * Every field is zero after construction, and speed uses cm/s like the speeds in CldPositionInfo.
 */
public  class CldRoamParamPosition
{
	public int	x;			/* 经度/X MM单位*/
	public int	y;			/* 纬度/Y */
	public int	speed;		/* 速度cm/s */
	public int	gpstime;	/* 时间 */
	public int	direction;	/* 方向 */
	
	public CldRoamParamPosition()
	{
		x = 0; y = 0; speed = 0; gpstime = 0; direction = 0;
	}
}
