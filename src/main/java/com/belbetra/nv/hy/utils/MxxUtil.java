/*
 * Mixed static helpers for the hy module. Float comparison uses Float.compare. Objects are written
 * to and read from files with Java serialization. The nearest road name is looked up through the
 * engine's common API. Boolean and int settings are kept in HyPrefUtil, and two boolean keys are
 * also forwarded to HyModule. The current time of day comes from GPS time when it is valid and
 * from the device clock otherwise. getCurCalendar prefers a time callback from the inherited
 * environment over the device clock.
 */
package com.belbetra.nv.hy.utils;

import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.main.HyModule;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPSysEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

public class MxxUtil extends HyObject {
	
	/**
	 * 判断两个float是否相等
	 */
	public static boolean floatCmp(float f0, float f1) {
		// Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
		return (Float.compare(f0, f1) == 0);
	}
	
	/**
	 * 判断f0是否大于f1
	 */
	public static boolean floatCmpV(float f0, float f1) {
		return (Float.compare(f0, f1) > 0);
	}
	
	/**
	 * Returns false for a null object or any IOException; an existing file is overwritten, and
	 * missing parent folders are created first.
	 */
	public static boolean writeObject(String szFullPath, Object odata) {
		boolean bSuccess = false;
		if (odata == null)
			return bSuccess;
		File file;
		try {
			File targetFile = new File(szFullPath);
			if (!targetFile.exists()) {
				File parentFile = targetFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
			}
			file = new File(szFullPath);
			FileOutputStream fout = new FileOutputStream(file);
			ObjectOutputStream oout = new ObjectOutputStream(fout);
			oout.writeObject(odata);
			oout.close();
			fout.close();
			bSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bSuccess;
	}

	/**
	 * Returns null when the file is missing or reading fails for any reason, including an unknown
	 * class; a successful writeObject never stores null.
	 */
	public static Object readObject(String szFullPath) {
		Object data = null;
		File file = new File(szFullPath);
		if (file.exists()) {
			try {
				InputStream fileinput = new FileInputStream(file);
				ObjectInputStream oin = new ObjectInputStream(fileinput);
				data = oin.readObject();
				oin.close();
				fileinput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * 有离线地图时，且存在限行数据
	 * 
	 * @return 始终返回true
	 */
	public static boolean hasOfflineData() {
		return true;
	}
	
	public static String getRoadNameByPoint(long x, long y, int range){
		HPDefine.HPWPoint in_ptPoint = new HPDefine.HPWPoint();
		in_ptPoint.x = x;
		in_ptPoint.y = y;
		return getRoadNameByPoint(in_ptPoint,range);
	}

	/**
	 * 当前位置道路名字获取
	 * 
	 * @param in_ptPoint 当前位置坐标
	 * @param range 当前位置范围
	 * @return 当前位置的道路名字
	 */
	public static String getRoadNameByPoint(HPDefine.HPWPoint in_ptPoint, int range) {
		String roadNname = "";
		if (in_ptPoint == null) {
			return roadNname;
		}
		// A range of zero or less falls back to 10000.
		int searchRange = range > 0 ? range : 10000;
		// One slot and a count of 1 ask the engine for a single road; its name is read only when
		// the call returns 0, otherwise "" is returned.
		HPOSALDefine.HPRoadInfo[] roadInfo = { new HPOSALDefine.HPRoadInfo() };
		HPDefine.HPLongResult roadCount = new HPDefine.HPLongResult();
		roadCount.setData(1);
		HPSysEnv sysEnv = ExtPrUtil.getNaviEnv();
		HPCommonAPI mCommonApi = sysEnv.getCommonAPI();
		int ret = mCommonApi.getNearbyRoadName(in_ptPoint, searchRange, roadInfo, roadCount);
		if (ret == 0) {
			roadNname = roadInfo[0].Name;
		}
		return roadNname;
	}
	
	/**
	 * 设置一个布尔配置值（同时启用或关闭多个配置项）
	 */
	public static void setKValue(String szKey, boolean bValue) {
		// Only these two keys also update HyModule's date and time validity; every key, these
		// included, is then saved.
		if ("navi_truck_start_date".equals(szKey)) {
			HyModule.getIns().setDateValid(bValue);
		} else if ("navi_truck_start_time".equals(szKey)) {
			HyModule.getIns().setTimeValid(bValue);
		}
		HyPrefUtil.put(szKey, bValue);
	}
	
	/**
	 * 获取一个布尔配置值
	 */
	public static boolean getKValue(String szKey, boolean bDefaultValue) {
		return HyPrefUtil.getBoolean(szKey, bDefaultValue);
	}
	
	/**
	 * 设置一个整型配置值
	 */
	public static void setKValue(String szKey, int value) {
		HyPrefUtil.put(szKey, value);
	}
	
	/**
	 * 取得一个整型配置值
	 */
	public static int getInt(String szKey, int defaultValue) {
		return HyPrefUtil.getInt(szKey, defaultValue);
	}
	
	/**
	 * 取得从0点开始的分钟数
	 */
	public static int getCurMinutes() {
		int nCurTime;
		// With valid GPS, the GPS clock is used: 14:35 gives 14 × 60 + 35 = 875.
		CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
		if (CldLocator.isGpsValid() && gpsInfo != null) {
			nCurTime = gpsInfo.time.Hour * 60 + gpsInfo.time.Minute;
		} else {
			// Without valid GPS, the device's local time is used instead.
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			nCurTime = hour * 60 + min;
		}
		return nCurTime;
	}
	
	public static Calendar getCurCalendar() {
		Calendar calendar = null;
		// If the callback returns anything but a Calendar, null is returned after logging, so
		// callers must handle null; without an environment or callback, the device Calendar is
		// used.
		if (mHyEnv != null && mHyEnv.settings.pTimeRecall != null) {
			Object ocal = mHyEnv.settings.pTimeRecall.getTimeData(3);
			if (ocal instanceof Calendar) {
				calendar = (Calendar)ocal;
			} else {
				DebugUtil.log("hy268_log", "navibase getCurCalendar ret type error!");
			}
		} else {
			calendar = Calendar.getInstance();
		}
		return calendar;
	}
	
}
