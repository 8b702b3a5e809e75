package com.belbetra.mapapi.search.suggest;

import com.belbetra.mapapi.model.LatLng;

/**
 * SuggestionSearch检索参数
 * 该类的实例使用{@link SuggestSearch#requestSuggestion(SuggestSearchOption)}和
 * CldSuggestSearch#requestSuggestion(CldSuggestSearchOption)方法传入
 */
public class SuggestSearchOption {
    /** 检索关键词 */
    public String keyword="";
    /** 城市*/
    public String city="";
    /** 坐标*/
    public LatLng location=new LatLng();
    /**
     * 是否搜索tx数据，默认为true 搜索
     */
    public boolean searchTXData=true;
}
