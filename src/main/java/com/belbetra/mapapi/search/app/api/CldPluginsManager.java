/*
 * Holds the registered offline search plugin and the shared search init parameters as static
 * state. getSearchInitParam creates default parameters on first use. Both the getter and the
 * setter fill in missing versions through initParam.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;

import com.belbetra.file.CldIniFile;
import com.belbetra.mapapi.search.poi.AbsSearchOfflinePlugins;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.utils.CldPackage;

/**
 * 初始化类.
 */
public class CldPluginsManager {
	
	private static AbsSearchOfflinePlugins offlinePlugins = null;
	private static SearchInitParam searchInitParam = null;
	
	/**
	 * 获取初始化参数.
	 */
	public static SearchInitParam getSearchInitParam() {
	    if (searchInitParam == null) {
	        searchInitParam = new SearchInitParam();
        }
	    initParam();
		return searchInitParam;
	}

	/**
	 * 设置初始化参数.
	 * @param initParam
	 */
	public static void setSearchInitParam(SearchInitParam initParam) {
	    if (initParam != null) {
	        searchInitParam = initParam;
	    } else {
	        searchInitParam = new SearchInitParam();
	    }
	    // File logging turns on only when approot is set and the ini value searchlog is 1; nothing
	    // here turns it off.
	    initParam();
	    if (searchInitParam != null
                && !TextUtils.isEmpty(searchInitParam.approot)
                && CldIniFile.getValue("searchlog", 0L) == 1L) {
	        CldKSearchAPI.mLogToFile = true;
	    }
	}
	
	/**
	 * An empty appver defaults to the app version, then an empty prover copies appver, so a
	 * parameter set with neither gets both from the package.
	 */
	private static void initParam() {
	    if (searchInitParam != null) {
	        if (TextUtils.isEmpty(searchInitParam.appver)) {
	            searchInitParam.appver = CldPackage.getAppVersion();
	        }
	        if (TextUtils.isEmpty(searchInitParam.prover)) {
	            searchInitParam.prover = searchInitParam.appver;
	        }
	    }
	}
    
	public static void regist(AbsSearchOfflinePlugins plugins) {
		offlinePlugins = plugins;
	}

	public static void unRegist() {
		offlinePlugins = null;
	}

    public static AbsSearchOfflinePlugins getSearchOfflinePlugins() {
        return offlinePlugins;
    }
}
