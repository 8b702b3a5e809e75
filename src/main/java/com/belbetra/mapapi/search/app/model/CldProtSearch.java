package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.ols.module.search.parse.ProtCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索协议节点类：检索信息与算路结果
 */
public class CldProtSearch {

    /**
     * 检索信息类
     */
    public static class CldSearchInfo {
        /**  显示范围. */
        public List<LatLng> bounds = new ArrayList<LatLng>();
        /**  是否显示地图. */
        public boolean show_map;
        /**  新城市. */
        public String new_city = "";
        /**  纠正后的关键字. */
        public String keyword_correct = "";
    }

    /**
     * 算路位置类
     */
    public static class CldRoutingLocation {
        /**  名称. */
        public String name = "";
        /**  是否我的位置. */
        public boolean my_loc;
        /**  地理编码结果. */
        public List<CldSearchGeo.CldGeoInfo> geos = new ArrayList<CldSearchGeo.CldGeoInfo>();
        /**  poi信息. */
        public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
    }

    /**
     * 算路结果类
     */
    public static class CldRoutingResult {
        /**  算路类型. */
        public ProtCommon.RoutingType type;
        /**  起点. */
        public CldRoutingLocation origin = new CldRoutingLocation();
        /**  终点. */
        public CldRoutingLocation destination = new CldRoutingLocation();
    }
}
