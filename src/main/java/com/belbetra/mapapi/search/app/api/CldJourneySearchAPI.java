/*
 * Journey search front end over AbsJourneySearch: the base class reports POI results through
 * setPoiData, which tags them with the search keyword and forwards them to the single registered
 * listener.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.journey.AbsJourneySearch;
import com.belbetra.mapapi.search.poi.AbsPoiResult;

public class CldJourneySearchAPI extends AbsJourneySearch{

	private CldOnPoiSearchResultListener journeySearchResultListener = null;
	
	private CldJourneySearchAPI() {
		super();
	}

	public static CldJourneySearchAPI newInstance() {
		return new CldJourneySearchAPI();
	}


	public void setOnPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
		this.journeySearchResultListener = poiSearchListner;
	}

	@Override
	protected void setPoiData(int errCode, AbsPoiResult absResult) {
		CldSearchResult mResult = null;
		// Only a CldSearchResult gets the inherited keyword; anything else reaches the listener as
		// null with the original errCode.
		if (absResult != null && absResult instanceof CldSearchResult) {
			mResult = (CldSearchResult) absResult;
			mResult.keyword = keyword;
		}
		if (journeySearchResultListener != null)
			journeySearchResultListener.onGetPoiSearchResult(errCode, mResult);
	}

	@Override
	public void destroy() {
		journeySearchResultListener = null;
		super.destroy();
	}
}
