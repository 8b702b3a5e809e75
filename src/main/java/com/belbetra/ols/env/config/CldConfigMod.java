package com.belbetra.ols.env.config;

import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 配置模块：初始化时加载本地配置，在线数据初始化时向服务器更新配置
 */
public class CldConfigMod extends CldOlsInitMod {

	@Override
	public int init(Object param) {
		// Loads the local defaults synchronously at startup; the server copy is fetched only
		// later, in initOnlineData.
		CldBllKConfig.getInstance().initDefConfig();
		return 0;
	}

	@Override
	public void initOnlineData(final Object param) {
		// The update runs on a pool thread. A param that is not a CldOlsBaseParam gives the update
		// a null listener.
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				CldBllKConfig.getInstance().updateCofig(
						param instanceof CldOlsBaseParam ? ((CldOlsBaseParam) param).listener : null);
			}
		});
	}
}
