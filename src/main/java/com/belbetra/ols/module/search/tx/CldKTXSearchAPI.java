/*
 * Public entry points for the place search: each method forwards its arguments unchanged to the
 * matching method of the CldBllKTXSearch singleton, which does the checks, the request and the
 * result conversion, so results arrive only through the given listener.
 */
package com.belbetra.ols.module.search.tx;

import com.belbetra.ols.module.search.CldKSearchAPI;

public class CldKTXSearchAPI {
    /**
     * Created eagerly when the class loads; it holds no state of its own.
     */
    private static CldKTXSearchAPI txSearch = new CldKTXSearchAPI();

    public static CldKTXSearchAPI getInstance() {
        return txSearch;
    }

    /**
     * 搜索范围内所有兴趣点
     */
    public void searchInCity(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        CldBllKTXSearch.getInstance().searchInCity(searchParam, listener);
    }

    /**
     * 搜索特点位置周边的兴趣点
     */
    public void searchNearBy(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        CldBllKTXSearch.getInstance().searchNearBy(searchParam, listener);
    }

    /**
     * 搜索矩形范围内的兴趣点
     */
    public void searchRectAngle(CldKSearchAPI.CldOlsSearchParam searchParam, final CldKSearchAPI.ICldSearchResultListener listener) {
        CldBllKTXSearch.getInstance().searchRectAngle(searchParam, listener);
    }

    /**
     * 下拉提示
     */
    public void searchSuggestion(CldKSearchAPI.CldOlsSuggestParam searchParam, final CldKSearchAPI.ICldSuggestListener listener) {
        CldBllKTXSearch.getInstance().searchSuggestion(searchParam, listener);
    }

}
