/*
 * Car planner that runs only on offline map data and passes the offline map version to CldMapApi
 * before planning.
 */
package com.belbetra.nv.route.planner.impl;

import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.route.utils.CldRouteUtis;

public class CldRouteOfflinePlanner extends CldRoutePlanner {
	public CldRouteOfflinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	protected int routePlanParamCheck() {
		int ret = super.routePlanParamCheck();
		// The base check runs first. A passing result becomes -1206 when the start, the
		// destination or any pass or avoid point lies outside offline map coverage.
		if (ret == 0) {
			if (!CldRouteUtis.isCanOffLineCalc(routePlanParam)) {
				// 有点不在离线地图内
				ret = -1206;
			}
		}
		return ret;
	}

	@Override
	protected void onPlanStart() {
		super.onPlanStart();
		CldMapApi.setSugRouteOverpassJVMapVersion(CldMapLoader.getOfflineMapver());
	}

	@Override
	public RouteType getRouteType() {
		return RouteType.CAR;
	}

}
