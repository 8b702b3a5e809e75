package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.poi.AbsSearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索信息结构体。
 * 
 */
public class CldPoiSearchOption extends AbsSearchOption{
    /**城市*/
   public String city = "";
   /**城市条件*/
    public String cityTX = "";
    /**地理范围*/
    public LatLngBounds latLngBounds = new LatLngBounds();
    /**根据中心点位置进行检索*/
    public LatLng location = new LatLng();
    /**根据半径进行检索*/
    public int radius = 0;
    /**沿途搜索*/
    public List<LatLng> lstOfLatLng = new ArrayList<LatLng>();
    /**根据菜单行为进行检索*/
    public ProtSearch.FilterMenu menu;
    /**根据KV行为进行检索*/
    public List<ProtCommon.KVPair> lstOfKv;
    /**根据分类关键字进行检索*/
    public List<String> lstOfCatgory;
    /**是否根据关键字与分类关键字同时搜索*/
    public boolean useKeyAndCatgory = false;
    /**不需要跳转的目的地，将不会开始路径规划以及导航*/
    public boolean noJump = false;
    /**搜索方式*/
    public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    /**搜索源*/
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
    /** 是否自动扩圈搜索 */
    public boolean isAutoExpand = false;
    /** 检索数据源 true：航点检索，false: 终点检索 */
    public boolean isRoutEnd = false;
    /** 交通信息横竖屏 true:横屏，false： 竖屏*/
    public boolean isHorizontal = false;
    /** 排序方式 */
    public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
    /** 是否检索天星数据 */
    public boolean searchTXData  = true ;
    /** 是否检索公交数据 */
    public boolean isBusline = true;
    /** 是否检索交通数据 */
    public boolean isRouting = true;
    /** 是否刷新周边数据 */
    public boolean autoRefresh = true;
    /** 是否使用快速拼音库 */
    public boolean isFastPinyin = false;
}
