/*
 * Caches the favorites sync options in static fields and saves them through CldSetting, loading
 * each one from storage only on its first read. The two flags use 0 to mean not yet loaded, 1 for
 * on and 2 for off, so a setter always stores 1 or 2.
 */
package com.belbetra.nv.setting;

import com.belbetra.setting.CldSetting;

/**
 * 收藏夹设置.
 */
public class CldFavorSetting {

	private static int mIsAutoSyncKCloud = 0; // 是否自动同步至k云
	private static int mIsAutoSyncForWifi = 0; // 自动同步时是否在WIFI状态下
	private static long mCloudDestDuration = 0;	//同步频率(秒)

	public static boolean isAutoSyncKCloud() {
		// Any loaded value other than 1 reads as false. For example, a stored 2 returns false, and
		// later calls skip the storage read.
		if (0 == mIsAutoSyncKCloud) {
			mIsAutoSyncKCloud = CldSetting.getInt("mIsAutoSyncKCloud", 1);
		}
		return 1 == mIsAutoSyncKCloud;
	}

	public static void setAutoSyncKCloud(boolean bTrue) {
		if (bTrue) {
			mIsAutoSyncKCloud = 1;
		} else {
			mIsAutoSyncKCloud = 2;
		}
		CldSetting.put("mIsAutoSyncKCloud", mIsAutoSyncKCloud);
	}

	public static boolean isAutoSyncForWifi() {
		if (0 == mIsAutoSyncForWifi) {
			mIsAutoSyncForWifi = CldSetting.getInt("mIsAutoSyncForWifi", 1);
		}
		return 1 == mIsAutoSyncForWifi;
	}

	public static void setAutoSyncForWifi(boolean bTrue) {
		if (bTrue) {
			mIsAutoSyncForWifi = 1;
		} else {
			mIsAutoSyncForWifi = 2;
		}
		CldSetting.put("mIsAutoSyncForWifi", mIsAutoSyncForWifi);
	}
	
	public static long getCloudDestDuration() {
		if (0L == mCloudDestDuration) {
			// The default is 24 * 60 * 60 = 86400 seconds. Because 0 marks unloaded, a stored or
			// set 0 is read again from storage on every call.
			mCloudDestDuration = CldSetting.getLong("mCloudDestDuration", 24 * 60 * 60);
		}
		return mCloudDestDuration;
	}
	
	public static void setCloudDestDuration(long secs) {
		mCloudDestDuration = secs;
		CldSetting.put("mCloudDestDuration", secs);
	}
}
