package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.ols.module.search.parse.ProtCommon;

// 说明：周边 POI 检索的请求参数
public class PoiNearSearchOption extends AbsSearchOption {

    /**
     * 检索中心点
     */
    public LatLng location = new LatLng();

    /**
     * 检索半径（米）
     */
    public int radius = 1000;

    /**
     * 结果排序类型
     */
    public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;

    // 搜索模式
    public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
}
