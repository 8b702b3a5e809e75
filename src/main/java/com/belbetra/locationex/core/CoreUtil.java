package com.belbetra.locationex.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetra.locationex.MapLocation;

/**
 * 保存、读取最后一次定位结果（SharedPreferences文件"cld_maplocation"）
 */
public class CoreUtil {
	private static final String PREFS_NAME = "cld_maplocation";

	/**
	 * @return 保存的定位结果，未保存过时为null
	 */
	public static MapLocation getPrefsLocation(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Only "lat" decides whether a location was saved; the other keys fall back to their
		// defaults.
		if (!sp.contains("lat")) {
			return null;
		}
		// The provider falls back to "lbs" when it was not stored.
		MapLocation location = new MapLocation(sp.getString("provider", "lbs"));
		// Doubles are stored as raw long bits because SharedPreferences has no double type and a
		// float would lose precision. This must match setPrefsLocation.
		location.setLatitude(Double.longBitsToDouble(sp.getLong("lat", 0)));
		location.setLongitude(Double.longBitsToDouble(sp.getLong("lon", 0)));
		location.setAccuracy(sp.getFloat("accuracy", 0));
		location.setTime(sp.getLong("time", 0));
		location.setProvince(sp.getString("province", null));
		location.setCity(sp.getString("city", null));
		location.setDistrict(sp.getString("district", null));
		location.setAddress(sp.getString("address", null));
		location.setAdCode(sp.getString("adcode", null));
		return location;
	}

	public static void setPrefsLocation(Context context, MapLocation location) {
		// apply writes to disk in the background, but reads in the same process see the new values
		// at once. location must not be null.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("provider", location.getProvider())
				.putLong("lat", Double.doubleToLongBits(location.getLatitude()))
				.putLong("lon", Double.doubleToLongBits(location.getLongitude()))
				.putFloat("accuracy", location.getAccuracy())
				.putLong("time", location.getTime())
				.putString("province", location.getProvince())
				.putString("city", location.getCity())
				.putString("district", location.getDistrict())
				.putString("address", location.getAddress())
				.putString("adcode", location.getAdCode())
				.apply();
	}
}
