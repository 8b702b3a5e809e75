/*
 * Module init step that completes a CldOlsBaseParam, filling prover from appver or the package
 * version when appver is empty. It then loads the parameters into the CldOlsEnv singleton and
 * optionally turns on full logging. It returns 0 on success and -1 for null.
 */
package com.belbetra.ols.env.base;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.utils.CldPackage;

/**
 * 应用部商定基础参数接口
 * 
 */
public class CldOlsEnvMod extends CldOlsInitMod{

	@Override
	public int init(Object param) {
	    int result = -1;
        if(param != null){
            // A non-CldOlsBaseParam argument throws ClassCastException.
            CldOlsBaseParam baseParam = (CldOlsBaseParam)param;
            String appver = baseParam.appver;
            if (TextUtils.isEmpty(appver)) {
            	appver = CldPackage.getAppVersion();//包名对应的版本号
            }
            baseParam.prover = appver;
            baseParam.isTestVersion = baseParam.isTestVersion;
            CldOlsEnv.getInstance().setParam(baseParam);
            // A device type of 0 or less leaves the value unchanged.
            CldOlsEnv.getInstance().setPosDeviceType(baseParam.posDeviceType);
            if (CldDalKConfig.isOlsLogVer()){
                CldLog.setLogCat(true);
                CldLog.setLogFile(true);
                CldLog.setLogEMode(true);
                CldLog.e("ols", "open log mode!");
            }
            // Runs after setParam so the key lookup sees the new parameters.
            CldOlsEnv.getInstance().initKey(baseParam.key);
            result = 0;
        }else{
            CldLog.e("ols_mod","env init failed!");
        }
		return result;
	}
	
	@Override
	public void initOnlineData(Object param) {
		return;
	}

}
