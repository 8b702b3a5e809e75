/*
 * Holds the scat key and the upgrade information as a process-wide singleton. The key is read from
 * memory first and otherwise from CldSetting under "CldKScatKey", and writes go to both, so a
 * stored key survives restarts.
 */
package com.belbetra.ols.module.scat;

import android.text.TextUtils;

import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.setting.CldSetting;

public class CldDalKScat {

	private static CldDalKScat instance;
	private String cldScatKey;
	private CldUpgradeInfo cldUpgradeInfo = new CldUpgradeInfo();

	public static CldDalKScat getInstance() {
		if (instance == null) {
			synchronized (CldDalKScat.class) {
				if (instance == null) {
					instance = new CldDalKScat();
				}
			}
		}
		return instance;
	}

	private CldDalKScat() {
	}

	public String getCldKScatKey() {
		if (!TextUtils.isEmpty(cldScatKey))
			return cldScatKey;
		
		return CldSetting.getString("CldKScatKey");
	}

	public void setCldKScatKey(String cldKScatKey) {
		this.cldScatKey = cldKScatKey;
		CldSetting.put("CldKScatKey", cldKScatKey);
	}

	/**
	 * Returns the shared instance that checkUpgrade fills in place, so callers see later updates
	 * to it.
	 */
	public CldUpgradeInfo getCldUpgradeInfo() {
		return cldUpgradeInfo;
	}

	public void setCldUpgradeInfo(CldUpgradeInfo cldUpgradeInfo) {
		this.cldUpgradeInfo = cldUpgradeInfo;
	}
}
