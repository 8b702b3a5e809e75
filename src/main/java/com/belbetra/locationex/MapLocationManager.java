/*
 * Keeps one shared location manager that records listener requests, starts GPS updates and a
 * background network-location thread, and hands fixes back through a Handler. The GPS and network
 * managers both post LOCATION_MESSAGE_SUCCESS messages to that handler. The handler shifts
 * coordinates when the type is "gcj02", passes each fix to every registered listener, then stores
 * it in memory and in preferences. The request list, sub-managers and flags are static and shared;
 * destory() releases them and clears the singleton, so the next getInstance builds a new one.
 */
package com.belbetra.locationex;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.locationex.core.CoreUtil;

import java.util.Vector;

public class MapLocationManager {

	private static MapLocationManager _instance = null;
	public static final int LOCATION_MESSAGE_SUCCESS = 100;

	private MapLocation currLocation;
	private static Vector<RequestLocationEntity> requestlocations = null;
	private static GpsLocationManager gpsManager = null;
	private Context context;
	private static NetworkLocationManager networkLocManager = null;
	private Thread locThread;
	public static long mLastGpsFixedTime;
	public static boolean mGpsFixed = false;
	private MapLocationHandler mapLocationHandler = null;
	public static boolean locEnable = true;
	//是否允许GPS定位，true，允许，false，不允许
	public static boolean mGpsEnable = true;

	private static String mCoordType = "cld017";

	private MapLocationManager(Context context, LocationManager androidLocManager) {
		this.context = context;
		requestlocations = new Vector<RequestLocationEntity>();
		mapLocationHandler = new MapLocationHandler();

		gpsManager = GpsLocationManager.getInstance(context, androidLocManager, mapLocationHandler);
		networkLocManager = NetworkLocationManager.getInstance(context, mapLocationHandler);

	}

	/**
	 * The first call sets the context and LocationManager; later calls ignore their arguments and
	 * return the same instance until destory() resets it.
	 */
	public static MapLocationManager getInstance(Context context,
			LocationManager androidLocManager) {
		synchronized (MapLocationManager.class) {
			if (_instance == null) {
				_instance = new MapLocationManager(context, androidLocManager);
			}
		}
		return _instance;
	}

	/**
	 * Falls back to the fix saved in preferences when this instance has not yet received one.
	 */
	public MapLocation getLastKnownLocation() {
		if (currLocation == null) {
			return CoreUtil.getPrefsLocation(context);
		}
		return currLocation;
	}

	/**
	 * The request entity stores only minNetTime, while minGpsTime goes straight to the GPS
	 * manager. Providers other than GPS or LocNetwork are recorded but start nothing.
	 */
	public void requestLocationUpdates(long minNetTime, long minGpsTime,
			float minDistance, MapLocationListener listener, String provider) {
		RequestLocationEntity requestEntity = new RequestLocationEntity(minNetTime,
				minDistance, listener, provider);
		requestlocations.add(requestEntity);

		if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {

			gpsManager.requestLocationUpdates(minGpsTime, minDistance, listener,
					provider);
		} else if (provider.equalsIgnoreCase(LocationProviderProxy.LocNetwork)) {
			if (mGpsEnable) {
				gpsManager.requestLocationUpdates(minGpsTime, minDistance, listener,
						provider);
			}
			networkLocManager.setRequestTime(minNetTime);
			locEnable = true;
			// The network thread starts only once per instance; later network requests just update
			// the request time.
			if (locThread == null) {
				locThread = new Thread(networkLocManager, "cld-nlp-thread");
				locThread.start();
			}
		}
	}

	public void removeUpdates(MapLocationListener listener) {

		// A removal shifts later entries left, so i and size both step back to recheck the same
		// index; a listener that registered twice loses both entries.
		int size = requestlocations.size();
		for (int i = 0; i < size; i++) {
			RequestLocationEntity requestEntity = requestlocations	.get(i);
			if (listener.equals(requestEntity.listener)) {
				requestlocations.remove(requestEntity);
				i--;
				size--;
			}
		}
		
		// GPS stops and locEnable clears only when no request from any listener remains.
		if(gpsManager != null && requestlocations.size() == 0){
			gpsManager.removeGPSUpdates();
			mGpsFixed = false;
			locEnable = false;
		}
		
	}

	public void setGpsEnable(boolean enable) {
		mGpsEnable = enable;
		if (networkLocManager != null) {
			networkLocManager.setUseGps(enable);
		}
	}

	class MapLocationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == LOCATION_MESSAGE_SUCCESS) {
				MapLocation location = (MapLocation) msg.obj;
				if (location != null) {
					// 坐标类型为gcj02时，对经纬度做固定偏移
					if (mCoordType.equalsIgnoreCase("gcj02")) {
						double loglocal = location.getLongitude() - 0.092695;
						double latiloca = location.getLatitude() - 0.065917;
						location.setLongitude(loglocal);
						location.setLatitude(latiloca);
					}

					// Loops over a copy so a listener can call removeUpdates from its callback
					// without disturbing the loop.
					for (RequestLocationEntity requestEntity : new Vector<RequestLocationEntity>(requestlocations)) {
						requestEntity.listener.onLocationChanged(location);
					}
					
					// Saved after the listeners run, so getLastKnownLocation returns the adjusted
					// coordinates.
					currLocation = location;
					CoreUtil.setPrefsLocation(context, currLocation);
				}
			}
		}

	}

	public void destory() {

		if (networkLocManager != null) {
			networkLocManager.destory();
			networkLocManager = null;
		}
		if (gpsManager != null) {
			gpsManager.destory();
			gpsManager = null;
		}
		requestlocations.clear();
		mGpsFixed = false;
		locThread = null;
		_instance = null;

	}

	/**
	 * @param coordType the mCoordType to set
	 */
	public static void setCoordType(String coordType) {
		// Null or empty input keeps the current type.
		if (!TextUtils.isEmpty(coordType)) {
			mCoordType = coordType;
		}
	}

}
