/*
 * Gives online search an offline fallback: reverse geocoding resolves a point against local map
 * data, and nearby and city POI searches are redirected to the offline searchers, with results
 * delivered on the main thread. Callers pass their listener plus the error code and message of the
 * failed online attempt, which are passed back when no offline answer is produced. The outer
 * listeners are kept in fields, and lazily created adapter listeners read those fields when
 * results arrive, so a later call changes where an earlier pending result goes. setPoiSearch and
 * setPoiNearSearch supply the objects whose total count each offline result updates.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;
import android.util.Log;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belbetra.mapapi.search.poi.AbsSearchOfflinePlugins;
import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PoiNearSearch;
import com.belbetra.mapapi.search.poi.PoiNearSearchOption;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.mapapi.search.poi.PoiSearch;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.tools.CldToolKit;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

/**
 * 在线搜索—使用离线搜索的库插件
 * 
 */
public class CldSearchOfflinePlugins extends AbsSearchOfflinePlugins {
    /**
     * Receives the total count of each offline city result; stays null until setPoiSearch is
     * called, and then no count is set.
     */
    private PoiSearch poiSearch;
    private PoiNearSearch poiNearSearch;
    /**
     * Latest outer listeners, read by the adapters at delivery time rather than captured per call.
     */
    private OnPoiSearchResultListener poiSearchResultListenerPOI;
    private OnPoiSearchResultListener poiSearchResultListenerNearBy;
    /**
     * Adapters created on the first search of each kind and reused for every later one.
     */
    private CldOnPoiSearchResultListener offlineListenerNearBy = null;
    private CldOnPoiSearchResultListener offlineListener = null;
    /**
     * Reused across city searches; only six fields are overwritten per call, so all others keep
     * the values from first construction.
     */
    private CldPoiCitySearchOption citySearchOption;
    /**
     * 逆地理编码
     */
    @Override
    public void reverseGeoCode(OnGetGeoCoderResultListener geoCoderResultListener, LatLng location, int errorCode, String errorMsg) {
            // A null listener or location returns without any callback.
            if(geoCoderResultListener == null || location == null)return;
                getOfflineValue(geoCoderResultListener, location, errorCode, errorMsg);
    }

    @Override
    public boolean isEnable() {
        return true;
    }
    
    /**
     * 本地地址匹配点，仅在无网络且本地有离线地图时查询
     */
    private void getOfflineValue(OnGetGeoCoderResultListener geoCoderResultListener,final LatLng vxy,final int errCode,final String errMsg) {
        // The result is prefilled with the input point and the incoming error, so when no offline
        // lookup succeeds the listener receives the online error unchanged.
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            
            //返回数据
            result.location.longitude = vxy.longitude;
            result.location.latitude = vxy.latitude;
            result.errorCode = errCode;
            result.errorMsg = errMsg;
        
            boolean isGetResultOk = false;

            // The converted coordinates are truncated to whole numbers for the engine point.
            LatLng vLatlng = CldModelUtil.convertLatLngInput(vxy);
            HPDefine.HPWPoint location = new HPDefine.HPWPoint();
            location.x = (long)vLatlng.longitude;
            location.y = (long)vLatlng.latitude;

            // The offline lookup runs only with no network and an offline map covering the point;
            // otherwise the prefilled error result is sent.
            if(!CldPhoneNet.isNetConnected() && CldMapMgrUtil.isOfflineMapExist(location, null)){
                final HPDefine.HPStringResult nearName = new HPDefine.HPStringResult();
                
                HPPOISearchAPI pPoiSearch =  CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
                HPCommonAPI pCommonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
                HPOSALDefine.HPRoadInfo[] pRoadInfos = new HPOSALDefine.HPRoadInfo[1];
                pRoadInfos[0] = new HPOSALDefine.HPRoadInfo();
                HPDefine.HPLongResult numCount = new HPDefine.HPLongResult();
                // The count is set to 1, the capacity of the road array, and roads are sought
                // within 500 of the point.
                numCount.setData(1);
                int nStatus = 			    pCommonAPI.getNearbyRoadName(location,500,pRoadInfos,numCount);
                // A failed road lookup leaves isGetResultOk false, so the original error is
                // reported.
                if(nStatus < 0 || numCount.getData() < 0 || pRoadInfos == null || pRoadInfos.length <= 0){
                }else{
                    int radius = HPPOISearchAPI.NAVI_HC_PS_RADIUSOFNEARESTNAME(-1, 200);
                    pPoiSearch.getNearestName(location, radius, nearName, 20);
                    
                    HPDefine.HPLongResult distinctId = new HPDefine.HPLongResult();
                    CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictIDByCoord(location, 20, distinctId);
                    int id = 0;
                    // Address components are filled only when the district lookup reports error
                    // code 0.
                    if(distinctId.getErrorCode() == 0){
                        id = distinctId.getData();
                        result.addressDetail = CldSearchUtils.getAddressComponent(id);
                    }
                    
                    // Without a road name the fixed label for a map point is used.
                    if(!TextUtils.isEmpty(pRoadInfos[0].Name)){
                        result.address = pRoadInfos[0].Name;
                    }else{
                        result.address = "地图上的点";
                    }
                    isGetResultOk = true;
                }
            }
            
            // On success the error is cleared and the address is prefixed with province, city and
            // district: province A, city B, district C and road D give ABCD.
            if(isGetResultOk){
                result.errorCode = 0;
                result.errorMsg = "";
                result.address = result.addressDetail.province+result.addressDetail.city+result.addressDetail.district+result.address;
            }
                
            // The listener is called once on every path through this method.
            geoCoderResultListener.onGetReverseGeoCodeResult(result);
    }


    @Override
    public void searchNearBy(final OnPoiSearchResultListener poiSearchResultListener, PoiNearSearchOption mNearSerachOption, final int errorCode, final String errorMsg) {
        // Stored before the null check, so a null listener also clears the field and any pending
        // nearby result is then dropped.
        poiSearchResultListenerNearBy = poiSearchResultListener;
        if (poiSearchResultListener == null)
            return;
        // A null option yields an empty result carrying the incoming error.
        if(mNearSerachOption == null){
            PoiResult result = new PoiResult();
            result.errorMsg = errorMsg;
            poiSearchResultListener.onGetPoiSearchResult(errorCode, result);
            return;
        }
        
        if(offlineListenerNearBy == null){
            offlineListenerNearBy = new CldOnPoiSearchResultListener() {
                
                @Override
                public void onGetPoiSearchResult(final int errCode, final CldSearchResult searchResult) {
                    // Delivery blocks until the main thread has run it; the total count is updated
                    // first, then the result is converted and forwarded.
                    CldToolKit.runOnMainThreadSync(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (poiSearchResultListenerNearBy != null) {
                               if(searchResult != null && poiNearSearch != null){
                                   poiNearSearch.setTotalCount(searchResult.totalCount);
                               }
                               poiSearchResultListenerNearBy.onGetPoiSearchResult(errCode,CldModelUtil.convertCldSearchResult2PoiResult(searchResult));
                            }
                        }
                    });
                    
                }
            };
        }
        CldPoiNearSearchOption nOption = new CldPoiNearSearchOption();
        nOption.searchPattern = mNearSerachOption.searchPattern;
        nOption.keyword = mNearSerachOption.keyword;
        nOption.location = mNearSerachOption.location;
        nOption.pageCapacity = mNearSerachOption.pageCapacity;
        nOption.pageNum = mNearSerachOption.pageNum;
        // A negative page number is clamped, for example -1 becomes page 0.
        if(nOption.pageNum < 0){
            nOption.pageNum = 0;
        }
        nOption.radius = mNearSerachOption.radius;
        nOption.sortType = mNearSerachOption.sortType;
        
        // With the online-to-offline pattern, a connection and the first page, no offline search
        // runs and an empty result with the online error is reported; with a connection and page
        // 2, the offline search does run.
        if(nOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE && CldPhoneNet.isNetConnected() 
                && nOption.pageNum == 0){
            CldToolKit.runOnMainThreadSync(new Runnable() {
                
                @Override
                public void run() {
                    CldSearchResult cldSearchResult = new CldSearchResult();
                    cldSearchResult.errorMsg = errorMsg;
                    if (poiSearchResultListenerNearBy != null) {
                        poiSearchResultListenerNearBy.onGetPoiSearchResult(errorCode, CldModelUtil.convertCldSearchResult2PoiResult(cldSearchResult));
                    }
                }
            });
            
        }else{
            CldOfflinePoiNearSearch.getInstance().search(nOption, offlineListenerNearBy);
        }
    }

    @Override
    public void searchPoi(final OnPoiSearchResultListener poiSearchResultListener, final CldPoiSearchOption mSerachOption, final int errorCode, final String errorMsg) {

        // Stored before the null check, so a null listener also clears the field for pending city
        // results.
        poiSearchResultListenerPOI = poiSearchResultListener;
        if (poiSearchResultListener == null)
            return;
        if(mSerachOption == null){
            PoiResult result = new PoiResult();
            result.errorMsg = errorMsg;
            poiSearchResultListener.onGetPoiSearchResult(errorCode, result);
            return;
        }
        if(citySearchOption == null){
            citySearchOption = new CldPoiCitySearchOption();
        }
        // An empty city yields an empty result with the incoming error and no offline search.
        if(TextUtils.isEmpty(mSerachOption.city)){
            PoiResult result = new PoiResult();
            result.errorMsg = errorMsg;
            poiSearchResultListener.onGetPoiSearchResult(errorCode, result);
            return;
        }
        citySearchOption.city = mSerachOption.city;
        // The location is converted to the engine's coordinate form before use.
        citySearchOption.location = SDKInitializer.CoordinateConvert.latLng2Cld(mSerachOption.location);
        citySearchOption.pageCapacity = mSerachOption.pageCapacity;
        citySearchOption.pageNum = mSerachOption.pageNum;
        citySearchOption.keyword = mSerachOption.keyword;
        citySearchOption.searchPattern = mSerachOption.searchPattern;
        if(offlineListener == null){
            offlineListener = new CldOnPoiSearchResultListener() {
                
                @Override
                public void onGetPoiSearchResult(final int errCode, final CldSearchResult searchResult) {
                    CldToolKit.runOnMainThreadSync(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (poiSearchResultListenerPOI != null) {
                               if(searchResult != null && poiSearch != null){
                                   poiSearch.setTotalCount(searchResult.totalCount);
                                  
                               }
                               poiSearchResultListenerPOI.onGetPoiSearchResult(errCode, CldModelUtil.convertCldSearchResult2PoiResult(searchResult));
                            }
                        }
                    });
                    
                }
            };
        }
        // The offline city search receives the incoming error code and message along with the
        // reused option, and reports through the shared adapter.
        CldOfflinePoiSearch.getInstance().search(citySearchOption, null, offlineListener, errorCode, errorMsg, true);
    }

    /**
     * Returns 0 for an empty name, a missing environment or API, or no matching district;
     * otherwise the ID of the first child district found for the name.
     */
    public static int getCityIdByCityName(String city) {
        int hmCity = 0;
        if(TextUtils.isEmpty(city))
            return hmCity;
        HPSysEnv pHpSysEnv = CldNvBaseEnv.getHpSysEnv();
        if(pHpSysEnv == null)
            return hmCity;
        
        HPPOISearchAPI api = pHpSysEnv.getPOISearchAPI();
        if(api == null)
            return hmCity;
        // 查询城市
        int provinceCount = api.searchChildrenDistrict(city, 2, -1);
        if(provinceCount > 0){
            HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
            // Index 0 takes the first match when several districts share the name.
            api.getDCItem(0, districtInfo, null);
            hmCity = (int) districtInfo.ID;
            Log.v("CLDLOG", "cityId:" + hmCity);
        }
        return hmCity;
    }
    
    @Override
    public void setPoiNearSearch(PoiNearSearch mPoiNearSearch) {
        // Supplies the nearby search whose total count the nearby adapter updates.
        poiNearSearch = mPoiNearSearch;
    }

    @Override
    public void setPoiSearch(PoiSearch mPoiSearch) {
        poiSearch = mPoiSearch;
    }
}
