/*
 * Keeps one shared holder for the car-friend key string and the most recently set friend info. The
 * key is kept in memory and also written to CldSetting under "cldkfriend". Reads prefer the
 * in-memory value and fall back to the persisted one, so a key saved in an earlier run is still
 * found. The info object lives only in memory.
 */
package com.belbetra.ols.module.kfriend;

import android.text.TextUtils;

import com.belbetra.ols.module.kfriend.bean.CldKFrientInfo;
import com.belbetra.setting.CldSetting;

public class CldDalKFriendNavi {
	private String cldKFriend = "";
	private static CldDalKFriendNavi instance = null;

	public static CldDalKFriendNavi getInstance() {
		if (null == instance)
			synchronized (CldDalKFriendNavi.class) {
				if (null == instance) {
					instance = new CldDalKFriendNavi();
				}
			}
		return instance;
	}

	public void uninit() {

	}

	private CldDalKFriendNavi() {

	}

	public String getCldKFriendKey() {
		// TextUtils.isEmpty is true for both null and "", so either case falls through to the
		// persisted value.
		if (!TextUtils.isEmpty(cldKFriend)) {
			return cldKFriend;
		}

		return CldSetting.getString("cldkfriend");
	}

	public void setCldKFriendKey(String cldKFriend) {
		this.cldKFriend = cldKFriend;
		CldSetting.put("cldkfriend", cldKFriend);
	}
	
	private CldKFrientInfo.KFriendInfo info = null;

	public CldKFrientInfo.KFriendInfo getKFriendInfo() {
		return info;
	}

	public void setKFriendInfo(CldKFrientInfo.KFriendInfo info) {
		this.info = info;
	}
	
}
