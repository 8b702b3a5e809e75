package com.belbetra.ols.module.mimessage;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 推送消息模块：消息在使用时（CldKMiMessageAPI.initMessageHistroy）才加载，初始化无需准备
 */
public class CldMiMessageMod extends CldOlsInitMod {

	@Override
	public int init(Object param) {
		// Returns 0 with nothing to prepare. Messages load on the first initMessageHistroy call.
		return 0;
	}

	@Override
	public void initOnlineData(Object param) {
	}
}
