/*
 * Holds the shape of one event as a point array whose size is fixed when the object is built.
 */
package com.belbetra.kclan.ktmc;

public class CldEventShape
{
	public long EventID;        /* Event ID */
	public int PointNum;        /* Point Number */
	public CldPoint[] PointArray;

    public CldEventShape(int MaxPointNum)
	{
    	EventID = 0;        /* Event ID */
    	PointNum = 0;        /* Point Number */
    	
        PointArray = new CldPoint[MaxPointNum];
        
        // Every slot gets its own CldPoint, so writers can fill entries in place; PointNum stays 0
        // until something sets it.
        for(int i = 0; i < MaxPointNum; i++)
        {
        	PointArray[i] = new CldPoint();
        }
	}
}
