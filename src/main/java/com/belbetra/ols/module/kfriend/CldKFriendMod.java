/*
 * Module init hook: init does nothing and returns 0, and online-data init asks CldBllKFriendNavi
 * to initialise the key, passing null.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.ols.tools.model.CldOlsInitMod;

public class CldKFriendMod extends CldOlsInitMod {

	@Override
	public int init(Object param) {
		return 0;
	}

	@Override
	public void initOnlineData(Object param) {
		CldBllKFriendNavi.getInstance().initKey(null);
	}

}
