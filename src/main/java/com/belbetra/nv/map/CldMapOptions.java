/*
 * Default parameters for creating a map: zoom level 3, a center point, and view, render and cursor
 * modes fixed at 0, 1 and 0.
 */
package com.belbetra.nv.map;

import com.belbetra.location.CldLocationManager;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;

/**
 * 地图初始化参数类
 * 
 */
public class CldMapOptions {
    
    /**代表地图缩放级别*/
    public int zoomLevel;
    
    /**代表地图界面中心点，不用Android中的类，独立底层的经纬度格式*/
    public HPDefine.HPWPoint mapCenter;
    
    /**代表地图界面模式，是2维还是3维*/
    public int mapViewMode;
    
    /**代表地图渲染模式，是渲染OPENGL还是软件渲染*/
    public int mapRenderMode;
    
    /**代表地图界面中心点光标模式*/
    public int mapCursorMode;
    
    /**
     * CldMapOptions类的简单构造函数，采用默认值
     * 
     */
    
    public CldMapOptions() {
        zoomLevel = 3;
        mapCenter = new HPDefine.HPWPoint();
        HPDefine.HPWPoint point = null;
        // The live position is used only when the location manager reports a valid location and a
        // position is actually returned.
        if (CldLocationManager.getInstance().isLocationValid()) {
            point = CldLocator.getLocationPosition();
            if (point != null) {
                mapCenter.x = point.x;
                mapCenter.y = point.y;
            }
        }
        // Otherwise the center comes from the saved regmsg_x and regmsg_y settings, with the
        // built-in numbers used when nothing is saved.
        if (point == null) {
            mapCenter.x = CldSetting.getLong("regmsg_x", 419364588L);
            mapCenter.y = CldSetting.getLong("regmsg_y", 143908600L);
        }
        mapViewMode = 0;
        mapRenderMode = 1;
        mapCursorMode = 0;
    }    
}
