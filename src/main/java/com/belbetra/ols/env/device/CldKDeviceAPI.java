package com.belbetra.ols.env.device;

import com.belbetra.olsbase.CldPubFuction;

/**
 * 设备对外接口
 */
public class CldKDeviceAPI {

	/**
	 * 设备号，未注册时为0
	 */
	public static long getDuid() {
		return CldDalDevice.getInstance().getDuid();
	}

	/**
	 * 服务器时间（秒）：本地时间减去校时得到的时间差
	 */
	public static long getSvrTime() {
		// Example: local time 1000 and timeDif 5 give a server time of 995.
		return CldPubFuction.getLocalTime() - CldDalDevice.getInstance().getTimeDif();
	}
}
