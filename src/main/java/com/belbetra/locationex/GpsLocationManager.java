/*
 * Wraps the Android LocationManager to deliver GPS fixes to a MapLocationHandler through a single
 * shared instance. The listener marks the GPS as fixed in MapLocationManager and projects the fix
 * with GCJProjection when the client's MCC counts as mainland. It then hands the raw coordinates,
 * accuracy and speed to CldLoctionUpl and posts the result to the handler. destory unregisters the
 * listener and clears the instance, so the next getInstance builds a new one.
 */
package com.belbetra.locationex;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;

import com.belbetra.location.inner.CldLoctionUpl;
import com.belbetra.locationex.core.ClientInfoUtil;
import com.belbetra.locationex.core.GCJProjection;

public class GpsLocationManager {

	private static GpsLocationManager _instance = null;

	private LocationManager androidLocManager = null;
	private MapLocationManager.MapLocationHandler mapLocationHandler = null;
	private Context context = null;
	private ClientInfoUtil clientInfo = null;
	/**
	 * Read once at construction and reused for every fix.
	 */
	private String mcc;

	private GpsLocationManager(Context context,
			LocationManager androidLocManager,
			MapLocationManager.MapLocationHandler mapLocationHandler) {

		this.androidLocManager = androidLocManager;
		this.mapLocationHandler = mapLocationHandler;
		this.context = context;
		clientInfo = ClientInfoUtil.getInstance(context);
		mcc = clientInfo.getMcc(context);
	}

	/**
	 * The arguments are used only by the first call after destory; later calls get the existing
	 * instance unchanged.
	 */
	public static GpsLocationManager getInstance(Context context,
			LocationManager androidLocManager,
			MapLocationManager.MapLocationHandler mapLocationHandler) {
		// Class-level lock so two concurrent first callers cannot each create an instance.
		synchronized (GpsLocationManager.class) {
			if (_instance == null) {
				_instance = new GpsLocationManager(context, androidLocManager,
						mapLocationHandler);
			}
			return _instance;
		}
	}

	private LocationListener gpsListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			if (location == null) {
				return;
			}
			MapLocation aloc = null;
			MapLocationManager.mGpsFixed = true;
			MapLocationManager.mLastGpsFixedTime = System.currentTimeMillis();
			try {
				if (clientInfo.isInMainLand(mcc)) {
					double[] offSetLoc = new double[2];
					// The projected pair is written into offSetLoc as longitude then latitude, and
					// fixed offsets are then added to each.
					GCJProjection.project(location.getLongitude(),location.getLatitude(), offSetLoc);
					aloc = new MapLocation(location);
					aloc.setLatitude(offSetLoc[1] + 0.065917);
					aloc.setLongitude(offSetLoc[0] + 0.092695);
				}else
						{aloc = new MapLocation(location);}
				// 临时上传解析点方案
				CldLoctionUpl.mAccuracy = location.getAccuracy();
				CldLoctionUpl.mSpeed = location.getSpeed();
				CldLoctionUpl.updatePos(location.getLongitude(),location.getLatitude(), "gps");
			} catch (Exception ex) {
			} finally {
				// The finally block posts message 100 even when the projection or upload step
				// threw, so obj is whatever aloc held at that point, possibly null.
				Message msg = new Message();
				msg.obj = aloc;
				msg.what = 100;
				mapLocationHandler.sendMessage(msg);
				MapLocationManager.mGpsFixed = true;
				MapLocationManager.mLastGpsFixedTime = System.currentTimeMillis();
			}
		}
	};

	public void requestLocationUpdates(long minTime, float minDistance,
			LocationListener listener, String strProvider) {
		try {
			// Updates are requested only when the GPS provider is enabled; otherwise nothing is
			// registered, and any exception is printed rather than propagated.
			if (androidLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				androidLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,minTime, minDistance, gpsListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeGPSUpdates() {
		androidLocManager.removeUpdates(gpsListener);
	}

	public void destory() {
		removeGPSUpdates();
		// Cleared so the next getInstance call builds a new instance from its new arguments.
		_instance = null;
	}
}
