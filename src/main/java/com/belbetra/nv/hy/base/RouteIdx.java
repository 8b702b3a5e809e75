/*
 * Sentinel and fixed route indices. Invalid (-255) also seeds HyObject's id counter, so generated
 * ids always fall below every value here.
 */
package com.belbetra.nv.hy.base;

public class RouteIdx {

	public final static int Invalid = -255;// 非法路段
	public final static int Default = -1; // 默认主路线
	public final static int Blue = 0; // 主路线-蓝线
	public final static int Yellow = 6; // 另一路线-黄线
	
}
