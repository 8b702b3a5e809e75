package com.belbetra.ols.module.account;

import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI.CldLoginStatus;
import com.belbetra.ols.env.decoup.CldKDecoupAPI.ICldKGetUIsListener;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;

/**
 * 帐户模块：向解耦接口（CldKDecoupAPI）提供帐户数据，在线数据初始化时自动登录已保存的帐号
 */
public class CldKAccountMod extends CldOlsInitMod {

	@Override
	public int init(Object param) {
		// Other modules reach account data through these callbacks.
		CldKDecoupAPI.getInstance().initKA(new CldKDecoupAPI.ICldDecoupKAccountListener() {

			@Override
			public long getKuid() {
				return CldKAccountAPI.getInstance().getKuid();
			}

			@Override
			public String getSession() {
				return CldKAccountAPI.getInstance().getSession();
			}

			@Override
			public String getLoginname() {
				return CldDalKAccount.getInstance().getLoginName();
			}

			@Override
			public String getUsername() {
				// getCldUserInfo never returns null, because uninit and cleanUserInfo replace the
				// info with a new object.
				return CldDalKAccount.getInstance().getCldUserInfo().getUserName();
			}

			@Override
			public boolean isLogined() {
				return CldKAccountAPI.getInstance().isLogined();
			}

			@Override
			public void sessionRelogin() {
				CldBllKAccount.getInstance().sessionRelogin();
			}

			@Override
			public String parseSession(CldKReturn res) {
				return CldBllKAccount.getInstance().parseSession(res);
			}

			@Override
			public void sessionInvalid(int flag, int businesscode) {
				CldKAccountAPI.getInstance().sessionInvalid(flag, businesscode);
			}

			@Override
			public String getBindMobile() {
				return CldKAccountAPI.getInstance().getBindMobile();
			}

			@Override
			public CldLoginStatus getLoginStatus() {
				// Converts the numeric status from CldBllKAccount; isLogined treats 2 as logged
				// in.
				return CldLoginStatus.value(CldBllKAccount.getInstance().getLoginStatus());
			}

			@Override
			public void updateTeamInfo(byte[] imgBytes, String carNunber, String cartype,
					ICldResultListener callback) {
				// Only the photo and vehicle fields are set; every other field keeps
				// CldUpdateUserInfoParm's default.
				CldUpdateUserInfoParm parm = new CldUpdateUserInfoParm();
				parm.photoData = imgBytes;
				parm.customVehicleNum = carNunber;
				parm.customVehicleType = cartype;
				CldBllKAccount.getInstance().updateUserInfo(parm, callback);
			}

			@Override
			public void getUserInfoByKuids(long[] kuids, ICldKGetUIsListener callback) {
				CldBllKAccount.getInstance().getUserInfoByKuidLst(kuids, callback);
			}
		});
		return 0;
	}

	@Override
	public void initOnlineData(Object param) {
		// Runs without a callback of its own and uses the login name and password saved in
		// settings.
		CldBllKAccount.getInstance().startAutoLogin(null);
	}
}
