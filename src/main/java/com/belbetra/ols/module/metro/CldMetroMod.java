package com.belbetra.ols.module.metro;

import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.metro.bean.CldMetroCityDataBase;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.setting.CldSetting;

public class CldMetroMod extends CldOlsInitMod{

	/**
	 * Schema version of the metro tables. Raising it drops the CldMetroCityDataBase table once on
	 * the next init.
	 */
	private final int metroVer;
	public CldMetroMod() {
		metroVer = 2;
	}
	@Override
	public int init(Object obj) {
		// A missing setting counts as version 1, so a first run drops the table.
		int oldver = CldSetting.getInt("ols_metroDb_ver", 1);
		if( oldver < metroVer ) {
			try {
				CldLog.w("ols_metro", "metro db changed! drop table!");
				CldDbUtils.getDbInstance().dropTable(CldMetroCityDataBase.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// Written even when the drop failed, so a failed drop is not retried.
		CldSetting.put("ols_metroDb_ver", metroVer);
		return 0;
	}
	@Override
	public void initOnlineData(Object obj) {
		// Metro data init starts only after the key request completes, and passes no listener.
		CldBllKMetro.getInstance().initKey(new CldOlsEnv.ICldOlsModuleInitListener() {
			
			@Override
			public void onInitReslut() {
				CldBllKMetro.getInstance().init(null);
			}
		});

	}
}
