/*
 * Holds one process-wide offline POI search plugin in a static slot: regist replaces any earlier
 * plugin, unRegist clears it, and the getter returns null when none is registered.
 */
package com.belbetra.mapapi.search.poi;

/**
 * 离线Poi插件管理类
 */
public class PluginsManager {
    private static AbsSearchOfflinePlugins offlinePlugins = null;

    public static void regist(AbsSearchOfflinePlugins searchOfflinePlugins) {
        offlinePlugins = searchOfflinePlugins;
    }

    public static void unRegist() {
        offlinePlugins = null;
    }

    public static AbsSearchOfflinePlugins getSearchOfflinePlugins() {
        return offlinePlugins;
    }
}
