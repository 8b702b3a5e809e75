/*
 * Runs an along-route point-of-interest search that can be served online through
 * CldJourneySearchAPI or offline through the navigation engine's HPPOISearchAPI, and pages through
 * the results. searchJourney chooses the backend from mSearchPattern. Online replies arrive in
 * MyListener, which on a failed first page in online-to-offline mode falls back to searchOffline.
 * The offline first page only starts an engine search. The engine later posts
 * MSG_PSONLINE_ALONGROUTE to CldEngineMsgListener, which calls searchFinish, and that reads the
 * current page through HMISearchRunnable. next and previous change the option's pageNum and
 * refresh its route shape before searching again. pageNum, totalCount and lastPageHasData are
 * shared by all these paths.
 */
package com.belbetra.mapapi.search.journey;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.app.api.CldJourneySearchAPI;
import com.belbetra.mapapi.search.app.api.CldJourneySearchOption;
import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

public class CldJourneySearch {

    private HPSysEnv sysEnv = null;
    private HPPOISearchAPI pPOISearchApi = null;
    private int totalCount = 0;// 用于记录总共的数量
    private String key = "";
    /**
     * Records which backend served the first page. In online-to-offline mode, later pages go to
     * the same backend.
     */
    private SearchType mCurrentSearchType = SearchType.ONLINE;
    /**
     * Working buffer filled by HMISearchRunnable. It also serves as the lock object for
     * searchFinish and HMISearchRunnable.
     */
    private CldSearchResult searchResult = null;
    private CldOnPoiSearchResultListener poiSearchListner = null;
    /**
     * After a page loads, this holds the index of the next page: MyListener and HMISearchRunnable
     * both move it one past the page just filled.
     */
    private int pageNum = 0;
    private MyListener myListener;
    private SearchPattern mSearchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    private CldEngineMsgListener mEngineMsgListener = null;
    private CldJourneySearchOption mPoijourneySearchOption = new CldJourneySearchOption();// 搜索的参数对象
    private CldJourneySearchAPI mCldJourneySearchAPI = CldJourneySearchAPI
            .newInstance();
    /**
     * Set when a load returns data. next only moves to the following page when this is true;
     * otherwise it asks for the same page again.
     */
    private boolean lastPageHasData = false;
    private boolean isNextPage = true;

    public void setOnPoiSearchListner(
            CldOnPoiSearchResultListener poiSearchListner) {
        this.poiSearchListner = poiSearchListner;
    }

    public static CldJourneySearch newInstance() {
        return new CldJourneySearch();
    }

    private CldJourneySearch() {
        init();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Guarded by the sysEnv null check, so the engine listener is registered and the API listener
     * attached only once. destroy clears sysEnv and unregisters the listener.
     */
    private void init() {
        if (searchResult == null) {
            searchResult = new CldSearchResult();
        }
        if (null == sysEnv) {
            sysEnv = CldNvBaseEnv.getHpSysEnv();
            pPOISearchApi = sysEnv.getPOISearchAPI();
            mEngineMsgListener = new CldEngineMsgListener();
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);
            myListener = new MyListener();
            mCldJourneySearchAPI.setOnPoiSearchListner(myListener);
        }
    }

    /**
     * Nulls the option and the result buffer. After this, getPageCapacity, next and previous throw
     * NullPointerException.
     */
    public void destroy() {
        sysEnv = null;
        pPOISearchApi = null;
        CldEngine.getInstance().removeEngineListener(mEngineMsgListener);
        mEngineMsgListener = null;
        myListener = null;
        mCldJourneySearchAPI.destroy();
        searchResult = null;
        mPoijourneySearchOption = null;
    }

    /**
     * Resets paging state for a new first-page search. lastPageHasData and mCurrentSearchType are
     * not touched here.
     */
    private void clearData() {
        isNextPage = true;
        totalCount = 0;
        key = "";
        pageNum = 0;
    }

    /**
     * 沿途搜索
     */
    public void searchJourney(CldJourneySearchOption option) {
        searchJourney(option, true);
    }

    public void searchJourney(CldJourneySearchOption option, boolean isNextPage) {
        this.isNextPage = isNextPage;
        this.mPoijourneySearchOption = option;
        pageNum = option.pageNum;
        // A page index of 0 starts a fresh search, so the old total and page counter are cleared
        // before the new keyword is stored.
        if (pageNum == 0) {
            clearData();
        }
        key = option.keyword;
        CldLog.p("pageNum =" + pageNum);
        switch (mSearchPattern) {
        case SEARCH_ONLINE:
            mCurrentSearchType = SearchType.ONLINE;
            mCldJourneySearchAPI.searchJourney(option);
            break;
        case SEARCH_OFFLINE:
            mCurrentSearchType = SearchType.OFFLINE;
            searchOffline();
            break;
        // Page 0 always tries online first. A failure there switches mCurrentSearchType to OFFLINE
        // in MyListener, and the offline engine then serves later pages.
        case SEARCH_ONLINE_TO_OFFLINE:
            if (pageNum == 0) {
                mCurrentSearchType = SearchType.ONLINE;
                mCldJourneySearchAPI.searchJourney(option);
            } else {
                if (mCurrentSearchType == SearchType.OFFLINE) {
                    searchOffline();
                } else {
                    mCldJourneySearchAPI.searchJourney(option);
                }
            }
            break;
        }
    }

    /**
     * 离线搜沿检索
     */
    private void searchOffline() {
        CldTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a CldTask worker, and takes the page index from the option, not from the
                // field.
                pageNum = mPoijourneySearchOption.pageNum;
                if (pageNum == 0) {
                    pPOISearchApi.cleanResult(7);
                    pPOISearchApi
                            .switchOnline(0);
                    // Two specific keywords skip category lookup and go straight to
                    // searchAlongRouteDS with an empty key. Every other keyword is mapped to
                    // engine category ids first.
                    if (!("配货站"
                            .equals(mPoijourneySearchOption.keyword) || "配货".equals(mPoijourneySearchOption.keyword))) {
                        String keyWords = mPoijourneySearchOption.keyword
                                .trim();
                        // The listed spelling variants are reduced to one combined keyword before
                        // the category lookup.
                        if ("港口".equals(keyWords)
                                || "码头".equals(keyWords)
                                || "港口 码头".equals(keyWords)
                                || "港口码头".equals(keyWords)) {
                            keyWords = "港口、码头";
                        }
                        List<HPDefine.HPLongResult> categoryIdList = new ArrayList<HPDefine.HPLongResult>();
                        // For these two keywords, the caller's category list is tried first. For
                        // the first keyword, a category with no ids of its own is tried again with
                        // that keyword appended.
                        if ("加油站".equals(keyWords)
                                || "atm".equals(keyWords
                                        .toLowerCase())) {
                            if (mPoijourneySearchOption.lstOfCatgory != null
                                    && mPoijourneySearchOption.lstOfCatgory
                                            .size() > 0) {
                                categoryIdList.clear();
                                for (String category : mPoijourneySearchOption.lstOfCatgory) {
                                    if (category != null) {
                                        List<HPDefine.HPLongResult> results = CldSearchUtils
                                                .getCategoryIdList(category);
                                        if (results != null
                                                && results.size() > 0) {
                                            categoryIdList.addAll(results);
                                        } else {
                                            if ("加油站"
                                                    .equals(keyWords)) {
                                                results = CldSearchUtils
                                                        .getCategoryIdList(category
                                                                + "加油站");
                                                if (results != null
                                                        && results.size() > 0) {
                                                    categoryIdList
                                                            .addAll(results);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Fallbacks in order: the caller's categories, then the keyword itself,
                        // then an alternative word for two specific keywords.
                        if (categoryIdList.size() == 0) {
                            categoryIdList = CldSearchUtils
                                    .getCategoryIdList(keyWords);
                        }
                        if (categoryIdList.size() == 0) {
                            if ("餐饮".equals(keyWords)) {
                                categoryIdList = CldSearchUtils
                                        .getCategoryIdList("美食");
                            } else if ("住宿"
                                    .equals(keyWords)) {
                                categoryIdList = CldSearchUtils
                                        .getCategoryIdList("酒店");
                            }
                        }
                        // Several category ids search by all of them at once, with an empty text
                        // key.
                        if (categoryIdList.size() > 1) {
                            pPOISearchApi.directSearchAlongRoute(
                                    categoryIdList.toArray(new HPDefine.HPLongResult[categoryIdList.size()]),
                                    categoryIdList.toArray().length,
                                    "",
                                    0,
                                    mPoijourneySearchOption.radius,
                                    mPoijourneySearchOption.offLineRouteLength);
                        } else {
                            if (categoryIdList.size() <= 1) {
                                HPPOISearchAPI.HPPSTypeInfo typeInfo = null;
                                String key_ = "";
                                // A single id above 0 searches by that type with an empty key.
                                // With no usable id, the text search uses key, the untrimmed
                                // keyword from searchJourney, not the normalised keyWords.
                                if (categoryIdList.size() == 1) {
                                    if (categoryIdList.get(0) != null
                                            && categoryIdList.get(0).getData() > 0) {
                                        typeInfo = new HPPOISearchAPI.HPPSTypeInfo();
                                        typeInfo.ID = categoryIdList
                                                .get(0).getData();
                                    } else {
                                        key_ = key;
                                    }
                                } else {
                                    key_ = key;
                                }
                                pPOISearchApi
                                        .searchAlongRoute(
                                                typeInfo,
                                                key_,
                                                0,
                                                mPoijourneySearchOption.radius,
                                                mPoijourneySearchOption.offLineRouteLength);
                            }
                        }
                    } else {
                        pPOISearchApi.searchAlongRouteDS(
                                "",
                                0,
                                mPoijourneySearchOption.radius,
                                mPoijourneySearchOption.offLineRouteLength);
                    }
                } else {
                    // Later offline pages read from the result set the engine already holds: page
                    // 2 with capacity 10 reads items 20 to 29.
                    int pageCapacity = mPoijourneySearchOption.pageCapacity;
                    getLoadData(
                            pageNum * pageCapacity,
                            (pageNum + 1)
                                    * pageCapacity);
                }
            }
        });
    }

    /**
     * Runs the load directly on the calling thread; end is exclusive.
     */
    public void getLoadData(int start, int end) {
        Runnable runnable = new HMISearchRunnable(start, end);
        if (null != runnable) {
            runnable.run();
        }
    }

    /**
     * pageNum already points one past the last loaded page. After page 0 with capacity 10 and a
     * total of 25, pageNum is 1, and 10 < 25 means there are more pages. With a total of 20 after
     * page 1, pageNum is 2, and 20 < 20 is false.
     */
    public boolean isHaveMore() {
        boolean isHave = false;
        int pageCapacity = mPoijourneySearchOption.pageCapacity;
        if (totalCount > 0 && pageNum * pageCapacity < totalCount) {
            isHave = true;
        }
        return isHave;
    }

    /**
     * Engine completion for a new offline search. downLoadNum only feeds the log here. A total
     * above 0 loads the current page window; otherwise an empty result carrying the keyword is
     * reported. HMISearchRunnable locks the same monitor again on this thread, which Java allows
     * because monitors are reentrant.
     */
    public void searchFinish(int totalNum, int downLoadNum) {
        synchronized (searchResult) {
            setTotalCount(totalNum);
            CldLog.p("沿途搜索搜索结果已下载的总数  downLoadNum" + downLoadNum);
            int end = downLoadNum - 1;
            CldLog.p("沿途搜索搜索结果已下载的总数  end" + end);
            int pageCapacity = mPoijourneySearchOption.pageCapacity;
            if (totalNum > 0) {
                getLoadData(pageNum * pageCapacity,
                        (pageNum + 1) * pageCapacity);
            } else {
                searchResult.clear();
                if (null != poiSearchListner) {
                    searchResult.keyword = key;
                    poiSearchListner.onGetPoiSearchResult(
                            0, searchResult);
                }
            }
        }
    }

    /**
     * A failure that is not retried offline still reaches the caller with code 0 and an empty
     * result.
     */
    private void returnNoData() {
        if (null != poiSearchListner) {
            poiSearchListner.onGetPoiSearchResult(0,
                    new CldSearchResult());
        }
    }

    private class MyListener implements CldOnPoiSearchResultListener {
        @Override
        public void onGetPoiSearchResult(int errorCode,
                CldSearchResult poiResult) {
            // On success the server count becomes totalCount. pageNum only moves to option.pageNum
            // + 1 when the page had results, so an empty page leaves isHaveMore and next on the
            // same page.
            if (errorCode == 0 && poiResult != null) {
                if (poiResult instanceof CldSearchResult) {
                    CldSearchResult searchResult = poiResult;
                    totalCount = searchResult.count;
                    if (searchResult.pois != null
                            && searchResult.pois.size() > 0) {
                        pageNum = mPoijourneySearchOption.pageNum + 1;
                        lastPageHasData = true;
                    } else {
                        lastPageHasData = false;
                    }
                    searchResult.pageNum = pageNum;
                    if (null != poiSearchListner) {
                        poiSearchListner.onGetPoiSearchResult(errorCode,
                                searchResult);
                    }
                } else {
                    if (null != poiSearchListner) {
                        poiSearchListner.onGetPoiSearchResult(-1, null);
                    }
                }
            } else {
                // Falls back to the offline engine only on the first page and only when the option
                // asks for online-to-offline. Later online failures report an empty result.
                if (mPoijourneySearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE
                        && pageNum == 0) {
                    mCurrentSearchType = SearchType.OFFLINE;
                    searchOffline();
                } else {
                    returnNoData();
                }
            }
        }

    }

    /**
     * Throws once destroy has nulled the option, rather than returning a capacity.
     */
    public int getPageCapacity() {
        if (mPoijourneySearchOption == null) {
            throw new NullPointerException(
                    "please guarantee in CldPoiNearSearch the field mPoiAlongRouteSearchOption not be null");
        }
        return mPoijourneySearchOption.pageCapacity;
    }

    /**
     * The option must already be on page 1 or later, because page 0 has no earlier page. The route
     * shape is refreshed from guidance when available, otherwise the previous points are kept.
     */
    public void previous(CldOnPoiSearchResultListener listner) {
        if (mPoijourneySearchOption == null) {
            throw new NullPointerException(
                    "please guarantee the field CldJourneySearchOption not be null");
        }
        if (mPoijourneySearchOption.pageNum < 1) {
            throw new IllegalArgumentException(
                    "current page number is already 1 (the first page),please check");
        }
        ArrayList<LatLng> shapeList = CldGuide.getRouteShapes(
                40, 30000);
        if (shapeList != null) {
            mPoijourneySearchOption.setLatLngs(shapeList);
        }
        // Changes the caller's option object in place, then searches with isNextPage false.
        mPoijourneySearchOption.pageNum = mPoijourneySearchOption.pageNum - 1;
        poiSearchListner = listner;
        this.searchJourney(mPoijourneySearchOption, false);
    }

    public void next(CldOnPoiSearchResultListener listner) {
        if (mPoijourneySearchOption == null) {
            throw new NullPointerException(
                    "please guarantee the field CldJourneySearchOption not be null");
        }
        ArrayList<LatLng> shapeList = CldGuide.getRouteShapes(
                40, 30000);
        if (shapeList != null) {
            mPoijourneySearchOption.setLatLngs(shapeList);
        }
        // With lastPageHasData false, the same page index is asked for again instead of moving on.
        if (lastPageHasData) {
            mPoijourneySearchOption.pageNum = mPoijourneySearchOption.pageNum + 1;
        }
        poiSearchListner = listner;
        this.isNextPage = true;
        this.searchJourney(mPoijourneySearchOption);
    }

    protected class HMISearchRunnable implements Runnable {
        private int start;
        private int end;

        /**
         * The second argument is stored as the exclusive end index of the window, not as a count.
         */
        public HMISearchRunnable(int start, int count) {
            this.start = start;
            this.end = count;
        }

        @Override
        public void run() {
            synchronized (searchResult) {
                searchResult.clear();
                CldLog.p("HMISearchRunnable  start" + start);
                CldLog.p("HMISearchRunnable  end" + end);
                int max = 0;
                // The window is clamped to the engine total: start 20, end 30 and a total of 25
                // read items 20 to 24.
                if (totalCount >= end) {
                    max = end;
                } else {
                    max = totalCount;
                }
                for (int i = start; i < max; i++) {
                    HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
                    HPPOISearchAPI.HPPOIDescription description = new HPPOISearchAPI.HPPOIDescription();
                    pPOISearchApi.getNARItem(i,
                            1, poi, description);
                    // Items with an empty name are skipped, so a page can hold fewer entries than
                    // its capacity.
                    if (!TextUtils.isEmpty(poi.Name)) {
                        searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(
                                poi, sysEnv, description, false));
                    }
                }
                // The page counter only moves forward when something was loaded, which keeps an
                // empty read from advancing paging.
                if (searchResult.pois.size() > 0
                        || (searchResult.busLineResult != null && searchResult.busLineResult.buslines != null && searchResult.busLineResult.buslines
                                .size() > 0)) {
                    pageNum++;
                    lastPageHasData = true;
                }
                searchResult.count = totalCount;
                final CldSearchResult result = new CldSearchResult();
                // The copy carries only pois and count, and the listener gets code 0 even when the
                // list is empty.
                result.clear();
                result.pois.addAll(searchResult.pois);
                result.count = searchResult.count;
                // The listener runs later on the main thread and receives a copy of searchResult,
                // so the next load can clear the shared object.
                CldToolKit.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (poiSearchListner != null) {
                            poiSearchListner.onGetPoiSearchResult(
                                    0, result);
                        }
                    }
                });
                CldLog.p("HMISearchRunnable  搜索结束");
            }
        }
    }

    private class CldEngineMsgListener implements ICldEngineMsgListener {

        @Override
        public boolean isNeedHandle(int messageID) {
            // Only the along-route completion message is taken. For it, wParam carries the total
            // and lParam the number of downloaded items.
            return (CldMessageId.MSG_PSONLINE_ALONGROUTE == messageID);
        }

        @Override
        public void onMessageReceive(int messageID, int wParam, int lParam) {
            int totalNum = wParam;
            int downLoadNum = lParam;
            switch (messageID) {
            case CldMessageId.MSG_PSONLINE_ALONGROUTE:
                CldLog.p("沿途搜索返回结果  total:" + totalNum + ", download:"
                        + downLoadNum);
                searchFinish(totalNum, downLoadNum);
                break;
            }
        }

    }
}
