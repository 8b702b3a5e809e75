package com.belbetra.ols.env.device;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备协议组包（帐户服务器）：kaccount_get_code.php、kaccount_device_register.php、
 * kaccount_device_update.php、kaccount_get_config.php
 */
public class CldSapKDevice {

	/**
	 * 请求签名key，initKey得到KEY后由setKeyCode设置，之前为null
	 */
	public static String key;

	private static final int APIVER = 1;
	private static final int RSCHARSET = 1;
	private static final int RSFORMAT = 1;
	private static final int UMSAVER = 2;

	public static void setKeyCode(String keyCode) {
		// key stays null until this runs, so requests signed with key before then pass null.
		key = CldPubFuction.decodeKey(keyCode);
	}

	/**
	 * A new map is built on each call, so callers can add fields without affecting other requests.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		return map;
	}

	/**
	 * 获取加密参数KEY，以应用授权key签名
	 */
	public static CldKReturn initKeyCode() {
		// Signed with the app key rather than key, because key is obtained through this very
		// request.
		Map<String, Object> map = getPubMap();
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_get_code.php",
				CldOlsEnv.getInstance().getKey());
	}

	/**
	 * 设备注册
	 */
	public static CldKReturn deviceRegister(String deviceCode, String deviceName, int osType, int apptype,
			String sdkVer, String model, String wifiMac, String blueMac, String imei, String sn, String prover,
			String ext, String appver, String mapver, String imsi) {
		Map<String, Object> map = getDeviceMap(deviceName, osType, apptype, sdkVer, model, wifiMac, blueMac,
				imei, sn, prover, ext, appver, mapver, imsi);
		// devicecode is sent only on register; an update identifies the device by duid instead.
		CldSapParser.putStringToMap(map, "devicecode", deviceCode);
		return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_device_register.php",
				key);
	}

	/**
	 * 更新设备信息
	 */
	public static CldKReturn updateDeviceInfo(long duid, String deviceName, int osType, int apptype,
			String sdkVer, String model, String wifiMac, String blueMac, String imei, String sn, String prover,
			String ext, String appver, String mapver, String imsi) {
		Map<String, Object> map = getDeviceMap(deviceName, osType, apptype, sdkVer, model, wifiMac, blueMac,
				imei, sn, prover, ext, appver, mapver, imsi);
		map.put("duid", duid);
		return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_device_update.php", key);
	}

	/**
	 * 获取帐户服务配置（服务器时间）
	 */
	public static CldKReturn getKAconfig() {
		// Signed with key, so this belongs after setKeyCode.
		Map<String, Object> map = getPubMap();
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_get_config.php", key);
	}

	/**
	 * sdkVer is sent under the name osver.
	 */
	private static Map<String, Object> getDeviceMap(String deviceName, int osType, int apptype, String sdkVer,
			String model, String wifiMac, String blueMac, String imei, String sn, String prover, String ext,
			String appver, String mapver, String imsi) {
		Map<String, Object> map = getPubMap();
		map.put("ostype", osType);
		map.put("apptype", apptype);
		// bussinessid comes from the environment, not from the parameters.
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		CldSapParser.putStringToMap(map, "devicename", deviceName);
		CldSapParser.putStringToMap(map, "osver", sdkVer);
		CldSapParser.putStringToMap(map, "model", model);
		CldSapParser.putStringToMap(map, "wifimac", wifiMac);
		CldSapParser.putStringToMap(map, "bluemac", blueMac);
		CldSapParser.putStringToMap(map, "imei", imei);
		CldSapParser.putStringToMap(map, "sn", sn);
		CldSapParser.putStringToMap(map, "prover", prover);
		CldSapParser.putStringToMap(map, "ext", ext);
		CldSapParser.putStringToMap(map, "appver", appver);
		CldSapParser.putStringToMap(map, "mapver", mapver);
		CldSapParser.putStringToMap(map, "imsi", imsi);
		return map;
	}
}
