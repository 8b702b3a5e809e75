package com.fenvitia.freighthelper.utils;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 
 * @说明: 用于集成bugly,crash上发
 */
@SuppressWarnings("unused")
public class CldCrashReport {

	/**
	 * bugly的appid
	 */
	private final String APPID = "YOUR_BUGLY_APP_ID";

	/**
	 * 初始化方法，必须最先调用的方法
	 * @param context
	 * @return void
	 */
	public void init(Context context) {
		// The third argument false keeps Bugly out of debug mode.
		CrashReport.initCrashReport(context, APPID, false);
	}
	
	/**
	 * 测试java层崩溃
	 * @return void
	 */
	public void testJavaCrash(){
		// Crashes the process on purpose; use it only to check that reporting works.
		CrashReport.testJavaCrash();
	}
	
	/**
	 * 测试c层崩溃
	 * @return void
	 */
	public void testNativeCrash(){
		CrashReport.testNativeCrash();
	}
}
