/*
 * Module hook whose init always returns 0 and whose online-data step does nothing.
 */
package com.belbetra.ols.module.favorite;

import com.belbetra.ols.tools.model.CldOlsInitMod;

public class CldKFavoriteMod extends CldOlsInitMod {

	@Override
	public int init(Object params) {
		return 0;
	}

	@Override
	public void initOnlineData(Object params) {
		
		
	}

}
