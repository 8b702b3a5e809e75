/*
 * Describes one route limit for display, adding an image id, a corner side and a time flag to
 * UnitRule. Limits are ordered by type. Two limits are equal when they share ruid and type, or
 * when they share type, gtype and text.
 */
package com.belbetra.nv.hy.base;

import android.text.TextUtils;

public class RLimit extends UnitRule implements Comparable<RLimit>{
	
	public int imgid;						// 显示图标ID（Mask后）
	public int gtype = 0;					// 用来区分draw角点位置（0：角点在左边，1：角点在右边）
	public boolean tutime;
	
	@Override
	public int compareTo(RLimit another) {
		return type - another.type;
	}
	
	@Override
	public boolean equals(Object o) {
		// Any argument that is not an RLimit makes the cast throw ClassCastException, while null
		// casts cleanly and gives false. TextUtils.equals treats two null texts as equal.
		RLimit rl = (RLimit) o;
		return rl != null && ((ruid == rl.ruid && type == rl.type) || 
		(type == rl.type && gtype == rl.gtype && TextUtils.equals(text, rl.text)));
	}
	
	/**
	 * Only type codes 1 and 2 count as geo points.
	 */
	public boolean isGeoPoint() { // 限高或限宽
	    return type == HyDefineT.HyLimitType.Height || type == HyDefineT.HyLimitType.Width;
	}
 
	@Override
	public String toString() {
	    StringBuilder strBuffer = new StringBuilder(128);
		strBuffer.append("ruid=").append(ruid)
		.append(",valid=").append(valid)
		.append(",gtype=").append(gtype)
		.append(",imgid=").append(imgid)
		.append(",tutime=").append(tutime)
		.append(",text=").append(text);
		return strBuffer.toString();
	}
}
