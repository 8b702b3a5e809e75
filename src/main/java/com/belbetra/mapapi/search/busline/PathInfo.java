package com.belbetra.mapapi.search.busline;

import com.belbetra.mapapi.model.LatLng;

import java.util.List;

/**
 * 公交线路详情
 */
public class PathInfo {

	/** 路程（米） */
	public long distance;
	/** 线路ID */
	public long pathID;
	/** 线路名称 */
	public String pathName = "";
	/** 线路类型 */
	public int type;
	/** 线路形状，无数据时为null */
	public List<LatLng> shapeCoords;
	/** 经过的站点，无数据时为null */
	public List<BusStation> passStations;
}
