/*
 * Routes log text through one global switch to CldLog, choosing the level and whether to write at
 * all from the log id and the build type. It also turns engine parameter structures into one line
 * each under the id "hy268_param". Messages with the "hy268_performance" id go out at warn level
 * in any build. "hy268_limit" messages go out only in test builds while bLogLimitData is set. All
 * other ids go out at info level only in test builds. The output helpers go through log, so they
 * print nothing while bLogEnable is false.
 */
package com.belbetra.nv.hy.utils;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.main.CldDisLimit;

import hmi.packages.HPOSALDefine;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;

public class DebugUtil extends HyObject {
	
	/**
	 * 日志总开关
	 */
	private static boolean bLogEnable = false;
	/**
	 * 是否打印tid
	 */
	private static boolean bLogTid = false;
	/**
	 * 是否将hy268_limit数据导出
	 */
	private static boolean bLogLimitData = true;
	/**
	 * 是否打印268核心层的日志
	 */
	private static boolean bOutputCoreLog = true;
	
	public static boolean isLogEnable() {
		return bLogEnable;
	}

	public static void setLogEnable(boolean on) {
		bLogEnable = on;
	}
	
	/**
	 * 日志打印
	 */
	public static void log(String logid, String logcat) {
		// When the switch is off, no string building or build-type check is done at all.
		if (bLogEnable) {
			boolean isTestVer = ExtPrUtil.isTestVerson();
			StringBuilder strBuilder;
			if (bLogTid) {
				long tid = Thread.currentThread().getId();
				// This is only a capacity hint: a 20-character message gives 16 + 56 + 20 = 92,
				// and a null message uses 8, for which append writes the text "null".
				int nLen = (logcat != null ? logcat.length() : 8);
				strBuilder = new StringBuilder(16 + 56 + nLen);
				strBuilder.append("tid(").append(tid).append("):").append(logcat);
			} else {
				// Without the thread prefix, a null or empty message is logged as the literal
				// "null" instead of an empty line.
				if (TextUtils.isEmpty(logcat)) {
					strBuilder = new StringBuilder("null");
				} else {
					strBuilder = new StringBuilder(logcat);
				}
			}
			// Performance messages skip the test-build check, so they reach CldLog in release
			// builds too once logging is on.
			if (TextUtils.equals("hy268_performance", logid)) {
				CldLog.w(logid, strBuilder.toString());
			} else if (TextUtils.equals("hy268_limit", logid)) {
				if (bLogLimitData) {	//非客户版始终导出从文件中读取的扩展字段限行数据
					if (isTestVer) {
						CldLog.d(logid, strBuilder.toString());
					}
				}
			} else {
				// Ids other than the two above are dropped in release builds even when bLogEnable
				// is true.
				if (isTestVer) {
					CldLog.i(logid, strBuilder.toString());
				}
			}
		}
	}

	public static void outputDriveCondition(String szLabel) {
		StringBuilder strBuffer = new StringBuilder(512);
		HPRestrictAPI.HPRestrictDriveCondition pDriveCondition = new HPRestrictAPI.HPRestrictDriveCondition();
		// The fresh struct is passed to getFilterParam with selector 1 before its fields are
		// printed.
		CldDisLimit.getIns().getFilterParam(1, pDriveCondition);
		strBuffer.append(szLabel).append(":")
			.append("LicenseNumber=").append(pDriveCondition.LicenseNumber)
			.append(",VehicleType=").append(pDriveCondition.VehicleType)
			.append(",WeightGrade=").append(pDriveCondition.WeightGrade)
			.append(",BlueYellowPlate=").append(pDriveCondition.BlueYellowPlate)
			.append(",Year=").append(pDriveCondition.Year)
			.append(",Month=").append(pDriveCondition.Month)
			.append(",Date=").append(pDriveCondition.Date)
			.append(",IsHoliday=").append(pDriveCondition.IsHoliday)
			.append(",IsWorkday=").append(pDriveCondition.IsWorkday)
			.append(",Week=").append(pDriveCondition.Week)
			.append(",FromTime=").append(pDriveCondition.FromTime)
			.append(",TimeSpan=").append(pDriveCondition.TimeSpan);
		log("hy268_param", strBuffer.toString());
	}
	
	public static void outputTruckSetting(String szLabel, HPOSALDefine.HPTruckSetting in_hpSetting) {
		StringBuilder strBuffer = new StringBuilder(128);
		// The result reads "label:iHeight=…,iWidth=…", with the fields in this order; in_hpSetting
		// must not be null.
		strBuffer.append(szLabel).append(":")
			.append("iHeight=").append(in_hpSetting.iHeight)
			.append(",iWidth=").append(in_hpSetting.iWidth)
			.append(",iWeight=").append(in_hpSetting.iWeight)
			.append(",iAxleLoad=").append(in_hpSetting.iAxleLoad)
			.append(",ulVehicleType=").append(in_hpSetting.ulVehicleType)
			.append(",uiLicenseNumberType=").append(in_hpSetting.uiLicenseNumberType)
			.append(",LicenseNumber=").append(in_hpSetting.LicenseNumber);
		log("hy268_param", strBuffer.toString());
	}
	
	public static void outputTodayInfo(String szLabel, HPRoutePlanAPI.HPRPTodayInfo pTodayInfo) {
		StringBuilder strBuffer = new StringBuilder(128);
		// The same label:key=value layout is used here; pTodayInfo must not be null.
		strBuffer.append(szLabel).append(":")
			.append("lYear=").append(pTodayInfo.lYear)
			.append(",lMonth=").append(pTodayInfo.lMonth)
			.append(",lDay=").append(pTodayInfo.lDay)
			.append(",bIsHoliday=").append(pTodayInfo.bIsHoliday)
			.append(",bWeek=").append(pTodayInfo.bWeek);
		log("hy268_param", strBuffer.toString());
	}
	
}
