package com.belbetra.ols.module.team;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 组队模块初始化
 */
public class CldTeamMod extends CldOlsInitMod {

	@Override
	public int init(Object param) {
		// Returning 0 marks the module initialized, which is what lets the manager call
		// initOnlineData.
		return 0;
	}

	/**
	 * The key fetch starts with online data init, without a listener.
	 */
	@Override
	public void initOnlineData(Object param) {
		CldBllKTeam.getInstance().initKey(null);
	}
}
