/*
 * Holds one process-wide plugin: regist replaces any previous one, unRegist clears it, and
 * getHyPlugins may return null.
 */
package com.belbetra.navisdk;

/**
 * 存储用户使用的功能插件
 *
 */
public class HyPluginManager {

    private static AbsHyPlugin hyPlugins = null;

    public static void regist(AbsHyPlugin plugins) {
        hyPlugins = plugins;
    }

    public static void unRegist() {
        hyPlugins = null;
    }

    public static AbsHyPlugin getHyPlugins() {
        return hyPlugins;
    }

}
