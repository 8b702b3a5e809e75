package com.belbetra.ols.module.bd;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 周边生活服务协议组包（生活服务服务器 CldDalKConfig.getNaviSvrBD）：
 * 各接口为 GET &lt;域名&gt;bd_&lt;接口&gt;.php；rsformat 为返回格式（1:json），
 * 其后两个字符串为可选的扩展参数（null或空串不传）.
 */
public class CldSapKBDevelop {

	private static final int APIVER = 1;

	/**
	 * ext1 and ext2 go through putStringToMap, and per the class comment, null or empty values are
	 * not sent. rsformat is chosen per call here, unlike the fixed value used for account
	 * requests.
	 */
	private static Map<String, Object> getPubMap(int rsformat, String ext1, String ext2) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rsformat", rsformat);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		map.put("duid", CldKDeviceAPI.getDuid());
		CldSapParser.putStringToMap(map, "ext1", ext1);
		CldSapParser.putStringToMap(map, "ext2", ext2);
		return map;
	}

	/**
	 * The script name is built as bd_<name>.php, e.g. "poi_gc" gives bd_poi_gc.php. No signing key
	 * argument is passed.
	 */
	private static CldKReturn get(Map<String, Object> map, String name) {
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrBD() + "bd_" + name + ".php");
	}

	/**
	 * 周边团购（type 1）、优惠券（type 2）列表
	 */
	public static CldKReturn getPoiGCInfor(String keyword, String city, String category, int type, long x, long y,
			int range, int start, int offset, int psort, int rsformat, String ext1, String ext2) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		CldSapParser.putStringToMap(map, "keyword", keyword);
		CldSapParser.putStringToMap(map, "city", city);
		CldSapParser.putStringToMap(map, "category", category);
		// Numeric fields are always put, even when 0. Only keyword, city and category are
		// optional.
		map.put("type", type);
		map.put("x", x);
		map.put("y", y);
		map.put("range", range);
		map.put("start", start);
		map.put("offset", offset);
		map.put("psort", psort);
		return get(map, "poi_gc");
	}

	/**
	 * 商户的团购与优惠券（type 0:全部 1:团购 2:优惠券）
	 */
	public static CldKReturn getPoiGroupCoupon(String uid, int start, int type, int rsformat, String ext1,
			String ext2) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		CldSapParser.putStringToMap(map, "uid", uid);
		map.put("start", start);
		map.put("type", type);
		return get(map, "poi_group_coupon");
	}

	/**
	 * 团购、优惠券详情
	 */
	public static CldKReturn getGCDetail(String uid, int type, int rsformat, String ext1, String ext2) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		CldSapParser.putStringToMap(map, "uid", uid);
		map.put("type", type);
		return get(map, "gc_detail");
	}

	/**
	 * 酒店报价（src为空时返回各报价来源）
	 */
	public static CldKReturn getRatePlan(String uid, int start, String checkinDate, String checkoutDate,
			int rsformat, String ext1, String ext2, String src) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		CldSapParser.putStringToMap(map, "uid", uid);
		map.put("start", start);
		CldSapParser.putStringToMap(map, "checkin_date", checkinDate);
		CldSapParser.putStringToMap(map, "checkout_date", checkoutDate);
		// Leave src null to get the list of quote sources, per the method comment.
		CldSapParser.putStringToMap(map, "src", src);
		return get(map, "rate_plan");
	}

	/**
	 * 酒店（101）、餐饮（102）详情
	 */
	public static CldKReturn getHCDetail(String uid, int category, int rsformat, String ext1, String ext2) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		CldSapParser.putStringToMap(map, "uid", uid);
		map.put("category", category);
		return get(map, "hc_detail");
	}

	/**
	 * 周边酒店列表
	 */
	public static CldKReturn getHotelList(long areaId, int m, long x, long y, int range, int s, int n, int psort,
			int rsformat, String ext1, String ext2) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		map.put("areaid", areaId);
		map.put("m", m);
		map.put("x", x);
		map.put("y", y);
		map.put("range", range);
		map.put("s", s);
		map.put("n", n);
		map.put("psort", psort);
		return get(map, "hotel_list");
	}

	public static CldKReturn getHouseDetail(String uid, int rsformat, String ext1, String ext2) {
		return getDetail("house_detail", uid, rsformat, ext1, ext2);
	}

	public static CldKReturn getCDZDetail(String uid, int rsformat, String ext1, String ext2) {
		return getDetail("cdz_detail", uid, rsformat, ext1, ext2);
	}

	public static CldKReturn getSuperCarDetail(String uid, int rsformat, String ext1, String ext2) {
		return getDetail("supercar_detail", uid, rsformat, ext1, ext2);
	}

	public static CldKReturn getBeerDetail(String uid, int rsformat, String ext1, String ext2) {
		return getDetail("beer_detail", uid, rsformat, ext1, ext2);
	}

	/**
	 * Parks and stoken take no extension parameters, so both are sent as null.
	 */
	public static CldKReturn getParkDetail(String uid, int rsformat) {
		return getDetail("park_detail", uid, rsformat, null, null);
	}

	public static CldKReturn getNetStoken(String uid, int rsformat) {
		return getDetail("net_stoken", uid, rsformat, null, null);
	}

	/**
	 * Only the common fields are sent.
	 */
	public static CldKReturn getIRunUrl(int rsformat) {
		return get(getPubMap(rsformat, null, null), "irun_url");
	}

	/**
	 * Shared by the detail calls that need nothing but uid.
	 */
	private static CldKReturn getDetail(String name, String uid, int rsformat, String ext1, String ext2) {
		Map<String, Object> map = getPubMap(rsformat, ext1, ext2);
		CldSapParser.putStringToMap(map, "uid", uid);
		return get(map, name);
	}
}
