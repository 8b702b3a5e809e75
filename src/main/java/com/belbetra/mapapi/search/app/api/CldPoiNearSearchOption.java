package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.poi.PoiNearSearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/**
 * 周边检索信息。
 * 
 */
public class CldPoiNearSearchOption extends PoiNearSearchOption {
    /**根据菜单行为进行检索*/
    public ProtSearch.FilterMenu menu;
     /**根据KV行为进行检索*/
     public List<ProtCommon.KVPair> lstOfKv;
    /**根据分类关键字进行检索*/
     public List<String> lstOfCatgory;
     /** 排序方式 */
    public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
    /** 搜索源*/
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
    /** 是否检索天星数据 */
    public boolean searchTXData = true ;
    /** 是否检索公交数据 */
    public boolean isBusline = true;
    /** 是否检索交通数据 */
    public boolean isRouting = true;
    /** 是否刷新周边数据 */
    public boolean autoRefresh = true;

}
