/*
 * Runs POI keyword searches through three sources: an online search API, an offline engine, and an
 * optional plugin. Each public search method stores the caller's typed option, fills a zero
 * location with the map centre, and copies the option into one common CldPoiSearchOption. doSearch
 * then picks a source from the plugin flag and the option's search pattern. Online results arrive
 * in MyListener, which records totalCount, pageNum and lastPageHasData, adds distances, and on an
 * empty or failed first page falls back to offline search or to a kcode point lookup. Every
 * outcome reaches poiSearchListner on the main thread. next, previous and isHaveMore depend on a
 * search having already set mPoiSearchOption and type.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.mapapi.search.app.api.AbsPoiSearchPlugins;
import com.belbetra.mapapi.search.app.api.AbsPoiSearchPlugins.IPoiSearchListener;
import com.belbetra.mapapi.search.app.api.CldOfflinePoiSearch;
import com.belbetra.mapapi.search.app.api.CldOnPoiDetailSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldPoiBoundSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiDetailOption;
import com.belbetra.mapapi.search.app.api.CldPoiRecommandOption;
import com.belbetra.mapapi.search.app.api.CldPoiSearchAPI;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchGeo.CldRGeoItem;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.mapapi.search.poi.CldPositonInfos.PositionInfor;
import com.belbetra.mapapi.search.poi.CldPositonInfos.PositionType;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.PCD;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResultType;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.utils.CldNumber;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * <strong>Title : </strong>POI数据检索<br>
 */

public class CldPoiSearch {
    /* 以市区及关键字维度查询 */
    private static final int TYPE_CITY = 1;
    /* 地理范围及关键字维度查询 */
    private static final int TYPE_CITY_SMART = 2;
    /* 以地理范围及关键字维度查询 */
    private static final int TYPE_BOUND = 3;
    /* 以市区及关键字维度查询 */
    private static final int TYPE_JUSTPOI = 4;

    /**
     * Online search wrapper created in the constructor; init registers MyListener and
     * MyDetailListener on it, and destroy tears it down.
     */
    private CldPoiSearchAPI cldPoiSearchAPI;
    /**
     * Static, so it holds the listener of whichever instance ran init most recently; destroy
     * unregisters that shared value and then nulls it.
     */
    private static CldEngineMsgListener mEngineMsgListener = null;
    private HPPOISearchAPI poISearchApi = null;
    /**
     * Shared result object: created lazily, replaced by online and kcode results, and cleared and
     * refilled by offline and plugin callbacks; getSearchResult hands out this same object.
     */
    private CldSearchResult searchResult = null;
    /**
     * Copied from the current option's keyword, echoed into results sent to the listener, and
     * tested by the kcode fallback.
     */
    private String keyWords = "";
    /**
     * Caller's result listener; next and previous replace it with the listener they are given, and
     * every callback skips delivery when it is null.
     */
    private CldOnPoiSearchResultListener poiSearchListner = null;
    private CldOnPoiDetailSearchResultListener poiDetailSearchListner = null;

    private CldPoiSearchOption mPoiSearchOption = null;
    private CldPoiSmartSearchOption mSmartSearchOption = null;
    private CldPoiCitySearchOption mCitySearchOption = null;
    private CldPoiBoundSearchOption mBoundSearchOption = null;

    /**
     * doSearch sets this from the option (0-based); after an online page that has POIs MyListener
     * sets it to option page + 1, so asking for page 0 and getting data leaves it at 1, which
     * isHaveMore treats as pages received.
     */
    private int pageNum = 0;
    /**
     * Total hit count from the last online result; searchOffline sets it to 0, so isHaveMore
     * reports false for offline paging.
     */
    private int totalCount = 0;

    /**
     * Source of the current query; later pages in ONLINE_TO_OFFLINE mode reuse it, so one query
     * keeps one source across pages.
     */
    private SearchType mCurrentSearchType = SearchType.ONLINE;
    private SearchPattern mSearchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    private HPSysEnv sysEnv = null;
    private boolean isUserPoiSearch = false;
    /**
     * Filled by the nearest-road callback in getKcodeByOffline and read by setKcodeData to choose
     * the display name.
     */
    private String roadName = "";
    /**
     * One-shot guard so getPoiinfor runs only once per kcode lookup, whether the road callback or
     * a non-zero return code fires first.
     */
    private boolean isGetPoiInfo = false;

    // 自定义调用搜索引擎参数
    private int start = 0;
    /**
     * Together with start, -1 in both selects the one-argument API overloads. Both fields start at
     * 0, so until resetOffsetValue or a ranged call sets them, search() uses the ranged overload
     * with 0 and 0. Ranged values persist into next and previous.
     */
    private int count = 0;
    /**
     * True when the option carries key/value filters; it blocks the offline fallback so a filtered
     * query that fails online reports no data instead.
     */
    private boolean selectedFilterMenu = false;
    /**
     * Kept in a field so the same instance stays registered with cldPoiSearchAPI until destroy.
     */
    private MyListener listener;
    private MyDetailListener listenerDetail;
    /**
     * 搜索类型
     */
    private int type;

    /**
     * Plain factory; each call builds a separate searcher with its own listeners and state.
     */
    public static CldPoiSearch newInstance() {
        return new CldPoiSearch();
    }

    public CldPoiSearch() {
        // The API must exist before init, because init registers the result listeners on it.
        cldPoiSearchAPI = CldPoiSearchAPI.newInstance();
        init();
    }

    private void init() {
        // sysEnv doubles as the "already initialised" flag; destroy sets it back to null.
        if (sysEnv == null) {
            sysEnv = CldNvBaseEnv.getHpSysEnv();
            poISearchApi = sysEnv.getPOISearchAPI();
            mEngineMsgListener = new CldEngineMsgListener();
            // Registered so the engine's online-result message reaches CldEngineMsgListener, which
            // only logs it.
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);
            listener = new MyListener();
            listenerDetail = new MyDetailListener();
            cldPoiSearchAPI.setOnPoiSearchListner(listener);
            cldPoiSearchAPI.setOnPoiDetailSearchListner(listenerDetail);
            // Offline results are handled here instead of in MyListener, so they skip the online
            // bookkeeping of totalCount and pageNum.
            offlineListener = new CldOnPoiSearchResultListener() {

                @Override
                public void onGetPoiSearchResult(final int errorCode, final CldSearchResult searchResult) {
                    CldToolKit.runOnMainThreadSync(new Runnable() {

                        @Override
                        public void run() {
                            // Set before the listener check so next() pages correctly even when no
                            // listener is attached; a null result or empty list counts as no data.
                            lastPageHasData = searchResult != null && searchResult.pois != null
                                    && searchResult.pois.size() > 0;
                            if (poiSearchListner != null) {
                                // Clears the shared result first, so after an offline page it
                                // holds only that page's POIs; nothing is copied when no listener
                                // is set.
                                CldPoiSearch.this.searchResult.clear();
                                CldPoiSearch.this.searchResult.pois.addAll(searchResult.pois);
                                poiSearchListner.onGetPoiSearchResult(errorCode, searchResult);
                            }
                        }
                    });

                }
            };
        }
    }

    /**
     * 获取搜索结果
     * 
     * @return
     */
    public CldSearchResult getSearchResult() {
        // Lazy creation means callers never get null, even before the first search.
        if (searchResult == null) {
            searchResult = new CldSearchResult();
        }
        return searchResult;
    }

    /**
     * 设置搜索结果回调监听
     * 
     * @param poiSearchListner 回调监听
     */
    public void setOnPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
        this.poiSearchListner = poiSearchListner;
    }

    /**
     * 设置详情搜索结果回调监听
     * 
     * @param poiSearchListner 回调监听
     */
    public void setOnPoiDetailSearchListner(CldOnPoiDetailSearchResultListener poiSearchListner) {
        this.poiDetailSearchListner = poiSearchListner;
    }

    /**
     * 获取当前的搜索类型
     * 
     * @return
     */
    public SearchType getCurrentSearchType() {
        return mCurrentSearchType;
    }

    /**
     * 获取当前进行的搜索参数
     *
     * @return
     */
    public CldPoiSearchOption getPoiSearchOption() {
        // The converted option that doSearch, next and previous work on; its pageNum is kept in
        // step with the typed options.
        return mPoiSearchOption;
    }

    /**
     * 获取当前进行的模糊搜索参数
     * 
     * @return
     */
    public CldPoiSmartSearchOption getPoiSmartSearchOption() {
        return mSmartSearchOption;
    }

    /**
     * 获取当前进行的城市搜索参数
     * 
     * @return
     */
    public CldPoiCitySearchOption getPoiCitySearchOption() {
        return mCitySearchOption;
    }

    /**
     * 获取当前进行的区域搜索参数
     * 
     * @return
     */
    public CldPoiBoundSearchOption getPoiAreaSearchOption() {
        return mBoundSearchOption;
    }

    /**
     * 获取当前页码
     * 
     * @return 当前页码
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 获取在线数据总数据量
     * 
     * @return 在线数据总数据量
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 销毁POI检索模块
     */
    public void destroy() {
        // Unregisters the engine listener and destroys the online API before dropping references;
        // the detail listener, plugin and offline listener fields are left as they are.
        CldEngine.getInstance().removeEngineListener(mEngineMsgListener);
        cldPoiSearchAPI.destroy();
        listener = null;
        listenerDetail = null;
        poiSearchListner = null;
        mEngineMsgListener = null;
        poISearchApi = null;
        sysEnv = null;
        searchResult = null;
        mPoiSearchOption = null;
        mSmartSearchOption = null;
        mCitySearchOption = null;
        mBoundSearchOption = null;
        this.keyWords = "";
    }

    /**
     * <p>
     * 条件查询,如果是单纯以POI检索则推荐使用此方法。<br/>
     * <strong>检索结果的类型：</strong><br/>
     * 正常:{@link SearchResultType#RESULT_SEARCH}、<br/>
     * 逆地理编码：{@link SearchResultType#RESULT_RGEO}<br/>
     * 
     * @param searchOption
     */
    public void searchJustPOI(CldPoiCitySearchOption searchOption) {
        // -1 offsets make search() call the API without an explicit start and count.
        resetOffsetValue();
        if (searchOption != null) {
            // Just-POI searches force horizontal mode on the caller's option, and the converter
            // copies that flag into the common option.
            searchOption.isHorizontal = true;
        }
        this.mCitySearchOption = searchOption;
        // setCenterValue changes a non-null location in place, so the caller's own option can end
        // up holding the map centre.
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        // Besides building the common option, the converter also updates keyWords and pageNum.
        this.mPoiSearchOption = changeCityOptin2PoiOption(searchOption);
        // At the API level TYPE_JUSTPOI takes the same searchInCity path as TYPE_CITY; the forced
        // isHorizontal flag is what sets it apart.
        doSearch(this.mPoiSearchOption, TYPE_JUSTPOI);
    }

    /**
     * <p>
     * 
     * 作用和{@link #searchJustPOI(CldPoiCitySearchOption)}一样，增加制定检索参数
     * 
     * @param searchOption
     *            基于具体城市检索的检索参数
     * @param start
     *            设定起始检索指针
     * @param count
     *            设定返回结果条数
     */
    public void searchJustPOI(CldPoiCitySearchOption searchOption, int start, int count) {
        // Offsets are stored without a reset and stay in force for next() and previous() until a
        // one-argument search resets them.
        this.start = start;
        this.count = count;
        if (searchOption != null) {
            searchOption.isHorizontal = true;
        }
        this.mCitySearchOption = searchOption;
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        this.mPoiSearchOption = changeCityOptin2PoiOption(searchOption);
        doSearch(this.mPoiSearchOption, TYPE_JUSTPOI);
    }

    /**
     * 根据具体城市检索poi信息
     * 
     * @param option
     *            基于具体城市检索的检索参数
     * @see CldPoiCitySearchOption
     */
    public void searchInCity(CldPoiCitySearchOption option) {
        // Clears any offsets a ranged call left behind.
        resetOffsetValue();
        this.mCitySearchOption = option;
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        this.mPoiSearchOption = changeCityOptin2PoiOption(option);

        doSearch(this.mPoiSearchOption, TYPE_CITY);
    }

    /**
     * <p>
     * 根据具体城市检索poi信息<br>
     * 作用和{@link #searchInCity}一样，增加制定检索参数
     * 
     * @param option
     *            基于具体城市检索的检索参数
     * @param start
     *            设定起始检索指针
     * @param count
     *            设定返回结果条数
     * @see CldPoiCitySearchOption
     */
    public void searchInCity(CldPoiCitySearchOption option, int start, int count) {
        // Same flow as the one-argument form, except the given start and count replace the -1
        // defaults.
        this.start = start;
        this.count = count;
        this.mCitySearchOption = option;
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        this.mPoiSearchOption = changeCityOptin2PoiOption(option);

        doSearch(this.mPoiSearchOption, TYPE_CITY);
    }

    /**
     * 根据智能POI检索
     * 
     * @param option
     * 
     * @see CldPoiSmartSearchOption
     */
    public void searchInCityByBound(CldPoiSmartSearchOption option) {
        resetOffsetValue();
        // A true searchTXData flag is kept only while the map scale index is 9 or less; a false
        // flag is never turned on.
        if (option.searchTXData) {
            option.searchTXData = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex() <= 9;
        }
        this.mSmartSearchOption = option;
        mSmartSearchOption.location = setCenterValue(mSmartSearchOption.location);
        // The smart converter blanks city and cityTX and copies the bounds, so the online call is
        // bound based.
        this.mPoiSearchOption = changeCityBoundOptin2PoiOption(option);
        doSearch(mPoiSearchOption, TYPE_CITY_SMART);
    }

    /**
     * <p>
     * 自定制智能POI检索<br>
     * 作用和{@link #searchInCityByBound}一样，增加制定检索参数
     * 
     * @param option
     *            基于智能POI的检索参数
     * @param start
     *            设定起始检索指针
     * @param count
     *            设定返回结果条数
     * @see CldPoiSmartSearchOption
     */
    public void searchInCityByBound(CldPoiSmartSearchOption option, int start, int count) {
        this.start = start;
        this.count = count;
        if (option.searchTXData) {
            option.searchTXData = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex() <= 9;
        }
        this.mSmartSearchOption = option;
        mSmartSearchOption.location = setCenterValue(mSmartSearchOption.location);
        this.mPoiSearchOption = changeCityBoundOptin2PoiOption(option);
        doSearch(mPoiSearchOption, TYPE_CITY_SMART);
    }

    /**
     * 基于地理范围检索
     * 
     * @param option
     * @see CldPoiBoundSearchOption
     */
    public void searchInBound(CldPoiBoundSearchOption option) {
        // The option is stored, converted and has its location filled before it is validated, so
        // an invalid option still replaces the current search state.
        resetOffsetValue();
        this.mBoundSearchOption = option;
        mBoundSearchOption.location = setCenterValue(mBoundSearchOption.location);
        this.mPoiSearchOption = changeBoundOptin2PoiOption(option);
        // An invalid option is only logged; no callback reaches the listener.
        if (isOptionEnable(option)) {
            doSearch(mPoiSearchOption, TYPE_BOUND);
        } else {
            CldLog.e("searchInBound option error");
        }
    }

    /**
     * <p>
     * 基于地理范围检索 <br>
     * 作用和{@link #searchInBound}一样，增加制定检索参数
     * 
     * @param option
     *            基于地理范围检索的检索参数
     * @param start
     *            设定起始检索指针
     * @param count
     *            设定返回结果条数
     * @see CldPoiBoundSearchOption
     */
    public void searchInBound(CldPoiBoundSearchOption option, int start, int count) {
        this.start = start;
        this.count = count;
        this.mBoundSearchOption = option;
        mBoundSearchOption.location = setCenterValue(mBoundSearchOption.location);
        this.mPoiSearchOption = changeBoundOptin2PoiOption(option);
        if (isOptionEnable(option)) {
            doSearch(mPoiSearchOption, TYPE_BOUND);
        } else {
            CldLog.e("searchInBound option error");
        }
    }

    private boolean isOptionEnable(CldPoiBoundSearchOption option) {
        // Both corners must be present, because online result handling averages them to find the
        // bounds centre.
        return option != null && option.latLngBounds != null && option.latLngBounds.northeast != null
                && option.latLngBounds.southwest != null;
    }

    /**
     * 搜索poi详情
     * 
     * @param option
     *            参数
     * @see CldPoiDetailOption
     */
    public void searchPOIDetail(CldPoiDetailOption option) {
        // Detail results come back through MyDetailListener, which forwards them to
        // poiDetailSearchListner.
        this.cldPoiSearchAPI.searchPOIDetail(option);
    }

    private void doSearch(CldPoiSearchOption searchOption, int searchType) {
        // First searches and next() count as forward paging; only previous() passes false.
        doSearch(searchOption, searchType, true);
    }

    /**
     * Only with this true and a plugin set does doSearch skip the engines and use the plugin.
     */
    private boolean enablePlugin;

    private void doSearch(CldPoiSearchOption searchOption, int searchType, boolean isNextPage) {

        // type is saved so next() and previous() can repeat the same kind of search.
        this.type = searchType;
        this.mPoiSearchOption = searchOption;

        this.mSearchPattern = mPoiSearchOption.searchPattern;
        // A non-empty filter list marks this as a filtered search for MyListener's fallback
        // decision.
        if (searchOption.lstOfKv != null && searchOption.lstOfKv.size() > 0) {
            selectedFilterMenu = true;
        } else {
            selectedFilterMenu = false;
        }
        pageNum = mPoiSearchOption.pageNum;
        this.isNextPage = isNextPage;
        // Guards against destroy() having cleared the result, since the offline and plugin
        // callbacks write into this object.
        if (searchResult == null) {
            searchResult = new CldSearchResult();

        }

        this.keyWords = this.mPoiSearchOption.keyword;
        if (enablePlugin && searchPlugins != null) {
            // The plugin path ignores the search pattern; its results arrive through
            // pluginListenrer.
            searchPlugins.search(searchOption, pluginListenrer);
        } else {

            switch (mSearchPattern) {
            case SEARCH_ONLINE:
                mCurrentSearchType = SearchType.ONLINE;
                search(searchType);
                break;
            case SEARCH_OFFLINE:
                // A direct offline search passes no online error code or message.
                searchOffline(0, false, "");

                break;
            case SEARCH_ONLINE_TO_OFFLINE:
                // Only the first page decides the source; later pages reuse mCurrentSearchType.
                if (pageNum == 0) {// 第一次进行搜索
                    boolean isOnline = true;

                            // The offline engine is used at once only when there is no network,
                            // the search is city based or just-POI, and a city option exists; in
                            // every other case the online search runs and MyListener decides on
                            // any fallback.
                            if(!CldPhoneNet.isNetConnected() && (TYPE_CITY == searchType || TYPE_JUSTPOI == searchType) && mCitySearchOption!=null) {
                            // Only a numeric city value is looked up as a city id; a name such as
                            // a non-numeric string stays online.
                            if (SearchUtils.isNumeric(mCitySearchOption.city)){// 是城市ID查询
                                int city = CldNumber.parseInt(mCitySearchOption.city, 10000);
                                HPLongResult result = new HPLongResult();
                                result.setData(city);
                                // The offline map check receives the parsed city id inside the
                                // HPLongResult; if no map exists the search goes online even
                                // without a network.
                                if (CldMapMgrUtil.isOfflineMapExist(null, result)) {
                                    isOnline = false;
                                    searchOffline(0, false, "");
                                }else{
                                    isOnline = true;
                                }
                            }
                        }
                        
                    if (isOnline) {
                        mCurrentSearchType = SearchType.ONLINE;
                        search(searchType);
                    }
                } else { // 保持上一次查询的方式
                    // Keeps the source the first page used, including an offline source that
                    // MyListener's fallback chose.
                    if (mCurrentSearchType == SearchType.OFFLINE) {
                        searchOffline(0, false, "");
                    } else {
                        search(searchType);
                    }
                }
            // The ONLINE_TO_OFFLINE case has no break, so it reaches default, which only breaks.
            default:
                break;
            }

        }
    }

    /**
     * 调用在线搜索引擎
     */
    private void search(int searchType) {
        /* 以市区及关键字维度查询 */
        if (TYPE_CITY == searchType) {
            // Each branch reads pageNum back from its own typed option and needs that option to be
            // non-null, so the type must match the search method that was called.
            this.pageNum = mCitySearchOption.pageNum;
            // Any value other than -1 in either offset selects the ranged overload.
            if (start != -1 || count != -1) {
                cldPoiSearchAPI.searchInCity(mCitySearchOption, start, count);
            } else {
                cldPoiSearchAPI.searchInCity(mCitySearchOption);
            }
            /* 地理范围及关键字维度查询 */
        } else if (TYPE_CITY_SMART == searchType) {
            this.pageNum = mSmartSearchOption.pageNum;
            // Argument errors from the bound search are only printed; the listener gets no
            // callback for such a call.
            try {
                if (start != -1 || count != -1) {
                    cldPoiSearchAPI.searchInBound(mSmartSearchOption, start, count);
                } else {
                    cldPoiSearchAPI.searchInBound(mSmartSearchOption);
                }
            } catch (IllegalSearchArgumentException e) {
                e.printStackTrace();
            }
            /* 以地理范围及关键字维度查询 */
        } else if (TYPE_BOUND == searchType) {
            this.pageNum = mBoundSearchOption.pageNum;
            try {
                if (start != -1 || count != -1) {
                    cldPoiSearchAPI.searchInBound(mBoundSearchOption, start, count);
                } else {
                    cldPoiSearchAPI.searchInBound(mBoundSearchOption);
                }
            } catch (IllegalSearchArgumentException e) {
                e.printStackTrace();
            }
            /* 以市区及关键字维度查询，仅检索POI */
        } else if (TYPE_JUSTPOI == searchType) {
            this.pageNum = mCitySearchOption.pageNum;
            if (start != -1 || count != -1) {
                cldPoiSearchAPI.searchInCity(mCitySearchOption, start, count);
            } else {
                cldPoiSearchAPI.searchInCity(mCitySearchOption);
            }
        }
    }

    /**
     * 当前关键字是否是kcode，若是，则转换地理坐标通过地理编码搜索
     */
    private void getKcodeByOffline() {
        // Does nothing when the keyword is not a kcode, so no callback is sent in that case.
        if (CldSearchUtils.isKcode(keyWords)) {
            roadName = "";
            // Spaces are trimmed and removed before conversion; getPoiinfor repeats the same
            // normalisation.
            HPWPoint mHPWPoint = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
            // Marks the source as offline, so the point result is treated like offline data.
            mCurrentSearchType = SearchType.OFFLINE;
            isGetPoiInfo = false;
            // Asks for the nearest road around the point, passing 200; the callback stores a
            // non-empty road name and then starts the POI lookup.
            int callBack = CldSearchUtils.getRoadByPoint(mHPWPoint, 200, new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                @Override
                public void OnGetNearestInfo(int arg0, int LineID, String out_puiName, int lDistrictID) {
                    if (!TextUtils.isEmpty(out_puiName)) {
                        roadName = out_puiName;
                    }
                    if (!isGetPoiInfo) {
                        isGetPoiInfo = true;
                        getPoiinfor();
                    }
                }
            });

            // A non-zero return is taken to mean no callback will come, so the lookup starts here;
            // the guard stops a second run if the callback has already fired.
            if (callBack != 0 && !isGetPoiInfo) {
                isGetPoiInfo = true;
                getPoiinfor();
            }
        }

    }

    /**
     * 根据点获取POI信息
     */
    private void getPoiinfor() {
        // The point is worked out again from keyWords and captured for the position callback.
        final HPWPoint mHPWPoint = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
        CldPositonInfos mPositonInfos = new CldPositonInfos(PositionType.POSITION_ALL, mHPWPoint, false,
                new CldPositonInfos.PositionListener() {

                    @Override
                    public void onPositionCallBack(PositionInfor infor, boolean isSuccess) {
                        // A result counts only when the lookup succeeded and gave a positive
                        // district id; otherwise the point is still reported, with district 0 and
                        // empty names.
                        if (isSuccess && infor.districtId > 0) {
                            setKcodeData(infor.districtId, infor.districtName, infor.poiName, mHPWPoint);
                        } else {
                            setKcodeData(0, "", "", mHPWPoint);
                        }
                    }
                });

        mPositonInfos.getPositionInfos(true, false);
    }

    /**
     * 设置点数据（名称、地址、区域、省份）
     * @param districtId  城市Id
     * @param address 区域名称
     * @param poiName  名称
     * @param mHPWPoint CLD坐标
     */
    private void setKcodeData(int districtId, String address, String poiName, HPWPoint mHPWPoint) {
        // Picks the display text. If roadName is empty, e.g. with address "X", the name is the
        // fixed map-point label and the address is "X". If roadName is "R" and poiName is "P", the
        // name is "R" and the address says near "P". The fixed label fills any address that would
        // otherwise be empty.
        String name = "";
        String addrees = "";
        if (TextUtils.isEmpty(roadName)) {// 查不到道路
            name = "地图上的点";
            if (!TextUtils.isEmpty(address)){
            	addrees = address;
            }
            else{
            	addrees = "地图上的点";
            }
        } else {// 能查询到道路
            name = roadName;
            if (TextUtils.isEmpty(poiName)) {
            	if (!TextUtils.isEmpty(address)){
            		addrees = address;
            	}else{
            		addrees = "地图上的点";
            	}
            } else {
            	addrees = "在"+poiName+"附近";
            }

        }

        // Builds the single POI for the point, with uid "0" and a distance taken from the
        // two-argument getDistances overload.
        CldPoiInfo mPoiSpecBuilder = new CldPoiInfo();
        mPoiSpecBuilder.location.longitude = mHPWPoint.x;
        mPoiSpecBuilder.location.latitude = mHPWPoint.y;
        mPoiSpecBuilder.name = name;
        mPoiSpecBuilder.address = addrees;
        mPoiSpecBuilder.uid = String.valueOf(0);
        float distance = CldSearchUtils.getDistances((int) mHPWPoint.x, (int) mHPWPoint.y);
        mPoiSpecBuilder.distance = (int) distance;

        CldRGeoItem rgBuilder = new CldRGeoItem();
        rgBuilder.pois.add(mPoiSpecBuilder);

        // adcode takes the district id and district takes the address text passed in.
        PCD pcd = new PCD();
        pcd.adcode = districtId;
        pcd.district = address;
        // The parent district's name becomes the city.
        long pDistrictID = CldSearchUtils.getParentDistrictID(sysEnv, districtId);
        String districParentNname = CldSearchUtils.getDistrictName(sysEnv, (int) pDistrictID);
        pcd.province = "";
        // Province is filled from the grandparent district only when the parent id is none of the
        // six listed ids; for those ids it stays empty.
        if (pDistrictID != 10000L && pDistrictID != 20000L && pDistrictID != 30000L && pDistrictID != 40000L
                && pDistrictID != 853000L && pDistrictID != 852000L) {
            long poParentDistrictID = CldSearchUtils.getParentDistrictID(sysEnv, (int) pDistrictID);
            String poDistrictName = CldSearchUtils.getDistrictName(sysEnv, (int) poParentDistrictID);
            pcd.province = poDistrictName;
        }
        pcd.city = districParentNname;

        rgBuilder.pcd = pcd;
        rgBuilder.xy.longitude = mHPWPoint.x;
        rgBuilder.xy.latitude = mHPWPoint.y;

        // A new result object replaces the shared one and is marked as a one-item, offline
        // reverse-geocode result.
        searchResult = new CldSearchResult();
        searchResult.keyword = keyWords;
        searchResult.rgeo = rgBuilder;
        searchResult.resultType = SearchResultType.RESULT_RGEO;
        mPoiSpecBuilder.pcd = pcd;
        searchResult.pois.add(mPoiSpecBuilder);
        searchResult.count = 1;
        searchResult.isOnlineData = false;
        // Always delivered with error code 0, even when the position lookup failed.
        CldToolKit.runOnMainThreadSync(new Runnable() {

            @Override
            public void run() {
                if (poiSearchListner != null) {
                    poiSearchListner.onGetPoiSearchResult(0, searchResult);
                }

            }
        });
    }

    /**
     * 调用离线数据搜索引擎
     */
    private void searchOffline(int onlineErrorCode, boolean isUseOnlineErrCode, String errorMsg) {
        // Zeroing totalCount makes isHaveMore report false for offline results. The online error
        // code, message and use flag are passed through so the offline engine can report them, and
        // results arrive in offlineListener.
        mCurrentSearchType = SearchType.OFFLINE;
        totalCount = 0;
        CldOfflinePoiSearch.getInstance().search(mPoiSearchOption, offlineListener, onlineErrorCode, errorMsg,
                isUseOnlineErrCode);
    }

    /**
     * Created in init; it posts offline results to the main thread.
     */
    private CldOnPoiSearchResultListener offlineListener = null;

    /**
     * 是否还有更多的数据
     * 
     * @return true-有更多数据,false-没有更多数据
     */
    public boolean isHaveMore() {
        boolean isHave = false;
        // Needs a prior search, because mPoiSearchOption is read without a check.
        int maxCount = mPoiSearchOption.pageCapacity;
        // With pageNum 2, capacity 10 and total 35, 20 < 35 gives true; with pageNum 4, 40 is not
        // below 35, giving false. A total of 0 always gives false.
        if (totalCount > 0 && pageNum * maxCount < totalCount) {
            isHave = true;
        }
        return isHave;
    }

    /**
     * 根据位置构建推荐检索参数
     * 
     * @param option
     */
    public void searchRecommend(CldPoiRecommandOption option,
            final OnPoiSearchResultListener mOnPoiRecommendResultListener) {

        GeoPoint mCldShapeCoords = new GeoPoint();
        // Coordinates are cut to whole numbers for the online GeoPoint.
        mCldShapeCoords.x = (int) option.location.longitude;
        mCldShapeCoords.y = (int) option.location.latitude;

        CldOlsSearchParam param = new CldOlsSearchParam();
        param.keyword = option.keyword;
        param.center = mCldShapeCoords;
        // The start offset is page times capacity, so page 2 with capacity 10 starts at 20.
        param.start = option.pageNum * option.pageCapacity;
        param.count = option.pageCapacity;
        param.searchFrom = option.searchFrom;

    }

    /**
     * 设置当前页码
     * 
     * @param pageNum
     *            页码
     */
    public void setPageNum(int pageNum) {
        // Pushes the page number into every option that exists, because search() reads pageNum
        // from the typed option while doSearch reads it from the common one.
        if (this.mPoiSearchOption != null) {
            this.mPoiSearchOption.pageNum = pageNum;
        }
        if (this.mSmartSearchOption != null) {
            mSmartSearchOption.pageNum = pageNum;
        }
        if (this.mCitySearchOption != null) {
            mCitySearchOption.pageNum = pageNum;
        }
        if (this.mBoundSearchOption != null) {
            mBoundSearchOption.pageNum = pageNum;
        }
    }

    /**
     * Sends an empty result that carries only the keyword, on the main thread, so the caller still
     * gets a callback.
     */
    private void returnNoData(final int errorCode) {
        CldToolKit.runOnMainThreadSync(new Runnable() {

            @Override
            public void run() {
                if (poiSearchListner != null) {
                    CldSearchResult result = new CldSearchResult();
                    result.keyword = keyWords;
                    poiSearchListner.onGetPoiSearchResult(errorCode, result);
                }
            }
        });
    }

    private boolean isNextPage = true;
    /**
     * Set by MyListener and offlineListener; next() moves forward a page only when this is true.
     */
    private boolean lastPageHasData = false;

    /**
     * Fields are assigned, so lists such as filters and categories are shared with the caller's
     * option. A null option gives a default option, and only a non-null one updates keyWords and
     * pageNum.
     */
    private CldPoiSearchOption changeCityOptin2PoiOption(CldPoiCitySearchOption option) {
        CldPoiSearchOption tmpOption = new CldPoiSearchOption();
        if (option != null) {
            tmpOption.city = option.city;
            tmpOption.cityTX = option.cityTX;
            tmpOption.pageCapacity = option.pageCapacity;
            tmpOption.pageNum = option.pageNum;
            tmpOption.keyword = option.keyword;
            tmpOption.searchFrom = option.searchFrom;
            tmpOption.lstOfCatgory = option.lstOfCatgory;
            tmpOption.isRoutEnd = option.isRoutEnd;
            tmpOption.lstOfKv = option.lstOfKv;
            tmpOption.menu = option.menu;
            tmpOption.noJump = option.noJump;
            tmpOption.isAutoExpand = option.isAutoExpand;
            tmpOption.isHorizontal = option.isHorizontal;
            tmpOption.searchPattern = option.searchPattern;
            tmpOption.location = setCenterValue(option.location);
            tmpOption.searchTXData = option.searchTXData;

            keyWords = option.keyword;
            pageNum = option.pageNum;
        }
        return tmpOption;
    }

    /**
     * City fields are blanked so the bounds drive the search; bus-line and routing flags are
     * carried over too.
     */
    private CldPoiSearchOption changeCityBoundOptin2PoiOption(CldPoiSmartSearchOption option) {
        CldPoiSearchOption tmpOption = new CldPoiSearchOption();
        if (option != null) {
            tmpOption.pageCapacity = option.pageCapacity;
            tmpOption.pageNum = option.pageNum;
            tmpOption.keyword = option.keyword;
            tmpOption.city = "";
            tmpOption.cityTX = "";
            tmpOption.latLngBounds = option.latLngBounds;
            tmpOption.lstOfKv = option.lstOfKv;
            tmpOption.lstOfCatgory = option.lstOfCatgory;
            tmpOption.isRoutEnd = option.isRoutEnd;
            tmpOption.location = setCenterValue(option.location);
            tmpOption.searchFrom = option.searchFrom;
            tmpOption.searchPattern = option.searchPattern;
            tmpOption.searchTXData = option.searchTXData;
            tmpOption.isBusline = option.isBusline;
            tmpOption.isRouting = option.isRouting;
        }
        return tmpOption;
    }

    /**
     * Copies fewer fields than the other converters: searchPattern, filters and searchTXData are
     * not set, so they keep CldPoiSearchOption's own defaults.
     */
    private CldPoiSearchOption changeBoundOptin2PoiOption(CldPoiBoundSearchOption option) {
        CldPoiSearchOption tmpOption = new CldPoiSearchOption();
        if (option != null) {
            tmpOption.pageCapacity = option.pageCapacity;
            tmpOption.pageNum = option.pageNum;
            tmpOption.keyword = option.keyword;
            tmpOption.city = "";
            tmpOption.cityTX = "";
            tmpOption.latLngBounds = option.latLngBounds;
            tmpOption.lstOfCatgory = option.lstOfCatgory;
            tmpOption.location = setCenterValue(option.location);
            tmpOption.searchFrom = option.searchFrom;
        }
        return tmpOption;
    }

    /**
     * A null location is replaced with a new one, and a zero in either coordinate replaces both
     * with the map centre; for example latitude 22.5 with longitude 0 gives the centre point. A
     * non-null location is changed in place and returned.
     */
    private LatLng setCenterValue(LatLng location) {
        if (location == null) {
            location = new LatLng();
        }
        if (location.latitude == 0 || location.longitude == 0) {
            HPWPoint centP = CldMapApi.getNMapCenter();
            location.longitude = centP.x;
            location.latitude = centP.y;
        }
        return location;

    }

    /**
     * -1 is the value search() reads as "no explicit offsets".
     */
    private void resetOffsetValue() {
        start = -1;
        count = -1;
    }

    /**
     * 上一页
     * 
     * @param listener
     */
    public void previous(CldOnPoiSearchResultListener listener) {
        // Needs an earlier search; page 0 is rejected with an exception instead of being
        // decremented.
        if (this.mPoiSearchOption == null) {
            throw new NullPointerException("please guarantee the field poiSearchOption not be null");
        }
        if (this.mPoiSearchOption.pageNum < 1) {
            throw new IllegalArgumentException("current page number is already 0 (the first page),please check");
        }
        // The new page is copied into every typed option, because search() reads the page from
        // them.
        this.mPoiSearchOption.pageNum = this.mPoiSearchOption.pageNum - 1;
        if (this.mSmartSearchOption != null) {
            mSmartSearchOption.pageNum = this.mPoiSearchOption.pageNum;
        }
        if (this.mCitySearchOption != null) {
            mCitySearchOption.pageNum = this.mPoiSearchOption.pageNum;
        }
        if (this.mBoundSearchOption != null) {
            mBoundSearchOption.pageNum = this.mPoiSearchOption.pageNum;
        }
        setOnPoiSearchListner(listener);
        // Passes false for isNextPage, unlike next(), and does not check lastPageHasData.
        doSearch(this.mPoiSearchOption, type, false);
    }

    /**
     * 下一页
     * 
     * @param listener
     */
    public void next(CldOnPoiSearchResultListener listener) {
        // Needs an earlier search; the listener given here replaces the current one.
        if (this.mPoiSearchOption == null) {
            throw new NullPointerException("please guarantee the field poiSearchOption not be null");
        }
        // lastPageHasData is set by online and offline results. When the last page was empty, the same
        // page is requested again instead of moving past the end.
        if (lastPageHasData) {
            // A page of 1 that had data moves to 2; after an empty page the number stays the same.
            this.mPoiSearchOption.pageNum = this.mPoiSearchOption.pageNum + 1;
        }
        if (this.mSmartSearchOption != null) {
            mSmartSearchOption.pageNum = this.mPoiSearchOption.pageNum;
        }
        if (this.mCitySearchOption != null) {
            mCitySearchOption.pageNum = this.mPoiSearchOption.pageNum;
        }
        if (this.mBoundSearchOption != null) {
            mBoundSearchOption.pageNum = this.mPoiSearchOption.pageNum;
        }
        // Marked as forward paging before doSearch, which also sets it.
        isNextPage = true;
        setOnPoiSearchListner(listener);
        doSearch(this.mPoiSearchOption, type);
    }

    public int getPageCapacity() {
        // Called from the plugin listener, so a plugin result needs a stored search option.
        if (this.mPoiSearchOption == null) {
            throw new NullPointerException("please guarantee in CldPoiSearch the field poiSearchOption not be null");
        }
        return this.mPoiSearchOption.pageCapacity;
    }

    /**
     * 设置POI检索插件
     * 
     * @param plugins
     *            实现者
     */
    public void setSearchPlugin(AbsPoiSearchPlugins plugins) {
        // The adapter listener is created only once and stays in place when the plugin is replaced
        // or set to null.
        searchPlugins = plugins;
        if (searchPlugins != null && pluginListenrer == null) {
            pluginListenrer = new IPoiSearchListener() {

                @Override
                public void onGetPois(int errorCode, List<CldPoiInfo> poiInfos, int totalCount) {
                    // Only a zero code with at least one POI counts as success; any other outcome
                    // goes through returnNoData with code 0.
                    if (errorCode == 0 && poiInfos != null && poiInfos.size() > 0) {
                        // The shared result is cleared and refilled, so searchResult must not be
                        // null here.
                        searchResult.clear();
                        searchResult.pois.addAll(poiInfos);
                        // Reports a 1-based page: a stored pageNum of 0 is reported as page 1.
                        searchResult.pageNum = pageNum + 1;
                        searchResult.totalCount = totalCount;
                        searchResult.pageCapacity = getPageCapacity();
                        CldToolKit.runOnMainThreadSync(new Runnable() {

                            @Override
                            public void run() {
                                if (poiSearchListner != null) {
                                    poiSearchListner.onGetPoiSearchResult(0, searchResult);
                                }

                            }
                        });
                    } else {
                        returnNoData(0);
                    }
                }
            };
        }
    }

    private AbsPoiSearchPlugins searchPlugins = null;
    private IPoiSearchListener pluginListenrer;

    /**
     * 设置搜索插件是否可用
     * 
     * @param enable
     */
    public void setEnableSearchPlugin(boolean enable) {
        // Has no effect until setSearchPlugin has supplied a plugin.
        this.enablePlugin = enable;
    }

    private class MyDetailListener implements CldOnPoiDetailSearchResultListener {

        @Override
        public void onGetPoiDetailResult(int errorCode, CldPoiDetailResult poiDetailResult) {
            // Any failure is passed on as code -1 with a null result, so the detail listener only
            // sees success or -1.
            if (errorCode == 0 && poiDetailResult != null && poiDetailResult instanceof CldPoiDetailResult) {
                if (poiDetailSearchListner != null) {
                    poiDetailSearchListner.onGetPoiDetailResult(errorCode, poiDetailResult);
                }
            } else {
                if (poiDetailSearchListner != null) {
                    poiDetailSearchListner.onGetPoiDetailResult(-1, null);
                }
            }
        }
    }

    private class MyListener implements CldOnPoiSearchResultListener {
        @Override
        public void onGetPoiSearchResult(int errorCode, CldSearchResult poiResult) {
            // flag marks a failed or empty online result that needs the fallback or a no-data
            // callback.
            boolean flag = false;
            if (errorCode != 0) {
                flag = true;
            }
            if (errorCode == 0 && poiResult != null) {
                if (poiResult instanceof CldSearchResult) {
                    CldSearchResult result = poiResult;
                    // Marked as online data, unlike the offline and kcode results.
                    result.isOnlineData = true;
                    totalCount = result.totalCount;
                    if (result.pois != null && result.pois.size() > 0) {
                        // Requesting page 0 and getting POIs sets pageNum to 1; an empty page
                        // leaves the value doSearch set.
                        pageNum = mPoiSearchOption.pageNum + 1;
                        lastPageHasData = true;
                    } else {
                        lastPageHasData = false;
                    }
                    // The result carries the same count that isHaveMore uses.
                    result.pageNum = pageNum;
                    if (result.resultType == SearchResultType.RESULT_RGEO) {
                        int cldCenterX = 0;
                        int cldCenterY = 0;
                        // Distances are measured from the search location, converted by
                        // convertLatLngInput, when both its coordinates are positive; otherwise
                        // the two-argument getDistances overload is used.
                        if (mPoiSearchOption != null && mPoiSearchOption.location != null && mPoiSearchOption.location.longitude > 0
                                && mPoiSearchOption.location.latitude > 0) {
                            // android coord to model coord
                            LatLng gcjLatLng = CldModelUtil.convertLatLngInput(mPoiSearchOption.location);
                            cldCenterX = (int) gcjLatLng.longitude;
                            cldCenterY = (int) gcjLatLng.latitude;
                        }
                        if (result.rgeo != null && result.rgeo.pois != null) {
                            for (CldPoiInfo info: result.rgeo.pois) {
                                // 计算距离
                                if (cldCenterX > 0 && cldCenterY > 0) {
                                    info.distance = (int) CldSearchUtils.getDistances(info.getX(), info.getY(),
                                            cldCenterX, cldCenterY);
                                } else {
                                    info.distance = (int) CldSearchUtils.getDistances(info.getX(), info.getY());
                                }
                            }
                        }
                        // 通过地理编码拿回结果，没有数据、推荐城市、推荐关键字
                    } else if (result.resultType == SearchResultType.RESULT_SEARCH) {
                        if (result.pois != null && result.pois.size() > 0) {
                            // Sub-POI distances are measured from the bounds centre and need both
                            // corners; with north-east latitude 30 and south-west latitude 20 the
                            // centre latitude is 25.
                            if (mPoiSearchOption != null && mPoiSearchOption.latLngBounds != null
                                    && mPoiSearchOption.latLngBounds.northeast != null && mPoiSearchOption.latLngBounds.southwest != null) {
                                LatLng center = new LatLng();
                                center.latitude = (mPoiSearchOption.latLngBounds.northeast.latitude + mPoiSearchOption.latLngBounds.southwest.latitude) / 2;
                                center.longitude = (mPoiSearchOption.latLngBounds.northeast.longitude + mPoiSearchOption.latLngBounds.southwest.longitude) / 2;
                                for (CldPoiInfo info : result.pois) {
                                    if (info != null && info.subPois != null && info.subPois.pois != null) {
                                        for (CldPoiInfo subInfo : info.subPois.pois) {
                                            if (subInfo != null && subInfo.location != null) {
                                                subInfo.distance = (int) CldSearchUtils.getDistances((int) subInfo.location.longitude,
                                                        (int) subInfo.location.latitude, (int) center.longitude, (int) center.latitude);
                                            }
                                        }
                                    }
                                }
                            }
                            // 通过检索接口拿回结果，没有数据、推荐城市、推荐关键字
                        } else if (result.busLineResult != null && result.busLineResult.buslines != null && result.busLineResult.buslines.size() > 0) {
                            // 有公交线路结果
                        } else if (result.city_suggestion != null && result.city_suggestion.size() > 0) {
                            // 有推荐城市
                        } else if (result.advices != null && result.advices.size() > 0) {
                            // 有推荐关键字
                        } else {
                            // Only a search result with no POIs, bus lines, city suggestions or
                            // keyword advice counts as empty; any one of those is delivered as a
                            // result.
                            flag = true;
                        }
                    }
                    if (!flag) {
                        // A successful result becomes the shared searchResult even when no
                        // listener is attached; the keyword is set only when one is.
                        searchResult = result;
                        if (poiSearchListner != null) {
                            result.keyword = keyWords;
                            poiSearchListner.onGetPoiSearchResult(errorCode, result);
                        }
                    }

                } else { // 引擎返回无信息
                    if (poiSearchListner != null) {
                        CldSearchResult result = new CldSearchResult();
                        result.keyword = keyWords;
                        poiSearchListner.onGetPoiSearchResult(-1, result);
                    }
                }
            }
            // Fallback applies only in ONLINE_TO_OFFLINE mode on the first page of an unfiltered
            // query: a kcode keyword goes to the point lookup, and any other keyword goes offline
            // carrying the online error code and message. Every other failure gets returnNoData.
            if (flag) {
                // The stored option is read without a null check, so a result must not arrive
                // after destroy().
                if (mPoiSearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE) {
                    if (pageNum == 0 && !selectedFilterMenu) {
                        if (SearchUtils.isKcode(keyWords)) {
                            getKcodeByOffline();
                        } else {
                            searchOffline(errorCode, true, (poiResult != null) ? poiResult.errorMsg : "");
                        }
                    } else {
                        returnNoData(errorCode);
                    }
                } else {
                    returnNoData(errorCode);
                }
            }
        }
    }

    private class CldEngineMsgListener implements ICldEngineMsgListener {

        @Override
        public boolean isNeedHandle(int msgid) {
            // Only MSG_PSONLINE_RESULT is handled, and only logged.
            return CldMessageId.MSG_PSONLINE_RESULT == msgid;
        }

        @Override
        public void onMessageReceive(int msgId, int totalNum, int downLoadNum) {
            switch (msgId) {
            case CldMessageId.MSG_PSONLINE_RESULT:
                // Logs the total and downloaded counts the engine reports; no search state
                // changes.
                CldLog.p("关键字搜索返回结果  total:" + totalNum + ", download:" + downLoadNum);
                break;
            default:
                break;
            }
        }
    }
}
