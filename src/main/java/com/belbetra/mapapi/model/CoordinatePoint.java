package com.belbetra.mapapi.model;

/**
 * 带名称的坐标点.
 */
public class CoordinatePoint {

    /** 名称 */
    public String name = "";
    /** 坐标 */
    public LatLng location = new LatLng();
}
