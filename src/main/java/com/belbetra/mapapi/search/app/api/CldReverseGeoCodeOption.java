package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 逆地理编码检索信息。
 * 
 */
public class CldReverseGeoCodeOption extends ReverseGeoCodeOption {
    /**是否返回多层行政区域信息*/
    public boolean isFilter = false;
    /**是否返回全地址信息*/
    public boolean isFullAddress = true;
    /**是否返回商圈信息，请求周边点时会自动起效*/
    public boolean addBusinessCircle = true;
}
