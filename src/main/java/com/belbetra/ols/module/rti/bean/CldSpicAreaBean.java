/*
 * Public-field record of one area: city, area id, type, district id and name, and its center
 * point.
 */
package com.belbetra.ols.module.rti.bean;

public class CldSpicAreaBean {
    public int cityId;
    public int areaId;
    public int areaType;
    public int distId;
    public String distName;
    public int centerX;
    public int centerY;
}
