package com.belbetra.mapapi.model;

/**
 * 地理范围：东北角与西南角.
 */
public class LatLngBounds {

    /** 东北角 */
    public LatLng northeast;
    /** 西南角 */
    public LatLng southwest;
}
