package com.belbetra.nv.util;

import android.content.Context;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.env.config.CldKConfigAPI;

import hmi.packages.HPCommonAPI;

/**
 * 导航基础工具类
 */
public class CldNaviUtil {

	/**
	 * 是否测试版本（发布版本为 false）
	 */
	private static final boolean TEST_VERSION = false;

	/**
	 * 是否测试版本
	 * @return true：测试版本；<br>false:发布版本
	 */
	public static boolean isTestVerson() {
		return TEST_VERSION;
	}

	/**
	 * 在线服务是否使用测试版本（跟随测试版本，CldOlsEnv 可由 cldolsver.cfg 切回正式版）
	 */
	public static boolean isOlsTestVer() {
		return isTestVerson();
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetConnected() {
		return CldPhoneNet.isNetConnected();
	}

	public static int dip2px(float dipValue) {
		// Uses the application context from CldNvBaseEnv.
		return dip2px(CldNvBaseEnv.getAppContext(), dipValue);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to nearest. Example: 3 dip at
		// density 1.5 gives 4.5 + 0.5, so 5 px. Negative values truncate toward zero.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 升序排序
	 */
	public static void bubbleSort(int[] array) {
		// Sorts in place. Empty and one-element arrays stay unchanged; a null array throws.
		for (int i = 0; i < array.length - 1; i++) {
			for (int j = 0; j < array.length - 1 - i; j++) {
				if (array[j] > array[j + 1]) {
					int temp = array[j];
					array[j] = array[j + 1];
					array[j + 1] = temp;
				}
			}
		}
	}

	/**
	 * 交给引擎保存的名称，null 为 ""
	 */
	public static String getPoiName(String name) {
		return name == null ? "" : name;
	}

	/**
	 * 设置位置上传的采点间隔和上传间隔（秒），小于等于 0 时取服务端配置（车队取车队的配置）
	 */
	public static void setLocUploadInterval(boolean isTeam, int recordRate, int upRate) {
		// Values of 0 or less fall back to server rates: ids 3 and 4 for a team, 0 and 1
		// otherwise.
		if (recordRate <= 0) {
			recordRate = CldKConfigAPI.getInstance().getSvrRate(isTeam ? 3 : 0);
		}
		if (upRate <= 0) {
			upRate = CldKConfigAPI.getInstance().getSvrRate(isTeam ? 4 : 1);
		}
		// If there is still no usable record rate, nothing is set. This also avoids dividing by
		// zero below.
		if (recordRate <= 0) {
			return;
		}
		HPCommonAPI.HPOnlineUppositionParams upposParams = new HPCommonAPI.HPOnlineUppositionParams();
		upposParams.setGpsTimeIntervalS((short) recordRate);
		// Points per package come from integer division. Example: 60 / 5 = 12. An upload interval
		// shorter than the record interval gives 0.
		upposParams.setGpsPackagePoints((short) (upRate / recordRate));
		upposParams.setBssTimeIntervalS((short) 30);
		upposParams.setBssPackagePoints((short) 6);
		upposParams.setBlFileSavePoints(true);
		upposParams.setBlUseBigDataInter(true);
		upposParams.setlFileMaxPoints(86400);
		CldNvBaseEnv.getHpSysEnv().getCommonAPI().setOnlineParams(9, upposParams);
	}
}
