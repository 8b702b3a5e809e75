package com.belbetra.ols.env.config;

/**
 * 配置类别（配置项的classtype）
 */
public class CldConfigVal {
	/**
	 * These are the classtype values. Each config bean starts its classtype field at one of them.
	 */
	public static final long CONFIG_DOMAIN = 1; // 域名配置
	public static final long CONFIG_WEBURL = 2; // WEB地址配置
	public static final long CONFIG_THIRDOPEN = 3; // 第三方开关配置
	public static final long CONFIG_UPPOS = 4; // 位置上报频率
	public static final long CONFIG_KCLOUND = 5; // K云频率
	public static final long CONFIG_BLUETOOTH = 6; // 蓝牙配置
	public static final long CONFIG_FUNCTIONS_CM = 7; // 常用功能（大众版）
	public static final long CONFIG_FUNCTIONS_HY = 8; // 常用功能（行业版）
	public static final long CONFIG_MERGE = 9; // CC模式下的合并配置
}
