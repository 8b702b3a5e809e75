package com.belbetra.ols.env.device;

import com.belbetra.setting.CldSetting;

/**
 * 设备数据：请求加密参数KEY、设备号DUID、本地与服务器的时间差
 */
public class CldDalDevice {

	/** 请求加密参数KEY（CldDalKAccount经此读写） */
	private static final String KA_KEY = "ols_ka_key";
	private static final String DUID = "ols_duid";
	private static final String OPEN_DOMAIN_KA_KEY = "ols_opendomain_ka_key";

	private static CldDalDevice instance;

	/** 本地时间减服务器时间（秒） */
	private long timeDif = 0;

	private CldDalDevice() {
	}

	public static synchronized CldDalDevice getInstance() {
		if (instance == null) {
			instance = new CldDalDevice();
		}
		return instance;
	}

	public String getCldKAKey() {
		return CldSetting.getString(KA_KEY, "");
	}

	public void setCldKAKey(String key) {
		CldSetting.put(KA_KEY, key);
	}

	public void setOpenDomainKAKey(String key) {
		CldSetting.put(OPEN_DOMAIN_KA_KEY, key);
	}

	public long getDuid() {
		// 0 means no DUID has been stored yet.
		return CldSetting.getLong(DUID, 0);
	}

	public void setDuid(long duid) {
		CldSetting.put(DUID, duid);
	}

	public long getTimeDif() {
		return timeDif;
	}

	public void setTimeDif(long timeDif) {
		this.timeDif = timeDif;
	}
}
