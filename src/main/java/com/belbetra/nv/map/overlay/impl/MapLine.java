/*
 * A line overlay that stores its start and end world points in order in mCldWorldPoints. If either
 * point is null, the list stays empty.
 */
package com.belbetra.nv.map.overlay.impl;

import hmi.packages.HPDefine;

import java.util.ArrayList;

public class MapLine extends MapLineBase{
	public ArrayList<HPDefine.HPWPoint> mCldWorldPoints = new ArrayList<HPDefine.HPWPoint>();
	
	public MapLine(HPDefine.HPWPoint mStart,HPDefine.HPWPoint mEnd) {
		super();
		if(mStart!=null && mEnd != null && mCldWorldPoints!=null){
			mCldWorldPoints.add(mStart);
			mCldWorldPoints.add(mEnd);
		}
	}
}
