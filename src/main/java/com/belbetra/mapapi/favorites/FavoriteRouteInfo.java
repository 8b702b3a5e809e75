package com.belbetra.mapapi.favorites;

import com.belbetra.mapapi.model.CoordinatePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的路线：名称、类型、规划方式、起点、终点与途经点
 */
public class FavoriteRouteInfo {
	/** 路线名称 */
	public String routeName = "";
	/** 路线类型，见 FavoriteRouteManager.ROUTE_FAVORITES_TYPE_* */
	public int type;
	/** 规划方式 */
	public int planMode;
	/** 起点 */
	public CoordinatePoint start = new CoordinatePoint();
	/** 终点 */
	public CoordinatePoint destination = new CoordinatePoint();
	/** 途经点 */
	public List<CoordinatePoint> passPoints = new ArrayList<CoordinatePoint>();
}
