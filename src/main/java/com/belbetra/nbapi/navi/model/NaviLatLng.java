/*
 * A named point given as integer x and y map coordinates.
 */
package com.belbetra.nbapi.navi.model;

public class NaviLatLng {
	
	public int x;
	public int y;
	public String name;

	@Override
	public String toString() {
		return "NaviLatLng [x=" + x + ", y=" + y + ", name=" + name + "]";
	}


}
