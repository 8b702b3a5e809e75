package com.belbetra.locationex;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位管理入口（单例），把定位请求交给MapLocationManager：
 * "gps"只用GPS，"lbs"为网络定位（允许GPS时同时开GPS）。
 */
public class LocationManagerProxy {
	private static LocationManagerProxy mInstance = null;
	private MapLocationManager mMapLocationManager;

	private LocationManagerProxy(Context context) {
		// The singleton keeps the application context, not the caller's, so it outlives any
		// Activity that created it.
		Context ctx = context.getApplicationContext();
		mMapLocationManager = MapLocationManager.getInstance(ctx,
				(LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * The first caller's context is used; later contexts are ignored until destory clears the
	 * instance.
	 */
	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationManagerProxy(context);
		}
		return mInstance;
	}

	/**
	 * @param enable 网络定位时是否同时使用GPS
	 */
	public void setGpsEnable(boolean enable) {
		mMapLocationManager.setGpsEnable(enable);
	}

	/**
	 * 请求定位
	 * 
	 * @param provider "gps"或"lbs"
	 * @param minTime 网络定位间隔（毫秒）
	 * @param gpsTime GPS定位间隔（毫秒）
	 * @param minDistance 最小距离（米）
	 * @param listener 定位监听
	 */
	public void requestLocationUpdates(String provider, long minTime, long gpsTime, float minDistance,
			MapLocationListener listener) {
		// MapLocationManager takes provider as the last argument, not the first.
		mMapLocationManager.requestLocationUpdates(minTime, gpsTime, minDistance, listener, provider);
	}

	public void removeUpdates(MapLocationListener listener) {
		mMapLocationManager.removeUpdates(listener);
	}

	/**
	 * 最后一次定位结果（GPS或网络，坐标类型为定位开始时设置的类型），尚无结果时取上次保存的位置
	 * 
	 * @param provider "gps"或"lbs"
	 * @param coordType 坐标类型
	 */
	public MapLocation getLastKnownLocation(String provider, String coordType) {
		return mMapLocationManager.getLastKnownLocation();
	}

	/**
	 * 销毁，停止全部定位
	 */
	public void destory() {
		// The manager is stopped before the instance is cleared, so the next getInstance builds a
		// fresh proxy. The clear uses the same class lock as getInstance.
		mMapLocationManager.destory();
		synchronized (LocationManagerProxy.class) {
			mInstance = null;
		}
	}
}
