/*
 * Parameter holder for journey searches that adds route, sorting, detail and filter settings on
 * top of JourneySearchOption, with defaults that callers override field by field.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.journey.JourneySearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/**
 * 行程检索参数设置类
 * 
 */
public class CldJourneySearchOption extends JourneySearchOption {
	/**
	 * 路径查询时，分段路段的长度
	 */
	public int offLineRouteLength = 10 * 1000;
	/**
	 * 查询的详细程度
	 */
	public ProtSearch.DetailLevel detailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
	/**
	 * 排序方式
	 */
	public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
	/**
	 * 当前打开搜索界面的Id
	 */
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;

	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
	
	public boolean isBusline = true ;//是否有公交信息
	
	/**
	 * Defaults to true, like isBusline. lstOfCatgory stays null until a caller sets it, and
	 * location starts as an empty LatLng.
	 */
	public boolean isRouting = true;
	/**
	 * 中心点（少数特殊场景例如"KTV"等给定中心点进行搜索）
	 */
	public LatLng location = new LatLng();
	/**
	 * 过滤的分类
	 */
	public List<String> lstOfCatgory;

}
