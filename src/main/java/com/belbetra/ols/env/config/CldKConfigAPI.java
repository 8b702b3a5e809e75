package com.belbetra.ols.env.config;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 配置对外接口：服务器域名、功能开关、上报频率。
 */
public class CldKConfigAPI {

	private static CldKConfigAPI instance;

	private CldKConfigAPI() {
	}

	public static synchronized CldKConfigAPI getInstance() {
		if (instance == null) {
			instance = new CldKConfigAPI();
		}
		return instance;
	}

	/**
	 * 获取服务器域名
	 * 
	 * @param type 域名类型，见CldDalKConfig.getSvrDomain
	 * @return 域名，未知类型为""
	 */
	public String getSvrDomain(int type) {
		return CldDalKConfig.getInstance().getSvrDomain(type);
	}

	/**
	 * 获取功能开关
	 * 
	 * @param type 开关类型，见CldDalKConfig.getSvrSwitch
	 * @return 1:开 0:关
	 */
	public int getSvrSwitch(int type) {
		return CldDalKConfig.getInstance().getSvrSwitch(type);
	}

	/**
	 * 获取上报间隔（秒）
	 * 
	 * @param type 0:自助打点 1:轨迹上传 2:目的地同步 3:组队打点 4:组队上传
	 */
	public int getSvrRate(int type) {
		return CldDalKConfig.getInstance().getSvrRate(type);
	}

	/**
	 * 是否手机号：按配置下发的号码规则（域名类型1005）校验，未下发时为11位以1开头的数字
	 */
	public boolean isPhoneNum(String num) {
		if (TextUtils.isEmpty(num)) {
			return false;
		}
		// Domain type 1005 holds the phone number pattern, not a host name.
		String regExpress = getSvrDomain(1005);
		if (TextUtils.isEmpty(regExpress)) {
			regExpress = "^1\\d{10}$";
		}
		// A bad pattern sent by the server makes every number fail to match instead of throwing.
		try {
			return Pattern.compile(regExpress).matcher(num).matches();
		} catch (Exception e) {
			return false;
		}
	}
}
