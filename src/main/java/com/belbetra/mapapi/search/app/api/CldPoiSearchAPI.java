/*
 * Online POI search that reports two kinds of outcome to separate listeners: result lists through
 * setPoiData, and single-POI details through parsePoiDetailData or setNoPoiDetailData. The
 * inherited search flow drives these callbacks; this class turns protocol data into
 * CldSearchResult or CldPoiDetailResult and forwards it. An unset listener means that outcome is
 * dropped, and destroy clears both listeners before the inherited cleanup.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;

import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.AbsPoiSearch;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSpec;

/**
 * POI搜索API
 * 
 */
public class CldPoiSearchAPI extends AbsPoiSearch {
    
    private CldOnPoiSearchResultListener poiSearchListner = null;
    private CldOnPoiDetailSearchResultListener poiDetailSearchListner = null;
    
    private CldPoiSearchAPI(){
        
    }
    
    public static CldPoiSearchAPI newInstance(){
        return new CldPoiSearchAPI();
    }
    
    /**
     * 设置检索监听器
     * @param poiSearchListner 检索监听器
     */
    public void setOnPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
        this.poiSearchListner = poiSearchListner;
    }

    /**
     * 设置Poi详情回调监听器。
     * @param poiDetailSearchResultListener 检索监听器
     * @see CldOnPoiDetailSearchResultListener
     */
    public void setOnPoiDetailSearchListner(CldOnPoiDetailSearchResultListener poiDetailSearchResultListener) {
        this.poiDetailSearchListner = poiDetailSearchResultListener;
    }

    @Override
    protected void parsePoiDetailData(int errCode, ProtSearch.SearchResult result) {
        // Any nonzero error, missing result or empty POI list is reported as code -1 with no
        // detail, so the listener never sees the original error code on this path.
        if(errCode != 0 || result == null || result.pois == null || result.pois.size() <= 0){
            if(poiDetailSearchListner != null){
                poiDetailSearchListner.onGetPoiDetailResult(-1, null);
            }
            return;
        }
        int size = result.pois.size();
        if(poiDetailSearchListner != null){
            if(size > 0){
                // Only the first POI becomes a detail; any further POIs are ignored.
                ProtSpec.PoiSpec mPoiSpec = result.pois.get(0);            
                String address = "";
                // 无详细地址时以省市区拼接地址
                if (TextUtils.isEmpty(mPoiSpec.address)) {
                        // With no street address, province A, city B and district C give the
                        // address ABC; the POI object itself is changed, so the converted detail
                        // carries it.
                        address = mPoiSpec.pcd.province + mPoiSpec.pcd.city + mPoiSpec.pcd.district;
                }
                if (!TextUtils.isEmpty(address)) {
                    mPoiSpec.address = address;
                }
                // The cast relies on convertPoi2Detail returning a CldPoiDetailResult for this
                // input.
                CldPoiDetailResult poiResult = (CldPoiDetailResult) CldModelUtil.convertPoi2Detail(mPoiSpec);
                poiDetailSearchListner.onGetPoiDetailResult(errCode, poiResult);                
            }else{
                poiDetailSearchListner.onGetPoiDetailResult(errCode, null);
            }
           
        }
        
        
    }
    
    @Override
    protected void setNoPoiDetailData() {
        if(poiDetailSearchListner != null){
            // Detail requests that produced nothing are reported with code -1, the same code the
            // failure path of parsePoiDetailData uses.
            poiDetailSearchListner.onGetPoiDetailResult(-1, null);
        }
        
    }
    
    @Override
    protected void setPoiData(int errCode, AbsPoiResult poiResult) {
        CldSearchResult cldSearchResult = null;
        if(poiResult != null && poiResult instanceof CldSearchResult){
            // This search's keyword overwrites the result's keyword before forwarding; results of
            // other types go out as null.
            cldSearchResult = (CldSearchResult) poiResult;
            ((CldSearchResult) poiResult).keyword = keyword;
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
        // Both listeners are cleared before the inherited teardown, so later callbacks reach no
        // one.
        poiSearchListner = null;
        poiDetailSearchListner = null;
        super.destroy();
    }

}
