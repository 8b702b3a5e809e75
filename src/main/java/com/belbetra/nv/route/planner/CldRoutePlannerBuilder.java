/*
 * Chooses the concrete planner for one route request. Walking mode 32 always gets a walk planner
 * and turns JV display off. Every other mode turns it on and lets planNetMode pick offline or
 * online car planning, sometimes by checking offline map coverage or network state at call time.
 */
package com.belbetra.nv.route.planner;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOfflinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteWalkPlanner;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.setting.CldNvSetting;

public class CldRoutePlannerBuilder {

	public CldRoutePlannerBuilder() {
	}

	public BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
		if (routePlanParam == null) {
			throw new IllegalArgumentException("createRoutePlanner error,routePlanParam is null");
		}
		BaseCldRoutePlanner mRoutePlanner = null;
		// 32: 步行算路
		if (routePlanParam.planMode == 32) {
			CldNvSetting.setJVVisible(false);
			mRoutePlanner = new CldRouteWalkPlanner(routePlanParam);
		} else {
			CldNvSetting.setJVVisible(true);
			// Mode 0 forces offline and 1 forces online. Mode 2 goes offline only when every point
			// has offline map data. Mode 3 and any unknown value go offline only when no network
			// is connected.
			switch (routePlanParam.planNetMode) {
			case 0:
				mRoutePlanner = new CldRouteOfflinePlanner(routePlanParam);
				break;
			case 1:
				mRoutePlanner = new CldRouteOnlinePlanner(routePlanParam);
				break;
			case 2:
				if (CldRouteUtis.isCanOffLineCalc(routePlanParam)) {
					mRoutePlanner = new CldRouteOfflinePlanner(routePlanParam);
				} else {
					mRoutePlanner = new CldRouteOnlinePlanner(routePlanParam);
				}
				break;
			case 3:
				if (!CldPhoneNet.isNetConnected()) {
					mRoutePlanner = new CldRouteOfflinePlanner(routePlanParam);
				} else {
					mRoutePlanner = new CldRouteOnlinePlanner(routePlanParam);
				}
				break;
			default:
				if (!CldPhoneNet.isNetConnected()) {
					mRoutePlanner = new CldRouteOfflinePlanner(routePlanParam);
				} else {
					mRoutePlanner = new CldRouteOnlinePlanner(routePlanParam);
				}
				break;
			}

		}
		return mRoutePlanner;
	}

}
