/*
 * Delivers POI keyword-search and POI-detail results to app listeners, and decides when a search
 * goes through the offline plugin from PluginsManager instead of the online path, or after it. The
 * overridden AbsPoiSearch methods each have one job: parsePoiDetailData and setNoPoiDetailData
 * report detail lookups, setPoiData reports keyword results, and isOfflineSearch decides before a
 * search whether the plugin handles it. setPoiData and isOfflineSearch share the isOfflineSearch
 * flag, so once page 0 has fallen back offline, later pages stay offline. Instances come only from
 * newInstance, and destroy detaches the listeners and the plugin's back reference.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSpec;

/**
 * 
 * 设置过检索监听 {@link #setOnPoiSearchListner(OnPoiSearchResultListener)} 后，
 * <li>在正常用户使用的APP中使用时，</li>
 * <li>监听回调： {@link OnPoiSearchResultListener#onGetPoiSearchResult(int, PoiResult)}， </li>
 * <li>只有返回<b>errorCode=0</b>时，代表检索成功，其他情况代表检索失败，</li>
 * <li>若有错误描述信息，则通过{@link PoiResult#errorMsg}获取。</li>
 * 
 * 设置过检索监听 {@link #setOnPoiDetailSearchListner(OnPoiDetailSearchResultListener)} 后，
 * <li>在正常用户使用的APP中使用时，</li>
 * <li>监听回调： {@link OnPoiDetailSearchResultListener#onGetPoiDetailResult(int, PoiDetailResult)}， </li>
 * <li>只有返回<b>errorCode=0</b>时，代表检索成功，其他情况代表检索失败，</li>
 * <li>若有错误描述信息，则通过{@link PoiDetailResult#errorMsg}获取。</li>
 */

public class PoiSearch extends AbsPoiSearch {

    /**
     * 构造函数
     */
    private PoiSearch() {
    }

    /**
     * 创建poi检索实例
     * @return poi检索实例
     */
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /**
     * 设置POI Search检索结果监听器
     * @param listener
     */
    public void setOnPoiSearchListner(OnPoiSearchResultListener listener) {
        this.poiSearchListner = listener;
    }

    /**
     * 设置POI Search检索详情结果监听器
     * @param listener
     */
    public void setOnPoiDetailSearchListner(OnPoiDetailSearchResultListener listener) {
        this.poiDetailSearchListner = listener;
    }

    private OnPoiSearchResultListener poiSearchListner = null;
    private OnPoiDetailSearchResultListener poiDetailSearchListner = null;
    /**
     * Set when the current search was handed to the offline plugin; isOfflineSearch() reads it to
     * keep pages after the first on the offline path, and destroy resets it.
     */
    private boolean isOfflineSearch = false;

    /**
     * 详细搜索结果（服务端结果）
     */
    @Override
    protected void parsePoiDetailData(int errCode, ProtSearch.SearchResult searchResult) {
        // Success needs errCode 0 and at least one POI; every other combination falls to the else
        // branch, which passes on the server's error text.
        if (errCode == 0 && searchResult != null && searchResult.pois != null && searchResult.pois.size() > 0) {
            int poiDetailNum = searchResult.pois.size();
            if (poiDetailSearchListner != null) {
                PoiDetailResult poiDetailResult = null;
                if (poiDetailNum > 0) {
                    // Only the first POI is converted, because a detail lookup reports a single
                    // PoiDetailResult.
                    ProtSpec.PoiSpec poiSpec = searchResult.pois.get(0);
                    // 地址为空时用省市区补全
                    String destination = "";
                    if (TextUtils.isEmpty(poiSpec.address)) {
                        destination = new StringBuilder(String.valueOf(poiSpec.pcd.province)).append(poiSpec.pcd.city).append(poiSpec.pcd.district).toString();
                    }

                    // Example: an empty address with province, city and district set is replaced
                    // by their plain concatenation, with no separators; when the address is
                    // present, destination stays empty and the address is kept.
                    if (!TextUtils.isEmpty(destination)) {
                        poiSpec.address = destination;
                    }
                    poiDetailResult = CldModelUtil.convertPoi2Detail(poiSpec);
                    poiDetailSearchListner.onGetPoiDetailResult(errCode, poiDetailResult);
                } else {
                    poiDetailResult = new PoiDetailResult();
                    poiDetailResult.errorMsg = (searchResult == null || searchResult.getErrorcode() == null || "ok"
                            .equals(searchResult.getErrorcode().desc)) ? "" : searchResult.getErrorcode().desc;
                    poiDetailSearchListner.onGetPoiDetailResult(errCode, poiDetailResult);
                }
            }

        } else {
            if (poiDetailSearchListner != null) {
                PoiDetailResult poiDetailResult = new PoiDetailResult();
                // errorMsg stays empty when there is no result, no error code, or the description
                // is "ok"; otherwise the server's description goes out with the original errCode.
                poiDetailResult.errorMsg = (searchResult == null || searchResult.getErrorcode() == null || "ok"
                        .equals(searchResult.getErrorcode().desc)) ? "" : searchResult.getErrorcode().desc;
                poiDetailSearchListner.onGetPoiDetailResult(errCode, poiDetailResult);
            }
        }

    }

    @Override
    protected void setNoPoiDetailData() {
        if (poiDetailSearchListner != null) {
            // Missing detail data is reported as errCode -1 with a null result, so listeners must
            // check for null.
            poiDetailSearchListner.onGetPoiDetailResult(-1, null);
        }
    }

    /**
     * 设置搜索结果给外部app
     */
    @Override
    protected void setPoiData(int errCode, AbsPoiResult absPoiResult) {
        PoiResult poiResult = null;
        // Any other AbsPoiResult subtype is not cast, and the listener then receives null.
        if ((absPoiResult != null) && (absPoiResult instanceof PoiResult)) {
            poiResult = (PoiResult) absPoiResult;
        }
        // 在线搜索无数据时本地检索
        AbsSearchOfflinePlugins searchOfflinePlugins = PluginsManager.getSearchOfflinePlugins();
        // Falls back offline only when all of these hold: the plugin exists and is enabled, and
        // the online search failed or returned no POIs. An option must also be set, it must be
        // page 0, and the pattern must be SEARCH_OFFLINE or SEARCH_ONLINE_TO_OFFLINE. Example:
        // SEARCH_ONLINE_TO_OFFLINE on page 0 with errCode 0 and an empty list goes offline, while
        // the same result on page 1 goes to the listener unchanged.
        if ((searchOfflinePlugins != null) && ((errCode != 0) || ((poiResult == null) || ((poiResult != null)
                && ((poiResult.getPoiInfos() == null) || (poiResult.getPoiInfos().size() == 0)))))
                && (mPoiSearchOption != null) && (mPoiSearchOption.pageNum == 0) && (searchOfflinePlugins.isEnable())
                && ((mPoiSearchOption.searchPattern == SearchPattern.SEARCH_OFFLINE) || (mPoiSearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE))) {
            isOfflineSearch = true;
            searchOfflinePlugins.setPoiSearch(this);
            // The app listener, the online errCode and its message are handed to the plugin, and
            // the listener is not called here.
            searchOfflinePlugins.searchPoi(poiSearchListner, mPoiSearchOption, errCode, (absPoiResult == null ? "" : absPoiResult.errorMsg));
        } else {
            isOfflineSearch = false;
            if (poiSearchListner != null) {
                poiSearchListner.onGetPoiSearchResult(errCode, poiResult);
            }
        }
    }

    /**
     * 判断是否走本地检索，是则发起本地检索
     */
    @Override
    protected boolean isOfflineSearch() {
        // SEARCH_ONLINE never uses the plugin and clears the flag.
        if ((mPoiSearchOption != null) && (mPoiSearchOption.searchPattern == SearchPattern.SEARCH_ONLINE)) {
            isOfflineSearch = false;
            return isOfflineSearch;
        }
        AbsSearchOfflinePlugins searchOfflinePlugins = PluginsManager.getSearchOfflinePlugins();
        if (searchOfflinePlugins != null) {
            // The plugin receives this instance even when it is disabled or no offline search
            // follows.
            searchOfflinePlugins.setPoiSearch(this);
        }
        if ((searchOfflinePlugins != null) && (mPoiSearchOption != null) && (searchOfflinePlugins.isEnable())) {
            if (mPoiSearchOption.searchPattern == SearchPattern.SEARCH_OFFLINE) {
                searchOfflinePlugins.searchPoi(poiSearchListner, mPoiSearchOption, 0, "");
                isOfflineSearch = true;
            } else if ((mPoiSearchOption.pageNum > 0) && (isOfflineSearch == true)) {
                searchOfflinePlugins.searchPoi(poiSearchListner, mPoiSearchOption, 0, "");
                isOfflineSearch = true;
            } else {
                isOfflineSearch = false;
            }
        } else {
            isOfflineSearch = false;
        }
        // True means an offline search was started here, with errCode 0 and an empty message.
        return isOfflineSearch;
    }

    /**
     * 销毁检索实例，释放资源。销毁之后不在处理检索回调
     */
    @Override
    public void destroy() {
        // Clears both listeners and the flag, and detaches this instance from the plugin, before
        // the superclass releases its own state.
        poiSearchListner = null;
        poiDetailSearchListner = null;
        isOfflineSearch = false;
        AbsSearchOfflinePlugins searchOfflinePlugin = PluginsManager.getSearchOfflinePlugins();
        if (searchOfflinePlugin != null) {
            searchOfflinePlugin.setPoiSearch(null);
        }
        super.destroy();
    }
}
