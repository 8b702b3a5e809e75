/*
 * Holds five long values (UID, city, area, and center X and Y), each starting at zero.
 */
package com.belbetra.kclan.ktmc;

public class CldKtmcBlockItem
{
	public long	UID;
	public long	CityID;
	public long	AreaID;
	public long	CenterX;
	public long	CenterY;
	public CldKtmcBlockItem()
	{
		UID = 0;
		CityID = 0;
		AreaID = 0;
		CenterX = 0;
		CenterY = 0;
	}
}
