package com.belbetra.ols.module.delivery;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.MtqAppInfoNew;

/**
 * 应用中心接口：应用升级
 */
public class CldKAppCenterAPI {

	private static CldKAppCenterAPI instance = null;

	private CldKAppCenterAPI() {
	}

	public static CldKAppCenterAPI getInstance() {
		if (instance == null) {
			synchronized (CldKAppCenterAPI.class) {
				if (instance == null) {
					instance = new CldKAppCenterAPI();
				}
			}
		}
		return instance;
	}

	public interface IUpgradeListener {
		public void onResult(int errCode, MtqAppInfoNew result);
	}

	/**
	 * 查询应用升级
	 * 
	 * @param customCode 定制码
	 * @param planCode 方案码
	 */
	public void getUpgrade(int type, int customCode, int planCode, IUpgradeListener listener) {
		// The request is built by CldSapKDelivery and passed to CldBllKDelivery, which reports
		// errCode and the upgrade info through listener.
		CldBllKDelivery.getInstance().getUpgrade(CldSapKDelivery.getUpgrade(type, customCode, planCode), listener);
	}
}
