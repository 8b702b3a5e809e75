/*
 * Online nearby POI search that hands each result to one registered listener. The inherited search
 * flow calls setPoiData when a search finishes; this class writes its keyword onto the result and
 * forwards it. destroy drops the listener before the inherited cleanup.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.poi.AbsPoiNearSearch;
import com.belbetra.mapapi.search.poi.AbsPoiResult;

/**
 * POI周边搜索API
 * 
 */
public class CldPoiNearSearchAPI extends AbsPoiNearSearch{
    
    private CldOnPoiSearchResultListener poiSearchListner = null;
    
    private CldPoiNearSearchAPI(){
        
    }
    
    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static CldPoiNearSearchAPI newInstance(){
        return new CldPoiNearSearchAPI();
    }
    
    public CldOnPoiSearchResultListener getPoiSearchListner() {
        return poiSearchListner;
    }

    public void setPoiSearchListner(
            CldOnPoiSearchResultListener poiSearchListner) {
        this.poiSearchListner = poiSearchListner;
    }

    @Override
    protected void setPoiData(int errCode, AbsPoiResult poiResult) {
        // A null result, or one that is not a CldSearchResult, is forwarded as null with the error
        // code unchanged; an unset listener means the result is dropped.
        CldSearchResult cldSearchResult = null;
        if(poiResult != null && poiResult instanceof CldSearchResult){
            cldSearchResult = ((CldSearchResult) poiResult);
            cldSearchResult.keyword = keyword;
        }
        if (poiSearchListner != null) {
            poiSearchListner.onGetPoiSearchResult(errCode, cldSearchResult);
        }
    }

    @Override
    protected boolean isOfflineSearch() {
        return false;
    }
    
    /**
     * 释放检索实例占用的资源。
     */
    @Override
    public void destroy(){
        // The listener is cleared before the inherited teardown, so a result that arrives
        // afterwards reaches no one.
        poiSearchListner = null;
        super.destroy();
    }
}
