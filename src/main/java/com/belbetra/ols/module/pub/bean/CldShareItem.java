package com.belbetra.ols.module.pub.bean;

/**
 * 分享的地点：名称、坐标与类型
 */
public class CldShareItem {
	public String name;
	public long x;
	public long y;
	/**
	 * type is 0 when never set.
	 */
	public int type;
}
