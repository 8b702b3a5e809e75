/*
 * Integer codes that name each client application variant, numbered 1 through 13 with no gaps; the
 * class is final and holds only these constants.
 */
package com.belbetra.kclan.misc;

/**
 * The codes are plain ints rather than an enum, so any int compiles where an app type is expected;
 * a new variant needs the next unused number to keep the values distinct.
 */
public final class CldAppType {
	/** cm客户端导航(android/java) */
	public static final int APPTYPE_NAVI_CM = 1;
	/** ios-cm版客户端导航 */
	public static final int APPTYPE_NAVI_IOS = 2;
	/** ad-城市生活版客户端定位 */
	public static final int APPTYPE_CITYLIVE_AD = 3;
	/** ios-城市生活版客户端定位 */
	public static final int APPTYPE_CITYLIVE_IOS = 4;
	/** 行车记录仪应用 */
	public static final int APPTYPE_NAVI_CAR = 5;
	/** K530行车记录仪应用 */
	public static final int APPTYPE_NAVI_K530 = 6;
	/** cm测试后台版 */
	public static final int APPTYPE_NAVI_CM_BG = 7;
	/** c500h行车仪ad导航 */
	public static final int APPTYPE_NAVI_H650 = 8;
	
	/** ad版导航分享精灵 */
	public static final int APPTYPE_NAVIMATE_AD = 9;
	
	/** ios版导航分享精灵 */
	public static final int APPTYPE_NAVIMATE_IOS = 10;
	
	/** CmDevelop导航开发版 */
	public static final int APPTYPE_NAVI_CM_DEV = 11;
	
	/** SDTL ad版导航 */
	public static final int APPTYPE_NAVI_SDTL_AD = 12;
	
	/** SDTL ios版导航 */
	public static final int APPTYPE_NAVI_SDTL_IOS = 13;
}
