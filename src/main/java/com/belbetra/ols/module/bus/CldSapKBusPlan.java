/*
 * Builds the GET request urls for the transport-planning service. Each method fills a parameter
 * map with its own query fields plus the same client fields taken from CldPluginsManager's search
 * init parameters. It passes that map, with a service path under getBusPlanDomain(), to
 * CldOlsNetUtils.getGetParmsNoEncode, then lets addParam append an scode hash to the resulting
 * url. CldBllKBusPlan takes the returned CldKReturn and fetches its url.
 */
package com.belbetra.ols.module.bus;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.CldShapeCoords;
import com.belbetra.ols.tools.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class CldSapKBusPlan {

	/**
	 * Sent as the version parameter of every request built here.
	 */
	private static int VERSION = 1;
	
	
	public static CldKReturn getBusRoutePlan(CldShapeCoords start, CldShapeCoords destination, CldKBusPlanAPI.CldBusPlanType planType) {

		Map<String, Object> map = new HashMap<String, Object>();
		// start, destination and planType are dereferenced while the map is built, so passing null
		// throws NullPointerException; coordinates are sent in the form CldShapeCoords.valueOf()
		// returns.
		map.put("ds", start.valueOf());
		map.put("de", destination.valueOf());
		map.put("p", planType.planTool);
		map.put("pf", planType.planFavorite);		
		// planId and startTime go through CldSapParser.putIntToMap, unlike the other fields, which
		// are put directly; both default to -1 in CldBusPlanType.
		CldSapParser.putIntToMap(map, "id", planType.planId);
		CldSapParser.putIntToMap(map, "st", planType.startTime);
		map.put("as", planType.planAll);
		map.put("duid", CldPluginsManager.getSearchInitParam().getDuid());
		map.put("version", VERSION);
		map.put("apptype", CldPluginsManager.getSearchInitParam().apptype);
		map.put("prover", CldPluginsManager.getSearchInitParam().prover);
		CldSapParser.putLongToMap(map, "userid", CldPluginsManager.getSearchInitParam().getKuid());
		map.put("ak", CldPluginsManager.getSearchInitParam().key);
		// Bus and metro plans share the pts_plan.ums path and differ only in how ds and de are
		// given.
		CldKReturn errRes = CldOlsNetUtils.getGetParmsNoEncode(map, CldPluginsManager.getSearchInitParam().getBusPlanDomain() + "pts_plan.ums", null);
		addParam(errRes);
		return errRes;
	}
	
	public static CldKReturn getMetroRoutePlan(int startId, int destId, int cityId, CldKBusPlanAPI.CldBusPlanType planType) {

		Map<String, Object> map = new HashMap<String, Object>();
		// ds and de hold station ids here, the same keys that carry coordinates in a bus plan, and
		// the city goes into d.
		map.put("ds", startId);
		map.put("de", destId);
		map.put("d", cityId);
		map.put("p", planType.planTool);
		map.put("pf", planType.planFavorite);		
		CldSapParser.putIntToMap(map, "id", planType.planId);
		CldSapParser.putIntToMap(map, "st", planType.startTime);
		map.put("as", planType.planAll);
		map.put("duid", CldPluginsManager.getSearchInitParam().getDuid());
		map.put("version", VERSION);
		map.put("apptype", CldPluginsManager.getSearchInitParam().apptype);
		map.put("prover", CldPluginsManager.getSearchInitParam().prover);
		CldSapParser.putLongToMap(map, "userid", CldPluginsManager.getSearchInitParam().getKuid());
		map.put("ak", CldPluginsManager.getSearchInitParam().key);
		CldKReturn errRes = CldOlsNetUtils.getGetParmsNoEncode(map, CldPluginsManager.getSearchInitParam().getBusPlanDomain() + "pts_plan.ums", null);
		addParam(errRes);
		return errRes;
	}
	
	public static CldKReturn getNearStation(int distId, CldShapeCoords centerPoint, int searchR, int searchType) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("d", distId);
		map.put("c", centerPoint.valueOf());
		map.put("r", searchR);
		map.put("s", searchType);
		map.put("duid", CldPluginsManager.getSearchInitParam().getDuid());
		map.put("version", VERSION);
		map.put("apptype", CldPluginsManager.getSearchInitParam().apptype);
		map.put("prover", CldPluginsManager.getSearchInitParam().prover);
		CldSapParser.putLongToMap(map, "userid", CldPluginsManager.getSearchInitParam().getKuid());
		map.put("ak", CldPluginsManager.getSearchInitParam().key);
		// Nearby stations use pts_station.ums, with distId in d, the center in c, searchR in r and
		// searchType in s.
		CldKReturn errRes = CldOlsNetUtils.getGetParmsNoEncode(map, CldPluginsManager.getSearchInitParam().getBusPlanDomain() + "pts_station.ums", null);
		addParam(errRes);
		return errRes;
	}
	
	public static CldKReturn getPathInfo(int distId, long pathId, long sId, long eId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("d", distId);
		// All three ids use putLongToMap; CldBllKBusPlan.getOtherPathPts reaches this method with
		// int ids widened to long.
		CldSapParser.putLongToMap(map, "pid", pathId);
		CldSapParser.putLongToMap(map, "sid", sId);
		CldSapParser.putLongToMap(map, "eid", eId);
		map.put("duid", CldPluginsManager.getSearchInitParam().getDuid());
		map.put("version", VERSION);
		map.put("apptype", CldPluginsManager.getSearchInitParam().apptype);
		map.put("prover", CldPluginsManager.getSearchInitParam().prover);
		CldSapParser.putLongToMap(map, "userid", CldPluginsManager.getSearchInitParam().getKuid());
		map.put("ak", CldPluginsManager.getSearchInitParam().key);
		CldKReturn errRes = CldOlsNetUtils.getGetParmsNoEncode(map, CldPluginsManager.getSearchInitParam().getBusPlanDomain() + "pts_path.ums", null);
		addParam(errRes);
		return errRes;
	}

	/**
	 * Appends scode to a built url; when the url is empty the request is returned unchanged and
	 * nothing is logged.
	 */
	private static void addParam(CldKReturn errRes) {
		if(!TextUtils.isEmpty(errRes.url)) {
			// The hash input is the full url followed by the value of getSvrTime(), so scode
			// changes whenever that value does; scode itself is appended after hashing and is not
			// part of the input.
			String tempUrl = errRes.url + CldPluginsManager.getSearchInitParam().getSvrTime();
			errRes.url += "&scode=" + MD5Util.MD5(tempUrl);
			// the query carries the access key and signature, so only the path is logged
			int queryStart = errRes.url.indexOf('?');
			CldLog.i("ols", queryStart >= 0 ? errRes.url.substring(0, queryStart) : errRes.url);
		}
	}
}
