package com.belbetra.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetra.base.CldBase;

/**
 * SDK配置项的键值存储（SharedPreferences文件"cld_setting"），每次put立即生效。
 * 数值按存入的类型保存，读取时按Number转换，整型与长整型可互读；类型不符时返回默认值。
 */
public class CldSetting {
	/**
	 * Opened lazily under the class lock on first use, so CldBase must already hold the app
	 * context before any call here.
	 */
	private static SharedPreferences mPrefs = null;

	private static synchronized SharedPreferences getPrefs() {
		if (mPrefs == null) {
			mPrefs = CldBase.getAppContext().getSharedPreferences("cld_setting", Context.MODE_PRIVATE);
		}
		return mPrefs;
	}

	public static void put(String key, boolean value) {
		// apply() writes to disk in the background, but later reads in this process already see
		// the new value.
		getPrefs().edit().putBoolean(key, value).apply();
	}

	public static void put(String key, int value) {
		getPrefs().edit().putInt(key, value).apply();
	}

	public static void put(String key, long value) {
		getPrefs().edit().putLong(key, value).apply();
	}

	public static void put(String key, float value) {
		getPrefs().edit().putFloat(key, value).apply();
	}

	public static void put(String key, String value) {
		getPrefs().edit().putString(key, value).apply();
	}

	public static void remove(String key) {
		getPrefs().edit().remove(key).apply();
	}

	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		// Reading through getAll() avoids the ClassCastException a typed getter throws when
		// another type is stored; a mismatch yields defValue instead.
		Object v = getPrefs().getAll().get(key);
		return v instanceof Boolean ? (Boolean) v : defValue;
	}

	public static int getInt(String key, int defValue) {
		Object v = getPrefs().getAll().get(key);
		// A stored long is cut by intValue(), e.g. 4294967297L reads back as 1; a stored float is
		// truncated toward zero.
		return v instanceof Number ? ((Number) v).intValue() : defValue;
	}

	public static long getLong(String key) {
		return getLong(key, 0);
	}

	public static long getLong(String key, long defValue) {
		Object v = getPrefs().getAll().get(key);
		return v instanceof Number ? ((Number) v).longValue() : defValue;
	}

	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defValue) {
		Object v = getPrefs().getAll().get(key);
		return v instanceof String ? (String) v : defValue;
	}
}
