package com.belbetra.kclan.ktmc;

/**
 * Pairs a cell id with a UID. Reset zeroes both so an instance can be reused in arrays passed to
 * getEventUID.
 */
public class CldRoadUID
{
	public long mCellID;		    /* modelcellid */
	public long mUID;			/* UID*/

	public CldRoadUID(long CellID, long UID)
	{
		mCellID = CellID;		    /* modelcellid */
		mUID = UID;				/* UID*/
	}
	
	public CldRoadUID()
	{
		mCellID = 0;		   /* modelcellid */
		mUID = 0;			/* UID*/
	}
	
	public void Reset()
	{
		mCellID = 0;		   /* modelcellid */
		mUID = 0;			/* UID*/
	}
}
