/*
 * Plain holder for a map point of interest, with its name, position and type code, plus a toString
 * that lists all three.
 */
package com.belbetra.mapapi.map;

import com.belbetra.mapapi.model.LatLng;

public class MapPoi {
	public String name;
	public LatLng position;
	public long typeCode;
	@Override
	public String toString() {
		return "MapPoi [name=" + name + ", position=" + position + ", typeCode=" + typeCode + "]";
	}
	
}
