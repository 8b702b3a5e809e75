/*
 * Runs a paged keyword search for points of interest along a list of coordinates on a background
 * thread, and hands each page to a subclass through setPoiData. searchJourney stores the option
 * and resets the counters when page 0 is asked for. searchOnline then turns the option's points
 * into geo points and builds the request window from pageNum and pageCapacity. The result callback
 * stores the server total in totalCount, which isHaveMore later compares with the page window.
 * destroy nulls the option, so a callback that arrives after it returns without reporting
 * anything.
 */
package com.belbetra.mapapi.search.journey;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldJourneySearchOption;
import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsJourneySearch {
    
    private int totalCount = 0;// 用于记录总共的数量
    private int pageNum = 0;
    /**
     * Replaced by each searchJourney call. The worker thread and the result callback read this
     * field again when they run, so a newer call changes what a search still in flight uses.
     */
    protected JourneySearchOption mPoijourneySearchOption = new JourneySearchOption();
    protected String keyword = "";

    public JourneySearchOption getPoijourneySearchOption() {
        return mPoijourneySearchOption;
    }

    private void clearData() {
        totalCount = 0;
        keyword = "";
        pageNum = 0;
    }

    /**
     * pageNum 0 marks a fresh search, so clearData wipes the old total before the new keyword is
     * taken. Later pages keep totalCount, so isHaveMore keeps working between pages.
     */
    public void searchJourney(JourneySearchOption option) {
        init();
        this.mPoijourneySearchOption = option;
        pageNum = option.pageNum;
        if (pageNum == 0) {
            clearData();
        }
        keyword = option.keyword;
        searchOnline();
    }

    private void init() {
    }

    /**
     * pageNum is the index of the page just fetched. Example: pageNum 1, capacity 10, total 25
     * gives 20 < 25, so there is more. A total of 0 always means no more.
     */
    public boolean isHaveMore() {
        boolean isHave = false;
        int pageCapacity = mPoijourneySearchOption.pageCapacity;
        if (totalCount > 0 && (pageNum + 1) * pageCapacity < totalCount) {
            isHave = true;
        }
        return isHave;
    }

    private void searchOnline() {
        // 沿途搜索使用os的接口
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Re-read from the option inside the worker, so the page index used is the one
                // current when the thread runs.
                pageNum = mPoijourneySearchOption.pageNum;

                List<ProtCommon.GeoPoint> lstP = new ArrayList<ProtCommon.GeoPoint>();
                int count = mPoijourneySearchOption.getLatLngs().size();
                for (int i = 0; i < count; i++) {
                    LatLng mCldShapeCoords = mPoijourneySearchOption
                            .getLatLngs().get(i);
                    lstP.add(CldModelUtil.convertLatlng2Shape(mCldShapeCoords));
                }
                int pageCapacity = mPoijourneySearchOption.pageCapacity;
                final CldKSearchAPI.CldOlsSearchParam searchParam = new CldKSearchAPI.CldOlsSearchParam();
                searchParam.keyword = keyword;
                searchParam.lstOfPoint = lstP;
                searchParam.range = mPoijourneySearchOption.radius;
                // The request window comes from the page index: pageNum 2 with capacity 10 asks
                // for start 20 and count 10, which are results 20 to 29.
                searchParam.start = pageNum * pageCapacity;
                searchParam.count = pageCapacity;

                searchParam.detailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
                searchParam.sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
                searchParam.searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
                // Only this option subtype carries categories, sort, detail level, the isBusline
                // and isRouting flags and a centre point. A plain option keeps the defaults set
                // just above.
                if (mPoijourneySearchOption instanceof CldJourneySearchOption) {
                    CldJourneySearchOption cldOption = (CldJourneySearchOption) mPoijourneySearchOption;
                    searchParam.lstOfCategory = cldOption.lstOfCatgory;
                    searchParam.searchFrom = cldOption.searchFrom;
                    searchParam.sortType = cldOption.sortType;
                    searchParam.detailLevel = cldOption.detailLevel;
                    searchParam.isBusline = cldOption.isBusline;
                    searchParam.isRouting = cldOption.isRouting;
                    searchParam.center = CldModelUtil
                            .convertLatlng2Shape(cldOption.location);
                }
                CldKSearchAPI.searchJourney(searchParam,
                        new CldKSearchAPI.ICldSearchResultListener() {
                            @Override
                            public void onResult(int errCode,
                                    ProtSearch.SearchResult result) {
                                // destroy sets the option to null, so a response that arrives
                                // after it is dropped here.
                                if (null == mPoijourneySearchOption) {
                                    return;
                                }
                                pageNum = mPoijourneySearchOption.pageNum;
                                // A failed first page is reported as no result at once. A failed
                                // later page reaches setNoResult through the else branch below.
                                // totalCount is only refreshed on success, so an error leaves the
                                // previous total in place.
                                if (pageNum == 0 && errCode!=0) {
                                    setNoResult(-1);
                                    return;
                                }else if(0 == errCode){
                                	totalCount = result.count;
                                } 
                                if (0 == errCode) {
                                	PoiResult poiResult = new PoiResult();
                                	poiResult.setCurrentPageCapacity(mPoijourneySearchOption.pageCapacity);
            						poiResult.setCurrentPageNum(pageNum);
            						poiResult.totalCount = totalCount;
            						poiResult.setPoiInfos(CldModelUtil.convertPois2Infos(result.pois));
                                    setPoiData(errCode, poiResult);
                                }else {
                                	setNoResult(errCode);
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * Reports an empty page that carries the current capacity and page number. The response code
     * passed to setPoiData is -1 whatever errorCode is given.
     */
    private void setNoResult(int errorCode) {
        PoiResult poiResult = new PoiResult();
        poiResult.setCurrentPageCapacity(mPoijourneySearchOption.pageCapacity);
        poiResult.setCurrentPageNum(pageNum);
        setPoiData(-1, poiResult);
    }

    /**
     * Called from inside the search API's result listener for every page, filled or empty. A
     * responseCode of 0 means the page holds results.
     */
    protected abstract void setPoiData(int responseCode, AbsPoiResult poiResult); 

    protected void destroy() {
        totalCount = 0;
        pageNum = 0;
        mPoijourneySearchOption = null;
        keyword = "";
    }

}
