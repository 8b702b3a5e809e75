package com.belbetra.mapapi.account;

import com.belbetra.ols.module.account.CldKAccountAPI;

/**
 * 类描述: 云端账号API
 */
public class CldAccountAPI {

	/** 单例对象 */
	private static CldAccountAPI accountAPI = null;

	/**
	 * 获取单例对象
	 * 
	 * @return CldAccountAPI
	 */
	public static CldAccountAPI getInstance() {
		if (accountAPI == null) {
			accountAPI = new CldAccountAPI();
		}
		return accountAPI;
	}

	/**
	 * 用户云端引擎进行车丽友登录
	 * 
	 * @param mobile
	 *            手机号码
	 * @param vin
	 *            车VIN
	 * @param listener
	 *            登录监听器
	 */
	public void loginYQ(String mobile, String vin, CldKAccountAPI.ICldKAccountListener listener) {
		// The listener is set on the shared CldKAccountAPI before loginYQ, so it is already in
		// place when the login result comes back.
		CldKAccountAPI.getInstance().setCldKAccountListener(listener);
		CldKAccountAPI.getInstance().loginYQ(mobile, vin);
	}

}
