/*
 * Car planner for online calculation. It sets the map version used for overpass JV data and pushes
 * truck limits into the engine before each plan or submit. After success it records how many
 * routes came back and highlights the first one.
 */
package com.belbetra.nv.route.planner.impl;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;

import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

public class CldRouteOnlinePlanner extends CldRoutePlanner {
	public CldRouteOnlinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	protected void onPlanStart() {
		// Engine init flag bit 4, or network type 8 or 16, clears the version to null; otherwise
		// the online map version is used.
		if ((0 != (CldEngine.getInstance().enginInitType & 4))
				|| (CldPhoneNet.getNetworkType() == 8)
				|| (CldPhoneNet.getNetworkType() == 16)) {
			CldMapApi.setSugRouteOverpassJVMapVersion(null);
		} else {
			CldMapApi.setSugRouteOverpassJVMapVersion(CldMapLoader.getOnlineMapver());
		}
		super.onPlanStart();
	}

	@Override
	public int plan() {
		setTruckParams();
		return super.plan();
	}

	@Override
	protected void onPlanSucess() {
		super.onPlanSucess();
		HPRoutePlanAPI.HPRPErrorInfo ret = new HPRoutePlanAPI.HPRPErrorInfo();
		routePlanApi.getErrorInfo(ret);
		int routeNum = ret.routes;
		// Route 1 is highlighted only when at least one route exists, while the count is stored
		// even when it is zero.
		if (routeNum > 0) {
			CldRoute.highlightMulRoute(1);
		}
		CldRoute.setMultRouteMum(routeNum);
		CldLog.i("RP", "route num:" + ret.routes);
	}

	@Override
	public RouteType getRouteType() {
		return RouteType.CAR;
	}

	@Override
	protected int submitData2EnginCal() {
		setTruckParams();
		return super.submitData2EnginCal();
	}

	private void setTruckParams() {
		HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
		if (truckSetting != null) {
			// 3: 货车参数
			routePlanApi.setParams(3, truckSetting);
			routePlanApi.setTruckParams(truckSetting);
		}

	}
}
