/*
 * Abstract contract for a limit-data plugin. The engine manager calls init right after registering
 * it, and each guidance update hands it the current info and the views to refresh.
 */
package com.belbetra.navisdk;

import android.view.View;

import hmi.packages.HPGuidanceAPI;

public abstract class AbsHyPlugin {

    public abstract void init();

    /**
     * 请求内嵌HY功能数据入口
     */
    public abstract void requestLimitData();

    /**
     * 处理HY限行数据，存到缓存好，供绘制布局时获取，并在导航界面进行绘制。
     */
    public abstract void dealHyLimitData();


    /**
     * 每次刷新GPS定位信息都会调用该方法，需要更新的
     */
    public abstract void updateLimitData(HPGuidanceAPI.HPGDInfo info, View... views);


}
