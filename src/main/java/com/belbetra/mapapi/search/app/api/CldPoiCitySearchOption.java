/*
 * Carries the parameters of a keyword search inside one city, adding filter, source and
 * data-selection flags to the inherited city search fields. It can be built empty and filled field
 * by field, or built from a CldPoiSearchOption, whose matching values are copied over.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/**
 * 城市内检索信息。
 * 
 */
public class CldPoiCitySearchOption extends PoiCitySearchOption {
    /** 检索数据源 true：航点检索，false: 终点检索 */
    public boolean isRoutEnd = false;
    /** 当前选中区域名称 */
    public String districtName  = "";
    /** 搜索源 */
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
    /** 是否根据关键字与分类关键字同时搜索*/
    public boolean useKeyAndCatgory = false;
    /** 是否自动扩圈搜索 */
    public boolean isAutoExpand = false;
    /** 交通信息横竖屏 */
    public boolean isHorizontal = false;
    /** 单独搜索天星信息的城市名 */
    public String cityTX = "";
    /** 是否检索天星数据 */
    public boolean searchTXData = true;
    /** 是否检索公交数据 */
    public boolean isBusline = true;
    /** 是否检索交通数据 */
    public boolean isRouting = true;
    /** 是否刷新周边数据 */
    public boolean autoRefresh = true;
    /** 是否使用快速拼音库 */
    public boolean isFastPinyin = false;
    
    /** 根据菜单行为进行检索 */
    public ProtSearch.FilterMenu menu;
    /** 根据KV行为进行检索 */
    public List<ProtCommon.KVPair> lstOfKv;
    /** 根据分类关键字进行检索 */
    public List<String> lstOfCatgory;
    
    /**
     * Leaves each field at its declared default, so searchTXData, isBusline, isRouting and
     * autoRefresh start true and the other flags start false.
     */
    public CldPoiCitySearchOption() {
        
    }
    /**
     * 构造检索参数信息
     * @param searchOption 主动搜索参数结构体
     */
    public CldPoiCitySearchOption(CldPoiSearchOption searchOption) {
        // A null source leaves the object as the no-argument constructor would. Fields not
        // assigned below, such as districtName, cityTX, autoRefresh and isFastPinyin, keep their
        // defaults even when the source holds other values.
        if (searchOption!= null) {
            isAutoExpand = searchOption.isAutoExpand;
            isHorizontal = searchOption.isHorizontal;
            isRoutEnd = searchOption.isRoutEnd;
            keyword = searchOption.keyword;
            city = searchOption.city;
            location = searchOption.location;
            // The category list, key-value list, menu and location are assigned by reference, so
            // later changes to the source's objects show through in this option.
            lstOfCatgory = searchOption.lstOfCatgory;
            useKeyAndCatgory = searchOption.useKeyAndCatgory;
            lstOfKv = searchOption.lstOfKv;
            menu = searchOption.menu;
            noJump = searchOption.noJump;
            pageCapacity = searchOption.pageCapacity;
            pageNum = searchOption.pageNum;
            searchFrom = searchOption.searchFrom;
            searchPattern = searchOption.searchPattern;
            searchTXData = searchOption.searchTXData;
            isBusline = searchOption.isBusline;
            isRouting = searchOption.isRouting;
        }
    }
}
