/*
 * Runs place searches and typeahead suggestions against a remote place service and hands the
 * results to caller listeners in the app's own search model. Each public search method first
 * passes a network and null check, records the caller's center, builds a request URL through
 * CldDalKTXSearch and issues an asynchronous GET. The response callback maps the service status to
 * a listener code and, on success, converts each returned place into a PoiSpec. The center field
 * is shared between the request side and the conversion done later in the callback, where it
 * supplies a fallback distance.
 */
package com.belbetra.ols.module.search.tx;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.search.CldDalKSearch;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSpec;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.ols.module.search.tx.parse.ProtTXSearchResult;
import com.belbetra.ols.module.search.tx.parse.ProtTXSuggestSearchResult;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.utils.CldSTConvert;

import java.util.ArrayList;

/**
 * 腾讯搜索相关的业务逻辑
 *
 */
public class CldBllKTXSearch {
    /**
     * Eagerly created single instance; because center lives on it, every caller of getInstance
     * shares the same center value.
     */
    private static CldBllKTXSearch txSearch = new CldBllKTXSearch();

    public static CldBllKTXSearch getInstance() {
        return txSearch;
    }

    /**
     * Center of the current search, written by each search method before its request is sent and
     * read in convert2Poi when a response arrives; a null center or non-positive coordinates turn
     * off the distance fallback there.
     */
    private ProtCommon.GeoPoint center;

    /**
     * When the search layer is set to use cache, the network state is not checked and this reports
     * true; otherwise it reflects whether the phone has a connection.
     */
    private boolean isNetOK() {
        return (!CldDalKSearch.getInstance().isSearchUseCach()) ? CldPhoneNet.isNetConnected() : true;
    }

    /**
     * 搜索范围内所有兴趣点
     */
    public void searchInCity(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        if (checkParam(searchParam, listener)) {
            String boundaryCity = "";
            // An explicit cityTX value takes priority; the plain city name is used only when
            // cityTX is null or empty.
            if (TextUtils.isEmpty(searchParam.cityTX)) {
                boundaryCity = searchParam.city;
            } else {
                boundaryCity = searchParam.cityTX;
            }
            // Results are requested sorted by the _distance field, the same field convert2Poi
            // reads back from each entry.
            CldKReturn params = CldDalKTXSearch.getSearchInCityUrl(boundaryCity, searchParam.keyword, searchParam.count, getPageNum(searchParam), "_distance");
            center = searchParam.center;
            doSearchGet(params.url, listener);
        }
    }

    /**
     * 搜索特点位置周边的兴趣点
     */
    public void searchNearBy(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        if (checkParam(searchParam, listener)) {
            center = searchParam.center;
            CldKReturn params = CldDalKTXSearch.getSearchNearByUrl(searchParam.center, searchParam.range, searchParam.keyword, searchParam.count, getPageNum(searchParam), "_distance");
            doSearchGet(params.url, listener);
        }
    }

    /**
     * 搜索矩形范围内的兴趣点
     */
    public void searchRectAngle(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        if (checkParam(searchParam, listener)) {
            center = searchParam.center;
            // Both corners are required: center has already been recorded, but if either corner is
            // missing the listener gets 10100 and no request is made.
            if (searchParam.ldPoint == null || searchParam.ruPoint == null) {
                if (listener != null) {
                    listener.onResult(10100, null);
                }
            } else {
                CldKReturn params = CldDalKTXSearch.getSearchRectAngleUrl(searchParam.ldPoint, searchParam.ruPoint, searchParam.keyword, searchParam.count, getPageNum(searchParam), "_distance");
                doSearchGet(params.url, listener);
            }
        }
    }

    /**
     * 下拉提示
     */
    public void searchSuggestion(CldKSearchAPI.CldOlsSuggestParam searchParam, final CldKSearchAPI.ICldSuggestListener listener) {
        if (checkParam(searchParam, listener)) {
            center = searchParam.center;
            String boundaryCity = "";
            if (TextUtils.isEmpty(searchParam.cityTX)) {
                boundaryCity = searchParam.city;
            } else {
                boundaryCity = searchParam.cityTX;
            }
            CldKReturn params = CldDalKTXSearch.getSuggestUrl(boundaryCity, searchParam.keyword);
            // The keyword is passed along so every suggestion callback can echo it back, letting
            // the caller match replies to what was typed.
            doSuggestGet(searchParam.keyword, params.url, listener);
        }
    }

    /**
     * Returns true only when the network check passes and the parameter is non-null; otherwise it
     * notifies the listener (10001 for no network, 10100 for a null parameter) and returns false,
     * so callers must stop on false.
     */
    private boolean checkParam(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        if (!isNetOK()) {
            if (listener != null) {
                listener.onResult(10001, null);
            }
        } else if (searchParam == null) {
            CldLog.e("ols", "search param is null!");
            if (listener != null) {
                listener.onResult(10100, null);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same checks as the search overload, but the suggestion listener also receives a keyword: on
     * a network failure it gets the parameter's keyword, or an empty string if the parameter is
     * null, and on a null parameter it gets null.
     */
    private boolean checkParam(CldKSearchAPI.CldOlsSuggestParam suggestParam, final CldKSearchAPI.ICldSuggestListener listener) {
        if (!isNetOK()) {
            if (listener != null) {
                listener.onResult(10001, null, suggestParam != null ? suggestParam.keyword : "");
            }
        } else if (suggestParam == null) {
            CldLog.e("ols", "search param is null!");
            if (listener != null) {
                listener.onResult(10100, null, null);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Converts a zero-based start offset into a one-based page index by integer division, e.g.
     * start 20 with count 10 gives 20 / 10 + 1 = 3 and start 15 gives page 2; a null parameter or
     * a count of zero or less yields page 1, which also avoids dividing by zero.
     */
    private int getPageNum(CldKSearchAPI.CldOlsSearchParam searchParam) {
        return searchParam == null ? 1 : (searchParam.count <= 0 ? 1 : searchParam.start / searchParam.count + 1);
    }

    /**
     * Sends the GET asynchronously and reports once through the listener: 0 with the converted
     * result when the reply has status 0, the service's own nonzero status with null data, or -1
     * with null data when the reply is null or the transport fails.
     */
    private void doSearchGet(String url, final CldKSearchAPI.ICldSearchResultListener listener) {
        Class<ProtTXSearchResult> clazz = ProtTXSearchResult.class;
        final CldKReturn errRes = new CldKReturn();
        CldHttpClient.get(url, clazz, new CldResponse.ICldResponse<ProtTXSearchResult>() {
            @Override
            public void onResponse(ProtTXSearchResult object) {
                // errRes is filled only for the debug log lines below; it does not affect the code
                // given to the listener.
                CldSapParser.parseObject(object, ProtTXSearchResult.class, errRes);
                CldLog.d("ols", errRes.errCode + "_doTXGet");
                CldLog.d("ols", errRes.errMsg + "_doTXGet");
                // With file logging on, both the request URL and the full reply serialized by Gson
                // are appended to search.log.
                if (CldKSearchAPI.mLogToFile) {
                    CldLog.logToFileFast("search.log", "[TXSearch]请求参数:" + url);
                    String gsonStr = new Gson().toJson(object);
                    CldLog.logToFileFast("search.log", "[TXSearch]返回:" + gsonStr);
                }
                if (listener != null) {
                    if (object != null && object.status == 0) {
                        listener.onResult(0, convert2SearchResult(object));
                    } else {
                        if (object != null) {
                            listener.onResult(object.status, null);
                        } else {
                            listener.onResult(-1, null);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onResult(-1, null);
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {

            }
        });
    }

    /**
     * Mirrors doSearchGet for suggestions with the same status mapping, and passes the original
     * keyword on every callback path, including transport errors.
     */
    private void doSuggestGet(final String keyword, String url, final CldKSearchAPI.ICldSuggestListener listener) {
        Class<ProtTXSuggestSearchResult> clazz = ProtTXSuggestSearchResult.class;
        final CldKReturn errRes = new CldKReturn();
        CldHttpClient.get(url, clazz, new CldResponse.ICldResponse<ProtTXSuggestSearchResult>() {
            @Override
            public void onResponse(ProtTXSuggestSearchResult object) {
                CldSapParser.parseObject(object, ProtTXSuggestSearchResult.class, errRes);
                CldLog.d("ols", errRes.errCode + "_doTXGet");
                CldLog.d("ols", errRes.errMsg + "_doTXGet");
                if (CldKSearchAPI.mLogToFile) {
                    CldLog.logToFileFast("search.log", "[TXSuggestSearch]请求参数:" + url);
                    String gsonStr = new Gson().toJson(object);
                    CldLog.logToFileFast("search.log", "[TXSuggestSearch]返回:" + gsonStr);
                }
                if (listener != null) {
                    if (object != null && object.status == 0) {
                        listener.onResult(0, convert2SuggestResult(object), keyword);
                    } else {
                        if (object != null) {
                            listener.onResult(object.status, null, keyword);
                        } else {
                            listener.onResult(-1, null, keyword);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onResult(-1, null, keyword);
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }
        });
    }

    /**
     * A null reply yields an empty SearchResult with no pois list; otherwise count comes from the
     * service and each data entry becomes one PoiSpec in order, with a null data array leaving the
     * list empty.
     */
    private ProtSearch.SearchResult convert2SearchResult(ProtTXSearchResult txSearchResult) {
        ProtSearch.SearchResult searchResult = new ProtSearch.SearchResult();
        if (txSearchResult != null) {
            searchResult.count = txSearchResult.count;
            searchResult.type = ProtSearch.SearchResultType.RESULT_SEARCH;
            searchResult.pois = new ArrayList<ProtSpec.PoiSpec>();
            if (txSearchResult.data != null) {
                for (ProtTXSearchResult.TXPoiInfo dataBean : txSearchResult.data) {
                    searchResult.pois.add(convert2Poi(dataBean));
                }
            }
        }
        return searchResult;
    }

    private ProtSpec.PoiSpec convert2Poi(ProtTXSearchResult.TXPoiInfo dataBean) {
        ProtSpec.PoiSpec poiSpec = new ProtSpec.PoiSpec();
        poiSpec.address = dataBean.address;
        poiSpec.name = dataBean.title;
        // A telephone list is created only when tel has non-whitespace content, and the untrimmed
        // string is what gets stored; otherwise tel_num is left as constructed.
        if (dataBean.tel != null && !TextUtils.isEmpty(dataBean.tel.trim())) {
            poiSpec.tel_num = new ArrayList<String>();
            poiSpec.tel_num.add(dataBean.tel);
        }
        poiSpec.type_name = dataBean.category;
        poiSpec.type_code = dataBean.type;
        if (dataBean.location != null) {
            poiSpec.xy = new ProtCommon.GeoPoint();
            // Adds the same offsets that CldDalKTXSearch names BASE_X and BASE_Y, scales by one
            // million and truncates toward zero, e.g. lng 116.0 gives roughly 116092695.
            poiSpec.xy.x = (int) ((dataBean.location.lng + 0.092695) * 1000000);
            poiSpec.xy.y = (int) ((dataBean.location.lat + 0.065917) * 1000000);
        }
        if (dataBean.ad_info != null) {
            poiSpec.pcd = new ProtCommon.PCD();
            poiSpec.pcd.adcode = dataBean.ad_info.adcode;
            poiSpec.pcd.city = dataBean.ad_info.city;
            poiSpec.pcd.district = dataBean.ad_info.district;
            poiSpec.pcd.province = dataBean.ad_info.province;
            // For a province containing 香港 or 澳门, name and address are converted from simplified
            // to traditional characters; this runs after the copies above, so it overwrites them.
            if (!TextUtils.isEmpty(dataBean.ad_info.province) && (dataBean.ad_info.province.contains("香港") || dataBean.ad_info.province.contains("澳门"))) {
                poiSpec.name = CldSTConvert.simplifiedToTraditional(poiSpec.name);
                poiSpec.address = CldSTConvert.simplifiedToTraditional(poiSpec.address);
            }
        }
        // The service's _distance is truncated to an int; only when that gives 0, a center with
        // positive x and y is known and the entry had coordinates is the distance recomputed with
        // CldModelUtil.getDistance between the point and the center.
        poiSpec.distance = (int) dataBean._distance;
        if (poiSpec.distance == 0 && center != null && center.x > 0 && center.y > 0 && poiSpec.xy != null) {
            poiSpec.distance = (int) CldModelUtil.getDistance(poiSpec.xy.x, poiSpec.xy.y, center.x, center.y);
        }
        poiSpec.isCld_data = false;
        return poiSpec;
    }

    private ProtSearch.SearchResult convert2SearchResult(ProtTXSuggestSearchResult txSearchResult) {
        ProtSearch.SearchResult searchResult = new ProtSearch.SearchResult();
        if (txSearchResult != null) {
            searchResult.count = txSearchResult.count;
            searchResult.type = ProtSearch.SearchResultType.RESULT_SEARCH;
            searchResult.pois = new ArrayList<ProtSpec.PoiSpec>();
            if (txSearchResult.data != null) {
                for (ProtTXSuggestSearchResult.TXPoiSuggestInfo dataBean : txSearchResult.data) {
                    searchResult.pois.add(convert2Poi(dataBean));
                }
            }
        }
        return searchResult;
    }

    /**
     * Suggestions carry only a pois list: count and type are not set here, and a null reply leaves
     * pois as the constructor left it.
     */
    private ProtSuggest.SuggestResult convert2SuggestResult(ProtTXSuggestSearchResult txSearchResult) {
        ProtSuggest.SuggestResult searchResult = new ProtSuggest.SuggestResult();
        if (txSearchResult != null) {
            searchResult.pois = new ArrayList<ProtSpec.PoiSpec>();
            if (txSearchResult.data != null) {
                for (ProtTXSuggestSearchResult.TXPoiSuggestInfo dataBean : txSearchResult.data) {
                    searchResult.pois.add(convert2Poi(dataBean));
                }
            }
        }
        return searchResult;
    }

    /**
     * Suggestion entries supply no category, telephone or distance, so distance is computed from
     * center only when the value left by the PoiSpec constructor is 0; the region fields come
     * straight from the entry, so pcd is created for every entry.
     */
    private ProtSpec.PoiSpec convert2Poi(ProtTXSuggestSearchResult.TXPoiSuggestInfo dataBean) {
        ProtSpec.PoiSpec poiSpec = new ProtSpec.PoiSpec();
        poiSpec.address = dataBean.address;
        poiSpec.name = dataBean.title;
        poiSpec.type_code = dataBean.type;
        if (dataBean.location != null) {
            poiSpec.xy = new ProtCommon.GeoPoint();
            poiSpec.xy.x = (int) ((dataBean.location.lng + 0.092695) * 1000000);
            poiSpec.xy.y = (int) ((dataBean.location.lat + 0.065917) * 1000000);
        }
        poiSpec.pcd = new ProtCommon.PCD();
        poiSpec.pcd.adcode = dataBean.adcode;
        poiSpec.pcd.city = dataBean.city;
        poiSpec.pcd.district = dataBean.district;
        poiSpec.pcd.province = dataBean.province;
        if (poiSpec.distance == 0 && center != null && center.x > 0 && center.y > 0 && poiSpec.xy != null) {
            poiSpec.distance = (int) CldModelUtil.getDistance(poiSpec.xy.x, poiSpec.xy.y, center.x, center.y);
        }
        poiSpec.isCld_data = false;
        return poiSpec;
    }
}
