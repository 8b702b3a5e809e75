/*
 * A restriction entry on top of UnitRule with road, length, distance, geometry and image data,
 * plus a numeric inner key that is read back as a string.
 */
package com.belbetra.nv.hy.base;

import android.text.TextUtils;

public class DLimit extends UnitRule implements Comparable<DLimit> {
	public short turn;// 分时段限行类型
	public String road;// 避让路名
	public int length;// 避让路段长度
	public int distance;// 与出发地距离
	public int gtype;// 限行几何类型
	public int imgid;// 图片ID
	private long inner_key;
	public boolean turntm = false;// 当前是否有效的时间段

	public String innerKey() {
		return String.valueOf(inner_key);
	}

	public void setInnerKey(long in_lkey) {
		inner_key = in_lkey;
	}

	public boolean isDateLimit() {
		return type == 5;
	}

	/**
	 * Sorting orders entries by type ascending only; entries of equal type have no further order.
	 */
	@Override
	public int compareTo(DLimit another) {
		return type - another.type;
	}

	/**
	 * Equal when both ruid and rid match, or when type and text match, so entries from different
	 * rules can still count as duplicates.
	 */
	@Override
	public boolean equals(Object o) {
		DLimit dmt = (DLimit) o;
		if (dmt == null) {
			return false;
		}
		if ((ruid == dmt.ruid && rid == dmt.rid)
				|| (type == dmt.type && TextUtils.equals(text, dmt.text))) {
			return true;
		}
		return false;
	}
}
