/*
 * Reacts to stages of the online-service base initialisation. On a config update it collects
 * server domains from CldKConfigAPI, lets nvconfig.ini override some of them in test or E mode,
 * and pushes them to TMC, location, the native kintr and common APIs, and the map download
 * manager. It also resets the location upload interval. On DUID init it hands the device id to the
 * native layer and a new session, then notifies the optional callback. Module init adjusts search
 * settings when the engine init type has bit 4 set.
 */
package com.belbetra.nv.online;

import android.text.TextUtils;

import com.belbetra.file.CldIniFile;
import com.belbetra.kclan.env.CldKclanEnv;
import com.belbetra.kclan.env.CldSession;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldOlsInitCallBack;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.search.CldKSearchAPI;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPKintrAPI;

/**
 * ols初始化监听
 */
public class CldOlsInitListener implements CldOlsEnv.ICldOlsBaseInitListener {
	/**
	 * Optional; onInitDuid checks it for null before use.
	 */
	private ICldOlsInitCallBack callBack;

	@Override
	public void onUpdateConfig() {
		updateSvrDomain();
		updateRateRefer();
	}
	
	private void updateRateRefer(){
		CldNaviUtil.setLocUploadInterval( false, 0, 0 );
	}
	
	private void updateSvrDomain() {
		// 配置服务地址
		String naviAddr = CldKConfigAPI.getInstance().getSvrDomain( 4 );
		String openPlatForm = CldKConfigAPI.getInstance().getSvrDomain( 1014 );
		String vdsAnd3dsDomain = CldKConfigAPI.getInstance().getSvrDomain( 18 );
		String tmcAddr = CldKConfigAPI.getInstance().getSvrDomain( 1016 );
		String svr_pos = CldKConfigAPI.getInstance().getSvrDomain( 19 );
		// 读取ini文件更改地址
		if (CldNaviUtil.isTestVerson() || CldNvBaseEnv.isEMode()) {
			String testUrl = CldNvBaseEnv.getAppPath() + "/nvconfig.ini";
			CldIniFile iniFile = new CldIniFile( testUrl );
			String natype = "config";
			tmcAddr = (String) iniFile.getValue( natype, "tmc", tmcAddr );
			naviAddr = (String) iniFile.getValue( natype, "navi", naviAddr );
			tmcAddr = (String) iniFile.getValue( natype, "tmc", tmcAddr );
			openPlatForm = (String) iniFile.getValue( natype, "open", openPlatForm );
			vdsAnd3dsDomain = (String) iniFile.getValue( natype, "navi1", vdsAnd3dsDomain );
			svr_pos = (String) iniFile.getValue( natype, "svr_pos", svr_pos );
		}
		// The first address comes straight from domain id 7 and is never overridden by the ini
		// file.
		CldKNvTmc.getInstance().setSvrAddr(CldKConfigAPI.getInstance().getSvrDomain( 7 ),svr_pos,tmcAddr);

		// 初始化loc地址
		String loclvsUrl = CldKConfigAPI.getInstance().getSvrDomain( 1010 ) + "loc";
		CldLog.d( "locUlr_update:", loclvsUrl );
		// 导航初始化类型(4)时设置开放平台域名，否则设置内部定位地址
		if ((CldEngine.getInstance().enginInitType & 4) == 4) {
			HPKintrAPI.setDomain( naviAddr, tmcAddr, openPlatForm, vdsAnd3dsDomain );
		} else {
			CldLocationManager.getInstance().setInnerLocUrl( loclvsUrl );
			HPKintrAPI.setDomain( naviAddr, tmcAddr, null, vdsAnd3dsDomain );
		}
		HPCommonAPI oCommonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
		int i_use = CldKConfigAPI.getInstance().getSvrSwitch(1023);

		HPDefine.HPLongResult useOls = new HPDefine.HPLongResult();
		// Switch value 1 is sent as 2 and any other value as 0.
		useOls.setData( i_use == 1 ? 2 : 0 );
		oCommonAPI.setOtherParams(5, useOls);
		// 设置地图数据下载域名
		String downloadDomain = CldKConfigAPI.getInstance().getSvrDomain(23);
		// A null or empty domain falls back to the built-in default.
		if(TextUtils.isEmpty(downloadDomain))
			downloadDomain = "http://download.navdata.example/data/cnfmm";
		CnvMapMgr.getInstance().setDownloadDomain(downloadDomain);
	}
	
	@Override
	public void onInitDuid() {
		HPKintrAPI.setUserInfo(0L, CldKDeviceAPI.getDuid());
		CldSession session = new CldSession();
		session.DeviceID = CldKDeviceAPI.getDuid();
		// Replaces any earlier session; only DeviceID is set on the new one.
		CldKclanEnv.getInstanc().setSession(session);
		CldLog.d( "ols", "onInitDuid:" + session.DeviceID );
		if(callBack != null)
		    callBack.onInitDuid();
	}


	@Override
	public void onModuleInit() {
		// For this single bit, "> 0" gives the same result as the "== 4" test in updateSvrDomain.
		if ((CldEngine.getInstance().enginInitType & 4) > 0) {
			CldKSearchAPI.setNoFilterMenu( true );
			CldKSearchAPI.setUnUseCach( false );
		}
	}

    public ICldOlsInitCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ICldOlsInitCallBack callBack) {
        this.callBack = callBack;
    }

}
