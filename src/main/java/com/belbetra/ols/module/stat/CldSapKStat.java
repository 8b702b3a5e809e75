/*
 * Builds request descriptors for the statistics server: a signed GET for the key code and signed
 * POSTs for the two upload kinds. Every request carries the same common fields: apiver, apptype,
 * duid, kuid, server timestamp and ak. Uploads are signed with keyCode, which setKeyCode stores in
 * decoded form after initKey obtains it. The key request instead uses a fixed key that depends on
 * whether the build is a test version.
 */
package com.belbetra.ols.module.stat;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.stat.bean.CldDownloadFailedInfo;
import com.belbetra.ols.module.stat.bean.CldHYUpData;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKStat {
	private final static int APIVER = 1;
	
	/**
	 * Null until setKeyCode runs; each upload request uses whatever value this holds when it is
	 * built.
	 */
	private static String keyCode;
	
	public static CldKReturn initKeyCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("duid", CldKDeviceAPI.getDuid());
		CldSapParser.putLongToMap(map, "kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("timestamp", CldKDeviceAPI.getSvrTime());
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		String key = null;
		// Test builds and release builds sign the key request with different keys.
		if(CldOlsEnv.getInstance().isTestVersion()) {
			key = "YOUR_TEST_SIGN_KEY";
		} else {
			key = "YOUR_SIGN_KEY";
		}
		// Targets get_code.php under the stat server base address.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrStat() + "get_code.php", key);
	}
	
	public static CldKReturn uploadHYData(CldHYUpData updata) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("duid", CldKDeviceAPI.getDuid());
		CldSapParser.putLongToMap(map, "kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("timestamp", CldKDeviceAPI.getSvrTime());
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		// md5Source is taken before data is put into the map, so it covers only the common fields.
		String md5Source = CldSapParser.formatSource(map);
		List<CldHYUpData> lstOfUpData = new ArrayList<CldHYUpData>();
		// The single record is wrapped in a one-element list, so data is always sent as a list.
		lstOfUpData.add(updata);
		map.put("data", lstOfUpData);
		// Both upload kinds post to kstat_up.php; only the type of the record in data differs.
		return CldOlsNetUtils.getPostParms(map, md5Source, CldDalKConfig.getNaviSvrStat() + "kstat_up.php", keyCode);
	}
	
	public static CldKReturn upDownloadFailed(CldDownloadFailedInfo info) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("duid", CldKDeviceAPI.getDuid());
		CldSapParser.putLongToMap(map, "kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("timestamp", CldKDeviceAPI.getSvrTime());
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		String md5Source = CldSapParser.formatSource(map);
		List<CldDownloadFailedInfo> lstOfUpData = new ArrayList<CldDownloadFailedInfo>();
		lstOfUpData.add(info);
		map.put("data", lstOfUpData);
		// Signed with keyCode, the same as uploadHYData.
		CldKReturn errRes = CldOlsNetUtils.getPostParms(map, md5Source, CldDalKConfig.getNaviSvrStat() + "kstat_up.php",
				keyCode);
		return errRes;
	}
	
	/**
	 * Stores the decoded form of the fetched code; upload requests are signed with this value.
	 */
	public static void setKeyCode(String keyCode) {
		CldSapKStat.keyCode = CldPubFuction.decodeKey(keyCode);
	}
}
