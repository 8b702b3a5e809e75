/*
 * Holds configuration for the location library as static fields. The final fields are fixed
 * limits, intervals, sizes, names and identifiers. The non-final flags and identity strings can be
 * reassigned at runtime.
 */
package com.belbetra.locationex;

/**
 * 常用配置类
 */
public class Const {

	/**
	 * Non-final, so debugging can be switched at runtime, unlike bSaveDebug below.
	 */
	public static boolean bDebug = false; // 是否调试
	public static final boolean bSaveDebug = true; // 是否保存调试日志
	public static final boolean bNetLoc = true; // 是否开启网络定位
	public static final boolean bAgps = true; // 是否使用辅助定位

	/**
	 * Start as null until assigned, whereas the source, license and client id below start as empty
	 * strings.
	 */
	public static String strImei = null; // IMEI
	public static String strImsi = null; // IMSI
	public static String strPhnum = null; // 手机号
	public static String strSrc = ""; // 渠道号
	public static String strLicense = ""; // license
	public static String strClientId = ""; // clientId

	public static boolean bUseGps = false; // 是否使用GPS
	public static boolean bUseCache = true; // 是否使用缓存
	public static boolean bSaveLog = false; // 是否保存日志
	public static boolean bUp = true; // 是否上传

	public static final int iMinLoc = 20; // 最小定位数

	public static final long lWaitWifi = 2000; // 等待WIFI时间
	public static final long lWaitNet = 2500; // 等待网络定位时间

	/**
	 * Cell change, cell update and Wi-Fi update intervals in milliseconds: 8, 30 and 20 seconds.
	 */
	public static final long lMinCellChange = 8 * 1000;
	public static final long lMinCellUpdate = 30 * 1000;
	public static final long lMinWifiUpdate = 20 * 1000;

	public static final int iDefCellSig = -113; // 初始信号强度
	public static final int iDefCellType = 9; // 初始基站范围
	public static final int iTimeout = 10000; // 请求超时
	public static final int iUpTimeout = 60000; // 上传超时
	public static final int iMaxCache = 180; // 最大缓存个数
	/**
	 * 15 * 60 * 1000 = 900 000 milliseconds.
	 */
	public static final long lMaxCache = 15 * 60 * 1000L; // 最大缓存毫秒数
	public static final long lMaxGps = 20 * 1000L; // GPS最大定位
	/**
	 * 900 ms here versus 3000 ms for the event interval below; both are in milliseconds.
	 */
	public static final long lMinGps = 900L; // GPS最小间隔毫秒
	public static final long lMinGpsEvent = 3000L; // GPS最小间隔毫秒
	public static final long lMinGpsDist = 0; // GPS最小间距离

	public static final long lMinNet = 1000L; // 网络定位最小间隔毫秒
	public static final long lMinNetDis = 10L; // 网络定位最小间隔距离
	public static final long lMinLog = 5000L; // 定位记录最小间隔毫秒
	public static final long lMinUp = 2000L; // 上传最小间隔毫秒

	public static final int iGsmType = 1; // GSM
	public static final int iCdmaType = 2; // CDMA
	public static final int intNetWaitNum = 10; // 网络定位最大请求数
	/**
	 * 5 * 60 * 1000 = 300 000 milliseconds.
	 */
	public static final long lMaxReq = 5 * 60 * 1000L; // 上传请求间隔毫秒数
	public static final long lMinReq = 1000L; // 请求最小间隔毫秒数
	public static final int iMaxWifiInOneLog = 5; // 一行日志内最多Wifi数
	public static final int iMinWifiLev = 1; // 定位记录的最低信号强度
	public static final int iMaxWifiInReq = 30; // 一个请求内最多Wifi数
	public static final int iMaxZipLog = 50; // 最大gz日志数
	public static final int iMaxTmpLogSize = 10; // 最大临时日志数
	/**
	 * Expressed as a fraction, 0.85 of a full match.
	 */
	public static final float fMinCacheSimi = 0.85f; // 最低使用缓存相似度

	public static final String strVer = "1.0.0.20151225";
	public static final String strUp = "http://xxx/collection/writedata?ver=xxx"; // 上传URL
	public static final String strLogDir = "openlocapi"; // 日志目录
	public static final String strZipLog = "new"; // 日志文件名
	public static final String strTmpLog = "tmp.dat"; // 临时日志文件名
	/**
	 * Fixed default values: fifteen-digit IMEI and IMSI strings and an all-zero MAC address.
	 */
	public static final String strDefImei = "888888888888888";
	public static final String strDefImsi = "888888888888888";
	public static final String strDefMac = "00:00:00:00:00:00";

	public static final String strDebugFile = "debug.txt";
	public static final String strDebugTag = "openmaplocapi";
	public static final String strKey = "PLACEHOLDER_SECRET_KEY";
	/**
	 * Charset name in the form accepted by Java's Charset lookup.
	 */
	public static final String locCharacterEncode = "GBK";

	/**
	 * Private so the class serves only as a holder of static values.
	 */
	private Const() {
	};

}
