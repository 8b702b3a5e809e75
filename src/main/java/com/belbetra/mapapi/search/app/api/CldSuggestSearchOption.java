package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.search.suggest.SuggestSearchOption;

/**
 * 回词信息
 * 
 */
public class CldSuggestSearchOption extends SuggestSearchOption {
    /** 地理范围 */
    public LatLngBounds latLngBounds = new LatLngBounds();
    /** 是否使用快速拼音库 */
    public boolean isFastPinyin = false;   
    /** 是否附近回词 */
    public boolean isNear = false;
}
