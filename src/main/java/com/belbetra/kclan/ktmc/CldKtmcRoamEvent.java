/*
 * Holds one roam-broadcast event with ten block items built in advance. The block-item array can
 * be replaced through setBlockItems. BlockItemsNum is kept separately and starts at 0.
 */
package com.belbetra.kclan.ktmc;

public class CldKtmcRoamEvent
{
	public int	ID;
	public int StartX;
	public int StartY;
	public int	Distance;
	public int	SameRoadFlag;
	public int	Type;
	public String wszContent;
	/**
	 * Declared as Object[], but the only assignments put CldKtmcBlockItem arrays here, so the cast
	 * in getBlockItems succeeds.
	 */
	private Object[] BlockItems;
	public int	BlockItemsNum;
	public int Length;
	public int Status;
	public String RoadName;		//道路名称
	public int tmctype;
	
	public CldKtmcRoamEvent()
	{
		ID = 0;
		StartX = 0;
		StartY = 0;
		Distance = 0;
		SameRoadFlag = 0;
		Type = 0;
		wszContent = null;
		// Ten slots each get a fresh item while BlockItemsNum stays 0.
		BlockItems = new CldKtmcBlockItem[10];
		for(int i = 0; i < 10; i++)
		{
			BlockItems[i] = new CldKtmcBlockItem();
		}
		BlockItemsNum = 0;
		tmctype = 0;
		Length = 0;
		Status = 0;
		RoadName = "";
	}
	
	public CldKtmcBlockItem[] getBlockItems() {
	    return (CldKtmcBlockItem[]) BlockItems;
	}
	public void setBlockItems(CldKtmcBlockItem[] blockItems) {
	    BlockItems = blockItems;
	}
}
