package com.belbetra.ols.tools.base;

/**
 * 在线接口出入参侦听（CldOlsInnerAPI.dealInOut 转发）
 */
public interface ICldOlsInnerListener {
	/**
	 * @param getURL 请求url
	 * @param postJson post内容
	 * @param fuctionName 接口名
	 * @param apiNum 接口编号
	 * @param parm 入参
	 * @param result 结果
	 */
	public void dealInOut(String getURL, String postJson, String fuctionName, int apiNum, Object parm,
			Object result);
}
