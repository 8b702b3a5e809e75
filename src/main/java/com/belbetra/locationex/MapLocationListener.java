package com.belbetra.locationex;

import android.location.LocationListener;

/**
 * 定位监听，MapLocationManager以onLocationChanged(MapLocation)回调定位结果
 */
public interface MapLocationListener extends LocationListener {

	/**
	 * Overloads the inherited onLocationChanged(Location); it does not override it.
	 */
	public void onLocationChanged(MapLocation location);
}
