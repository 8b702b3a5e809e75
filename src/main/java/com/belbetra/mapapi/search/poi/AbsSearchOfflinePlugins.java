package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.geocode.OnGetGeoCoderResultListener;

/**
 * 离线检索插件：在线检索失败或无结果时由它在本地数据中检索，结果通过传入的监听返回.
 * 通过 {@link PluginsManager#regist(AbsSearchOfflinePlugins)} 注册.
 */
public abstract class AbsSearchOfflinePlugins {

    /** 插件是否可用 */
    public abstract boolean isEnable();

    /** 设置当前的POI检索实例，用于回写结果总数 */
    public abstract void setPoiSearch(PoiSearch poiSearch);

    /** 设置当前的周边检索实例，用于回写结果总数 */
    public abstract void setPoiNearSearch(PoiNearSearch poiNearSearch);

    /** 城市内离线检索 */
    public abstract void searchPoi(OnPoiSearchResultListener listener, CldPoiSearchOption option,
            int errorCode, String errorMsg);

    /** 周边离线检索 */
    public abstract void searchNearBy(OnPoiSearchResultListener listener, PoiNearSearchOption option,
            int errorCode, String errorMsg);

    /** 离线逆地理编码 */
    public abstract void reverseGeoCode(OnGetGeoCoderResultListener listener, LatLng location,
            int errorCode, String errorMsg);
}
