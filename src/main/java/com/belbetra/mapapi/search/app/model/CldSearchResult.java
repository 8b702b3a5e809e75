/*
 * Gathers every part of a search response on top of the paging fields of AbsPoiResult: POIs,
 * reverse-geocode item, city suggestions, advices, filter menu, protocol search node, routing and
 * bus-line results. It can be built from a plain PoiResult, which turns its POIs into CldPoiInfo.
 * clear puts most parts back to their starting state.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.ArrayList;
import java.util.List;

public class CldSearchResult extends AbsPoiResult {
    // 职责：  
    // 1、主要是协议中涉及到的返回结果 具体包括：
    //    CldSearchInfo   CldRoutingResult  CldBuslineResult 

    /**
     * 是否在线数据
     */
    public boolean isOnlineData = true;

    /**  传入的关键词. */
    public String keyword = "";

    /**  poi信息，元素为CldPoiInfo类型. */
    public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();

    /*
     * 见CldRGeoItem创建，逆地地址解析信息
     */
    public CldSearchGeo.CldRGeoItem rgeo = new CldSearchGeo.CldRGeoItem();

    /**  城市联想信息. */
    public List<ProtSearch.CitySuggestion> city_suggestion = new ArrayList<ProtSearch.CitySuggestion>();

    /**  搜索建议信息. */
    public List<ProtSearch.QueryAdvice> advices = new ArrayList<ProtSearch.QueryAdvice>();

    /**  菜单过滤. */
    public ProtSearch.FilterMenu filter_menu = new ProtSearch.FilterMenu();

    /**  搜索标识ID. */
    public String search_id = "";

    /**  调试信息. */
    public String debug_info = "";

	/*---------------------------------------------------------------------
     * 协议的结果返回
	 *---------------------------------------------------------------------*/

    /**
     * 检索协议节点
     */
    public CldProtSearch.CldSearchInfo searchInfo = new CldProtSearch.CldSearchInfo();

    /**
     * 经纬度解析对象
     */
    public CldSearchGeo.CldGeoInfo geoInfo = null;

    /**
     * 路线规划结果
     */
    public CldProtSearch.CldRoutingResult routingResult = new CldProtSearch.CldRoutingResult();

    /**
     * 公交线路规划结果
     */
    public CldBuslineResult busLineResult = new CldBuslineResult();

    /**
     * 首选项的索引
     */
    public int preferredIndex = -1;

    /**
     * Number of POIs taken in by the PoiResult constructor; clear does not reset it.
     */
    public int count;

    public CldSearchResult() {

    }

    /**
     * Copies the paging and type fields, then walks the source POIs. Entries that are already
     * CldPoiInfo are added as the same objects, and others are wrapped through the CldPoiInfo copy
     * constructor. For example, a source with two CldPoiInfo and one plain PoiInfo yields three
     * pois and count 3. A null source leaves every default in place.
     */
    public CldSearchResult(PoiResult result) {
        if (result != null) {
            this.totalCount = result.totalCount;
            this.pageCapacity = result.pageCapacity;
            this.pageNum = result.pageNum;
            this.resultType = result.resultType;
            if (result.getPoiInfos() != null) {
                List<PoiInfo> poiInfos = result.getPoiInfos();
                for (PoiInfo poiInfo : poiInfos) {
                    if (poiInfo instanceof CldSearchSpec.CldPoiInfo) {
                        this.pois.add((CldSearchSpec.CldPoiInfo) poiInfo);
                    } else {
                        this.pois.add(new CldSearchSpec.CldPoiInfo(poiInfo));
                    }

                }
            }

            this.count = pois.size();

        }
    }

    /**
     * Assigns new empty lists and result objects instead of emptying the old ones, so lists handed
     * out earlier keep their content. geoInfo becomes null, preferredIndex -1 and errorMsg empty.
     * keyword, search_id, debug_info, isOnlineData, resultType and count are left as they are.
     */
    public void clear() {
        pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
        this.totalCount = 0;
        this.pageCapacity = 0;
        this.pageNum = 0;
        this.busLineResult = null;
        this.busLineResult = new CldBuslineResult();
        this.routingResult = null;
        this.routingResult = new CldProtSearch.CldRoutingResult();
        this.rgeo = null;
        this.rgeo = new CldSearchGeo.CldRGeoItem();
        this.city_suggestion = null;
        this.city_suggestion = new ArrayList<ProtSearch.CitySuggestion>();
        this.advices = null;
        this.advices = new ArrayList<ProtSearch.QueryAdvice>();
        this.filter_menu = null;
        this.filter_menu = new ProtSearch.FilterMenu();
        this.searchInfo = null;
        this.searchInfo = new CldProtSearch.CldSearchInfo();
        this.geoInfo = null;
        this.routingResult = null;
        this.routingResult = new CldProtSearch.CldRoutingResult();
        this.busLineResult = null;
        this.busLineResult = new CldBuslineResult();
        this.preferredIndex = -1;

        this.errorMsg = "";

    }

    /**
     * 是否有筛选
     */
    public boolean hasFilterMenu() {
        // True only when a filter menu exists and holds at least one sub menu.
        return null != filter_menu && null != filter_menu.sub_menus && filter_menu.sub_menus.size() > 0;
    }


}
