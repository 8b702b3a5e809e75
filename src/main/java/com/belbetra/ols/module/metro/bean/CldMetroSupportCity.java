/*
 * Plain holder that pairs a city's numeric id with its name.
 */
package com.belbetra.ols.module.metro.bean;

public class CldMetroSupportCity {
    public int cityId;                 //城市ID
    public String cityName;            //城市名
}
