/*
 * Init module for statistics: init does nothing and returns 0, and initOnlineData starts the key
 * fetch without a listener.
 */
package com.belbetra.ols.module.stat;

import com.belbetra.ols.tools.model.CldOlsInitMod;

public class CldStatMod extends CldOlsInitMod {

	@Override
	public int init(Object context) {
		return 0;
	}

	@Override
	public void initOnlineData(Object context) {
		CldBllKStat.getInstance().initKey(null);
	}

}
