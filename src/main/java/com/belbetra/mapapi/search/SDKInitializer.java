/*
 * Sets up the search SDK: the base layer gets the Android context, the search plugins receive
 * their init parameters, and the search singleton gets the app dispatcher. CoordinateConvert
 * scales degree coordinates into internal units.
 */
package com.belbetra.mapapi.search;

import android.content.Context;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.mapapi.search.app.api.SearchInitParam;
import com.belbetra.ols.module.search.CldAPPSearchDispatcher;
import com.belbetra.ols.module.search.CldDalKSearch;

public class SDKInitializer {
    
    public static void initialize(Context mContext){
    	SDKInitializer.initialize(mContext,null);
    }
    
    public static void initialize(Context mContext, SearchInitParam params) {

        CldBaseParam baseParam = new CldBaseParam();
        baseParam.ctx = mContext;
        CldBase.init(baseParam);

        // A null params is replaced by a default SearchInitParam, so the plugins manager is given
        // a non-null value.
        if(params == null){
        	params = new SearchInitParam();
        }
        CldPluginsManager.setSearchInitParam(params);

        CldDalKSearch.getInstance().setDispatcher(new CldAPPSearchDispatcher());
    }

    public static final class CoordinateConvert {

        public static LatLng latLng2Cld(LatLng oriLoc) {
            if (oriLoc == null) {
                return new LatLng();
            }
            LatLng cldLoc = new LatLng();
            // Only points inside this bounding box are scaled, so latitude 30.0 becomes
            // 108,000,000. Points outside it, including values that are already scaled, are copied
            // unchanged.
            if (oriLoc.latitude > 0.8293 && oriLoc.latitude < 56.8271 && oriLoc.longitude > 71.0040
                    && oriLoc.longitude < 138.8347) {
                cldLoc.longitude = oriLoc.longitude * 3_600_000.0;//3600.0 *1000 
                cldLoc.latitude = oriLoc.latitude * 3_600_000.0;
            } else {
                cldLoc.longitude = oriLoc.longitude;
                cldLoc.latitude = oriLoc.latitude;
            }

            return cldLoc;
        }
    }

}
