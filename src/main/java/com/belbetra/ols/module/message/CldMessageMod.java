/*
 * Runs the K message module's local setup and online start-up. On init it reads a saved schema
 * version, drops the CldKMessage table when none was saved, then stores the current version;
 * initOnlineData asks CldBllKMessage to initialise its key.
 */
package com.belbetra.ols.module.message;

import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.setting.CldSetting;

public class CldMessageMod extends CldOlsInitMod {

	private final String OLS_KMESSAGE_DB_VER = "ols_CldKmessage_db_ver";
	private final int kMessageDBVer = 1;

	@Override
	public int init(Object param) {
		int locdbVer = CldSetting.getInt(OLS_KMESSAGE_DB_VER, 0);
		// 0 is the lookup default, so this branch covers a store that never recorded a version; a
		// failed drop is only printed.
		if(locdbVer == 0) {
			try {
				CldDbUtils.getDbInstance().dropTable(CldKMessage.class);
				CldLog.d("ols_msg", "drop loc Kmessage db!");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		CldSetting.put(OLS_KMESSAGE_DB_VER, kMessageDBVer);
		return 0;
	}
	
	@Override
	public void initOnlineData(Object param) {
		CldBllKMessage.getInstance().initKey(null);
	}
}
