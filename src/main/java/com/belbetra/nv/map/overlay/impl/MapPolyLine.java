/*
 * Polyline overlay holding an ordered list of world-coordinate points, created with clicking off
 * and an empty list.
 */
package com.belbetra.nv.map.overlay.impl;

import hmi.packages.HPDefine;

import java.util.ArrayList;

public class MapPolyLine extends MapLineBase {
    /** 世界坐标 **/
	private ArrayList<HPDefine.HPWPoint> mCldWorldPoints;


	public MapPolyLine() {
		super();
		setCanClick(false);
		mCldWorldPoints = new ArrayList<HPDefine.HPWPoint>();
	}

	protected ArrayList<HPDefine.HPWPoint> getCldWorldPoints() {
		return mCldWorldPoints;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setCldWorldPoints(ArrayList<HPDefine.HPWPoint> mCldWorldPoints) {
		this.mCldWorldPoints = mCldWorldPoints;
	}
}
