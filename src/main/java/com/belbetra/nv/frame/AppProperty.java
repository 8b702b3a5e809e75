package com.belbetra.nv.frame;

/**
 * 应用属性，通过 CldNvBaseManager.setAppProperty 设置，初始化时覆盖 CldNvBaseInitParam 中的应用参数
 */
public class AppProperty {
	/**
	 * Defaults are zero and empty strings. useOpenPlatForm defaults to true.
	 */
	public int appId = 0;
	public String appName = "";
	public int appType = 0;
	public int busssinessId = 0;
	/** 是否使用开放平台 */
	public boolean useOpenPlatForm = true;
}
