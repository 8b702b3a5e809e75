/*
 * Contract for pluggable keyword POI search with online and offline variants, each reporting an
 * offset, the POI list and an error code to the listener.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import java.util.List;

public abstract class AbsPoiSearchPlugins {

	public abstract void search(CldPoiSearchOption option,IPoiSearchListener listener);
	public abstract void searchOffline(CldPoiSearchOption option,IPoiSearchListener listener); 
	
	public interface IPoiSearchListener {
        void onGetPois(int offset, List<CldSearchSpec.CldPoiInfo> pois, int errCode);
    }
}
