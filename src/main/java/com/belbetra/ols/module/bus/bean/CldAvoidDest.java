/*
 * Stores a point's x and y, inherited from CldShapeCoords, together with a destination id, and
 * turns all three into one text value.
 */
package com.belbetra.ols.module.bus.bean;

import com.belbetra.olsbase.CldShapeCoords;

/**
 * 避让点
 */
public class CldAvoidDest extends CldShapeCoords {

	private long uid;//对应的目的地id
	
	public CldAvoidDest() {
	
	}
	
	public CldAvoidDest(long x, long y, long uid) {
		super(x, y);
		this.uid = uid;
	}
	
	@Override
	public String valueOf() {
		// For x=10, y=20, uid=5 this gives "10+20+5".
		StringBuilder sb = new StringBuilder();
		sb.append(super.getX());
		sb.append("+");
		sb.append(super.getY());
		sb.append("+");
		sb.append(uid);
		return sb.toString();
	}
	
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
