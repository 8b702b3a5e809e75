package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

import java.util.ArrayList;

/**
 * Filled polygon through world coordinates; OverlayUtils closes the ring when drawing.
 */
public class MapPolygon extends Overlay {
	/** 世界坐标 **/
	private ArrayList<HPDefine.HPWPoint> mCldWorldPoints = new ArrayList<HPDefine.HPWPoint>();
	/**
	 * ARGB: opaque white fill and opaque black border by default, as MapCircle.
	 */
	private int fillColor = 0xFFFFFFFF;
	/**
	 * Default border is 1 wide in opaque black, with an opaque white fill.
	 */
	private int borderWidth = 1;
	private int borderColor = 0xFF000000;

	/**
	 * Returns the stored list itself; callers' changes alter the polygon.
	 */
	protected ArrayList<HPDefine.HPWPoint> getCldWorldPoints() {
		return mCldWorldPoints;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show on this polygon.
	 */
	public void setCldWorldPoints(ArrayList<HPDefine.HPWPoint> mCldWorldPoints) {
		// Stored as is. A null list is not replaced with an empty one.
		this.mCldWorldPoints = mCldWorldPoints;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}
}
