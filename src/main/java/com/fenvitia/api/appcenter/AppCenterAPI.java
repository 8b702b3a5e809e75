package com.fenvitia.api.appcenter;

import com.belbetra.ols.module.delivery.CldKAppCenterAPI;

/**
 * The app's door to the application centre (version upgrades).
 */
public class AppCenterAPI {
	private static AppCenterAPI appCenterAPI;

	private AppCenterAPI() {
	}

	/**
	 * Lazily created shared instance; the class itself keeps no state.
	 */
	public static AppCenterAPI getInstance() {
		if (appCenterAPI == null) {
			synchronized (AppCenterAPI.class) {
				if (appCenterAPI == null)
					appCenterAPI = new AppCenterAPI();
			}
		}
		return appCenterAPI;
	}

	/**
	 * Asks whether a newer version of this app is published.
	 *
	 * @param type       kind of check, 0 for the app itself
	 * @param customCode the app's channel code
	 * @param planCode   the app's plan code
	 */
	public void getUpgrade(int type, int customCode, int planCode, CldKAppCenterAPI.IUpgradeListener listener) {
		// Only forwards the call. The answer arrives through listener, not as a return value.
		CldKAppCenterAPI.getInstance().getUpgrade(type, customCode, planCode, listener);
	}
}
