package com.belbetra.ols.module.mimessage;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户消息协议组包（消息服务器 CldDalKConfig.getNaviSvrMiMessage）：
 * kgo_get_message.php（最新消息，或messageid之后的新消息）、kgo_delete_message.php、kgo_upload_message.php
 */
public class CldSapKMiMessage {

	private static final int APIVER = 1;

	/**
	 * Unlike CldSapKMessage, this omits prover and puts kuid directly instead of through
	 * putLongToMap.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		map.put("duid", CldKDeviceAPI.getDuid());
		map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		CldSapParser.putStringToMap(map, "session", CldKDecoupAPI.getInstance().getSession());
		return map;
	}

	/**
	 * 最新的用户消息
	 */
	public static CldKReturn getLastestMessageHistory() {
		// No signing key is passed, so these requests do not depend on any key setup.
		return CldOlsNetUtils.getGetParms(getPubMap(), CldDalKConfig.getNaviSvrMiMessage() + "kgo_get_message.php");
	}

	/**
	 * messageId之后的新用户消息
	 */
	public static CldKReturn getNewMessageHistory(String messageId) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "messageid", messageId);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrMiMessage() + "kgo_get_message.php");
	}

	public static CldKReturn deleteMessageHistory(String messageId) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "messageid", messageId);
		// Delete also goes by GET, with the messageid as a query parameter.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrMiMessage() + "kgo_delete_message.php");
	}

	/**
	 * 上报收到的推送消息，归属用户kuid
	 */
	public static CldKReturn uploadMessage(String messageId, long kuid) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "messageid", messageId);
		// Replaces the logged-in kuid from getPubMap, so the upload is attributed to the kuid
		// given here.
		map.put("kuid", kuid);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrMiMessage() + "kgo_upload_message.php");
	}
}
