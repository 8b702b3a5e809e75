/*
 * Shows or hides the hot spot group keyed "CldKPark" according to the map view's scale index.
 * Indexes of 10 or less call the update path, and larger ones remove the group and redraw the map.
 * showOrHidePark remembers the last index it handled, so repeated calls at one scale do nothing.
 */
package com.belbetra.mapapi.kclan;

import android.graphics.drawable.Drawable;

import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;

/**
 * 巡航监测点的工具类
 * 
 */
public class CldKParkUtil {
    /**
     * Starts at -1, so the first showOrHidePark call acts unless the index itself is -1.
     */
    private static int lastScaleIndex = -1;
    private final static float KPARKSCALE = 1.0f;
    private final static String KEYPARK = "CldKPark";

    
    /**
     * 更新巡航监测点到图层
     */
    public static void updateKParkToHotSpots() {
    }

    /**
     * 是否显示巡航监测点
     * 
     * @return
     */
    private static boolean isShowPark() {
        int scaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex();
        // Uses the same threshold of 10 as showOrHidePark.
        return scaleIndex <= 10 ? true : false;
    }

    /**
     * 获取巡航监测点图标
     * 
     * @return
     */
    private static int getMapParkIcon() {
        int idx = 0;
        int mapScale = CldMapApi.getZoomLevel();
        // Zoom 0 to 7 gives 57070, 8 to 10 gives 57050, and any other level, negative included,
        // gives 0.
        if (mapScale >= 0 && mapScale <= 7) {
            idx = 57070;
        } else if (mapScale >= 8 && mapScale <= 10) {
            idx = 57050;
        }
        return idx;

    }

    public static void removeKPark() {
        // Removes the whole group by key, then forces a map update so the removal is drawn.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(KEYPARK);
        CldMapController.getInstatnce().updateMap(true);
    }

    /**
     * 显示或隐藏巡航监测点
     */
    public static void showOrHidePark() {
        int scaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex();
        // For example, index 9 then 9 returns early the second time, while 9 then 12 removes the
        // group.
        if (lastScaleIndex == scaleIndex) {
            return;
        } else {
            lastScaleIndex = scaleIndex;
        }

        if (scaleIndex > 10) {
            removeKPark();
        } else {
            updateKParkToHotSpots();
        }

    }


    public static void setKParkSwitch(boolean openFlag) {
    }

    public static boolean isParkOpen() {
        return false;
    }

    public static Drawable getParkIcon() {
        return CldMapSdkUtils.getDrawableByID(57070);
    }

}
