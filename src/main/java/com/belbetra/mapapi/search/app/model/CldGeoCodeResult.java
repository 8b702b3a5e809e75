/*
 * Holds geocoding matches as a list of CldGeoInfo, which can be replaced as a whole or extended
 * one entry at a time.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.geocode.AbsGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>地址解析结果类</h1>
 * 查询地址所在地理坐标时，搜索结果封装在此类中，通过GeoCodeListener回调接口获取。<br>
 * 包含地址解析结果列表，结果列表元素为CldGeoInfo类型<br>
 * <p>
 *
 * @see CldSearchGeo.CldGeoInfo
 */
public class CldGeoCodeResult extends AbsGeoCodeResult {

    /**
     * Starts empty and non-null. getGeoInfos hands out this same list, so changes made through it
     * show up here.
     */
    private List<CldSearchGeo.CldGeoInfo> geoInfos = new ArrayList<CldSearchGeo.CldGeoInfo>();


    /**
     * 构造方法.
     */
    public CldGeoCodeResult() {
    }

    /**
     * 设置地址解析结果列表
     *
     * @param infos 地址解析结果列表.
     */
    public void setGeoInfos(List<CldSearchGeo.CldGeoInfo> infos) {
        // Clears the held list, then copies the caller's entries into it. A null argument
        // therefore leaves the list empty, and later changes to infos do not reach this object.
        if (null == geoInfos) {
            geoInfos = new ArrayList<CldSearchGeo.CldGeoInfo>();
        }
        geoInfos.clear();
        if (infos != null)
            geoInfos.addAll(infos);
    }

    /**
     * 增加地址解析结果.
     * @param info 地址解析结果.
     */
    public void addGeoInfo(CldSearchGeo.CldGeoInfo info) {
        if (null == geoInfos) {
            geoInfos = new ArrayList<CldSearchGeo.CldGeoInfo>();
        }
        if (info != null) {
            geoInfos.add(info);
        }
    }

    /**
     * 获取地址解析结果列表.
     * @return 地址解析结果列表.
     */
    public List<CldSearchGeo.CldGeoInfo> getGeoInfos() {
        return geoInfos;
    }
}
