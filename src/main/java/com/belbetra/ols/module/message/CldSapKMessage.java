package com.belbetra.ols.module.message;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.belbetra.ols.module.message.parse.ProtRecMessage;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知协议组包（消息服务器 CldDalKConfig.getNaviSvrMsg）：
 * kmsg_get_code.php、kmsg_send_message.php、kmsg_get_message.php、kmsg_update_status.php、
 * kmsg_get_unread_count.php、kmsg_get_app_message.php；除取KEY外以KEY（setKeyCode）签名.
 */
public class CldSapKMessage {

	private static final int APIVER = 1;

	/**
	 * 请求签名KEY，initKey取得后设置，之前为null
	 */
	private static String keyCode;

	/**
	 * Every request except initKeyCode signs with keyCode, so until this runs those requests are
	 * signed with null.
	 */
	public static void setKeyCode(String code) {
		// The decoded form is stored, not the code as received.
		keyCode = CldPubFuction.decodeKey(code);
	}

	/**
	 * A new map is built for each call, so keys added for one request never carry over to the
	 * next.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		map.put("duid", CldKDeviceAPI.getDuid());
		CldSapParser.putLongToMap(map, "kuid", CldKDecoupAPI.getInstance().getKuid());
		CldSapParser.putStringToMap(map, "session", CldKDecoupAPI.getInstance().getSession());
		return map;
	}

	private static String url(String script) {
		return CldDalKConfig.getNaviSvrMsg() + script;
	}

	/**
	 * 获取签名KEY，以应用授权key签名
	 */
	public static CldKReturn initKeyCode() {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		// The key request cannot use keyCode, which does not exist yet. It is signed with the app
		// authorization key, which is also sent as "ak".
		return CldOlsNetUtils.getGetParms(map, url("kmsg_get_code.php"), CldOlsEnv.getInstance().getKey());
	}

	/**
	 * 分享POI
	 * 
	 * @param targetType 接收对象类型
	 */
	public static CldKReturn sendSharePoiMsg(CldKMessage.SharePoiParm poi, int targetType) {
		Map<String, Object> map = getPubMap();
		// msgtype 1 marks a POI share. sendShareRouteMsg posts to the same script with 2.
		map.put("msgtype", 1);
		map.put("targettype", targetType);
		map.put("target", poi.target);
		CldSapParser.putStringToMap(map, "name", poi.name);
		CldSapParser.putStringToMap(map, "poi", poi.poi);
		return CldOlsNetUtils.getPostParms(map, url("kmsg_send_message.php"), keyCode);
	}

	/**
	 * 分享路线
	 */
	public static CldKReturn sendShareRouteMsg(CldKMessage.ShareRouteParm route, int targetType) {
		Map<String, Object> map = getPubMap();
		map.put("msgtype", 2);
		map.put("targettype", targetType);
		map.put("target", route.target);
		CldSapParser.putStringToMap(map, "name", route.name);
		CldSapParser.putStringToMap(map, "start", route.start);
		CldSapParser.putStringToMap(map, "end", route.end);
		CldSapParser.putStringToMap(map, "routepoint", route.routePoint);
		CldSapParser.putStringToMap(map, "avoidpoint", route.avoidPoint);
		CldSapParser.putIntToMap(map, "conditioncode", route.conditionCode);
		CldSapParser.putIntToMap(map, "aviodcondition", route.aviodCondition);
		CldSapParser.putIntToMap(map, "forbidcondition", route.forbidCondition);
		CldSapParser.putStringToMap(map, "mapver", route.mapVer);
		return CldOlsNetUtils.getPostParms(map, url("kmsg_send_message.php"), keyCode);
	}

	/**
	 * 历史消息
	 * 
	 * @param messagetype 消息类型，多个以","分隔
	 * @param direction 0:最新 1:比lastid/lasttime新 2:比lastid/lasttime旧
	 */
	public static CldKReturn recMessageHistory(String messagetype, int direction, int offset, int length,
			long lastid, long lasttime) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "messagetype", messagetype);
		map.put("direction", direction);
		map.put("offset", offset);
		map.put("length", length);
		// lastid and lasttime are always sent. According to the direction values, they only take
		// effect for 1 and 2.
		map.put("lastid", lastid);
		map.put("lasttime", lasttime);
		return CldOlsNetUtils.getGetParms(map, url("kmsg_get_message.php"), keyCode);
	}

	/**
	 * 上报已读，消息ID以","分隔
	 */
	public static CldKReturn updateMsgStatus(List<CldKMessage> lstOfMsg) {
		List<String> ids = new ArrayList<String>();
		// Null entries are skipped. An empty list still sends the request, with an empty
		// messageids string.
		for (CldKMessage msg : lstOfMsg) {
			if (msg != null) {
				ids.add(String.valueOf(msg.messageid));
			}
		}
		Map<String, Object> map = getPubMap();
		map.put("messageids", TextUtils.join(",", ids));
		map.put("status", 3);
		return CldOlsNetUtils.getPostParms(map, url("kmsg_update_status.php"), keyCode);
	}

	public static CldKReturn getUnreadCount(String messagetype) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "messagetype", messagetype);
		return CldOlsNetUtils.getGetParms(map, url("kmsg_get_unread_count.php"), keyCode);
	}

	/**
	 * 区域内的一次性APP消息
	 */
	public static CldKReturn recAppMessage(int regionCode, long x, long y) {
		Map<String, Object> map = getPubMap();
		map.put("regioncode", regionCode);
		map.put("x", x);
		map.put("y", y);
		return CldOlsNetUtils.getGetParms(map, url("kmsg_get_app_message.php"), keyCode);
	}

	/**
	 * 由保存的消息JSON（ProtRecMessage.ProtKMessage）还原消息，无法解析为null
	 */
	public static CldKMessage parseCldKMessage(String strJson) {
		// Null and empty input return null without parsing.
		if (TextUtils.isEmpty(strJson)) {
			return null;
		}
		ProtRecMessage.ProtKMessage prot = CldSapParser.fromJson(strJson, ProtRecMessage.ProtKMessage.class);
		if (prot == null) {
			return null;
		}
		CldKMessage msg = new CldKMessage();
		prot.protParse(msg);
		// The input string is stored on the message unchanged, next to the parsed fields.
		msg.strJson = strJson;
		return msg;
	}
}
