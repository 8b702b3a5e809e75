/*
 * Contract for pluggable nearby-POI search: implementations provide online and offline variants
 * and report back through the listener with an offset, the POI list and an error code.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import java.util.List;

public abstract class AbsPoiNearSearchPlugins {
    
    public abstract void search(CldPoiNearSearchOption option,IPoiNearSearchListener listener);
    public abstract void searchOffline(CldPoiNearSearchOption option,IPoiNearSearchListener listener); 
    
    public interface IPoiNearSearchListener {
        void onGetPois(int offset, List<CldSearchSpec.CldPoiInfo> pois, int errCode);
    }

}
