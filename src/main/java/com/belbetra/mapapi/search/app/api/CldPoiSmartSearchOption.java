package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.poi.PoiBoundSearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/**
 * This is a bound search option that also carries the extra fields of CldPoiSearchOption, which
 * the copy constructor transfers.
 */
public class CldPoiSmartSearchOption extends PoiBoundSearchOption {

    /** 检索数据源，true：航点检索，false: 终点检索 */
    public boolean isRoutEnd = false;
    /** 根据中心点位置进行检索 */
    public LatLng location = new LatLng();
    /** 根据菜单行为进行检索 */
    public ProtSearch.FilterMenu menu;
    /** 根据KV行为进行检索 */
    public List<ProtCommon.KVPair> lstOfKv;
    /** 根据分类关键字进行检索 */
    public List<String> lstOfCatgory;
    /** 搜索方式 */
    public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    /** 不需要跳转的目的地，将不会开始路径规划以及导航 */
    public boolean noJump = false;
    /** 搜索源 */
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
    /** 是否自动扩圈搜索 */
    public boolean isAutoExpand = false;
    /** 交通信息横竖屏 true:横屏；false： 竖屏 */
    public boolean isHorizontal = false;
    /** 是否检索天星数据 */
    public boolean searchTXData = true;
    /** 单独搜索天星信息的城市名 */
    public String cityTX = "";
    /** 是否检索公交数据 */
    public boolean isBusline = true;
    /** 是否检索交通数据 */
    public boolean isRouting = true;
    /** 是否刷新周边数据 */
    public boolean autoRefresh = true;
    /** 是否使用快速拼音库 */
    public boolean isFastPinyin = false;
    /**
     * menu, lstOfKv and lstOfCatgory stay null until set by the caller.
     */
    public CldPoiSmartSearchOption() {

    }
    
    /**
     * 构造检索参数信息
     * @param searchOption 主动搜索参数结构体
     */
    public CldPoiSmartSearchOption(CldPoiSearchOption searchOption) {
        // A null source keeps all defaults. latLngBounds, location, menu and both lists are shared
        // by reference. autoRefresh and isFastPinyin are not copied. Unlike the city option,
        // cityTX is taken from the source here.
        if (searchOption!= null) {
            isAutoExpand = searchOption.isAutoExpand;
            isHorizontal = searchOption.isHorizontal;
            isRoutEnd = searchOption.isRoutEnd;
            keyword = searchOption.keyword;
            latLngBounds = searchOption.latLngBounds;
            location = searchOption.location;
            lstOfCatgory = searchOption.lstOfCatgory;
            lstOfKv = searchOption.lstOfKv;
            noJump = searchOption.noJump;
            pageCapacity = searchOption.pageCapacity;
            pageNum = searchOption.pageNum;
            searchFrom = searchOption.searchFrom;
            searchPattern = searchOption.searchPattern;
            menu = searchOption.menu;
            cityTX = searchOption.cityTX;
            searchTXData = searchOption.searchTXData;
            isBusline = searchOption.isBusline;
            isRouting = searchOption.isRouting;
        }
    }
    

}
