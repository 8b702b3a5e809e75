/*
 * One position fix with integer x/y coordinates, accuracy, bearing, speed, time and satellite
 * count.
 */
package com.belbetra.nbapi.navi.model;

public class NaviLocation {
	public int x;
	public int y;
	public float accuracy;
	public float bearing;
	public float speed;
	public long time;
	public int satalitenum;


	@Override
	public String toString() {
		return "NaviLocation [x=" + x + ", y=" + y + ", accuracy=" + accuracy
				+ ", bearing=" + bearing + ", speed=" + speed + ", time="
				+ time + "]";
	}


}
