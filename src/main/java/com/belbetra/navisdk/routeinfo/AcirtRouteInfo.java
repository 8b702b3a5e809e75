/*
 * Holds route status for a waypoint as public mutable fields with no logic; position starts as a
 * new LatLng, so it is non-null when the object is created.
 */
package com.belbetra.navisdk.routeinfo;

import com.belbetra.mapapi.model.LatLng;

/**
 * 航路信息
 */
public class AcirtRouteInfo {

    /** 上次规划时间 */
    public long lastPlanTime;
    /** 是否在路线上 */
    public boolean isOnRoute;
    /** 是否显示提示 */
    public boolean displayTip;
    /** 航路点位置 */
    public LatLng position = new LatLng();
    /** 通航时间 */
    public int etaTime;
    /** 规划结果 */
    public byte planResult;
    /** 离航路点总距离 */
    public int forkTotalDistance;
    /** 离航路点剩余距离 */
    public int forkRemDistance;
    public int saveTime;

}
