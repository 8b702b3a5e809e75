/*
 * Holds one network snapshot: connection status, network type, carrier and proxy string. It is the
 * type the registered callback returns through CldKclanEnvJni.getNetworkInfo.
 */
package com.belbetra.kclan.env;

/**
 * 网络信息
 *
 */

public class CldNetworkInfo {
	/**
	 * Each known network type is a separate bit, from 0x01 up to 0x20, and 0 means unknown.
	 */
	public static final int NET_TYPE_UNKNOWN                = 0x00;
	public static final int NET_TYPE_ETHERNET               = 0x01;
	public static final int NET_TYPE_WIFI                   = 0x02;
	public static final int NET_TYPE_3G                     = 0x04;
	public static final int NET_TYPE_2G                     = 0x08;
	public static final int NET_TYPE_WAP                    = 0x10;     // wap联网
	public static final int NET_TYPE_4G                     = 0x20;      // 4G联网

	// 运营商
	public static final int PROVIDER_UNKNOWN                = 0x00;
	/**
	 * Carrier codes are plain sequential values 1 to 3, not bits, so they identify exactly one
	 * carrier.
	 */
	public static final int PROVIDER_CHINAMOBILE            = 0x01;      // 中国移动
	public static final int PROVIDER_CHINAUNICOM            = 0x02;      // 中国联通
	public static final int PROVIDER_CHINATELECOM           = 0x03;      // 中国电信

	/**
	 * The constructor does not set this field, so it stays null until setProxy is called.
	 */
	private String    mProxy;                    // 代理服务器信息
	private int         mStatus;                     // 网络联通状态
	private int         mNetType;                    // 网络联通类型
	private int         mProvider;                   // 网络运营商类型

	public CldNetworkInfo( int Status, int NetType, int Provider ) {
		mStatus = Status;
		mNetType = NetType;
		mProvider = Provider;
	}

	/**
	 * 获取网络联通状态.
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * 设置网络联通状态.
	 */
	public void setStatus( int Status ) {
		this.mStatus = Status;
	}

	/**
	 * 获取网络类型
	 */
	public int getNetType() {
		return mNetType;
	}

	/**
	 * 设置网络类型
	 */
	public void setNetType( int NetType ) {
		this.mNetType = NetType;
	}

	/**
	 * 获取运营商类型.
	 */
	public int getProvider() {
		return mProvider;
	}

	/**
	 * 设置运营商类型
	 */
	public void setProvider( int Provider ) {
		this.mProvider = Provider;
	}

	/**
	 * 获取代理服务器信息
	 */
	public String getProxy() {
		return mProxy;
	}

	/**
	 * 设置代理服务器信息
	 */
	public void setProxy( String Proxy ) {
		this.mProxy = Proxy;
	}
}
