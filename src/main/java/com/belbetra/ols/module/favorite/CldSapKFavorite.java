/*
 * Builds request parameters for the cloud list endpoint kcloud/kcgetlistj on the open-platform
 * server. A shared map carries the fixed protocol fields and the app id. Each builder then adds
 * the business id, data type, device and user ids, key and session. The result comes from
 * CldOlsNetUtils.getGetParms, which turns the map and URL into the CldKReturn that CldBllKFavorite
 * posts. The two builders differ only in paging versus a size limit and in how the data type is
 * chosen.
 */
package com.belbetra.ols.module.favorite;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

public class CldSapKFavorite {

	// 版本
	private static final int APIVER = 1;
	// 返回值编码格式
	private static final int RSCHARSET = 1;
	// 返回值格式
	private static final int RSFORMAT = 1;
	private static final int UMSAVER = 2;

	/**
	 * Returns a new map on every call, so fields added by one builder never leak into another
	 * request.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("appid", CldOlsEnv.getInstance().getAppid());
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);

		return map;
	}

	/**
	 * 
	 * 获取收藏夹数据请求参数
	 * @param pageSize
	 * @param pageIndex
	 * @param dataType
	 * @param duid
	 * @return
	 */
	public static CldKReturn getFavorites(int pageSize, int pageIndex,int dataType, long duid,
			int bussinsessid) {
		// page and pagesize are sent exactly as given, with no range check in this method.
		Map<String, Object> map = getPubMap();
		map.put("version", 1);
		map.put("bussinessid", bussinsessid);
		map.put("datatype", dataType);
		map.put("duid", duid);
		map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("ak",CldOlsEnv.getInstance().getKey());
		map.put("pagesize", pageSize);
		map.put("page", pageIndex);
		map.put("session", CldKDecoupAPI.getInstance().getSession());
		// The full URL is the server base from CldDalKConfig with the endpoint path appended
		// directly.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform()+ "kcloud/kcgetlistj");
	}

	/**
	 * Fixes datatype at 3, sends the caller's pageSize under the key datasize instead of pagesize,
	 * and sends no page index.
	 */
	public static CldKReturn getDestinations(int pageSize, long duid, int bussinsessid,String sourceType) {
		Map<String, Object> map = getPubMap();
		map.put("version", 1);
		map.put("bussinessid", bussinsessid);
		map.put("datatype", 3);
		map.put("duid", duid);
		map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("ak",CldOlsEnv.getInstance().getKey());
		map.put("datasize", pageSize);
		map.put("session", CldKDecoupAPI.getInstance().getSession());
		// When sourceType is null or empty, the sourcetype key is left out of the request entirely
		// instead of being sent blank.
		if(!TextUtils.isEmpty(sourceType)){
			map.put("sourcetype", sourceType);
		}
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform()+ "kcloud/kcgetlistj");
	}
	
}
