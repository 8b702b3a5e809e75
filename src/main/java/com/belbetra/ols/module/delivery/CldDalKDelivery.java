package com.belbetra.ols.module.delivery;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

import java.util.List;

/**
 * 货运数据：当前用户所在的企业。企业id存于设置，重启后仍可用。
 */
public class CldDalKDelivery {
	private static final String KEY_CORPIDS = "deli_corpids";

	private static CldDalKDelivery instance;

	/** 企业id，以","分隔 */
	private String corpIds = null;

	private CldDalKDelivery() {
	}

	public static CldDalKDelivery getInstance() {
		if (instance == null) {
			synchronized (CldDalKDelivery.class) {
				if (instance == null) {
					instance = new CldDalKDelivery();
				}
			}
		}
		return instance;
	}

	/**
	 * 第一个企业id，无企业时为空串
	 */
	public String getFirstCorpId() {
		if (corpIds == null) {
			corpIds = CldSetting.getString(KEY_CORPIDS);
		}
		if (TextUtils.isEmpty(corpIds)) {
			return "";
		}
		int end = corpIds.indexOf(',');
		return end < 0 ? corpIds : corpIds.substring(0, end);
	}

	public void setCorpIds(List<String> ids) {
		corpIds = TextUtils.join(",", ids);
		CldSetting.put(KEY_CORPIDS, corpIds);
	}
}
