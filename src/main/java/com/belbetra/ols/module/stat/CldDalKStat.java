/*
 * Holds the statistics key in memory, backed by CldSetting under "CldKStatKey". The getter falls
 * back to settings when the in-memory value is empty, and the setter writes both places.
 */
package com.belbetra.ols.module.stat;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

public class CldDalKStat {
	private static CldDalKStat instance;
	
	private String cldKStatKey;
	
	private CldDalKStat() {
	}
	
	public static CldDalKStat getInstance() {
		if (instance == null) {
			synchronized (CldDalKStat.class) {
				if (instance == null) {
					instance = new CldDalKStat();
				}
			}
		}
		return instance;
	}
	
	public String getCldKStatKey() {
		// An empty in-memory value, as after a 402 clears it, falls through to the settings copy.
		return !TextUtils.isEmpty(cldKStatKey) ? cldKStatKey : CldSetting.getString("CldKStatKey");
	}
	
	public void setCldKStatKey(String cldKStatKey) {
		this.cldKStatKey = cldKStatKey;
		CldSetting.put("CldKStatKey", cldKStatKey);
	}
}
