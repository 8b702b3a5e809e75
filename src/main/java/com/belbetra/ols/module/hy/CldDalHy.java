/*
 * Builds the request parameters for the truck-info add and query services. Each method fills a map
 * with the fixed protocol constants, the caller's app, device, user and business ids, and its own
 * fields. It then hands the map, the service URL and CldSapKDevice.key to
 * CldOlsNetUtils.getPostParms and returns the CldKReturn, whose url and jsonPost the caller posts.
 * A single shared instance is obtained through getInstance.
 */
package com.belbetra.ols.module.hy;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

public class CldDalHy {
	
	private static final int APIVER = 1;
	private static final int RSFORMAT = 1;
	private static final int RSCHARSET = 1;
	private static final int UMSAVER = 2;
	
	private static CldDalHy instance;
	
	private CldDalHy(){
		
	}
	
	/**
	 * Creates the instance on first use. The second null check inside the class lock keeps two
	 * threads that pass the first check from both constructing one.
	 */
	public static CldDalHy getInstance(){
		
		if(instance == null){
			synchronized (CldDalHy.class) {
				if(instance == null){
					instance = new CldDalHy();
				}
			}
		}
		
		return instance;
	}
	
	public CldKReturn getAddTruckInfo(CldTruckParam param, int appid, long duid, long kuid, int bussinessid){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		map.put("appid", appid);
		map.put("bussinessid", bussinessid);
		map.put("duid", duid);
		map.put("kuid", kuid);
		// A null param sends only the common fields.
		if(param != null){
			map.put("plate_num", param.vehno);
			map.put("plate_type", param.vehlctype);
			map.put("truck_type", param.vehtype);
			// Dimensions are joined onto an empty string so they are sent as text, while the
			// plate, type and axle values are put in the map as they are.
			map.put("weight", "" + param.weight);
			map.put("length", "" + param.length);
			map.put("width", "" + param.width);
			map.put("high", "" + param.height);
			map.put("axles_num", param.axles);
		}
		CldKReturn errRes = CldOlsNetUtils.getPostParms(
				map, CldDalKConfig.getNaviSvrKA() + "kaccount_add_truck_info.php", CldSapKDevice.key);
		return errRes;
	}
	
	public CldKReturn getTruckInfos(int appid, long duid, long kuid, int bussinessid, int history){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		map.put("appid", appid);
		map.put("bussinessid", bussinessid);
		map.put("duid", duid);
		map.put("kuid", kuid);
		map.put("history", history);
		
		CldKReturn errRes = CldOlsNetUtils.getPostParms(
				map, CldDalKConfig.getNaviSvrKA() + "kaccount_get_truck_info.php", CldSapKDevice.key);
		return errRes;
	}
}
