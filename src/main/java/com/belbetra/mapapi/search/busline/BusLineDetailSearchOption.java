package com.belbetra.mapapi.search.busline;

/**
 * 公交线路详情搜索条件
 */
public class BusLineDetailSearchOption {

	/** 公交线路ID */
	public String id = "";
}
