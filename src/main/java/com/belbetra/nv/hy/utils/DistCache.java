/*
 * Keeps, for each district or country ID, a pair of version strings (local and online). They sit
 * in two maps, each with its own lock. putInCache stages entries, and synCache moves the whole
 * staged set into the in-use map. resetOnlineMapVer walks the in-use map and sets each district's
 * online map version in the engine. It does this only on its first call, when the online state
 * changes, or after synCache. The expected order is puts, then synCache, then resetOnlineMapVer,
 * which records the pushed state in mLastOnlineFlag and sInUseChanged.
 */
package com.belbetra.nv.hy.utils;

import android.text.TextUtils;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.main.CldDisLimit;
import com.belbetra.utils.CldNumber;

import hmi.packages.HPCommonAPI;

import java.util.HashMap;

public class DistCache extends HyObject {

	/**
	 * Both fields start as empty strings but may become null when callers pass null.
	 */
	private static class DistVer {
		public String oldVer = ""; // 本地版本
		public String newVer = ""; // 在线版本
	}

	/**
	 * 缓存锁
	 */
	private static Object osynLockOfCache = new Object();
	/**
	 * key:国家或区域ID<br>
	 * value:本地版本和在线版本号的集合
	 */
	private static HashMap<String, DistVer> sMapVerCache = new HashMap<String, DistVer>();
	/**
	 * 在使用锁
	 */
	private static Object osynLockOfInUse = new Object();
	/**
	 * key:国家或区域ID<br>
	 * value:本地版本和在线版本号的集合
	 */
	private static HashMap<String, DistVer> sMapVerInUse = new HashMap<String, DistVer>();
	/**
	 * 上次在线地图标识。-1:未赋值；0：离线；1：在线
	 */
	private static int mLastOnlineFlag = -1;
	/**
	 * 在使用数据已由synCache更新，尚未下发
	 */
	private static boolean sInUseChanged = false;

	public static void putInCache(int distId, String szOldVer, String szNewVer) {
		synchronized (osynLockOfCache) {
			// The key is the decimal text of distId, which resetOnlineMapVer parses back; a
			// repeated distId replaces the earlier pair.
			String szKey = String.valueOf(distId);
			DistVer dv = new DistVer();
			dv.oldVer = szOldVer;
			dv.newVer = szNewVer;
			// synCache drops the staging map after each handover, so the first put after that
			// creates a new one.
			if (sMapVerCache == null) {
				sMapVerCache = new HashMap<String, DistVer>();
			}
			sMapVerCache.put(szKey, dv);
		}
	}
	
	/**
	 * 更新缓存数据
	 */
	public static void synCache() {
		// The locks are always taken cache first, then in-use; code that holds both must keep this
		// order so two threads cannot deadlock.
		synchronized (osynLockOfCache) {
			synchronized (osynLockOfInUse) {
				// A null or empty staging map leaves the in-use map and both flags untouched.
				if (sMapVerCache != null && sMapVerCache.size() > 0) {
					if (sMapVerInUse.size() > 0) {
						sMapVerInUse.clear();
					}
					sMapVerInUse.putAll(sMapVerCache);
					// The staged entries now live only in the in-use map, and the next putInCache
					// starts a new set.
					sMapVerCache = null;
					// Marking online and changed makes the next resetOnlineMapVer push versions,
					// whatever flag it is given.
					mLastOnlineFlag = 1;
					sInUseChanged = true;
				}
			}
		}
	}
	
	/**
	 * Only checks that the in-use entry has a non-empty online version; it does not compare it
	 * with the local one.
	 */
	public static boolean hasNewVer(int distId) {
		boolean bRet = false;
		synchronized (osynLockOfInUse) {
			String szKey = String.valueOf(distId);
			if (sMapVerInUse.containsKey(szKey)) {
				DistVer dv = sMapVerInUse.get(szKey);
				if (!TextUtils.isEmpty(dv.newVer)) {
					bRet = true;
				}
			}
		}
		return bRet;
	}
	
	/**
	 * 重新设置在线地图版本数据
	 * 
	 * @param bOnlineFlag 在线地图标识
	 * @return 上次是否为在线地图
	 */
	public static boolean resetOnlineMapVer(boolean bOnlineFlag) {
		// The return value reflects the state before this call; on the very first call it is
		// overwritten with bOnlineFlag.
		boolean bLastBoolStateBak;
		if (mLastOnlineFlag == 1) {
			bLastBoolStateBak = true;
		} else {	//mLastOnlineFlag=-1或0时，设为false
			bLastBoolStateBak = false;
		}
		int curOnlineFlag;
		if (bOnlineFlag) {
			curOnlineFlag = 1;
		} else {
			curOnlineFlag = 0;
		}
		DebugUtil.log("hy268_olprior", "resetOnlineMapVer:bOnlineFlag="+bOnlineFlag+",curOnlineFlag="
				+curOnlineFlag+",mLastOnlineFlag="+mLastOnlineFlag+",sMapVerInUse.size()="+sMapVerInUse.size());
		synchronized (osynLockOfInUse) {
			String szLocalVer = null;
			String szNewVer = null;
			boolean bSetEnable = false;
			// Versions are pushed to the engine only on the first call, when the online state
			// changes or after synCache copied new versions, and only if the in-use map has
			// entries. Otherwise nothing changes,
			// including mLastOnlineFlag.
			if (mLastOnlineFlag == -1) {
				bLastBoolStateBak = bOnlineFlag;
				bSetEnable = true;
			} else if (mLastOnlineFlag != curOnlineFlag || sInUseChanged) {
				bSetEnable = true;
			}
			// With an empty in-use map nothing is pushed and the flags keep their values, so a
			// later call tries again.
			if (bSetEnable && sMapVerInUse.size() > 0) {
				HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
				for (String key : sMapVerInUse.keySet()) {
					DistVer info = sMapVerInUse.get(key);
					if (info != null) {
						int distId = CldNumber.parseInt(key);
						boolean bUseNewVer = false;
						// check new version
						if (!TextUtils.isEmpty(info.newVer)) {
							if (info.newVer.equals(info.oldVer)) {	//最新版本和本地版本相同，不需要在线升级
								bUseNewVer = false;
							} else {
								if (!TextUtils.isEmpty(info.oldVer)) {	//本地版本存在，比较版本号是否更大
									if (info.newVer.compareToIgnoreCase(info.oldVer) > 0) {
										bUseNewVer = true;
									} else {
										bUseNewVer = false;
									}
								} else {	//本地版本不存在，说明是一个新的国家或区域
									bUseNewVer = true;
								}
							}
						}
						// When offline, or when the online version is not newer, an empty string
						// is sent for that district.
						if (bOnlineFlag && bUseNewVer) {
							commonapi.setOnlineMapVersion(distId, info.newVer);
						} else {
							commonapi.setOnlineMapVersion(distId, "");
						}
						// These two keep only the first non-empty values met in map order, and are
						// used only for the log line below.
						if (TextUtils.isEmpty(szLocalVer)) {
							szLocalVer = info.oldVer;
						}
						if (TextUtils.isEmpty(szNewVer)) {
							szNewVer = info.newVer;
						}
					}
				}
				DebugUtil.log("hy268_olprior", "resetOnlineMapVer:szLocalVer="+szLocalVer+",szNewVer="+szNewVer);
				// 重置车型相关参数
				CldDisLimit.getIns().resetHcParamOfVeh();
				// The state is recorded only after a push, so isOnlineMapFlag reports what the
				// engine was last told.
				mLastOnlineFlag = curOnlineFlag;
				sInUseChanged = false;
				
				rstApi.setParams(6, null);
				
				// The online parameter call is made only when the district file is present.
				if (ExtPrUtil.isDistrictFileExist()) {
					commonapi.setOnlineParams(1, null);
				}
				
			}
		}
		return bLastBoolStateBak;
	}
	
	/**
	 * 判断当前使用的是否为在线地图
	 * @return true：在线；false：离线
	 */
	public static boolean isOnlineMapFlag() {
		// Also true right after synCache, before any push has happened.
		return (mLastOnlineFlag == 1);
	}
}
