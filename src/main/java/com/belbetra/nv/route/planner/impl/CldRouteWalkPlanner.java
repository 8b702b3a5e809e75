/*
 * Walking planner that reports the WALK route type and, once the base success handling has run,
 * draws the walk markers.
 */
package com.belbetra.nv.route.planner.impl;

import com.belbetra.nv.route.CldWalkRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;

public class CldRouteWalkPlanner extends CldRoutePlanner {

	public CldRouteWalkPlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	protected void onPlanSucess() {
		super.onPlanSucess();
		CldWalkRoute.drawWalkMarker();

	}

	@Override
	public RouteType getRouteType() {
		return RouteType.WALK;
	}

}
