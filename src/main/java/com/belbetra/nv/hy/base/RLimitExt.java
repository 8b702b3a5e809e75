/*
 * Adds route placement to RLimit: an index, distances to the route start and end, a length, a
 * flag, the road name and a payload of any type.
 */
package com.belbetra.nv.hy.base;

public class RLimitExt extends RLimit {
	public int idx;
	public int d2start;			// 到路径起点的距离
	public int d2e;
	public int length;			  // 路线长度
	public int rflag;
	public String szRoad;		   // 路线名
	public Object pyData;		   // 附加数据，可以是任何类型
}
