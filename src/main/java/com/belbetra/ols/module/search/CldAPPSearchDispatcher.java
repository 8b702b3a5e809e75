/*
 * Implements ICldSearchDispatcher for the app flavour. dealParam chooses the endpoint from the
 * runtime type of the request parameter and appends "/transparent". httpRequest then sends
 * parm.jsonPost to that URL through CldHttpClient.postb. The default dispatcher in CldDalKSearch
 * calls post instead.
 */
package com.belbetra.ols.module.search;

import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.olsbase.CldKReturn;

public class CldAPPSearchDispatcher implements ICldSearchDispatcher {
	@Override
	public void dealParam(CldKReturn parm, Object param) {
		// Example: for a SearchParam and search domain D, the url becomes D +
		// "search/transparent". If param matches none of the five types, parm.url keeps its
		// previous value and still gets the suffix; a null url becomes "null/transparent". With a
		// null param, nothing changes.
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
			parm.url += "/transparent";
		}
	}

	@Override
	public <T> void httpRequest(CldKReturn parm, Class<T> clazz, boolean retryWhenError, CldResponse.ICldResponse<T> responseListener) {
		CldHttpClient.postb(parm.url, parm.jsonPost, clazz, retryWhenError, responseListener);
	}

}
