/*
 * A MapMarker that also carries a show level, a scale and an opaque data object. The full
 * constructor stores them, then sets the image and position through MapMarker.
 */
package com.belbetra.nv.map.overlay.impl;

import hmi.packages.HPDefine;

public class CldParkMarker extends MapMarker{
	private int showLevel = 0;
	private float scal = 1;
	private Object  parkData;

	public CldParkMarker() {
		super();
	}

	public CldParkMarker(HPDefine.HPWPoint position,
						 MarkImageDesc markImageDesc, int showLevel,
						 float scal, Object parkData) {
		super();
		this.parkData = parkData;
		this.scal = scal;
		this.showLevel = showLevel;
		this.setImageDesc(markImageDesc);
		this.setPosition(position);
	}

	public int getShowLevel() {
		return showLevel;
	}

	public void setShowLevel(int showLevel) {
		this.showLevel = showLevel;
	}

	public Object getParkData() {
		return parkData;
	}

	public void setParkData(Object parkData) {
		this.parkData = parkData;
	}
	
}
