package com.belbetra.ols.env.base.bean;

/**
 * 服务器地址初始化参数（CldOlsBase.initService）
 */
public class CldOlsServiceParam {
	/**
	 * Defaults to false, so the non-test servers are used unless this is set.
	 */
	public boolean isTestVer = false; // 是否测试版本
	public String appPath = ""; // 应用数据路径
}
