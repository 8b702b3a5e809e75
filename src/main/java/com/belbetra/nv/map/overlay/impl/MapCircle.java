package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;

/**
 * A circle overlay with fill, border and smoothing settings. It also keeps the radius in map
 * units, which is recomputed whenever the radius or the position changes, because the units per
 * meter depend on where the circle sits.
 */
public class MapCircle extends Overlay {
	private int radiusInMapUnits;
	private int radius = 0;
	private int fillColor = 0xFFFFFFFF;
	private int borderWidth = 1;
	private int borderColor = 0xFF000000;
	protected int smoothLevel = 0;

	public int getRadius() {
		return radius;
	}

	// converts the radius to map units at the current position
	private int calRadiusInPix() {

		HPDefine.HPWPoint p = getPosition();
		// Returns 0 without touching radiusInMapUnits when there is no radius, no position, or a
		// zero coordinate.
		if (radius == 0 || p == null || p.x == 0 || p.y == 0) {
			return 0;
		}

		HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();

		HPDefine.HPWPoint wpt = p;
		HPDefine.HPLongResult plXUnits = new HPDefine.HPLongResult();
		HPDefine.HPLongResult plYUnits = new HPDefine.HPLongResult();
		mathAPI.getUnitsPerMeter((int) wpt.x, (int) wpt.y, plXUnits, plYUnits);
		// Takes the larger of the two axis scales, so the circle is at least as big as the radius
		// on both axes. For example, x 3 and y 5 units per meter with radius 10 give 50.
		int units = plXUnits.getData() > plYUnits.getData() ? plXUnits.getData() : plYUnits.getData();

		radiusInMapUnits = units * radius;
		return radiusInMapUnits;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		calRadiusInPix();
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

	public int getSmoothLevel() {
		return smoothLevel;
	}

	public void setSmoothLevel(int smoothLevel) {
		this.smoothLevel = smoothLevel;
	}

	@Override
	public Overlay setPosition(HPDefine.HPWPoint position) {
		Overlay temp = super.setPosition(position);
		// The position changes the units per meter, so the stored map-unit radius is recomputed
		// here.
		calRadiusInPix();
		return temp;
	}

	protected int getRadiusInMapUnits() {
		return radiusInMapUnits;
	}
}
