/*
 * Builds the request for each car-friend server action. Each builder starts from addCommonParam,
 * sets an action name and the encrypt flag, adds its own fields, and passes the map to
 * CldOlsNetUtils with the server base from CldDalKConfig and a key. initKeyCode signs with a fixed
 * key picked by build type and uses getGetParms. Every other builder uses getGetParmsNoEncode with
 * keyCode, which stays null until setKeyCode stores a decoded key. So the order of calls decides
 * which key those requests get.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKFriendNavi {

	private final static int APIVER = 1;

	/**
	 * Sent as "encrypt" by every builder except initKeyCode, which hard-codes 1. Nothing in this
	 * class changes it.
	 */
	private static int encrypt = 1;

	public static CldKReturn initKeyCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		params.put("action", "kfriend_get_key");
		params.put("encrypt", 1);
		String key;
		// The test or release key is chosen on each call from CldOlsEnv.isTestVersion, so the
		// signing key follows the current environment.
		if (CldOlsEnv.getInstance().isTestVersion()) {
			key = "YOUR_TEST_KEY";
		} else {
			key = "YOUR_RELEASE_KEY";
		}
		return CldOlsNetUtils.getGetParms(params, getSvr(), key);
	}
	
	/**
	 * Shared by every keyed builder and set only through setKeyCode.
	 */
	private static String keyCode;

	/**
	 * 批量完成任务接口 同步发送
	 * 
	 * @param mList
	 *            任务列表
	 * @return
	 */
	public static CldKReturn updateKFriend(List<String> mList) {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		// A null or empty list leaves out the taskcodelist parameter entirely rather than sending
		// an empty value.
		if (mList != null && mList.size() > 0) {
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < mList.size(); i++) {
				// The comma goes after every item but the last, so ["1001","1002","1003"] becomes
				// "1001,1002,1003" with no trailing comma.
				if (i == mList.size() - 1) {
					strBuffer.append(mList.get(i));
				} else {
					strBuffer.append(mList.get(i) + ",");
				}
			}
			params.put("taskcodelist", strBuffer.toString());
		}
		params.put("action", "kfriend_batchtask");
		params.put("encrypt", encrypt);
		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}

	/**
	 * 登录车友圈用户
	 * 
	 * @return
	 */
	public static CldKReturn kFriendLogin() {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		params.put("action", "kfriend_login");
		params.put("encrypt", encrypt);

		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}

	/**
	 * 导航里程上报
	 * 
	 * @param travaldistance
	 *            导航里程
	 * @return
	 */
	public static CldKReturn updateNaviTask(long travaldistance) {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		params.put("action", "kfriend_navi");
		params.put("encrypt", encrypt);
		params.put("travaldistance", travaldistance);
		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}

	/**
	 * 查询车友信息
	 * 
	 * @return
	 */
	public static CldKReturn getInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		params.put("action", "kfriend_info_query");
		params.put("encrypt", encrypt);
		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}

	public static CldKReturn getOtherKFriendInfo(int kuid, String keyword) {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		CldSapParser.putStringToMap(params, "action", "kfriend_other_info_query");
		CldSapParser.putIntToMap(params, "encrypt", encrypt);
		CldSapParser.putIntToMap(params, "other_kuid", kuid);
		CldSapParser.putStringToMap(params, "other_loginname", keyword);
		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}

	/**
	 * Called only from getToolUrl for KMarket. The market link it gives therefore carries the
	 * common parameters and is built with keyCode, unlike the fixed h5 pages.
	 */
	private static CldKReturn getKMarket() {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		params.put("action", "kfshop");
		params.put("encrypt", encrypt);
		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}

	/**
	 * 去过xx市上传到业务组
	 * 
	 * @param x
	 * @param y
	 * @param cityId
	 * @param cityName
	 * @return
	 */
	public static CldKReturn updateKGoCity(int x, int y, String cityId, String cityName) {
		Map<String, Object> params = new HashMap<String, Object>();
		addCommonParam(params);
		params.put("action", "kfriend_city_upload");
		params.put("encrypt", encrypt);
		params.put("x", x);
		params.put("y", y);
		params.put("cityid", cityId);
		params.put("city", cityName);
		return CldOlsNetUtils.getGetParmsNoEncode(params, getSvr(), getKeyCode());
	}
	
	/*
	 * @Desc 驾驶行为上传
	 * @param startdate 开始时间
	 * @param enddate 结束时间
	 * @param mileage 里程数
	 * @param maxrate 最大车速
	 * @param accelerate 急加速次数
	 * @param deceleration 急减速次数
	 * @param speeding 超速次数
	 */
	public static CldKReturn driveActUpload( int startdate , int enddate , 
			int mileage , int maxrate ,int accelerate , int deceleration , int speeding ){
		Map<String, Object> map = new HashMap();
		addCommonParam(map);
		map.put("action", "kfriend_drive_act_upload");
		map.put("encrypt", encrypt);
		map.put("startdate", startdate);
		map.put("enddate", enddate);
		map.put("mileage", mileage);
		map.put("maxrate", maxrate);
		map.put("accelerate", accelerate);
		map.put("deceleration", deceleration);
		map.put("speeding", speeding);
		return CldOlsNetUtils.getGetParmsNoEncode(map, getSvr(), getKeyCode());
	}
	
	/*
	 * @Desc 驾驶行为查询
	 * @param datatype 数据类型
	 */
	
	public static CldKReturn driveActQuery(int datatype){
		Map<String, Object> map = new HashMap();
		addCommonParam(map);
		map.put("action", "kfriend_drive_act_query");
		map.put("encrypt", encrypt);
		map.put("datatype", datatype);
		return CldOlsNetUtils.getGetParmsNoEncode(map, getSvr(), getKeyCode());
	}

	private static void addCommonParam(Map<String, Object> params) {

		params.put("model", "api");
		params.put("apptype", CldOlsEnv.getInstance().getApptype());
		// kuid is added only when positive. For zero or a negative id the key is left out, while
		// session and the other common fields are still sent.
		if (CldKDecoupAPI.getInstance().getKuid() > 0) {
			params.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		}
		params.put("prover", CldOlsEnv.getInstance().getProver());
		params.put("duid", CldKDeviceAPI.getDuid());

		params.put("apiver", APIVER);
		params.put("session", CldKDecoupAPI.getInstance().getSession());
		params.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());

	}

	/**
	 * The fixed pages join the server base, "h5/" and a file name, so a base ending in "/" yields
	 * base + "h5/growthrule.html". The empty default is returned only if a new enum constant is
	 * not handled. A null type throws NullPointerException at the switch.
	 */
	public static String getToolUrl(CldKFriendAPI.KToolType type) {
		String url = "";
		switch (type) {
		case KGrowthRule:
			url = getSvr() + "h5/" + "growthrule.html";
			break;
		case IntegralRule:
			url = getSvr() + "h5/" + "integralrule.html";
			break;
		case KGrowthBible:
			url = getSvr() + "h5/" + "growthbible.html";
			break;
		case KMarket:
			// Only the url field of the built request is used here.
			url = getKMarket().url;
			break;
		case CarUpdate:
			url = getSvr() + "h5/" + "req.html";
			break;
		default:
			break;
		}
		return url;
	}

	private static String getSvr() {
		// The base is read from CldDalKConfig on every call, so a changed configuration applies to
		// the next request built.
		return CldDalKConfig.getNaviSvrKFriend();
	}
	
	public static void setKeyCode(String key){
		// The decoded form is stored, so getKeyCode hands back the already-decoded key.
		keyCode = CldPubFuction.decodeKey(key);
	}

	private static String getKeyCode() {
		return keyCode;
	}

}
