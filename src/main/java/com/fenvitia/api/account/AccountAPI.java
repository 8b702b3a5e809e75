package com.fenvitia.api.account;

import com.belbetra.ols.env.decoup.CldKDecoupAPI;

/**
 * The app's view of the driver's account.
 */
public class AccountAPI {
	private static AccountAPI accountAPI;

	private AccountAPI() {
	}

	/**
	 * Lazily created single instance shared by all callers.
	 */
	public static AccountAPI getInstance() {
		if (accountAPI == null) {
			synchronized (AccountAPI.class) {
				if (accountAPI == null)
					accountAPI = new AccountAPI();
			}
		}
		return accountAPI;
	}

	/**
	 * @return the logged-in user's kuid, 0 while nobody is logged in
	 */
	public long getKuidLogin() {
		// Returns 0 whenever the user is not logged in, whatever getKuid() would report.
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			return 0;
		}
		return CldKDecoupAPI.getInstance().getKuid();
	}
}
