/*
 * Tracks the app's own process through ActivityManager and TrafficStats. init stores the manager,
 * the app's uid and a baseline of bytes sent and received at startup. Before init runs, mAm is
 * null and mUid is 0, so the methods return 0, null or false. Memory lookups find a process by
 * matching the package name against running process names, and getCurrentProcessUsedMemory caches
 * that lookup for one second.
 */
package com.belbetra.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Debug;

import com.belbetra.utils.CldPackage;

import java.util.List;

public class CldRuntime {
    
	private static ActivityManager mAm = null;
	private static ActivityManager.MemoryInfo mem = null;
	/**
	 * Time of the last memory refresh, used for the one-second cache.
	 */
	private static long mLastMemMs = 0;
	/**
	 * Bytes sent plus received at init, which getTotalFlowBytes(true) subtracts.
	 */
	private static long mStartupFlow = 0;
	private static int mMemUsed = 0;
	private static int mUid = 0;

	public static void init(Context ctx) {
		if (null != ctx) {
			mAm = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
			try {
				mUid = ctx.getPackageManager().getApplicationInfo(
						ctx.getPackageName(),
						PackageManager.GET_ACTIVITIES).uid;
				// Taken after mUid is set, because getTotalFlowBytes returns 0 while mUid is 0.
				mStartupFlow = getTotalFlowBytes(false);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static int getCurrentProcessUsedMemory() {
        long curMs = System.currentTimeMillis();
	    // Refreshes at most once per second; a call 400 ms after the last refresh returns the
	    // cached mMemUsed.
	    if (curMs - mLastMemMs > 1000) {
            mLastMemMs = curMs;
            mMemUsed = getProcessUsedMemory(CldPackage.getPackageName());
        }
	    return mMemUsed;
	}

	public static int getProcessUsedMemory(String pkgName) {
	    int u = 0;
		if (null != mAm) {
			List<ActivityManager.RunningAppProcessInfo> ral = mAm.getRunningAppProcesses();
			if (null != ral) {
				int nSize = ral.size();
				ActivityManager.RunningAppProcessInfo rapi = null;
				// Holds a single pid; it stays 0 when no process name matches.
				int pids[] = new int[1];
				for (int i = 0; i < nSize; i++) {
					rapi = ral.get(i);
					if (pkgName.equals(rapi.processName)) {
						pids[0] = rapi.pid;
						break;
					}
				}
				Debug.MemoryInfo memA[] = mAm.getProcessMemoryInfo(pids);
				// Total PSS of the matched process, which the platform reports in kilobytes.
				u = memA[0].getTotalPss();
			}
		}
		return u;
	}

	public static ActivityManager.RunningAppProcessInfo getProcessInfo(String pkgName) {
		if (null != mAm) {
			List<ActivityManager.RunningAppProcessInfo> ral = mAm.getRunningAppProcesses();
			if (null == ral)
				return null;
			int nSize = ral.size();
			for (int i = 0; i < nSize; i++) {
				ActivityManager.RunningAppProcessInfo rapi = ral.get(i);
				if (pkgName.equals(rapi.processName)) {
					return rapi;
				}
			}
		}
		return null;
	}

	/**
	 * Checks if is running back ground.
	 * 
	 * @param pkgName
	 *            the pkg name
	 * @return true, if is running back ground
	 */
	public static boolean isRunningBackGround(String pkgName) {
		ActivityManager.RunningAppProcessInfo rpi = getProcessInfo(pkgName);
		// A missing process, or one that is foreground or visible, counts as not in the
		// background; every other importance counts as background.
		if (null == rpi || (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == rpi.importance
						|| ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE == rpi.importance))
			return false;
		return true;
	}

	/**
	 * Checks if is running back ground.
	 * 
	 * @return true, if is running back ground
	 */
	public static boolean isRunningBackGround() {
	    return isRunningBackGround(CldPackage.getPackageName());
	}

	/**
	 * Gets the available memory.
	 * 
	 * @return the available memory
	 */
	public static int getAvailableMemory() {
	    int kb = 0;
		if (null != mAm) {
			if (null == mem)
				mem = new ActivityManager.MemoryInfo();
			mAm.getMemoryInfo(mem);
			// availMem is in bytes, so dividing by 1024 gives kilobytes, e.g. 2,147,483,648 bytes
			// gives 2,097,152.
			kb = (int) (mem.availMem / 1024);
		}
		return kb;
	}

	/**
	 * Gets the total flow bytes.
	 * 
	 * @param bCurrent
	 *            true: from startup.
	 * @return the total flow bytes
	 */
	@SuppressLint("NewApi")
	public static long getTotalFlowBytes(boolean bCurrent) {
	    long flow = 0;
		// mUid of 0 means init has not set a uid, so 0 is returned.
		if (mUid != 0) {
			long tx = TrafficStats.getUidTxBytes(mUid);
			long rx = TrafficStats.getUidRxBytes(mUid);
			if (bCurrent) {
				flow = tx + rx - mStartupFlow;
			} else {
				flow = tx + rx;
			}
		}
		return flow;
	}
}
