/*
 * A singleton wrapped around the "hy_preferences" SharedPreferences file, reached only through
 * static typed getters and putters. The instance is created the first time PrefsHolder is touched,
 * and the JVM's class initialisation makes that creation happen once across threads. Every put
 * goes through the one shared Editor and ends with apply. apply makes the value visible to readers
 * at once and writes it to disk in the background. Plain getters default to false, "" and 0.
 */
package com.belbetra.nv.hy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class HyPrefUtil {
	
	private SharedPreferences mPrefs = null;
	private SharedPreferences.Editor mEditor = null;
	
	private HyPrefUtil() {
		// The application context must already be available at first use, because the file is
		// opened here.
		Context ctx = ExtPrUtil.getAppContext();
		// Both branches open the same file name; only the mode flags depend on the platform level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mPrefs = ctx.getSharedPreferences("hy_preferences",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		} else {
			mPrefs = ctx.getSharedPreferences("hy_preferences",
					Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		}
		mEditor = mPrefs.edit();
	}
	
	private static class PrefsHolder {
		private static final HyPrefUtil sPrefUtil = new HyPrefUtil();
	}
	
	public static void put(String key, boolean value) {
		SharedPreferences.Editor edt = PrefsHolder.sPrefUtil.mEditor;
		edt.putBoolean(key, value);
		edt.apply();	//此函数需要的最低API版本：9
	}
	
	public static boolean getBoolean(String key) {
		SharedPreferences pr = PrefsHolder.sPrefUtil.mPrefs;
		return pr.getBoolean(key, false);
	}
	
	public static String getString(String key) {
		return HyPrefUtil.getString(key, "");
	}
	
	/**
	 * 取得字符数据
	 * @param key 配置名称
	 * @param defValue 默认值
	 */
	public static String getString(String key, String defValue) {
		SharedPreferences pr = PrefsHolder.sPrefUtil.mPrefs;
		return pr.getString(key, defValue);
	}
	
	public static float getFloat(String key) {
		return getFloat(key, 0);
	}
	
	public static float getFloat(String key, float defValue) {
		SharedPreferences pr = PrefsHolder.sPrefUtil.mPrefs;
		return pr.getFloat(key, defValue);
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences pr = PrefsHolder.sPrefUtil.mPrefs;
		return pr.getBoolean(key, defaultValue);
	}
	
	public static int getInt(String key, int defValue) {
		SharedPreferences pr = PrefsHolder.sPrefUtil.mPrefs;
		return pr.getInt(key, defValue);
	}
	
	/**
	 * The stored int is narrowed, so a stored 70000 reads back as 4464 (70000 − 65536).
	 */
	public static short getShort(String key, int defValue) {
		return (short)(getInt(key, defValue));
	}
	
	/**
	 * Short values are stored as ints, so getInt and getShort both work on the key; reading it
	 * with getFloat would throw ClassCastException.
	 */
	public static void put(String key, short defValue) {
		put(key, (int)defValue);
	}
	
	public static void put(String key, int value) {
		SharedPreferences.Editor edt = PrefsHolder.sPrefUtil.mEditor;
		edt.putInt(key, value);
		edt.apply();
	}
	
	public static void put(String key, float fValue) {
		SharedPreferences.Editor edt = PrefsHolder.sPrefUtil.mEditor;
		edt.putFloat(key, fValue);
		edt.apply();
	}

	public static void put(String key, String szValue) {
		SharedPreferences.Editor edt = PrefsHolder.sPrefUtil.mEditor;
		edt.putString(key, szValue);
		edt.apply();
	}
	
}
