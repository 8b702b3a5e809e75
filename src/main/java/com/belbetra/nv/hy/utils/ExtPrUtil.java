/*
 * Static pass-throughs that let the hy utilities reach the navigation environment, the application
 * context, build-type and network checks, and offline map lookups. Each forwards straight to
 * CldNvBaseEnv, CldNaviUtil or CldMapMgrUtil with no logic of its own. DebugUtil, DistCache,
 * HyPrefUtil and MxxUtil all reach those services through this class.
 */
package com.belbetra.nv.hy.utils;

import android.content.Context;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

/**
 * 扩展功能依赖工具类
 */
public class ExtPrUtil {
	
	/**
	 * 获取HP引擎上下文
	 */
	public static HPSysEnv getNaviEnv() {
		return CldNvBaseEnv.getHpSysEnv();
	}
	
	/**
	 * 获取应用程序上下文
	 */
	public static Context getAppContext() {
		return CldNvBaseEnv.getAppContext();
	}
	
	/**
	 * 是否测试版本
	 * @return true：测试版本；<br>false:发布版本
	 */
	public static boolean isTestVerson() {
		return CldNaviUtil.isTestVerson();
	}
	
	/**
	 * 网络是否连接
	 * 
	 * @return true:连接；false:未连接
	 */
	public static boolean isNetConnected() {
		return CldNaviUtil.isNetConnected();
	}
	
	/***
	 * 判断区县文件是否存在
	 */
	public static boolean isDistrictFileExist() {
		// DistCache checks this before calling setOnlineParams on the engine.
		return CldMapMgrUtil.isDistrictFileExist();
	}
	
	/**
	 * 判断给定位置是否存在离线地图，<br>
	 * 返回其对应的distId和离线地图总数
	 * 
	 * @param in_wPoint 用户给定的输入坐标
	 * @param in_out_districtId 返回满足条件的distId和离线地图个数
	 * @return true：存在
	 */
	public static boolean isOfflineMapExist(HPDefine.HPWPoint in_wPoint, HPDefine.HPLongResult in_out_districtId) {
		return CldMapMgrUtil.isOfflineMapExist(in_wPoint, in_out_districtId);
	}
}
