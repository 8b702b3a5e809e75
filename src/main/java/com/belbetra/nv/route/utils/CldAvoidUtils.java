/*
 * Wraps the engine's avoid-route (Acirt) data. refreshAcirtRouteInfo caches a fresh info snapshot
 * in a static field, which the tip, save-time and getAvoidInfo readers share. The switch methods
 * save the on/off choice in settings and forward it to the engine.
 */
package com.belbetra.nv.route.utils;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.Locale;

/**
 * 回避道线路工具类
 */

public class CldAvoidUtils {

	/**
	 * Null until the first refresh; readers treat null as no tip and no saved time.
	 */
	private static HPRoutePlanAPI.HPRpAcirtRouteInfo hpRpAcirtRouteInfo;
	private static String AVOID_ROUTE_SWITCH = "avoid_route_switch";

	public static void refreshAcirtRouteInfo() {
		HPRoutePlanAPI rpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
		HPRoutePlanAPI.HPRpAcirtRouteInfo out_pRouteInfo = new HPRoutePlanAPI.HPRpAcirtRouteInfo();
		rpApi.getAcirtRouteInfo(out_pRouteInfo);
		hpRpAcirtRouteInfo = out_pRouteInfo;
	}

	/**
	 * 是否显示回避道信息
	 * 
	 * @return
	 */
	public static boolean isDisplayAcirtTip() {
		return hpRpAcirtRouteInfo != null ? hpRpAcirtRouteInfo.bDisplayTip : false;
	}

	public static String getSaveTime() {
		String saveTime = "";
		int lSaveTime = 0;
		if (hpRpAcirtRouteInfo != null) {
			lSaveTime = hpRpAcirtRouteInfo.lSaveTime;
		}
		if (lSaveTime > 0) {
			saveTime = convertTimeZh(lSaveTime);
		}
		return saveTime;


	}

	/**
	 * Rounds down to whole minutes, never shows seconds, and shows anything under 60 as 1 minute.
	 * For example, 3690 becomes 1小时1分钟, and 3630 becomes 1小时 because its minute part is zero.
	 */
	public static String convertTimeZh(int seconds) {
		String s;
		if (seconds < 60) {
			s = "1" + "分钟";
		} else if (seconds < 3600 && seconds % 60 == 0) {
			s = String.format(Locale.CHINA, "%d分钟", (seconds / 60));
		} else if (seconds < 3600) {
			int i = seconds % 60;
			int minute = seconds / 60;
			s = String.format(Locale.CHINA, "%d分钟", minute);
		} else if (seconds % 3600 == 0 || seconds / 60 % 60 == 0) {
			s = String.format(Locale.CHINA, "%d小时", (seconds / 3600));
		} else {
			int minute = seconds / 60 % 60;
			int hour = seconds / 60 / 60;
			s = String.format(Locale.CHINA, "%d小时%d分钟", hour, minute);


		}
		return s;

	}

	public static final String SWITCH_LINE_TIPS = "已为您切换至新路线导航";
	private static boolean bClickAvoidLine;

	public static void setAcirtDisplayTip(boolean bDisplayTip) {
		CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().setAcirtDisplayTip((byte) (bDisplayTip ? 1 : 0));
	}

	public static HPRoutePlanAPI.HPRpAcirtRouteInfo getAvoidInfo() {
		refreshAcirtRouteInfo();
		return hpRpAcirtRouteInfo;
	}

	public static void setAvoidRouteSwitch(boolean bState) {
		// The choice is saved first and then sent to the engine as 1 or 0 under parameter 18.
		CldSetting.put(AVOID_ROUTE_SWITCH, bState);
		HPDefine.HPLongResult in_pParams = new HPDefine.HPLongResult();
		if (bState) {
			in_pParams.setData(1);
		} else {
			in_pParams.setData(0);
		}
		// 18: 回避道开关
		CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().setParams(18, in_pParams);


	}

	/***
	 * 初始化回避道开关状态
	 * 
	 */
	public static void setAvoidRouteSwitch() {
		// Re-sends the stored state, so calling it at start-up brings the engine in line with the
		// saved switch.
		setAvoidRouteSwitch(isAvoidRouteOpen());


	}

	public static boolean isAvoidRouteOpen() {
		// Defaults to on when nothing has been saved.
		return CldSetting.getBoolean(AVOID_ROUTE_SWITCH, true);
	}

	/**
	 * 导入回避道路线
	 */
	public static boolean importAvoidRoute() {

		HPRoutePlanAPI routeApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();

		// Success means the engine returned 0.
		return routeApi.importAcirtRoute() == 0;


	}
}
