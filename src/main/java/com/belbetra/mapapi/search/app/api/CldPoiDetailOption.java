package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.poi.PoiDetailOption;
import com.belbetra.ols.module.search.parse.ProtSearch;

/**
 * POI详情检索信息。
 * 
 */
public class CldPoiDetailOption extends PoiDetailOption {
    /** 搜索源 */
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
}
