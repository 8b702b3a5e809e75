/*
 * Wraps one PoiSearch behind a lazily created singleton. search stores the caller's listener and
 * starts a city search; the listener set once in init caches each result and forwards it to
 * whichever listener is stored then, so a newer search receives results still pending from an
 * earlier one.
 */
package com.fenvitia.api.search;

import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.mapapi.search.poi.PoiSearch;

public class SearchAPI {
	private static SearchAPI searchAPI;
	private PoiSearch poiSearch;
	private OnPoiSearchResultListener listener;
	private PoiResult poiResult;

	private SearchAPI() {
		poiSearch = PoiSearch.newInstance();
		init();
	}

	public static SearchAPI getInstance() {
		if (searchAPI == null) {
			synchronized (SearchAPI.class) {
				if (searchAPI == null)
					searchAPI = new SearchAPI();
			}
		}
		return searchAPI;
	}

	private void init() {
		poiSearch
				.setOnPoiSearchListner(new OnPoiSearchResultListener() {

					@Override
					public void onGetPoiSearchResult(int resultCode,
							PoiResult poiResult) {
						// Cached first, so getPoiResult returns it even without a listener.
						SearchAPI.this.poiResult = poiResult;
						if (listener != null)
							listener.onGetPoiSearchResult(resultCode, poiResult);

					}

				});
	}

	public void search(PoiCitySearchOption option,
			OnPoiSearchResultListener listener) {
		this.listener = listener;
		poiSearch.searchInCity(option);
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

}
