/*
 * Plain holder for the summary figures and text of one planned route.
 */
package com.belbetra.nv.route;

public class RouteOverview {

    public int routeCost;

    public String routeDesc;

    public int trafficLightNum;

    public long lETATime;

    public String routeTag;
}
