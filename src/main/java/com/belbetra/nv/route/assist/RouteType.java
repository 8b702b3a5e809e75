/*
 * Kinds of route a planner reports; CldRoutePlanner reports CAR.
 */
package com.belbetra.nv.route.assist;

public enum RouteType {
	NONE,
	CAR,
	WALK,
	FREIGHT,
	WAYBILL
}
