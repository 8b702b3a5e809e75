package com.belbetra.nv.map.overlay.impl;

import com.belbetra.mapapi.model.LatLng;

/**
 * One step of a Marker's rotate-then-move animation, played by CldCustomMarkManager.
 */
public class RotateMoveStorage {
	public LatLng fromLocation;
	public LatLng toLocation;
	/**
	 * Each step rotates from fromRotate to toRotate, then moves from fromLocation to toLocation.
	 */
	public int fromRotate;
	public int toRotate;
}
