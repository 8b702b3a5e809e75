/*
 * Data holders for geocoding and reverse geocoding. CldGeoNode describes one matched node with
 * level, name and coordinate. CldGeoInfo extends GeoInfo with confidence, range and boundary data.
 * CldRGeoItem groups a reverse-geocoded place with its nearby POIs. CldRGeoResult adds a name, a
 * PCD and a node list to a ReverseGeoCodeResult.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.model.GeoInfo;
import com.belbetra.mapapi.model.GeoShapes;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace for the nested types. CldRGeoItem and CldRGeoResult initialise every
 * list and PCD field, so those start empty rather than null, unlike CldGeoInfo.
 */
public class CldSearchGeo {
    // 职责：
    // 1、地址相关信息 ：具体见  CldRGeoResult CldRGeoItem CldRGeoResult

    //---------------------------------------------------------------------

    /**
     * 地理位置节点类.</br> 包含以下信息：
     */
    public static class CldGeoNode {
        /**
         * 地理位置节点等级
         *
         * @see ProtGeo.GeoLevel
         */
        public ProtGeo.GeoLevel level;
        /**
         * 地理位置节点名称
         */
        public String name;

        /**
         * 地理位置节点坐标
         *
         * @see LatLng
         */
        public LatLng xy;
    }


    /**
     * 地理编码返回信息类.</br> 包含以下信息：
     */
    public static class CldGeoInfo extends GeoInfo {
        /**
         * 地理编码信息可信度，区间0-1
         */
        public float confidence;

        /**
         * 地址详情
         */
        public ProtCommon.PCD pcd;

        /**
         * 地理位置匹配到的节点
         *
         * @see CldGeoNode
         */
        public List<CldGeoNode> matched;
        /**
         * 地址编码信息影响范围（米）
         */
        public int range;
        /**
         * 地址信息是否精准
         */
        public boolean precise;

        /**
         * 地址边界（多边形）
         */
        public GeoShapes shapes;

        /**
         * 构造方法.
         */
        public CldGeoInfo() {
        }

        /**
         * 构造方法.
         *
         * @param info 地理编码结果
         */
        public CldGeoInfo(GeoInfo info) {
            // Copies only address and location from the source. confidence, range and precise keep
            // their zero defaults, and pcd, matched and shapes stay null, so readers must check
            // them.
            if (info != null) {
                this.address = info.address;
                this.location = info.location;
            }
        }
    }

    //---------------------------------------------------------------------
    /**
     * 逆地址解析节点列表类.</br> 包含以下信息：
     */
    public static class CldRGeoItem {

        /**  地址详情. */
        public ProtCommon.PCD pcd = new ProtCommon.PCD();
        /**  地理位置匹配到的节点列表. */
        public List<CldGeoNode> location = new ArrayList<CldSearchGeo.CldGeoNode>();
        /**  地址信息. */
        public String address = "";
        /**  poi信息列表，元素为CldPoiInfo类型. */
        public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
        /**  坐标. */
        public LatLng xy = new LatLng();
    }

    //---------------------------------------------------------------------
    /**
     * 逆地址解析结果类.</br> 包含以下信息：
     */
    public static class CldRGeoResult extends ReverseGeoCodeResult {
        /**  名称. */
        public String name = "";
        /**  地址详情. */
        public ProtCommon.PCD pcd = new ProtCommon.PCD();
        /**  地理位置匹配到的节点列表. */
        public List<CldGeoNode> geoNodes = new ArrayList<CldSearchGeo.CldGeoNode>();
        /**  错误信息. */
        private ProtCommon.ErrorCode status;

        /**
         * 查询错误信息.
         *
         * @return 错误信息
         * @see ProtCommon.ErrorCode
         */
        public ProtCommon.ErrorCode getErrorcode() {
            // A null status reads as success. Each call builds a new ErrorCode with code 0 and
            // message "success!", so the method never returns null.
            return (status == null) ? new ProtCommon.ErrorCode(0, "success!") : status;
        }
    }
}
