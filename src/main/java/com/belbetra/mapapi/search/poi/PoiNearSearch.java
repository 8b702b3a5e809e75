/*
 * Nearby POI search that falls back to a registered offline plugin. When the online result arrives
 * in setPoiData, a failed or empty first page goes to the plugin if the plugin is enabled and the
 * search pattern allows offline. isOfflineSearch then keeps later pages on the plugin, and for
 * SEARCH_OFFLINE it sends every search there. The isOfflineSearch field remembers whether the
 * current search went offline, which links the two methods.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.SearchPattern;

/**
 * POI周边搜索
 */
public class PoiNearSearch extends AbsPoiNearSearch {

    private OnPoiSearchResultListener poiSearchListner = null;
    
    /**
     * Set to true once a search has moved to the offline plugin; later pages check it to stay
     * offline.
     */
    private boolean isOfflineSearch = false;

    /**
     * Instances are created only through newInstance.
     */
    private PoiNearSearch() {
    }

    public static PoiNearSearch newInstance() {
        return new PoiNearSearch();
    }

    public OnPoiSearchResultListener getPoiSearchListner() {
        return poiSearchListner;
    }

    public void setOnPoiSearchListner(OnPoiSearchResultListener listner) {
        this.poiSearchListner = listner;
    }

    // resultCode:0正常 other:错误码
    @Override
    protected void setPoiData(int resultCode, AbsPoiResult poiData) {
        PoiResult poiResult = null;
        // A result of any other AbsPoiResult type is treated as no result and reaches the listener
        // as null.
        if (poiData != null && poiData instanceof PoiResult)
            poiResult = (PoiResult) poiData;
        AbsSearchOfflinePlugins mAbsSearchOfflinePlugins = PluginsManager
                .getSearchOfflinePlugins();
        // Example: pattern SEARCH_ONLINE_TO_OFFLINE, page 0, result code 0 with an empty list and
        // an enabled plugin goes offline. The same result on page 1, or with SEARCH_ONLINE, goes
        // to the listener unchanged.
        if (mAbsSearchOfflinePlugins != null
                &&(resultCode!=0||(poiResult == null || (poiResult != null 
                        && ( poiResult.getPoiInfos()==null|| poiResult.getPoiInfos().size() == 0
                           ))))
                && mPoiNearbySearchOption != null
                && mPoiNearbySearchOption.pageNum == 0
                && mAbsSearchOfflinePlugins.isEnable()
                && (mPoiNearbySearchOption.searchPattern==SearchPattern.SEARCH_OFFLINE
                    ||mPoiNearbySearchOption.searchPattern==SearchPattern.SEARCH_ONLINE_TO_OFFLINE)) {
            isOfflineSearch = true;
            mAbsSearchOfflinePlugins.setPoiNearSearch(this);
            // The plugin receives the original result code and error message, or "" when there is
            // no result.
            mAbsSearchOfflinePlugins.searchNearBy(poiSearchListner, mPoiNearbySearchOption,
                    resultCode, poiData != null ? poiData.errorMsg : "");
        } else {
            isOfflineSearch = false;
            if (poiSearchListner != null)
                poiSearchListner.onGetPoiSearchResult(resultCode, poiResult);
        }
    }

    @Override
    protected boolean isOfflineSearch() {
        AbsSearchOfflinePlugins mAbsSearchOfflinePlugins;
        // SEARCH_ONLINE never uses the plugin.
        if (mPoiNearbySearchOption != null
                && mPoiNearbySearchOption.searchPattern == SearchPattern.SEARCH_ONLINE) {
            isOfflineSearch = false;
            return isOfflineSearch;
        }
        mAbsSearchOfflinePlugins = PluginsManager.getSearchOfflinePlugins();
        if (mAbsSearchOfflinePlugins == null) {
            isOfflineSearch = false;
            return isOfflineSearch;
        }
        mAbsSearchOfflinePlugins.setPoiNearSearch(this);

        if (mPoiNearbySearchOption != null && mAbsSearchOfflinePlugins.isEnable()) {
            if (mPoiNearbySearchOption.searchPattern==SearchPattern.SEARCH_OFFLINE) {
                //如果是只离线 搜索的话，那么就替换成 同等条件的离线数据
                mAbsSearchOfflinePlugins.searchNearBy(poiSearchListner, mPoiNearbySearchOption, 0, "");
                isOfflineSearch = true;
                return isOfflineSearch;
            }else if(mPoiNearbySearchOption.pageNum>0&&isOfflineSearch){
                mAbsSearchOfflinePlugins.searchNearBy(poiSearchListner, mPoiNearbySearchOption, 0, "");
                isOfflineSearch = true;
            }else{
                isOfflineSearch = false;
            }
        } else {
            // 无搜索参数或插件不可用
            isOfflineSearch = false;
        }
        return isOfflineSearch;
    }

    @Override
    public void destroy() {
        poiSearchListner = null;
        isOfflineSearch = false;
        // The plugin's search reference is cleared, whichever search set it last.
        AbsSearchOfflinePlugins mAbsSearchOfflinePlugins = PluginsManager
                .getSearchOfflinePlugins();
        if (mAbsSearchOfflinePlugins != null) {
            mAbsSearchOfflinePlugins.setPoiNearSearch(null);
        }
        super.destroy();
    }
}
