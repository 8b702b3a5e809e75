/*
 * Builds the HTTP requests behind the common module: each request method fills a parameter map and
 * hands it to CldOlsNetUtils with a server base from CldDalKConfig, then returns the resulting
 * CldKReturn. The tool page methods instead assemble complete toolbox URLs as strings. Limit
 * lookups add a time-based MD5 signature to the built URL, and the Kpnd calls select an action
 * through an ac fragment and take a key chosen by the test-version flag. Share requests switch
 * their parameter names, wrapping and HTTP method on CldKCommonAPI's share-mode flag. No state is
 * kept; every value comes from the arguments or from environment and account singletons read at
 * call time.
 */
package com.belbetra.ols.module.pub;

import android.net.Uri;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.pub.bean.CldShareItem;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.olsbase.CldEDecrpy;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.utils.CldPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKCommon {

	// -----------------------------
	// "检查地图版本"
	// -----------------------------
	public static CldKReturn checkOnlineMapVersion(int stateid, int version_online, int version_local) {
		// Defaults manual to 0, which is sent as the d parameter.
		return checkOnlineMapVersion(stateid, version_online, version_local, 0);
	}

	public static CldKReturn checkOnlineMapVersion(int stateid, int version_online, int version_local, int manual) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		// The state id is sent under the key version, and the online and local versions go under t
		// and f.
		reqParams.put("version", stateid);
		reqParams.put("t", version_online);
		reqParams.put("f", version_local);
		reqParams.put("d", manual);
		reqParams.put("apptype", CldOlsEnv.getInstance().getApptype());
		reqParams.put("appver", CldPackage.getAppVersion());
		
		CldKReturn errRes = null;
		// The environment flag chooses between the newer online-navigation server and the older
		// one; both use the same path and parameters.
		if(CldOlsEnv.getInstance().isUseNewMapOnlineServer()){
			// 新的在线地图检查更新接口
			errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrOnlineNavi1() + "pub_getversion.ums", null);
		} else {
			errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrON() + "pub_getversion.ums", null);
		}
		return errRes;
	}

	// -----------------------------
	// "获取Krti Api的版本"
	// -----------------------------
	public static CldKReturn checkKrtiVersion() {
		CldKReturn errRes = new CldKReturn();
		// Only fills in the request URL, with no parameters attached; nothing is sent from this
		// method.
		errRes.url = CldDalKConfig.getNaviSvrRTI() + "cgi/api/krti_getversion.ums";
		return errRes;
	}

	// -----------------------------
	// "获取城市ID"
	// -----------------------------
	public static CldKReturn updateCityId(int appid, int versionnb, int apptype, long duid) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("bussinessid", appid);
		reqParams.put("version", versionnb);
		reqParams.put("apptype", apptype);
		reqParams.put("duid", duid);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrRTI()
				+ "cgi/api/krti_getcity_j.ums", null);
		return errRes;
	}
	
   
	/**
	 * 数据分享
	 */
	public static CldKReturn shareKCItem(long userId,String session,int appid, int versionnb, long deviceId,String myName ,int dataType,long tokuid,String tologinName,int stateid ,List<CldShareItem> items) {
		Map<String, Object> reqParams = new HashMap<String, Object>();

		reqParams.put("kuid", userId);
		reqParams.put("session", session);
		reqParams.put("bussinessid", appid);
		reqParams.put("version", versionnb);
		reqParams.put("duid", deviceId);
		reqParams.put("datatype", dataType);
		// In open-platform mode tokuid is left out entirely.
		if(!CldKCommonAPI.getInstance().useOpenDomain_share){
		  reqParams.put("tokuid", tokuid);
		}
		reqParams.put("myname", myName);
		// A null or empty login name adds neither key; otherwise it goes under tologinname in
		// open-platform mode and under tomobile in the other mode.
		if (!TextUtils.isEmpty(tologinName)) {
			if(CldKCommonAPI.getInstance().useOpenDomain_share)
		      reqParams.put("tologinname", tologinName);
			else
			  reqParams.put("tomobile", tologinName);
		}

		
		List<Map<String, Object>> dataItemsList = new ArrayList<Map<String, Object>>();
		// Null entries are skipped, so the data list can be shorter than items; a null items list
		// throws here.
		for(int i=0;i<items.size();i++){
			if(items.get(i)==null)
				continue;
		   Map<String, Object> dataItem = new HashMap<String, Object>();
		   dataItem.put("name", items.get(i).name);
		   dataItem.put("x", items.get(i).x);
		   dataItem.put("y", items.get(i).y);
		   dataItem.put("type", items.get(i).type);
		   dataItemsList.add(dataItem);
		}
		reqParams.put("data", dataItemsList);
		
		String url = CldDalKConfig.getNaviSvrKC()+"cgi/kc_shareitem_j.ums";
		CldKReturn errRes = null;
        if(CldKCommonAPI.getInstance().useOpenDomain_share){
		   Map<String, Object> reqAllparams = new HashMap<String, Object>();
		   // The session argument is overwritten with the decoupled account session, and the state
		   // id is sent as type. The whole map is then nested under param beside the ak key and
		   // sent by GET to the open platform, instead of by POST to the KC server.
		   reqParams.put("session", CldKDecoupAPI.getInstance().getSession());
		   reqParams.put("type", stateid);
		   reqAllparams.put("ak", CldOlsEnv.getInstance().getKey());
		   reqAllparams.put("param", reqParams);
		   url = CldDalKConfig.getNaviSvrOpenPlatform()+"kcloud/kcshareitemj";
		   errRes = CldOlsNetUtils.getGetParms(reqAllparams, url , null);
        }
        else
           errRes = CldOlsNetUtils.getPostParms(reqParams, url, null);
		return errRes;
	}
	/**
	 * 从服务器获取城市限行信息
	 * @param type
	 * @param stateid 城市id
	 * @param duid device id
	 * @param kuid
	 * @param session
	 * @param appid
	 * @param versionnb
	 * @param apptype
	 * @param prover
	 * @param chnum
	 * @return
	 */
	public static CldKReturn getDistLimitInfo(int type, int stateid, long duid, long kuid, String session,
			int appid, int versionnb, int apptype, String prover, int chnum) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("type", type);
		reqParams.put("districtid", stateid);
		reqParams.put("duid", duid);
		reqParams.put("userid", kuid);
		reqParams.put("session", session);
		reqParams.put("bussinessid", appid);
		reqParams.put("version", versionnb);
		reqParams.put("apptype", apptype);
		reqParams.put("prover", prover);
		reqParams.put("chnum", chnum);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrON()
				+ "als_getlimit_j.ums", null);
		// The signature is the MD5 of the URL as built, before scode is appended, followed by the
		// current time in whole seconds; for example, 12345678 ms gives the suffix 12345. The same
		// query therefore signs differently in different seconds.
		String scode = errRes.url + (System.currentTimeMillis()/1000);
		errRes.url = errRes.url + "&scode=" + MD5Util.MD5(scode);
		// 日志中不输出带会话的查询参数
		int queryStart = errRes.url.indexOf('?');
		CldLog.i("ols", queryStart >= 0 ? errRes.url.substring(0, queryStart) : errRes.url);
		
		return errRes;
	}
	
	/**
	 * Uses the same endpoint and signing as getDistLimitInfo, but identifies the route by key and
	 * uid instead of a district id.
	 */
	public static CldKReturn getRouteLimitInfo(int type, String key, String uid, long duid, long kuid, String session,
			int appid, int versionnb, int apptype, String prover, int chnum) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("type", type);
		reqParams.put("key", key);
		reqParams.put("uid", uid);
		reqParams.put("duid", duid);
		reqParams.put("userid", kuid);
		reqParams.put("session", session);
		reqParams.put("bussinessid", appid);
		reqParams.put("version", versionnb);
		reqParams.put("apptype", apptype);
		reqParams.put("prover", prover);
		reqParams.put("chnum", chnum);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrON()
				+ "als_getlimit_j.ums", null);
		String scode = errRes.url + (System.currentTimeMillis()/1000);
		errRes.url = errRes.url + "&scode=" + MD5Util.MD5(scode);
		// 日志中不输出带会话的查询参数
		int queryStart = errRes.url.indexOf('?');
		CldLog.i("ols", queryStart >= 0 ? errRes.url.substring(0, queryStart) : errRes.url);
		
		return errRes;
	}

	// -----------------------------
	// "获取工具箱URL"
	// -----------------------------
	public static String getToolBoxURL(String tool, int businessId, int apptype, long kuid, String session) {
		// Values are joined as given without URL encoding, so tool and session enter the query
		// exactly as passed; the device id is read from CldKDeviceAPI rather than taken as an
		// argument.
		String url = CldDalKConfig.getNaviSvrWS() + "toolbox/go.php?"
				+ "tool=" + tool + "&type=" + apptype + "&business=" + businessId + "&duid="
				+ CldKDeviceAPI.getDuid() + "&userid=" + kuid + "&session=" + session;

		return url;
	}

	public static String getDidiToolBoxURL(int fromx, int fromy, String fromadress, int businessId, int apptype, long kuid, String session) {
		StringBuilder builder = new StringBuilder();
		builder.append(CldDalKConfig.getNaviSvrWS() + "toolbox/go.php?"
				+ "tool=didi&type=" + apptype + "&business=" + businessId + "&duid="
				+ CldKDeviceAPI.getDuid() + "&userid=" + kuid);
		
		// Both coordinates must be positive; a zero or negative value on either one drops x and y
		// together.
		if(fromx>0 && fromy>0){
			builder.append("&x="+fromx);
			builder.append("&y="+fromy);
		}
		if(!TextUtils.isEmpty(fromadress)){
		   // Uri.encode percent-encodes the address so spaces or non-ASCII text fit in the query.
		   builder.append("&fromname="+Uri.encode(fromadress));
		}
		// The phone parameter is added only when the account has a non-empty bound mobile number.
		if(!TextUtils.isEmpty(CldKDecoupAPI.getInstance().getBindMobile()))
		  builder.append("&phone="+CldKDecoupAPI.getInstance().getBindMobile());
		
		// The session is always appended last; a null session becomes the text null.
		builder.append("&session="+session);
		return builder.toString();
	}

	// -----------------------------
	// "获取加油工具URL"
	// -----------------------------
	public static String getCZBURL(int apptype, long userid, int bussinessid, String session, double longitude,
			double latitude) {
		StringBuilder builder = new StringBuilder();
		builder.append(CldDalKConfig.getNaviSvrWS() + "toolbox/go.php?"
				+ "tool=oil&type=" + apptype + "&business=" + bussinessid + "&duid="
				+ CldKDeviceAPI.getDuid() + "&userid=" + userid);
		// platformCode is the bound mobile only for a logged-in account that has one; when logged
		// out or without a mobile, it falls back to KLD followed by the device id.
		if (CldKDecoupAPI.getInstance().isLogined()) {
			if (!TextUtils.isEmpty(CldKDecoupAPI.getInstance().getBindMobile()))
				builder.append("&platformCode=" + CldKDecoupAPI.getInstance().getBindMobile());
			else
				builder.append("&platformCode=KLD" + CldKDeviceAPI.getDuid());
		} else {
			builder.append("&platformCode=" + "KLD" + CldKDeviceAPI.getDuid());
		}
		
		// As in the didi URL, both coordinates must be positive, and the doubles are appended with
		// Java's default formatting, so 116.4 stays 116.4.
		if(longitude>0 && latitude>0){
			builder.append("&lng="+longitude);
			builder.append("&lat="+latitude);
		}
		
		builder.append("&session="+session);
		return builder.toString();
	}
	
	public static String getNoStopCarURL(int apptype, long userid, int bussinessid, String session, double longitude,
			double latitude, String headurl) {
		StringBuilder builder = new StringBuilder();
		// This tool uses apptype as the query key where the other tool URLs use type.
		builder.append(CldDalKConfig.getNaviSvrWS() + "toolbox/go.php?"
				+ "tool=sinotruk&apptype=" + apptype + "&business=" + bussinessid + "&duid="
				+ CldKDeviceAPI.getDuid() + "&userid=" + userid);
	
		if(longitude>0 && latitude>0){
			builder.append("&lng="+longitude);
			builder.append("&lat="+latitude);
		}
		
		// The head image URL is percent-encoded so its own separators stay inside this one
		// parameter.
		if(!TextUtils.isEmpty(headurl))
		   builder.append("&head_url="+Uri.encode(headurl));
		builder.append("&session="+session);
		return builder.toString();
	}

	private static String getKpndKey() {
		// The key passed to the Kpnd update, notice and genuineness requests and to the gas query
		// depends on whether the environment is a test build.
		return CldOlsEnv.getInstance().isTestVersion() ? "YOUR_KPND_TEST_KEY" :
				"YOUR_KPND_KEY";
	}

	// -----------------------------
	// "检查Kpnd更新"
	// -----------------------------
	public static CldKReturn checkKpndUpdate(String sn, String ver, String ano, String safecode, String bluetooth,
			String wifi, String iccid, int spno, String camerano) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		// sn, ver and spno are put directly, while the optional device fields go through
		// CldSapParser.putStringToMap.
		reqParams.put("sn", sn);
		reqParams.put("ver", ver);
		CldSapParser.putStringToMap(reqParams, "ano", ano);
		CldSapParser.putStringToMap(reqParams, "safecode", safecode);
		CldSapParser.putStringToMap(reqParams, "bluetooth", bluetooth);
		CldSapParser.putStringToMap(reqParams, "wifi", wifi);
		CldSapParser.putStringToMap(reqParams, "iccid", iccid);
		reqParams.put("spno", spno);
		CldSapParser.putStringToMap(reqParams, "camerano", camerano);
		// The third argument names the action, here getnewverandasn; the by-province variant below
		// differs only in this action.
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrKPnd(),
				"&ac=getnewverandasn&", getKpndKey());
		return errRes;
	}

	// -----------------------------
	// "按省检查Kpnd更新"
	// -----------------------------
	public static CldKReturn checkKpndUpdateByProvince(String sn, String ver, String ano, String safecode,
			String bluetooth, String wifi, String iccid, int spno, String camerano) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("sn", sn);
		reqParams.put("ver", ver);
		CldSapParser.putStringToMap(reqParams, "ano", ano);
		CldSapParser.putStringToMap(reqParams, "safecode", safecode);
		CldSapParser.putStringToMap(reqParams, "bluetooth", bluetooth);
		CldSapParser.putStringToMap(reqParams, "wifi", wifi);
		CldSapParser.putStringToMap(reqParams, "iccid", iccid);
		reqParams.put("spno", spno);
		CldSapParser.putStringToMap(reqParams, "camerano", camerano);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrKPnd(),
				"&ac=getnewverbyprovince&", getKpndKey());
		return errRes;
	}
	
	// -----------------------------
	// "查询附近加油站"
	// -----------------------------
	public static CldKReturn checkCZBGas(double lon, double lat) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		// Queries the same toolbox script as the tool pages, with tool=gas, but as a keyed request
		// built through CldOlsNetUtils.
		reqParams.put("tool", "gas");
		reqParams.put("lng", lon);
		reqParams.put("lat", lat);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrWS()
				+ "toolbox/go.php", getKpndKey());
		return errRes;
	}
	
	// -----------------------------
	// "同步Kpnd更新结果"
	// -----------------------------
	public static CldKReturn noticeKpndUpdateResult(String sn, String ver, String ano, int state, String message,
			String bluetooth, String wifi, String iccid) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("sn", sn);
		reqParams.put("ver", ver);
		CldSapParser.putStringToMap(reqParams, "ano", ano);
		CldSapParser.putStringToMap(reqParams, "bluetooth", bluetooth);
		CldSapParser.putStringToMap(reqParams, "wifi", wifi);
		CldSapParser.putStringToMap(reqParams, "iccid", iccid);
		// state and message are put directly, unlike the optional device fields.
		reqParams.put("state", state);
		reqParams.put("message", message);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrKPnd(),
				"&ac=noticeupver&", getKpndKey());
		return errRes;
	}

	// -----------------------------
	// "检查正版"
	// -----------------------------
	public static CldKReturn checkKpndGenuine(String sn, String ver, String ano, String safecode) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("sn", sn);
		reqParams.put("ver", ver);
		// Here ano is put directly, whereas the update checks pass it through putStringToMap.
		reqParams.put("ano", ano);
		CldSapParser.putStringToMap(reqParams, "safecode", safecode);
		CldKReturn errRes = CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrKPnd(),
				"&ac=checkgenuine&", getKpndKey());
		return errRes;
	}
	
	// -----------------------------
	// "获取激活码"
	// -----------------------------
	public static CldKReturn getFFActiveCode(String ver, String sn, String random){
		// ver and sn are joined with a semicolon, so 1.0 and A1 give 1.0;A1, and the result is
		// then encrypted with the random value.
		String temp = ver + ";" + sn;
		CldEDecrpy e = new CldEDecrpy(temp,random);
		Map<String, Object> reqParams = new HashMap<String, Object>();
		// The random value is prefixed to the ciphertext in the single s parameter, so the server
		// receives it alongside the encrypted data; no key is passed for this action.
		reqParams.put("s", random + e.encrypt());
		return CldOlsNetUtils.getGetParms(reqParams, CldDalKConfig.getNaviSvrKPnd(), "&ac=getffactivecode&",null);
	}
}
