/*
 * Device init module: init does nothing and returns 0, while initOnlineData fetches the key and
 * then runs duid registration and time sync in order.
 */
package com.belbetra.ols.env.device;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.tools.model.CldOlsInitMod;

public class CldDeviceMod extends CldOlsInitMod {

	public CldDeviceMod() {
	}

	@Override
	public int init(Object param) {
		return 0;
	}

	@Override
	public void initOnlineData(Object param) {
		if (null != param) {
			final CldOlsBaseParam initParam = (CldOlsBaseParam) param;
			CldBllKDevice.getInstance().initKey(new CldOlsEnv.ICldOlsModuleInitListener() {

				@Override
				public void onInitReslut() {
					// Runs on initKey's pool thread, so these blocking loops do not hold up the
					// caller.
					CldBllKDevice.getInstance().initDuid(initParam.listener);
					CldBllKDevice.getInstance().initSvrTime();
				}
			});
		}
	}

}
