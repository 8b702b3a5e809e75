package com.belbetra.nv.hy.base;

/**
 * Geo形状类型定义
 * 
 *
 */
public class GeoType {
	/**
	 * Shape codes are bit flags: combined types are ORs, e.g. PT | LINE = 1 | 2 = 3.
	 */
	public final static int Unknown = -1;
	public final static int NONE = 0;
	// Point
	public final static int PT = 1;
	// Line
	public final static int LINE = 2;
	// Polygon
	public final static int POLY = 4;
	// Point and Line
	public final static int PT_LINE = 3;
	// Point and Polygon
	public final static int PT_POLY = 5;
	// Line and Polygon
	public final static int LINE_POLY = 6;
	// Point and Line and Polygon
	public final static int PT_LINE_POLY = 7;
}
