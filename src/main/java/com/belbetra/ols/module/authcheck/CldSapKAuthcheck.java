package com.belbetra.ols.module.authcheck;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权验证协议组包（鉴权服务器 CldDalKConfig.getNaviSvrAC）.
 */
public class CldSapKAuthcheck {

	private static final int APIVER = 1;

	/**
	 * 授权验证
	 * 
	 * @param key 授权key
	 * @param pack 安全码
	 */
	public static CldKReturn authCheck(String key, String pack) {
		// No signing key is passed, unlike the account calls, which sign with the device key.
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "ak", key);
		CldSapParser.putStringToMap(map, "pack", pack);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrAC() + "authcheck.php", null);
	}

	/**
	 * 查询akey是开放域还是封闭域
	 */
	public static CldKReturn checkAkeyType() {
		Map<String, Object> map = getPubMap();
		// Uses the environment key, whereas authCheck takes its key as a parameter.
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrAC() + "check_akey_type.php", null);
	}

	/**
	 * duid is read on every call, so a device id set after startup is still picked up.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		map.put("duid", CldKDeviceAPI.getDuid());
		return map;
	}
}
