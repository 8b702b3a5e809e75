/*
 * Runs POI searches against the offline engine and reports results through a single listener. The
 * search overloads store keyword, city, bounds, location, paging option and error data in shared
 * fields. searchOffline then takes one of two paths. A keyword that SearchUtils.isKcode accepts
 * becomes a single reverse-geocode result. Any other keyword resolves a district on a background
 * task, runs searchOfflineInCity and reads one page in getOfflineResultOnCitySearch. Each path
 * fills searchResult and then calls the listener through CldToolKit.runOnMainThreadSync. All
 * callers share the instance from getInstance, so each new search overwrites the previous search's
 * state.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.mapapi.search.app.model.CldSearchGeo;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.poi.AbsSearchOption;
import com.belbetra.mapapi.search.poi.CldPositonInfos;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * 离线POI搜索框架.
 */
public class CldOfflinePoiSearch {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static CldOfflinePoiSearch  mOfflinePoiSearch = null;
    /**
     * Created and registered with CldEngine in the constructor.
     */
    private static CldEngineMsgListener mEngineMsgListener = null;
    private String                      keyWords = "";
    /**
     * Holds either a district name or a numeric id. searchOffline overwrites it with the resolved
     * id as text when it has to fall back to a coordinate lookup.
     */
    private String                      city = "";
    private LatLng                      location;
    private LatLngBounds                latLngBounds;
    /**
     * Zero-based page index, copied from the option on each non-Kcode search and used to choose
     * which engine items are read.
     */
    private int                         pageNum = 0;
    /**
     * Guards getPoiinfor so that one Kcode lookup starts the position query once, whichever of the
     * road callback or the non-zero return code gets there first.
     */
    private boolean                     isGetPoiInfo = false;
    private HPPOISearchAPI              poISearchApi = null;
    private HPSysEnv                    sysEnv = null;
    /**
     * Nearest road name for a Kcode point; when it stays empty, setKcodeData uses the placeholder
     * name.
     */
    private String                      roadName;
    /**
     * Hit count of the last engine search; later pages of a plain keyword search run no new search
     * and page through this same count.
     */
    private int                         totalCount = 0;
    /**
     * Set by searchOfflineInCity; when true, result reading uses user POI records instead of
     * engine items.
     */
    private boolean                     isUserPoiSearch = false;
    /**
     * Reused and cleared by each search call, but replaced with a new object on the Kcode path.
     */
    private CldSearchResult          searchResult = null;
    private CldOnPoiSearchResultListener poiSearchListner = null;
    /**
     * Error code and message from the caller; they reach the listener only when no offline map
     * exists for the district.
     */
    private int                         errorCode = 0;
    private String                      errorMsg = "";
    private AbsSearchOption mPoiSearchOption;

    /**
     * Binds to the engine's POI search API and registers the message listener; the listener is
     * registered once for each instance created here.
     */
    private CldOfflinePoiSearch() {
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        poISearchApi = sysEnv.getPOISearchAPI();
        mEngineMsgListener = new CldEngineMsgListener();
        CldEngine.getInstance().registEngineListener(mEngineMsgListener);
    }

    public static CldOfflinePoiSearch getInstance() {
        if (mOfflinePoiSearch == null) {
            mOfflinePoiSearch = new CldOfflinePoiSearch();
        }
        return mOfflinePoiSearch;
    }

    /**
     * 搜索关键词及城市名相关的poi.
     */
    public void search(final CldPoiSearchOption searchOption,
            final CldOnPoiSearchResultListener listener,
            final int errorCode, final String errorMsg, final boolean useOnlineErrorCode) {
        // A null option returns at once, and the listener gets no callback.
        if (searchOption != null) {
            if (searchResult == null) {
                searchResult = new CldSearchResult();
            }
            // Clearing first keeps hits from the previous search out of this one.
            searchResult.clear();
            // This overload takes the bounds from the option, while the city-search overload takes
            // them as a separate argument.
            latLngBounds = searchOption.latLngBounds;
            poiSearchListner = listener;
            keyWords = searchOption.keyword;
            mPoiSearchOption = searchOption;
            city = searchOption.city;
            location = searchOption.location;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            searchOffline(useOnlineErrorCode);
        }
    }

    /**
     * 当前城市搜索关键词（poi）.
     */
    public void search(final CldPoiCitySearchOption searchOption, LatLngBounds latLngBounds, 
            final CldOnPoiSearchResultListener listener, final int errorCode, final String errorMsg, final boolean useOnlineErrorCode) {
        if (searchOption != null) {
            if (searchResult == null) {
                searchResult = new CldSearchResult();
            }
            searchResult.clear();
            // The bounds are used only when the district has to be found from a coordinate.
            this.latLngBounds = latLngBounds;
            poiSearchListner = listener;
            keyWords = searchOption.keyword;
            mPoiSearchOption = searchOption;
            city = searchOption.city;
            location = searchOption.location;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            searchOffline(useOnlineErrorCode);
        }
    }

    /**
     * Keywords that SearchUtils.isKcode accepts go to the Kcode path on the calling thread. All
     * other keywords run the district search on a CldTask thread.
     */
    private void searchOffline(final boolean useOnlineErrorCode) {
        if (SearchUtils.isKcode(keyWords)) {
            getKcodeByOffline();
        } else {
            CldTask.execute(new Runnable() {
                public void run() {
                    // A missing option is replaced by a default CldPoiCitySearchOption, so pageNum
                    // and pageCapacity can still be read.
                    if(mPoiSearchOption==null){
                        mPoiSearchOption = new CldPoiCitySearchOption();
                    }
                    pageNum=mPoiSearchOption.pageNum;
                    int districtId = 0;
                    if (!TextUtils.isEmpty(city)) {
                        // A numeric city is used as the district id directly, e.g. "1234" gives
                        // 1234. A failed parse leaves 0, which falls through to the coordinate
                        // lookup.
                        if (SearchUtils.isNumeric(city)) {
                            try {
                                districtId = Integer.parseInt(city);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else{
                            city = city.trim();
                            districtId = CldSearchOfflinePlugins.getCityIdByCityName(city);
                        }

                    }
                    
                    // When city gives no district, it is found from the bounds, the location or
                    // the map center. city then holds that id as text, e.g. "0" when that lookup
                    // also fails.
                    if (districtId <= 0) {
                        districtId = getCityIdInBound(getMapCenter());
                        city = districtId + "";
                    }
                    CldLog.i("searchOffline districtId:" + districtId);
                    boolean existMap = false;
                    // The offline map check runs only for a positive id, so an unresolved district
                    // counts as having no map.
                    if (districtId > 0) {
                        HPDefine.HPLongResult longResult = new HPDefine.HPLongResult();
                        longResult.setData(districtId);
                        existMap=CldMapMgrUtil.isOfflineMapExist(null, longResult);
                    }
                    
                    // Page 0 runs a fresh engine search, but only when the map exists. Later pages
                    // reuse the engine's stored results and totalCount, except for the freight
                    // keywords. getOfflineResultOnCitySearch closes the user POI file after each
                    // read, so those searches run again.
                    if(pageNum==0){
                        
                        if(existMap){
                            searchOfflineInCity(districtId);
                        }
                    }else
                    {
                        if(("配货站".equals(keyWords)||"配货".equals(keyWords))&&districtId>0)
                            searchOfflineInCity(districtId);
                    }
                    
                    
                    if (existMap) {
                        searchResult.isOnlineData = false;
                        getOfflineResultOnCitySearch();
                    } else {
                        // Without an offline map, the listener gets an empty result carrying the
                        // keyword and the caller's message.
                        CldToolKit.runOnMainThreadSync(new Runnable() {
                            
                            @Override
                            public void run() {
                                searchResult.clear();
                                searchResult.keyword = keyWords;
                                searchResult.errorMsg = errorMsg;
                                if (poiSearchListner != null) {
                                    // When useOnlineErrorCode is true, the caller's code is passed
                                    // on. Otherwise the code is 0 when the district file exists
                                    // and -1 when it does not.
                                    if (useOnlineErrorCode) {
                                        poiSearchListner.onGetPoiSearchResult(errorCode, searchResult);
                                    } else {
                                        if (CldMapMgrUtil.isDistrictFileExist()) {
                                            poiSearchListner.onGetPoiSearchResult(0, searchResult);
                                        } else {
                                            poiSearchListner.onGetPoiSearchResult(-1, searchResult);
                                        }
                                    }
                                }
                               
                            }
                        });

                    }
                }
            });

        }

    }

    /**
     * Looks up the nearest road to the Kcode point, then hands over to getPoiinfor at most once.
     */
    private void getKcodeByOffline() {
        if (CldSearchUtils.isKcode(keyWords)) {
            roadName = "";
            // Spaces are removed before conversion, so a code typed in groups converts the same as
            // one typed without spaces.
            final HPDefine.HPWPoint mHPWPoint = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
            isGetPoiInfo = false;
            // The callback keeps only a non-empty road name, so roadName stays empty when no road
            // name comes back.
            int result = CldSearchUtils.getRoadByPoint(mHPWPoint, 200, new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

                @Override
                public void OnGetNearestInfo(int lErrorCode, int lObjectType,
                        String out_puiName, int lDistrictID) {
                    if (!TextUtils.isEmpty(out_puiName)) {
                        roadName = out_puiName;  //最近道路名称
                    }
                    if(!isGetPoiInfo) {
                        isGetPoiInfo = true;
                        getPoiinfor();
                    }
                }
            });
            // On a non-zero return, getPoiinfor is started here unless the callback has already
            // started it.
            if (result != 0 && !isGetPoiInfo) {
                isGetPoiInfo = true;
                getPoiinfor();
            }
        }
    }
    
    /**
     * Resolves the district and a nearby POI for the Kcode point and passes them to setKcodeData.
     * A failed query, or a district id of 0 or less, sends 0 and empty strings, so the result
     * falls back to placeholder text.
     */
    private void getPoiinfor() {
        final HPDefine.HPWPoint mHPWPoint = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
        new com.belbetra.mapapi.search.poi.CldPositonInfos(
                com.belbetra.mapapi.search.poi.CldPositonInfos.PositionType.POSITION_ALL, mHPWPoint, 
                false , new com.belbetra.mapapi.search.poi.CldPositonInfos.PositionListener() {
                    
                    @Override
                    public void onPositionCallBack(final CldPositonInfos.PositionInfor mPositionInfor, boolean bSuccess) {
                        if (bSuccess && mPositionInfor.districtId > 0) {
                            setKcodeData(mPositionInfor.districtId,
                                    mPositionInfor.districtName,
                                    mPositionInfor.poiName, mHPWPoint);
                        } else {
                            setKcodeData(0, "", "", mHPWPoint);
                        }
                    }
                }).getPositionInfos(true, false);
    }
    
    /**
     * Builds the single-POI reverse-geocode result for a Kcode and delivers it with code 0. With
     * no road, the name is "地图上的点" and the address is the district name, or the same placeholder
     * when that is empty. With a road, the name is the road, and the address is "在" + poiName +
     * "附近" when a POI is known. For example, roadName "R" and poiName "P" give the name "R" and
     * the address "在P附近".
     */
    private void setKcodeData(int districtId, String address, String poiName, HPDefine.HPWPoint mHPWPoint) {
        String currentName;
        String currentAddress;
        if (TextUtils.isEmpty(roadName)) {
            currentName = "地图上的点";
            if (!TextUtils.isEmpty(address)) {
                currentAddress = address;
            } else {
                currentAddress = "地图上的点";
            }
        } else {
            currentName = roadName;
            if (TextUtils.isEmpty(poiName)) {
                if (!TextUtils.isEmpty(address)) {
                    currentAddress = address;
                } else {
                    currentAddress = "地图上的点";
                }
            } else {
                currentAddress = "在" + poiName + "附近";
            }
        }

        final CldSearchSpec.CldPoiInfo mPoiSpecBuilder = new CldSearchSpec.CldPoiInfo();
        mPoiSpecBuilder.location.longitude = mHPWPoint.x;
        mPoiSpecBuilder.location.latitude = mHPWPoint.y;
        mPoiSpecBuilder.name = currentName;
        mPoiSpecBuilder.address = currentAddress;
        mPoiSpecBuilder.uid = String.valueOf(0);
        // The distance comes from the point's coordinates cast to int, and the result is truncated
        // to a whole number.
        float distance = CldSearchUtils.getDistances((int) mHPWPoint.x,
                (int) mHPWPoint.y);
        mPoiSpecBuilder.distance = (int) distance;

        CldSearchGeo.CldRGeoItem rgBuilder = new CldSearchGeo.CldRGeoItem();
        rgBuilder.pois.add(mPoiSpecBuilder);

        ProtCommon.PCD pcd = new ProtCommon.PCD();
        pcd.adcode = districtId;
        pcd.district = address;
        // The parent district supplies the city name. The province comes from one level further
        // up, except for the parent ids listed below, where province stays empty.
        long parentId = CldSearchUtils.getParentDistrictID(sysEnv, districtId);
        String districParentNname = CldSearchUtils.getDistrictName(sysEnv,
                (int) parentId);
        pcd.province = "";
        if (parentId != 10000 && parentId != 20000 && parentId != 30000
                && parentId != 40000 && parentId != 853000 && parentId != 852000) {
            long provinceId = CldSearchUtils.getParentDistrictID(sysEnv,
                    (int) parentId);
            String provinceName = CldSearchUtils.getDistrictName(sysEnv,
                    (int) provinceId);
            pcd.province = provinceName;
        }
        pcd.city = districParentNname;
        rgBuilder.pcd = pcd;
        rgBuilder.xy.longitude = mHPWPoint.x;
        rgBuilder.xy.latitude = mHPWPoint.y;

        // A new result object replaces the shared one, so the object cleared in search is not the
        // one delivered here.
        searchResult = new CldSearchResult();
        searchResult.keyword = keyWords;
        searchResult.rgeo = rgBuilder;
        searchResult.resultType = ProtSearch.SearchResultType.RESULT_RGEO;
        mPoiSpecBuilder.pcd = pcd;
        searchResult.pois.add(mPoiSpecBuilder);
        searchResult.count = 1;
        searchResult.isOnlineData = false;
       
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
     * 获取当前地图中心点.
     */
    private HPDefine.HPWPoint getMapCenter() {
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        HPMapView mMapView = mSysEnv.getMapView();
        // The current map view writes its center into this newly created point.
        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
        mMapView.getCenter(2, mHPWPoint);

        return mHPWPoint;
    }

    /**
     * Finds a city id from a coordinate. It prefers the midpoint of latLngBounds, then location
     * when center is null, then center. It returns 0 when no coordinate can be used or the engine
     * lookup fails. For example, northeast (300, 120) and southwest (100, 80) give the point (200,
     * 100).
     */
    private int getCityIdInBound(HPDefine.HPWPoint center) {
        int cityid = 0;
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        int x = 0, y = 0;
        if(latLngBounds!=null&&latLngBounds.northeast!=null&&latLngBounds.southwest!=null){
            x = (int) ((latLngBounds.northeast.longitude + latLngBounds.southwest.longitude) / 2.0);
            y = (int) ((latLngBounds.northeast.latitude + latLngBounds.southwest.latitude) / 2.0);
        }
        // A midpoint with either coordinate equal to 0 counts as no bounds, and that includes
        // missing bounds.
        if (x != 0 && y != 0) {
            point.x = x;
            point.y = y;
        } else if (center == null) {
            // A location with a zero coordinate is treated as unset, so the method returns 0.
            if (location == null|| location.latitude == 0.0 || location.longitude == 0.0) {

                return cityid;
            }
            point.x = (long) location.longitude;
            point.y = (long) location.latitude;
        } else {
            point.x = center.x;
            point.y = center.y;
        }
        HPDefine.HPLongResult result = new HPDefine.HPLongResult();
        poISearchApi.getDistrictIDByCoord(point, 20, result);
        // The district id found at the point is mapped to its city id; any non-zero error code
        // leaves the result at 0.
        if (result.getErrorCode() == 0) {
            cityid = result.getData();
            cityid = (int) CldSearchUtils.getCityId(sysEnv, cityid); 
        }
        return cityid;
    }
    
    /**
     * Runs one engine search in the given district around the navigation map center and stores the
     * hit count in totalCount. The hits stay in the engine for getOfflineResultOnCitySearch to
     * read by index.
     */
    private void searchOfflineInCity(int districtId) {
        HPDefine.HPWPoint wPoint = CldMapApi.getNMapCenter();
        // Earlier engine results are cleared first, so item indices refer only to this search.
        poISearchApi.cleanResult(1);
        poISearchApi.switchOnline(0);
        HPPOISearchAPI.HPPSSysSettings in_pSysSettings = new HPPOISearchAPI.HPPSSysSettings();
        // Settings are read first and only two fields are changed, so every other engine setting
        // is written back unchanged.
        poISearchApi.getSysSettings(in_pSysSettings);
        in_pSysSettings.lMaxNumOfChildren = 50;
        in_pSysSettings.eCompatibility = 3;
        poISearchApi.setSysSettings(in_pSysSettings);
        // The freight keywords search the "freight.cld" user POI file within this one district,
        // and isUserPoiSearch makes the reader use user POI records.
        if("配货站".equals(keyWords)||"配货".equals(keyWords)){
            isUserPoiSearch = true;
            poISearchApi.openUserPOI("freight.cld");
            int lDistrictIDs[] = { districtId };
            totalCount =  poISearchApi.searchUserPOI("",1,1,lDistrictIDs,0,null);
        }else{
            isUserPoiSearch = false;
            // The four port and dock spellings are normalised to one keyword, e.g. "港口 码头" becomes
            // "港口、码头".
            keyWords = keyWords.trim(); 
            if("港口".equals(keyWords)||"码头".equals(keyWords)||"港口 码头".equals(keyWords)||"港口码头".equals(keyWords)){
                keyWords = "港口、码头";
            }
            if ("货运".equals(keyWords)) {
                totalCount = poISearchApi.search(keyWords, 0, wPoint,districtId, null, 0);
            }else{
                // Other keywords are mapped to category ids first, and a category search is tried
                // before a plain keyword search.
                List<HPDefine.HPLongResult> categoryIdList = CldSearchUtils
                        .getCategoryIdList(keyWords.trim());
                // When no category matches, a keyword containing one of the listed words is
                // narrowed to that word, e.g. "附近美食" becomes "美食". Otherwise the lookup is retried
                // with the keyword itself.
                if (categoryIdList.size() == 0 && !TextUtils.isEmpty(keyWords)) {
                    // 根据关键字找不到分类时，强制规定如下几个分类
                    String key = keyWords;
                    if (keyWords.contains("美食")) {
                        key = "美食";
                    } else if (keyWords.contains("酒店") || keyWords.contains("住宿")) {
                        key = "酒店";
                    } else if (keyWords.contains("娱乐")) {
                        key = "娱乐";
                    } else if (keyWords.contains("出行")) {
                        key = "出行";
                    } else if (keyWords.contains("购物")) {
                        key = "购物";
                    } else if (keyWords.contains("生活")) {
                        key = "生活";
                    }
                    if (!TextUtils.isEmpty(key)) {
                        categoryIdList = CldSearchUtils.getCategoryIdList(key);
                    }
                }
                
                if (categoryIdList.size() >= 1) {
                    HPDefine.HPLongArrayResult in_lpTypeCodeArray = new HPDefine.HPLongArrayResult();
                    int[] arrayList = new int[categoryIdList.size()];
                    for (int i = 0; i < arrayList.length; i++) {
                        arrayList[i] = categoryIdList.get(i).getData();
                    }
                    in_lpTypeCodeArray.setArrayList(arrayList);
                    if (arrayList.length > 0) {
                        totalCount = poISearchApi.search("", 0, wPoint,
                                districtId, arrayList, arrayList.length);
                        // A category search with no hits falls back to searching the raw keyword
                        // in the same district.
                        if (totalCount <= 0) {
                            // 使用第二种方式搜索
                            totalCount = poISearchApi
                                    .search(keyWords, 0, wPoint, districtId, null, 0);
                        }

                    } else {
                        totalCount = poISearchApi
                                .search(keyWords, 0, wPoint, districtId, null, 0);

                    }
                } else {
                    totalCount = poISearchApi.search(keyWords, 0, wPoint, districtId, null, 0);
                }
            }
        }
    }

    /**
     * Reads one page from the engine into searchResult and delivers it with code 0. Indices run
     * from pageNum*pageCapacity up to the smaller of (pageNum+1)*pageCapacity and totalCount. For
     * example, with 25 hits, a capacity of 10 and page 2, it reads indices 20 to 24, and page 3
     * reads nothing. Records whose read returns a non-zero code are skipped, so count can be
     * smaller than the page.
     */
    private void getOfflineResultOnCitySearch(){
        HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
        HPPOISearchAPI.HPPOIDescription description = new HPPOISearchAPI.HPPOIDescription();
        int totalNum = totalCount;  
        int code = 0;
        CldLog.p("离线搜索数据 ");
        int pageCapacity = mPoiSearchOption.pageCapacity;
        poISearchApi.sort(4);
        if (totalNum > pageNum * pageCapacity) {
            int max = 0;
            if(totalNum >= (pageNum+1) * pageCapacity){
                max = (pageNum+1) * pageCapacity;
            }else{
                max = totalNum;
            }
            for (int i = pageNum * pageCapacity; i < max; i++) {
                if (isUserPoiSearch) {
                    code = poISearchApi.getUserPOIRecord(i, poi);
                } else {
                    code = poISearchApi.getItem(i, poi, description);

                }
                if(code==0){
                    searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(poi, sysEnv, description, isUserPoiSearch));
                }
            }
          
        }
        // The user POI file is closed after every read, whether or not this was a user POI search.
        poISearchApi.closeUserPOI();
        
        searchResult.count = searchResult.pois.size();
        // totalCount keeps the engine's full hit count, while count holds only the POIs on this
        // page.
        searchResult.totalCount = totalNum;
        searchResult.pageCapacity = pageCapacity;
        searchResult.pageNum = pageNum;
        CldToolKit.runOnMainThreadSync(new Runnable() {
            
            @Override
            public void run() {
                if (poiSearchListner != null) {
                    CldLog.p("sRBuilder.getCount() = "
                            + searchResult.count);
                    CldLog.p("sRBuilder.getPoisCount() = "
                            + searchResult.pois.size());
                    // pageNum advances only after a non-empty page.
                    if (searchResult.pois.size() > 0) {
                        searchResult.isOnlineData = false;
                        pageNum++;
                    }
                    searchResult.resultType = ProtSearch.SearchResultType.RESULT_SEARCH;
                    searchResult.keyword = keyWords;
                    poiSearchListner.onGetPoiSearchResult(0,
                            searchResult);
                }
            }
        });
    }

    /**
     * Registered in the constructor; it only logs the messages it accepts and never changes a
     * search result.
     */
    private class CldEngineMsgListener implements ICldEngineMsgListener {

        @Override
        public boolean isNeedHandle(int engineMsgId) {
            // Only engine message MSG_PSONLINE_RESULT is accepted, and it is only logged.
            return CldMessageId.MSG_PSONLINE_RESULT == engineMsgId;
        }

        @Override
        public void onMessageReceive(int engineMsgId, int param01, int param02) {
            int total = param01;
            int download = param02;
            switch (engineMsgId) {
            case CldMessageId.MSG_PSONLINE_RESULT:
                CldLog.p("关键字搜索返回结果  total:"+total+", download:"+download);
                break;

            default:
                break;
            }
        }

    }
}
