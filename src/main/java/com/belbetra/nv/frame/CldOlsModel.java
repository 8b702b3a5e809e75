/*
 * Brings up the online services once. init validates the ids in a CldNvBaseInitParam, fills a
 * CldOlsBaseParam and hands it to CldOlsBase, then builds a SearchInitParam and passes it with the
 * app context to SDKInitializer. The bInit flag makes later calls skip both steps and return 0.
 * Only a failed id check returns -1, and it leaves the flag false so a corrected call can retry.
 * The remaining overrides return 0 or null without doing anything.
 */
package com.belbetra.nv.frame;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.app.api.SearchInitParam;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.online.CldOlsInitListener;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.init.CldOlsBase;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.utils.CldPackage;

/**
 * 在线模块的初始化
 */

public class CldOlsModel extends CldBaseModel {


	public CldOlsModel() {
	}

	@Override
	public int init(Object param) {
		int ret = 0;
		if (!bInit) {
			// 1.检查参数
			CldNvBaseInitParam p = (CldNvBaseInitParam) param;
			// The call is rejected when appid, apptype or bussinessid is zero or negative, and in
			// that case nothing is initialised.
			if (!checkParms(p.appid, p.apptype, p.bussinessid)) {
				bInit = false;
				return ret = -1;
			}
			// 2.初始化在线模块
			CldOlsBaseParam initParam = new CldOlsBaseParam();
			initParam.isTestVersion = CldNaviUtil.isOlsTestVer();
			initParam.appPath = CldNvBaseEnv.getAppPath();
			initParam.bussinessid = p.bussinessid;
			initParam.appid = p.appid;
			initParam.apptype = p.apptype;
			initParam.appname = p.appname;
			initParam.cid = p.cid;
			// 引擎初始化类型的第 3 位表示 SDK 版本
			initParam.isSDKVerion = (CldEngine.getInstance().enginInitType & 4) == 4;
			initParam.useNewMapOnlineServer = true;
			initParam.useBigData = true;
			CldOlsInitListener initListener = new CldOlsInitListener();
			initListener.setCallBack(p.olsInitListener);
			initParam.listener = initListener;
			initParam.key = p.authCode;
			// Lets the online module ask for GPS validity through CldLocator at the moment it
			// needs it.
			CldOlsEnv.ICldOlsBaseExtListener extListener = new CldOlsEnv.ICldOlsBaseExtListener() {
				
				@Override
				public boolean isGpsValid() {
					return CldLocator.isGpsValid();
				}
			};
			initParam.extListener = extListener;
			initParam.isAkeyCallAccountSame = true;
			CldOlsBase.getInstance().initBaseEnv(initParam);

			// 3.初始化Search
			SearchInitParam searchInitParam = new SearchInitParam();
			searchInitParam.appid = p.appid;
			searchInitParam.apptype = p.apptype;
			searchInitParam.bussinessid = p.bussinessid;
			// This switch is read from CldKConfigAPI after initBaseEnv has run on the online base
			// environment.
			searchInitParam.txSearchOpen = CldKConfigAPI.getInstance().getSvrSwitch(1);
			String curMapVer = CldMapLoader.getOfflineMapver();
			// appver is the first 12 characters of the project info. When the offline map version
			// has at least 12 characters, its characters 0–2 and 7–10 are appended, so a version
			// ABCDEFGHIJKL adds ABCHIJK. Both branches need the project info to have at least 12
			// characters.
			if (curMapVer != null && curMapVer.length() > 11)
				searchInitParam.appver = CldAppUtilJni.getProjectInfo().substring(0, 12) + curMapVer.substring(0, 3) + curMapVer.substring(7, 11);
			else
				searchInitParam.appver = CldAppUtilJni.getProjectInfo().substring(0, 12);
			searchInitParam.cid = p.cid;
			searchInitParam.appname = p.appname;
			searchInitParam.approot = p.naviPath;
			searchInitParam.key = CldPackage.getKey();
			// Each callback fetches its value when it is invoked rather than copying it here.
			// Server time, kuid, duid and the domains stored under keys 1014 and 18 therefore
			// reflect their current values.
			searchInitParam.dynamicParamListener = new SearchInitParam.IDynamicParamListener() {
				
				@Override
				public long getSvrTime() {
					return CldKDeviceAPI.getSvrTime();
				}
				
				@Override
				public String getSearchDomain() {
					return CldKConfigAPI.getInstance().getSvrDomain(1014);
				}
				
				@Override
				public long getKuid() {
					return CldKAccountAPI.getInstance().getKuid();
				}
				
				@Override
				public long getDuid() {
					return CldKAccountAPI.getInstance().getDuid();
				}
				
				@Override
				public String getBusPlanDomain() {
					return CldKConfigAPI.getInstance().getSvrDomain(18);
				}
			};
			SDKInitializer.initialize(CldNvBaseEnv.getAppContext(), searchInitParam);
		}
		bInit = true;
		return ret;
	}

	private boolean checkParms(int appid, int apptype, int bussinessid) {
		return (appid > 0 && apptype > 0 && bussinessid > 0);
	}

	@Override
	public int unInit() {
		return 0;
	}

	@Override
	public Object getParams() {
		return null;
	}

	@Override
	public int setParams(Object params) {
		return 0;
	}

	@Override
	public int loadData() {
		return 0;
	}

	@Override
	public int loadDefaultData() {
		return 0;
	}
}
