package com.belbetra.mapapi.search.busline;

/**
 * 公交、地铁站点搜索条件
 */
public class BusStationSearchOption {

	/** 关键字 */
	public String keyword = "";
	/** 城市 */
	public String city = "";
	/** 页码，从0开始 */
	public int pageNum = 0;
	/** 每页结果数 */
	public int pageCapacity = 10;
}
