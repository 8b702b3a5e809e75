package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.ols.module.search.parse.ProtCommon;

// 说明：城市内 POI 检索的请求参数
public class PoiCitySearchOption extends AbsSearchOption {

    /**
     * 城市名
     */
    public String city = "";

    /**
     * 搜索城市数据时是否不跳转至下级地域
     */
    public boolean noJump = true;

    /**
     * 结果排序类型，默认排序方式{@link ProtCommon.SortType#SORT_BY_DEFAULT}
     */
    public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;

    // 搜索模式
    public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;

    /**
     * 表示搜索位置点
     */
    public LatLng location = new LatLng();

}
