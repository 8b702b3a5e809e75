/*
 * Routes the module's online search requests (POI detail, geocode, reverse geocode, POI and bus
 * suggestions, hot queries, bus lines, and the in-city, in-bounds, journey, nearby and code
 * searches) through one lazily created singleton. Each public method checks connectivity and then
 * its parameter, answering the listener early with a code when either fails. Otherwise it has
 * CldSapKSearch build a CldKReturn request and hands it, with a typed response callback, to the
 * dispatcher held by CldDalKSearch. The callbacks record the cache key, then pass success or
 * failure to shared deal and handler helpers. These fill a per-call error record, report non-zero
 * codes to the statistics listener and notify the caller.
 */
package com.belbetra.ols.module.search;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsGeoParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsHotQueryParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsRGeoParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSuggestParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldSearchErrStatistic;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldGeoCodeListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldHotQueryListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldRGeoCodeListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchErrStatisticListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSuggestListener;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoResult;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoResult;
import com.belbetra.ols.module.search.parse.ProtHotQuery.HotQueryResult;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenu;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenuType;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;
import com.belbetra.ols.module.search.parse.ProtSuggest.SuggestResult;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldOlsInterfaceManager;

public class CldBllKSearch {

    /**
     * Created on the first getInstance call and kept for the life of the process. The private
     * constructor means no other instance exists.
     */
    private static CldBllKSearch instance;
	public static String TAG = "sdk_ols_search";
	
    /**
     * Set at most once through setStatisticListener and read only by handlerStatistcErr. While it
     * is null, no error statistics are sent anywhere.
     */
    private CldKSearchAPI.ICldSearchErrStatisticListener mStatistcListener;
    
    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static CldBllKSearch getInstance() {
        if (instance == null) {
            instance = new CldBllKSearch();
        }
        return instance;
    }

    private CldBllKSearch() {
    }

    /**
     * When CldDalKSearch has caching switched on, this returns true without asking CldPhoneNet, so
     * requests go ahead even offline. Only with caching off does the real connection state decide
     * whether a search is attempted.
     */
    private boolean isNetOK() {
		boolean isNetOk  = true;
		if(!CldDalKSearch.getInstance().isSearchUseCach()){
			isNetOk = CldPhoneNet.isNetConnected();
		}
		return isNetOk;
    }
    
    /**
     * Fetches the dispatcher again on each call, so a dispatcher registered on CldDalKSearch later
     * is still used. If none is registered, only an error is logged. Neither callback runs then,
     * so the caller's listener is never notified for that request.
     */
    private <T> void httpRequest(CldKReturn parm, Class<T> cls, boolean shouldCache, ICldResponse<T> listener){
    	ICldSearchDispatcher dispatcher = CldDalKSearch.getInstance().getDispatcher();
    	if(dispatcher != null){
    		dispatcher.httpRequest(parm, cls, shouldCache, listener);
    	}else{
        	CldLog.e("ols", "search dispatcher is null!!");
    	}
    }
    
    /**
     * Every public search method follows the same order: connectivity check, parameter check,
     * request build, dispatch. Because connectivity is checked first, a null param with no network
     * reports 10001 to the listener, not 10100. A null listener is allowed: the early exits and
     * the result helpers all skip notification when it is null.
     */
    public void searchPoiDetail(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        // A fresh error record for this call only. The anonymous callbacks capture it, and exactly
        // one of the deal or handler helpers fills it, so concurrent searches never share error
        // state.
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
		// POI detail needs only keyword, center and searchFrom from the parameter object. The
		// other fields are ignored here.
		final CldKReturn request = CldSapKSearch.searchPoiDetail(param.keyword, param.center, param.searchFrom);
		// The shouldCache flag comes from the same cache switch that isNetOK consults, so enabling
		// caching both skips the connectivity check and asks the dispatcher to cache.
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {
			@Override
			public void onResponse(SearchResult response) {
				dealSearchResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				// The key goes to two places. CldOlsInterfaceManager stores it under this method's
				// own constant (20012 here; each search method uses a different one). It is also
				// written onto the request, where the deal helpers later hand it to protParse.
				CldOlsInterfaceManager.getInstance().putKeyValue(20012, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
    
    /**
     * Same flow as the other searches, but geocode results reach the listener through
     * onGetCodeResult instead of onResult.
     */
    public void geoCode(CldOlsGeoParam param, final ICldGeoCodeListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onGetCodeResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onGetCodeResult(10100, null);
        	}
        	return;
        }
		// Builds the forward-geocode request from address, city and the restricted flag.
		final CldKReturn request = CldSapKSearch.geoCode(param.address, param.city, param.restricted);
		httpRequest(request, GeoResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<GeoResult>() {
			@Override
			public void onResponse(GeoResult response) {
				dealGeoResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerGeoException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				// This method records its cache key under 20001.
				CldOlsInterfaceManager.getInstance().putKeyValue(20001, cachKey);
				request.cachKey =cachKey;
			}
		});
    }

    
    /**
     * The parameter is final because both callbacks read param.keyword. The keyword is handed back
     * to the listener as a tag alongside each result.
     */
    public void requestPoiSuggestion(final CldOlsSuggestParam param, final ICldSuggestListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		// With no network the tag is the keyword, or "" when param is null. The null-param
        		// branch below passes a null tag instead.
        		listener.onResult(10001, null, param != null ? param.keyword : "");
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null,null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.requestPoiSuggestion(param.keyword, param.city, param.ldPoint, param.ruPoint, param.center);
		httpRequest(request, SuggestResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SuggestResult>() {			
			@Override
			public void onResponse(SuggestResult response) {
				// File logging runs only when CldKSearchAPI.mLogToFile is set. It writes the URL
				// concatenated with the JSON post body, then the response serialized with Gson.
				// This happens before dealSuggestResult, so the logged object is the one received,
				// before protParse runs on it.
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[Suggestion]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[Suggestion]返回:" +result);
				}
				// POI and bus suggestions share this result helper and listener type. They differ
				// only in the request builder and the cache-key constant.
				dealSuggestResult(response, errRes, request, listener, param.keyword);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSuggestException(error, errRes, listener, param.keyword);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20003, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
    
    /**
     * Hot queries are built from a point, a count and the isCategory flag.
     */
    public void requestHotQuery(CldOlsHotQueryParam param, final ICldHotQueryListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        // The request is final so the callbacks can read its url and jsonPost for logging and
        // store the cache key on it.
        final CldKReturn request = CldSapKSearch.requestHotQuery(param.point, param.count, param.isCategory);
		httpRequest(request, HotQueryResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<HotQueryResult>() {			
			@Override
			public void onResponse(HotQueryResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[HotSearch]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[HotSearch]返回:" +result);
				}
				dealHotQueryResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerHotQueryException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20014, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
    /**
     * Bus suggestions reuse SuggestResult and the suggest helpers. Unlike requestPoiSuggestion,
     * the no-network branch passes a null tag even when param is present.
     */
    public void requestBusSuggestion(final CldOlsSuggestParam param,final ICldSuggestListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null,null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null,null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.requestBusSuggestion(param.keyword, param.city, param.ldPoint, param.ruPoint, param.center);
		httpRequest(request, SuggestResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SuggestResult>() {			
			@Override
			public void onResponse(SuggestResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[BusSuggestion]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[BusSuggestion]返回:" +result);
				}
				dealSuggestResult(response, errRes, request, listener, param.keyword);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSuggestException(error, errRes, listener, param.keyword);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				// This method records its cache key under 20004.
				CldOlsInterfaceManager.getInstance().putKeyValue(20004, cachKey);
				request.cachKey =cachKey;
			}
		});
    }  
    
	
    /**
     * Reverse geocoding sends a point, whether to show the address, and poiNum. The listener
     * receives an RGeoResult.
     */
    public void reverseGeoCode(CldOlsRGeoParam param, final ICldRGeoCodeListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.reverseGeoCode(param.point, param.isShowAddress, param.poiNum);
		httpRequest(request, RGeoResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<RGeoResult>() {			
			@Override
			public void onResponse(RGeoResult response) {
				dealRGeoResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerRGeoException(error, errRes, listener);
			}
			
			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20002, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
    
	/**
	 * Bus-line search sends city, bounds, center, paging, sorting and detail level. Results go
	 * through dealSearchResult, so filter menus in the response are left as the server sent them.
	 */
	public void searchBusLine(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.searchBusLine(param.keyword, param.city, param.ldPoint, param.ruPoint, param.center, param.start, param.count, param.sortType, param.detailLevel, param.searchFrom);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[BusLine]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[BusLine]返回:" +result);
				}
				dealSearchResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener); 
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20011, cachKey);
				request.cachKey =cachKey;
			}
		});

    }
    
    
	/**
	 * Bus-line detail sends only keyword and searchFrom, and records its cache key under 20013.
	 */
	public void searchBusLineDetail(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.searchBusLineDetail(param.keyword, param.searchFrom);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				dealSearchResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener); 
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20013, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
	
	
    /**
     * Unlike most searches, this one needs a usable point list, not just a non-null parameter.
     * Failing the check reports 10100, the same code as a null parameter.
     */
    public void searchInBounds(CldOlsSearchParam lastParam, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        // Only element 0 is tested for null. For example, [p, null] passes this check, while
        // [null, p] fails with 10100.
        if(lastParam == null||lastParam.lstOfPoint == null||lastParam.lstOfPoint.size() <= 0 || lastParam.lstOfPoint.get(0) == null){
        	// The branches only choose which message to log. For a non-null list of size at least
        	// 1 whose first entry is null, the middle branch logs; for a null or empty list, the
        	// last branch logs.
        	if(lastParam == null){
        		CldLog.e("ols","search param is null!");
        	}else if(lastParam.lstOfPoint != null&&lastParam.lstOfPoint.size()>0){
            	CldLog.e("ols","search baseP is null!");
        	}else {
            	CldLog.e("ols","search lstOfPoint is unInvaid!");
        	}
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.searchInBounds(lastParam.keyword,lastParam.lstOfPoint,lastParam.start,lastParam.count,lastParam.lstOfCategory,lastParam.detailLevel,lastParam.sortType,lastParam.searchFrom,lastParam.isBusline,lastParam.isRouting);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[InBounds]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[InBounds]返回:" +result);
				}
				// Bounds, city, city-by-bounds and nearby searches use the filter-menu variant,
				// which normalises menu types after parsing.
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20005, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
	

    /**
     * In-city search adds category list, center, paging, menu and selected item, routing and
     * bus-line flags to the city. It records its cache key under 20006.
     */
    public void searchInCity(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.searchInCity(param.keyword,param.lstOfCategory,param.city,param.center,param.start,param.count,param.detailLevel,param.sortType,param.searchFrom, param.isRoutingEnd,param.isHorizontal,param.noJump,param.menu,param.seltectItem,param.isBusline,param.isRouting);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[InCity]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[InCity]返回:" +result);
				}
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20006, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
	
    /**
     * Same field set as searchInCity, except that the ldPoint and ruPoint corners replace the
     * city. It records its cache key under 20008.
     */
    public void searchInCityByBounds(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.searchInCityByBounds(param.keyword,param.lstOfCategory,param.ldPoint,param.ruPoint,param.center,param.start,param.count,param.detailLevel,param.sortType, param.searchFrom, param.isRoutingEnd,param.isHorizontal,param.noJump,param.menu,param.seltectItem,param.isBusline,param.isRouting);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[InCityByBounds]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[InCityByBounds]返回:" +result);
				}
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20008, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
	
    public void searchJourney(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        // Uses the same point-list validation as searchInBounds, with the same log messages and
        // the same 10100 code.
        if(param == null||param.lstOfPoint == null||param.lstOfPoint.size() <= 0 || param.lstOfPoint.get(0) == null){
        	if(param == null){
        		CldLog.e("ols","search param is null!");
        	}else if(param.lstOfPoint != null&&param.lstOfPoint.size()>0){
        		CldLog.e("ols","search baseP is null!");
        	}else {
        		CldLog.e("ols","search lstOfPoint is unInvaid!");
        	}
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        // Journey search adds range, queryDirection and center to the point list. Its result takes
        // the plain dealSearchResult path with no filter-menu step.
        final CldKReturn request = CldSapKSearch.searchJourney(param.keyword,param.lstOfCategory,param.lstOfPoint,param.range,param.start,param.count,param.detailLevel,param.sortType,param.searchFrom,param.queryDirection,param.isBusline,param.isRouting,param.center);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[Journey]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[Journey]返回:" +result);
				}
				dealSearchResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20010, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
   
	
    /**
     * Nearby search is centred on param.center within param.range. Its results go through the
     * filter-menu variant, and it records its cache key under 20007.
     */
    public void searchNearby(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        final CldKReturn request = CldSapKSearch.searchNearBy(param.keyword,param.city,param.lstOfCategory,param.center,param.range,param.start,param.count,param.detailLevel,param.sortType,param.menu,param.seltectItem,param.searchFrom,param.isBusline,param.isRouting);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				if(CldKSearchAPI.mLogToFile) {
					CldLog.logToFileFast("search.log", "[Nearby]请求url:" +request.url+request.jsonPost);
					String result =new Gson().toJson(response) ;
					CldLog.logToFileFast("search.log", "[Nearby]返回:" +result);
				}
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20007, cachKey);
				request.cachKey =cachKey;
			}
		});
    }
    
	
    public void searchByKCode(CldOlsSearchParam param, final ICldSearchResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if(!isNetOK()){
        	if(listener != null){
        		listener.onResult(10001, null);
        	}
        	return;
        }
        if(param == null){
        	CldLog.e("ols","search param is null!");
        	if(listener != null){
        		listener.onResult(10100, null);
        	}
        	return;
        }
        // Code search sends only keyword, detailLevel and searchFrom, and records its cache key
        // under 20009.
        final CldKReturn request = CldSapKSearch.searchByKCode(param.keyword, param.detailLevel, param.searchFrom);
		httpRequest(request, SearchResult.class, CldDalKSearch.getInstance().isSearchUseCach(), new ICldResponse<SearchResult>() {			
			@Override
			public void onResponse(SearchResult response) {
				dealSearchResult(response, errRes, request, listener);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String cachKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(20009, cachKey);
				request.cachKey =cachKey;
			}
		});
    }

    /**
     * Propagates menu types downward. For each first-level entry of filter_menu.sub_menus, its own
     * type is copied onto all of its nested descendants. The root menu and the first-level entries
     * keep their types. Example: first-level A has type X and children B and C, and C has child D;
     * afterwards B, C and D all carry X. A missing menu or an empty list returns without change.
     */
    private void fixFilterMenu(SearchResult searchRes){
    	if(searchRes == null || searchRes.filter_menu == null || searchRes.filter_menu.sub_menus == null||searchRes.filter_menu.sub_menus.size() <= 0){
    		return;
    	}

    	for(int i = 0; i < searchRes.filter_menu.sub_menus.size(); i++){
    		FilterMenu menu = searchRes.filter_menu.sub_menus.get(i);
    		FilterMenuType type = menu.type;
    		fixSubFilterMenu(menu, type);
    	}
    }
    /**
     * Shared success path for geocoding. protParse runs first, since the error code is read from
     * the parsed result afterwards. A null response becomes code 10004 with a placeholder
     * GeoResult, so the listener always receives a non-null result object from this path.
     */
    private void dealGeoResult(GeoResult response, CldKReturn errRes, CldKReturn request, ICldGeoCodeListener listener){
 		if(response != null){
 			// protParse receives whatever cache key onGetReqKey last stored on the request.
 			response.protParse(request.cachKey);
 			errRes.errCode = response.getErrorcode().code;
 			errRes.errMsg = response.getErrorcode().desc;
 			handlerStatistcErr(errRes.errCode);
 		}else{
 			errRes.errCode = 10004;
 			errRes.errMsg = "解析错误";
 			handlerStatistcErr(10004);
 			// The placeholder carries the same code and message as errRes, so callers can read the
 			// error from either argument.
 			response = new GeoResult(errRes.errCode, errRes.errMsg);
 		}
 		// The error manager sees the request and the filled record in both branches, before the
 		// listener is called.
 		CldOlsErrManager.handleErr(request, errRes);
 		if(listener != null){
 			listener.onGetCodeResult(errRes.errCode, response);
 		}
    }
    /**
     * Same sequence as dealGeoResult, for reverse-geocode results delivered through onResult.
     */
    private void dealRGeoResult(RGeoResult response, CldKReturn errRes, CldKReturn request, ICldRGeoCodeListener listener){
 		if(response != null){
 			response.protParse(request.cachKey);
 			errRes.errCode = response.getErrorcode().code;
 			errRes.errMsg = response.getErrorcode().desc;
 			handlerStatistcErr(errRes.errCode);
 		}else{
			errRes.errCode = 10004;
			errRes.errMsg = "解析错误";
 			handlerStatistcErr(10004);
 			response = new RGeoResult(errRes.errCode, errRes.errMsg);
 		}
 		CldOlsErrManager.handleErr(request, errRes);
 		if(listener != null){
			listener.onResult(errRes.errCode, response);
		}
    }
 
    /**
     * The tag is passed through untouched as the listener's third argument. It is the keyword the
     * suggestion request was made with.
     */
    private void dealSuggestResult(SuggestResult response, CldKReturn errRes, CldKReturn request, ICldSuggestListener listener,String tag){
 		if(response != null){
 			response.protParse(request.cachKey);
 			errRes.errCode = response.getErrorcode().code;
 			errRes.errMsg = response.getErrorcode().desc;
 			handlerStatistcErr(errRes.errCode);
 		}else{
 			errRes.errCode = 10004;
 			errRes.errMsg = "解析错误";
 			handlerStatistcErr(10004);
 			response = new SuggestResult(errRes.errCode, errRes.errMsg);
 		}
		CldOlsErrManager.handleErr(request, errRes);
		if(listener != null){
			listener.onResult(errRes.errCode, response, tag);
		}
    }
    /**
     * Same sequence as the other deal helpers, for hot-query results.
     */
    private void dealHotQueryResult(HotQueryResult response, CldKReturn errRes, CldKReturn request, ICldHotQueryListener listener){
 		if(response != null){
 			response.protParse(request.cachKey);
 			errRes.errCode = response.getErrorcode().code;
 			errRes.errMsg = response.getErrorcode().desc;
 			handlerStatistcErr(errRes.errCode);
 		}else{
 			errRes.errCode = 10004;
 			errRes.errMsg = "解析错误";
 			handlerStatistcErr(10004);
 			response = new HotQueryResult(errRes.errCode, errRes.errMsg);
 		}
		CldOlsErrManager.handleErr(request, errRes);
    	if(listener != null){
			listener.onResult(errRes.errCode, response);
		}
    }
    /**
     * Used by the POI-detail, bus-line, bus-line-detail, journey and code searches. No filter-menu
     * processing happens here.
     */
    private void dealSearchResult(SearchResult response, CldKReturn errRes, CldKReturn request, ICldSearchResultListener listener){
 		if(response != null){
 			response.protParse(request.cachKey);
 			errRes.errCode = response.getErrorcode().code;
 			errRes.errMsg =  response.getErrorcode().desc;
 			handlerStatistcErr(errRes.errCode);
 		}else{
 			errRes.errCode = 10004;
 			errRes.errMsg = "解析错误";
 			handlerStatistcErr(10004);
 			response = new SearchResult(errRes.errCode, errRes.errMsg);
 		}
		CldOlsErrManager.handleErr(request, errRes);
		if(listener != null){
			listener.onResult(errRes.errCode, response);
		}
    }
    /**
     * Adds one step to dealSearchResult: after parsing and statistics, fixFilterMenu normalises
     * menu types. This step runs only on a real response, never on the 10004 placeholder.
     */
    private void dealSearchResultWithFiltMenu(SearchResult response, CldKReturn errRes, CldKReturn request, ICldSearchResultListener listener){
 		if(response != null){
 			response.protParse(request.cachKey);
 			errRes.errCode = response.getErrorcode().code;
 			errRes.errMsg =  response.getErrorcode().desc;
 			handlerStatistcErr(errRes.errCode);
 			fixFilterMenu(response);
 		}else{
 			errRes.errCode = 10004;
 			errRes.errMsg = "解析错误";
 			handlerStatistcErr(10004);
 			response = new SearchResult(errRes.errCode, errRes.errMsg);
 		}
		CldOlsErrManager.handleErr(request, errRes);
		if(listener != null){
			listener.onResult(errRes.errCode, response);
		}
    }

    /**
     * CldOlsErrManager.handlerException fills errRes from the VolleyError. Its code then goes to
     * the statistics listener and into a new SearchResult for the caller. This path does not call
     * CldOlsErrManager.handleErr, unlike the deal helpers.
     */
    private void handlerSearchException(VolleyError error, CldKReturn errRes, ICldSearchResultListener listener){
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if(listener != null){
			listener.onResult(errRes.errCode, new SearchResult(errRes.errCode, errRes.errMsg));
		}
    }
    /**
     * Failure path for geocoding, delivered through onGetCodeResult with a GeoResult built from
     * the filled record.
     */
    private void handlerGeoException(VolleyError error, CldKReturn errRes, ICldGeoCodeListener listener){
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if(listener != null){
			listener.onGetCodeResult(errRes.errCode, new GeoResult(errRes.errCode, errRes.errMsg));
		}
    }
    /**
     * Failure path for reverse geocoding, delivered as an RGeoResult built from the error record.
     */
    private void handlerRGeoException(VolleyError error, CldKReturn errRes, ICldRGeoCodeListener listener){
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if(listener != null){
			listener.onResult(errRes.errCode, new RGeoResult(errRes.errCode, errRes.errMsg));
		}
    }
        
    /**
     * Failure path for hot queries, delivered as a HotQueryResult built from the error record.
     */
    private void handlerHotQueryException(VolleyError error, CldKReturn errRes, ICldHotQueryListener listener){
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if(listener != null){
			listener.onResult(errRes.errCode, new HotQueryResult(errRes.errCode, errRes.errMsg));
		}
    }
    /**
     * Failure path for both suggestion kinds. The keyword tag is returned even though the request
     * failed.
     */
    private void handlerSuggestException(VolleyError error, CldKReturn errRes, ICldSuggestListener listener,String tag){
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if(listener != null){
			listener.onResult(errRes.errCode, new SuggestResult(errRes.errCode, errRes.errMsg),tag);
		}
    }
    
    
	/**
	 * Recursive worker for fixFilterMenu. It stamps the given type on each direct child, leaves
	 * included, and recurses only into children that have sub-menus of their own. The recursion
	 * depth equals the nesting depth of the menu tree, and a null or empty list is the base case.
	 */
	private void fixSubFilterMenu(FilterMenu menu, FilterMenuType type){
		if(menu.sub_menus == null||menu.sub_menus.size() <= 0){
    		return;
    	}
		for(int i = 0; i < menu.sub_menus.size(); i++){
			FilterMenu temp = menu.sub_menus.get(i);
			temp.type = type;
			if(temp.sub_menus == null || temp.sub_menus.size() <= 0){
				continue;
			}
			fixSubFilterMenu(temp, type);
		}
	}
	
	/**
	 * The first call wins, even if it passes null, since a null listener leaves the field unset
	 * for a later call. Once a non-null listener is stored, further calls only log a warning, and
	 * it cannot be replaced or cleared.
	 */
	public void setStatisticListener(final ICldSearchErrStatisticListener listener) {
		if(mStatistcListener == null){
			mStatistcListener = listener;
		}else{
			CldLog.w("ols","mStatistcListener has been set!");
		}
		
	}
	
	/**
	 * Code 0 is never reported. Each non-zero code produces a new CldSearchErrStatistic carrying
	 * only that code.
	 */
	private void handlerStatistcErr(int code) {
		if(code != 0 && mStatistcListener!= null){
			CldSearchErrStatistic statistic = new CldSearchErrStatistic();
			statistic.errCode = code;
			mStatistcListener.onHandlerErr(statistic);
		}
	}
}
