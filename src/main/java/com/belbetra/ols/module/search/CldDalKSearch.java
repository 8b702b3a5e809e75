/*
 * Keeps one shared instance holding the search-wide switches (no filter menu, no correction, use
 * cache) and the ICldSearchDispatcher that builds request URLs and sends them. CldKSearchAPI's
 * setters write these switches through getInstance. The built-in dispatcher maps each parameter
 * type to the search domain plus an endpoint name with no suffix, and it posts with
 * CldHttpClient.post. setDispatcher can swap in another implementation, such as
 * CldAPPSearchDispatcher. getDispatcher is package-private, so only classes in this package can
 * read the active dispatcher.
 */
package com.belbetra.ols.module.search;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.olsbase.CldKReturn;

public class CldDalKSearch {
	private static CldDalKSearch dal = null;
	private boolean searchNoFilterMenu = false;
	private boolean searchNoCorrect = false;
	/**
	 * Stored as "use cache", while CldKSearchAPI.setUnUseCach passes the negation:
	 * setUnUseCach(true) stores false here.
	 */
	private boolean searchUseCach = false;
	/**
	 * Default dispatcher. An unmatched or null param leaves parm.url untouched, and unlike the app
	 * dispatcher it appends no "/transparent".
	 */
	private ICldSearchDispatcher dispatcher = new ICldSearchDispatcher() {
		@Override
		public void dealParam(CldKReturn parm, Object param) {
			if (param != null) {
				if (param instanceof ProtSearch.SearchParam) {
					parm.url =CldPluginsManager.getSearchInitParam().getSearchDomain() + "search";
				} else if (param instanceof ProtGeo.GeoParam) {
					parm.url =CldPluginsManager.getSearchInitParam().getSearchDomain() + "geo";
				} else if (param instanceof ProtGeo.RGeoParam) {
					parm.url =CldPluginsManager.getSearchInitParam().getSearchDomain() + "rgeo";
				} else if (param instanceof ProtHotQuery.HotQueryParam) {
					parm.url =CldPluginsManager.getSearchInitParam().getSearchDomain() + "hot_query";
				} else if (param instanceof ProtSuggest.SuggestParam) {
					parm.url =CldPluginsManager.getSearchInitParam().getSearchDomain() + "suggest";
				}
			}
		}

		@Override
		public <T> void httpRequest(CldKReturn parm, Class<T> clazz, boolean retryWhenError, CldResponse.ICldResponse<T> responseListener) {
			CldHttpClient.post(parm.url, parm.jsonPost, clazz, retryWhenError, responseListener);
		}

	};

	/**
	 * Creates the instance on the first call and returns that same object afterwards. Every caller
	 * therefore shares the flags and the dispatcher.
	 */
	public static CldDalKSearch getInstance() {
		if (dal == null) {
			dal = new CldDalKSearch();
		}
		return dal;
	}

	private CldDalKSearch() {
	}

	public boolean isSearchUseCach() {
		return searchUseCach;
	}

	public void setSearchUseCach(boolean searchUseCach) {
		this.searchUseCach = searchUseCach;
	}
	
	public boolean isSearchNoFilterMenu() {
		return searchNoFilterMenu;
	}

	public void setSearchNoFilterMenu(boolean searchNoFilterMenu) {
		this.searchNoFilterMenu = searchNoFilterMenu;
		CldLog.d("debug", "1");
	}

	public boolean isSearchNoCorrect() {
		return searchNoCorrect;
	}

	public void setSearchNoCorrect(boolean searchNoCorrect) {
		this.searchNoCorrect = searchNoCorrect;
	}

	ICldSearchDispatcher getDispatcher() {
		return dispatcher;
	}
	
	/**
	 * Because the instance is shared, the new dispatcher applies to every later request that
	 * fetches it through getDispatcher.
	 */
	public void setDispatcher(ICldSearchDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
}
