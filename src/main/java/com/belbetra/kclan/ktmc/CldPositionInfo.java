package com.belbetra.kclan.ktmc;

/* [以下为结构描述] */
public class CldPositionInfo {
	/**
	 * No constructor, so fields take Java defaults. direction therefore starts at 0, which lies
	 * inside the valid 0-359 range.
	 */
	public long				uid;		
	public int				x;
	public int				y;
	public int				z;
	public int				direction;	/* 0-359度才是有效方向范围 */
	public int				gpsSpeed;	/* 单位是 cm/s */
	public int				avgSpeed;	/* 单位是 cm/s */
	public int				star;		/* 星数 */ 
	public long				cell;
	public int				netstrength;/* 网络信号强度 */ 
	public int				nettype;	/* CLD_NetPatternType 联网模式 */
	public int				regioncode;
	public int				uimlac;		/* UIM卡的LAC */ 
	public int				uimcell;	/* UIM卡的CELL */ 
	public int				uimstrength;/* UIM卡的信号强度 */
	public long				utctime;
}
