/*
 * A MapMarker that also carries a speed value, a text color for it, a show level, a scale, a
 * border image and an opaque data object. The full constructor stores these and then sets the
 * image and position through MapMarker's setters.
 */
package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

public class CldKUMarker extends MapMarker{
	private int speed;
	/**
	 * android.R.color.black is a resource identifier rather than an ARGB value, so whatever reads
	 * this must resolve it as a resource.
	 */
	private int speedTextColor = android.R.color.black;
	private int showLevel = 0;
	private float scal = 1;
	private Object kuData;
	private Object borderImg;

	public CldKUMarker() {
		super();
	}

	public CldKUMarker(HPDefine.HPWPoint position, int speed,
					   MarkImageDesc markImageDesc, int showLevel,
					   Object borderData, float scal,
					   Object kuData, int speedTextColor) {
		super();
		this.kuData = kuData;
		this.scal = scal;
		this.borderImg = borderData;
		this.showLevel = showLevel;
		this.speed = speed;
		this.speedTextColor = speedTextColor;
		this.setImageDesc(markImageDesc);
		this.setPosition(position);
	}

	public Object getBorderImg() {
		return borderImg;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public Overlay  setBorderImg(Object borderImg) {
		this.borderImg = borderImg;
		return this;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSpeedTextColor() {
		return speedTextColor;
	}

	public void setSpeedTextColor(int speedTextColor) {
		this.speedTextColor = speedTextColor;
	}

	public int getShowLevel() {
		return showLevel;
	}

	public void setShowLevel(int showLevel) {
		this.showLevel = showLevel;
	}

	public Object getKuData() {
		return kuData;
	}

	public void setKuData(Object kuData) {
		this.kuData = kuData;
	}

}
