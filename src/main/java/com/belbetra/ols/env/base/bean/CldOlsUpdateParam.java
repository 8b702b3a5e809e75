package com.belbetra.ols.env.base.bean;

/**
 * 版本更新参数（CldOlsBase.updateBaseEnv）
 */
public class CldOlsUpdateParam {
	/**
	 * Both default to empty strings rather than null.
	 */
	public String appver = ""; // 应用版本
	public String mapver = ""; // 地图版本
}
