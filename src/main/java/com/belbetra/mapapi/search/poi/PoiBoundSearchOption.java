package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.ols.module.search.parse.ProtCommon;

// 说明：边界内 POI 检索的请求参数
public class PoiBoundSearchOption extends AbsSearchOption {

    /**
     * 检索范围
     */
    public LatLngBounds latLngBounds = new LatLngBounds();

    /**
     * 结果排序类型
     */
    public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
}
