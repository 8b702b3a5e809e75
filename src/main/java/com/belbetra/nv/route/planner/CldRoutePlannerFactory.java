/*
 * Static entry point that hands route requests to a replaceable builder, so callers can swap in
 * their own CldRoutePlannerBuilder before planning.
 */
package com.belbetra.nv.route.planner;

import com.belbetra.nv.route.entity.RoutePlanParam;

public class CldRoutePlannerFactory {

	public static void setRoutePlannerBuilder(CldRoutePlannerBuilder routePlannerBuilder) {
		CldRoutePlannerFactory.routePlannerBuilder = routePlannerBuilder;
	}

	static CldRoutePlannerBuilder routePlannerBuilder = new CldRoutePlannerBuilder();

	public static BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
		return routePlannerBuilder.createRoutePlanner(routePlanParam);
	}

}
