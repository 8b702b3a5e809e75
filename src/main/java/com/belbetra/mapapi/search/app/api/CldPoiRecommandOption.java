package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.poi.AbsSearchOption;
import com.belbetra.ols.module.search.parse.ProtSearch;

/**
 * 根据位置的推荐检索信息。
 * 
 */
public class CldPoiRecommandOption extends AbsSearchOption {
    /** 位置 */
    public LatLng location = new LatLng();
    /** 搜索源 */
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_RECOMMEND;
}
