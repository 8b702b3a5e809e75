/*
 * Acts as the single entry point through which app code drives the map engine. Each public method
 * forwards to engine-side helpers such as CldMapApi, CldMapController, the overlay managers and
 * the settings classes, and many of them finish by forcing a redraw through update. Gesture and
 * overlay listeners live in static fields shared by every instance. Each setter also copies its
 * listener into the current MapView.ListenerBackUp so that onResume can restore the full set
 * later. The expected lifecycle is getInstance when a view attaches, onResume to reload listeners
 * and UI settings, onPause to drop the context, backup and UI settings, and destroy to release a
 * backup once no context is held. Coordinates cross between the public LatLng type and the
 * engine's world points through CoordinateConverter and CldMapSdkUtils, in both directions.
 */
package com.belbetra.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.mapapi.hotspots.CldSpot;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.navisdk.CldNaviEngineManager;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapCircle;
import com.belbetra.nv.map.overlay.impl.MapPolyLine;
import com.belbetra.nv.map.overlay.impl.MapPolygon;
import com.belbetra.nv.map.overlay.impl.MapText;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.setting.CldSetting;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGestureRecognizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图管理类，对地图进行全局控制
 * 
 */
public class CldMap {
    /**
     * Shared instance handed out by getInstance; it is replaced whenever a different Context is
     * passed in.
     */
    private static CldMap map;

    /**
     * Destroys any backup still held in the static field before creating a fresh one, so a new
     * instance never reuses the previous backup object. The static listener fields are left
     * untouched, so registered listeners carry over to the new instance.
     */
    private CldMap() {
        if (listenerBackUp != null) {
            listenerBackUp.destroy();
            listenerBackUp = null;
        }
        listenerBackUp = new MapView.ListenerBackUp();
    }

    /**
     * Adopts the caller's backup and UI settings, then copies all eleven listeners out of the
     * backup into the static fields, overwriting anything set directly. With a null backup, the
     * static listeners are kept as they are.
     */
    protected void onResume(MapView.ListenerBackUp lBackUp, UiSetting uiSetting) {
        listenerBackUp = lBackUp;
        CldMap.uiSetting = uiSetting;
        if (listenerBackUp != null) {
            mapClickListener = listenerBackUp.mapClickListener;
            mapLongClickListener = listenerBackUp.mapLongClickListener;
            mapDoubleClickListener = listenerBackUp.mapDoubleClickListener;
            mapDoubleFingerZoomListener = listenerBackUp.mapDoubleFingerZoomListener;
            mapDoubleFingerRotateListener = listenerBackUp.mapDoubleFingerRotateListener;
            mapDoubleFingerOverlookAngleChangeListener = listenerBackUp.mapDoubleFingerOverlookAngleChangeListener;
            mapDoubleFingerMapStatusTypeChangeListener = listenerBackUp.mapDoubleFingerMapStatusTypeChangeListener;
            markerClickListener = listenerBackUp.markerClickListener;
            mapMovingListener = listenerBackUp.mapMovingListener;
            mapRouteSelectListener = listenerBackUp.mapRouteSelectListener;
            mapHotSpotClickListener = listenerBackUp.mapHotSpotClickListener;
        }
    }

    /**
     * Clears the stored context, backup and UI settings, and turns off the engine's small window
     * display. Until the next getInstance, the setters update only the static fields because no
     * backup is held.
     */
    protected void onPause() {
        mContext = null;
        listenerBackUp = null;
        uiSetting = null;
        CldEngine.getInstance().setMinWindowShow(false, false);
    }

    /**
     * Releases the backup only when no context is held, so a call made while a view is still
     * attached leaves the backup in place.
     */
    protected void destroy() {
        if (listenerBackUp != null && mContext == null) {
            listenerBackUp.destroy();
            listenerBackUp = null;
        }
    }

    /**
     * Builds a new instance when the Context differs from the stored one, then records the
     * context, backup and UI settings in the static fields shared by every caller. The constructor
     * replaces listenerBackUp before the assignment below runs, so the caller's backup is the one
     * that ends up stored.
     */
    static CldMap getInstance(Context context, final MapView.ListenerBackUp lBackUp, UiSetting uiSetting) {

        if (context != mContext) {
            map = new CldMap();
        }

        // Covers a first call made with a null Context, where the comparison above sees no change
        // and so creates no instance.
        if (map == null) {
            map = new CldMap();
        }
        mContext = context;
        listenerBackUp = lBackUp;
        CldMap.uiSetting = uiSetting;
        return map;
    }

    /**
     * 地图点击事件监听接口
     * 
     */
    public interface OnMapClickListener {
        /**
         * 用于地图点击回调接口
         * 
         * @param point
         *            点击的地图经纬度坐标
         */
        public void OnMapClick(LatLng point);

        /**
         * 用于poi点击回调接口
         * 
         * @param mapPoi
         *            poi点信息的简单描述
         * 
         * @return poi点被消费返回true ,否者返回false
         */
        public boolean OnMapPoiClick(MapPoi mapPoi);

    }

    /**
     * 地图长按监听接口
     * 
     */
    public interface OnMapLongClickListener {
        /**
         * 地图长按事件回调
         * 
         * @param point
         *            长按的地理坐标
         */
        public void onMapLongClick(LatLng point);
    }

    /**
     * 地图双击监听接口
     * 
     */
    public interface OnMapDoubleClickListener {
        /**
         * 地图双击事件回调接口
         * 
         * @param point
         *            双击的地理坐标
         */
        public void onMapDoubleClick(LatLng point);
    }

    /**
     * 双指点击地图屏幕后，在移动和松开动作过程中,监听手势变化的监听器
     * 
     */
    public interface OnMapDoubleFingerZoomListener {
        /**
         * 双指放大监听器
         * 
         */
        public void onMapDoubleFingerZoom();
    }

    /**
     * 双指点击地图屏幕后，在移动和松开动作过程中的旋转角度改变监听器
     * 
     */
    public interface OnMapDoubleFingerRotateListener {
        /**
         * 双指旋转地图时，旋转角度的变化
         * 
         * @param angle
         *            当前旋转的角度
         */
        public void onMapDoubleFingerRotateAngle(int angle);
    }

    /**
     * 双指点击地图屏幕后，在移动和松开动作过程中的俯视角度改变监听器
     * 
     */
    public interface OnMapDoubleFingerOverlookAngleChangeListener {
        /**
         * 双指移动改变地图俯仰角度后的俯仰角度变化
         * 
         * @param overlookAngle
         *            俯仰角度
         */
        public void onMapDoubleFingerOverlookAngleChange(int overlookAngle);
    }

    /**
     * 双指点击地图屏幕后，在移动和松开动作过程中的地图模式（图模式）变化的监听器
     * 
     */
    public interface OnMapDoubleFingerMapStatusTypeChangeListener {
        /**
         * 双指改变地图模式后的模式变化
         * 
         * @param mapStatusType
         *            地图模式
         */
        public void onMapDoubleFingerMapStatusTypeChange(int mapStatusType);
    }

    /**
     * 标记覆盖物点击事件监听器
     * 
     */
    public interface OnMarkerClickListener {
        /**
         * 标注覆盖物被点击后的事件响应类，处理点击事件消息
         * 
         * @param marker
         *            被点击的覆盖物
         * 
         * @return 点击事件被消费返回true，否则返回false
         */
        public boolean onMarkerClick(Marker marker);
    }

    /**
     * 地图正在移动监听接口
     * 
     */
    public interface OnMapMovingListener {
        /**
         * 正在移动任务
         */
        public void onMapMoving();

        /**
         * 正在移动任务结束
         */
        public void onMapMoveStoped();
    }

    /**
     * 地图路线被选中监听接口
     * 
     */
    public interface OnMapRouteSelectListener {
        /**
         * 地图路段选中回调，地图出现多条路线的情况下，使用户可以点击某一条地图路段
         * 
         * @param index
         *            被选中的路段
         */
        public void onSelect(int index);
    }

    /**
     * Registered through setOnMapHotSpotClick and mirrored into the backup like the other
     * listeners, so onResume restores it along with them.
     */
    public interface OnMapHotSpotClickListener {
        /**
         * 热点被点击回调
         * 
         * @param spots
         *            被点击的热点(可能同时有2个或更多重叠的热点)
         */
        public void onClickHotSpot(List<CldSpot> spots);
    }

    public interface NaviInitListener {
        /**
         * 引擎初始化开始
         * 
         */
        public void initStart();

        /**
         * 引擎初始化成功
         * 
         */
        public void initSuccess();

        /**
         * 引擎初始化失败
         * 
         * @param err
         *            错误原因
         */
        public void initFailed(String err);

        /**
         * 引擎鉴权结果回调
         * 
         * @param keyAuthResult
         *            鉴权结果
         * @param reason
         *            失败原因
         */
        public void onAuthResult(int keyAuthResult, String reason);
    }

    /**
     * The listener slots are static, so every CldMap instance and the static getters below see the
     * same registrations without needing a particular instance.
     */
    private static OnMapClickListener                                mapClickListener;
    private static OnMapLongClickListener                            mapLongClickListener;
    private static OnMapDoubleClickListener                          mapDoubleClickListener;
    private static OnMapDoubleFingerZoomListener                     mapDoubleFingerZoomListener;
    private static OnMapDoubleFingerRotateListener                   mapDoubleFingerRotateListener;
    private static OnMapDoubleFingerOverlookAngleChangeListener      mapDoubleFingerOverlookAngleChangeListener;
    private static OnMapDoubleFingerMapStatusTypeChangeListener      mapDoubleFingerMapStatusTypeChangeListener;
    private static OnMarkerClickListener                             markerClickListener;
    private static OnMapMovingListener                               mapMovingListener;
    private static OnMapRouteSelectListener                          mapRouteSelectListener;
    private static OnMapHotSpotClickListener                         mapHotSpotClickListener;

    /**
     * Context from the latest getInstance call. onPause sets it to null, and getInstance compares
     * against it to decide whether to rebuild the instance.
     */
    private static Context                                          mContext;
    /**
     * Backup that mirrors every listener set here so that onResume can reload them. It is null
     * between onPause and the next getInstance.
     */
    private static MapView.ListenerBackUp                            listenerBackUp;
    /**
     * UI settings supplied by the view. setLocationIconEnabled writes into it when it is present,
     * and getUiSetting returns it.
     */
    private static UiSetting                                         uiSetting;
    /**
     * Chooses the position source in getCurrentPosition: while true, the locator fix is read;
     * otherwise the car-follow map center is used.
     */
    static boolean                                                   isFirstMapLoaded = true;

    /**
     * 设置地图点击监听器
     * 
     * @param listener
     *            点击监听器
     */
    public final void setOnMapClickListener(OnMapClickListener listener) {
        // Every listener setter follows this pattern: store the listener in the static slot, then
        // mirror it into the backup if one is held. Passing null therefore clears both copies.
        CldMap.mapClickListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapClickListener = CldMap.mapClickListener;

    }

    /**
     * 设置地图长按监听器
     * 
     * @param listener
     *            长按监听器
     */
    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        CldMap.mapLongClickListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapLongClickListener = CldMap.mapLongClickListener;
    }

    /**
     * 设置地图双击监听器
     * 
     * @param listener
     *            双击监听器
     */
    public final void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        CldMap.mapDoubleClickListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapDoubleClickListener = CldMap.mapDoubleClickListener;
    }

    /**
     * 设置双指缩放监听器
     * 
     * @param listener
     *            缩放监听器
     */
    public final void setOnMapDoubleFingerZoomListener(OnMapDoubleFingerZoomListener listener) {
        CldMap.mapDoubleFingerZoomListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapDoubleFingerZoomListener = CldMap.mapDoubleFingerZoomListener;

    }

    /**
     * 设置地图跟随模式下旋转监听
     * 
     * @see com.belbetra.mapapi.map.CldMap
     * @param listener
     *            双指旋转地图监听器
     */
    public final void setOnMapDoubleFingerRotateListener(OnMapDoubleFingerRotateListener listener) {
        CldMap.mapDoubleFingerRotateListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapDoubleFingerRotateListener = CldMap.mapDoubleFingerRotateListener;
    }

    /**
     * 设置俯仰角度变化监听器
     * 
     * @see com.belbetra.mapapi.map.CldMap
     * @param listener
     *            俯仰角度变化监听器
     */
    public final void setOnMapDoubleFingerOverlookAngleListener(OnMapDoubleFingerOverlookAngleChangeListener listener) {
        CldMap.mapDoubleFingerOverlookAngleChangeListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapDoubleFingerOverlookAngleChangeListener = CldMap.mapDoubleFingerOverlookAngleChangeListener;
    }

    /**
     * 设置地图模式缩放过程中的地图模式变化监听器
     * 
     * @param listener
     *            地图模式变化监听器
     */
    public final void setOnMapDoubleFingerMapStatusTypeChangeListener(OnMapDoubleFingerMapStatusTypeChangeListener listener) {
        CldMap.mapDoubleFingerMapStatusTypeChangeListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapDoubleFingerMapStatusTypeChangeListener = CldMap.mapDoubleFingerMapStatusTypeChangeListener;

    }

    /**
     * 设置标注点击监听器
     * 
     * @param listener
     *            标注点击回调
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        CldMap.markerClickListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.markerClickListener = CldMap.markerClickListener;
    }

    /**
     * 设置地图的移动监听器{@see com.belbetra.mapapi.map.CldMap}
     * 
     * @param listener
     *            地图的移动监听器
     */
    public void setOnMapMovingListener(OnMapMovingListener listener) {
        CldMap.mapMovingListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapMovingListener = CldMap.mapMovingListener;
    }

    /**
     * 设置地图路线选中监听器{@see com.belbetra.mapapi.map.CldMap}
     * 
     * @param listener
     *            地图线路点击监听器
     */
    public void setOnMapRouteSelectListener(OnMapRouteSelectListener listener) {
        CldMap.mapRouteSelectListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapRouteSelectListener = CldMap.mapRouteSelectListener;
    }

    /**
     * 设置热点点击监听器{@see com.belbetra.mapapi.map.CldMap}
     * 
     * @param listener
     *            热点点击监听器
     */
    public void setOnMapHotSpotClick(OnMapHotSpotClickListener listener) {
        CldMap.mapHotSpotClickListener = listener;
        if (listenerBackUp != null)
            listenerBackUp.mapHotSpotClickListener = CldMap.mapHotSpotClickListener;
    }

    /**
     * Static, so code without an instance can read the current registration; returns null when no
     * listener has been set.
     */
    public static OnMapClickListener getMapClickListener() {
        return mapClickListener;
    }

    public static OnMapLongClickListener getMapLongClickListener() {
        return mapLongClickListener;
    }

    public static OnMapDoubleClickListener getMapDoubleClickListener() {
        return mapDoubleClickListener;
    }

    public static OnMapDoubleFingerZoomListener getMapDoubleFingerZoomListener() {
        return mapDoubleFingerZoomListener;
    }

    public static OnMapDoubleFingerRotateListener getMapDoubleFingerRotateListener() {
        return mapDoubleFingerRotateListener;
    }

    public static OnMapDoubleFingerOverlookAngleChangeListener getMapDoubleFingerOverlookAngleChangeListener() {
        return mapDoubleFingerOverlookAngleChangeListener;
    }

    public static OnMapDoubleFingerMapStatusTypeChangeListener getMapDoubleFingerMapStatusTypeChangeListener() {
        return mapDoubleFingerMapStatusTypeChangeListener;
    }

    public static OnMarkerClickListener getMarkerClickListener() {
        return markerClickListener;
    }

    public static OnMapMovingListener getMapMovingListener() {
        return mapMovingListener;
    }

    public static OnMapRouteSelectListener getMapRouteSelectListener() {
        return mapRouteSelectListener;
    }

    public static OnMapHotSpotClickListener getMapHotSpotClickListener() {
        return mapHotSpotClickListener;
    }

    /**
     * 是否显示交通路况信息
     * 
     * @param enabled
     *            是否显示路况
     */
    public final void setTrafficEnabled(boolean enabled) {
        // The traffic flag is saved first so that the forced redraw picks up the new state.
        CldKclanSetting.setViewTmcOpen(enabled);
        CldMapController.getInstatnce().updateMap(true);
    }

    /**
     * 设置地图俯仰角度和视图模式
     * 
     * @param modeType
     *            视图模式
     */
    public void setMapViewMode(int modeType) {
        // The current mode is read before the new one is written, so the listeners below fire only
        // when the mode actually changes.
        int currentModeType = CldMapApi.getMapAngleView();

        CldMapApi.setMapAngleView(modeType);

        if (currentModeType != modeType) {

            // Modes 2 and 3 are the ones setMapOverlookAngle treats as tilted, so entering either
            // jumps to the maximum overlook angle. setMapAngleView has already stored the new mode
            // at this point.
            if (modeType == 3 || modeType == 2) {
                setMapOverlookAngle(getMaxOverLookAngle());
            }
            if (CldMap.mapDoubleFingerRotateListener != null) {

                // The rotation callback is posted to the main thread, while the mode-type callback
                // below runs synchronously on the calling thread.
                CldToolKit.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read again inside the task because it may be cleared
                        // between posting and running.
                        OnMapDoubleFingerRotateListener rotateListener = CldMap.mapDoubleFingerRotateListener;
                        if (rotateListener != null) {
                            rotateListener.onMapDoubleFingerRotateAngle(CldMapApi.getMapRotationAngle());
                        }

                    }
                }); 
           
               
            }
            if (CldMap.mapDoubleFingerMapStatusTypeChangeListener != null) {
                CldMap.mapDoubleFingerMapStatusTypeChangeListener.onMapDoubleFingerMapStatusTypeChange(modeType);
            }
        }

        // Redraws even when the mode did not change.
        update();
    }

    /**
     * 设置是否支持手势
     * 
     * @param isEnabled
     *            true为支持，false为不支持
     */
    public void setGestureEnabled(boolean isEnabled) {
        HPGestureRecognizer.setGestureEnabled(isEnabled);
    }

    /**
     * 地图放大效果
     * 
     **/
    public void zoomIn() {
        CldMapSdkUtils.animaZoomOut(null);
    }

    /**
     * 地图缩小效果
     * 
     **/
    public void zoomOut() {
        CldMapSdkUtils.animaZoomIn(null);
    }

    /**
     * 设置地图中心的地理位置
     * 
     * @param latLng
     *            指定中心的地图地理坐标点
     */
    public void setMapCenter(LatLng latLng) {
        // The point is converted to engine coordinates and applied only when both converted values
        // are nonzero; a zero latitude or a zero longitude leaves the center unchanged. The long
        // casts drop any fractional part.
        LatLng ll = CoordinateConverter.LatLngConvertCld(latLng);
        if (ll.latitude != 0 && ll.longitude != 0) {
            HPDefine.HPWPoint center = new HPDefine.HPWPoint();
            center.x = (long) ll.longitude;
            center.y = (long) ll.latitude;
            CldMapApi.setBMapCenter(center);
        }

    }

    /**
     * 设置地图中心点坐标
     * 
     * @param kcode
     */
    public void setMapCenter(String kcode) {
        // A string that is not a kcode, a null conversion result, or a point with a zero or
        // negative coordinate leaves the center unchanged.
        if (CldSearchUtils.isKcode(kcode)) {
            HPDefine.HPWPoint hpwPoint = CldCoordUtil.kcodeToCLD(kcode);
            if (null != hpwPoint && hpwPoint.x > 0 && hpwPoint.y > 0) {
                CldMapApi.setBMapCenter(hpwPoint);
            }
        }
    }

    /***
     * 设置设置车标跟随点及地图中心重合在一起
     * 
     * @param latLng
     */
    public void setNMapCenter(LatLng latLng) {
        // Uses the same conversion and zero check as setMapCenter, but writes the point to both
        // the browse center and the car-follow center so that they coincide.
        LatLng ll = CoordinateConverter.LatLngConvertCld(latLng);
        if (ll.latitude != 0 && ll.longitude != 0) {
            HPDefine.HPWPoint center = new HPDefine.HPWPoint();
            center.x = (long) ll.longitude;
            center.y = (long) ll.latitude;
            CldMapApi.setBMapCenter(center);
            CldMapApi.setNMapCenter(center);
        }

    }

    /**
     * 设置地图显示模式（1为白天，2为黑夜，其它为自动）
     * 
     * @param type
     *            显示模式
     */
    public void setMapDisplayMode(int type) {

        // The render mode and the navigation day/night setting use opposite numbers. Day sets
        // render 1 with navi 2, night sets render 2 with navi 1, and building color is enabled
        // only for day.
        switch (type) {
        case 1:
            CldMapSetting.setMapRenderMode(1);
            CldNvSetting.setNaviDayNightMode(2);
            CldNaviEngineManager.getInstance().setBuildingColor(true);
            break;
        case 2:
            CldMapSetting.setMapRenderMode(2);
            CldNvSetting.setNaviDayNightMode(1);
            CldNaviEngineManager.getInstance().setBuildingColor(false);
            break;
        default:
            // Any other value re-evaluates automatic day/night, sets navi mode 0, and then derives
            // building color from the resulting display mode. A result other than 1 or 2 leaves
            // building color as it was.
            CldModeUtils.checkDayNight(true);
            CldNvSetting.setNaviDayNightMode(0);
            int ret = CldModeUtils.getMapDisplayMode();
            if (ret == 1) {
                CldNaviEngineManager.getInstance().setBuildingColor(true);
            } else if (ret == 2) {
                CldNaviEngineManager.getInstance().setBuildingColor(false);
            }
            break;
        }
        CldMapController.getInstatnce().updateMap(true);
    }

    /**
     * 地图是否已开启交通路况图功能
     * 
     * @return true表示路况可视
     */
    public final boolean isTrafficEnabled() {
        return CldKclanSetting.isViewTmcOpen();
    }

    /**
     * 获取地图俯仰角度和视图模式
     * 
     * @return 视图模式
     */
    public int getMapViewMode() {
        return CldMapApi.getMapViewMode();
    }

    /**
     * 是否支持手势
     * 
     * @return true为支持，false为不支持
     */
    public boolean getGestureEnabled() {
        return HPGestureRecognizer.getGestureEnabled();
    }

    /**
     * 获取地图模式
     * 
     * @return 地图显示模式
     */
    public int getMapDisplayMode() {
        return CldMapSetting.getMapRenderMode();
    }

    /**
     * 在图面上添加标注
     * 
     * @param options
     * @return {@see com.belbetra.nv.map.overlay.Overlay}
     */
    public Overlay addOverlay(OverlayOptions options) {
        // Returns null for null options and for any options type not matched below. The instanceof
        // checks run in this order, so an options class that extends more than one of these types
        // is handled by the first match. Each branch registers its new overlay with the custom
        // mark manager before returning it, and none of them forces a redraw.
        if (options != null) {
            Overlay overlay = null;
            if (options instanceof CircleOptions) {
                CircleOptions circleOptions = (CircleOptions) options;
                MapCircle circle = new MapCircle();
                overlay = circle;
                circle.setPosition(CldMapSdkUtils.convertLatLng2Point(circleOptions.getPosition()));
                circle.setBorderColor(circleOptions.getBorderColor());
                circle.setBorderWidth(circleOptions.getBorderWidth());
                circle.setRadius(circleOptions.getRadius());
                // Smoothing is fixed at 2 regardless of the options.
                circle.setSmoothLevel(2);
                circle.setFillColor(circleOptions.getFillColor());
                circle.setBundle(circleOptions.getExtraInfo());
                CldCustomMarkManager.getInstatnce().addOverlayCustom(overlay);

            } else if (options instanceof PolyLineOptions) {
            	
            	
                PolyLineOptions polyLineOptions = (PolyLineOptions) options;
                MapPolyLine polyLine = new MapPolyLine();
                 
                polyLine.mFillColor = polyLineOptions.getColor();
                polyLine.mLineWidth = polyLineOptions.getWidth();

                {
                    // 虚线：由有色段与透明段拼接成纹理
                    if (polyLineOptions.isDottedLine()) {
                        // A dotted line uses a texture built from a colored piece of length
                        // argument 20 followed by a transparent piece of length argument 10, both
                        // at the line width. If either piece is null, the line keeps its solid
                        // fill color.
                        Bitmap bm1 = (Bitmap) polyLineOptions.createTexture(polyLineOptions.getColor(), 20, polyLineOptions.getWidth());
                        Bitmap bm2 = (Bitmap) polyLineOptions.createTexture(Color.TRANSPARENT, 10, polyLineOptions.getWidth());
                        if (null != bm1 && null != bm2) {
                            Bitmap bitmap = polyLineOptions.combineBitmap(bm1, bm2);
                            polyLine.mTexture = bitmap;
                        }
                    }
                }

                List<LatLng> latLngs = polyLineOptions.getPoints();
                // With a null point list, the line is registered without any world points.
                if (null != latLngs) {
                    ArrayList<HPDefine.HPWPoint> arrayList = new ArrayList<HPDefine.HPWPoint>();

                    for (LatLng latLng : latLngs) {
                        HPDefine.HPWPoint point = CldMapSdkUtils.convertLatLng2Point(latLng);
                        arrayList.add(point);
                    }
                    polyLine.setCldWorldPoints(arrayList);
                }
                polyLine.setBundle(polyLineOptions.getExtraInfo());
                CldCustomMarkManager.getInstatnce().addOverlayCustom(polyLine);
                overlay = polyLine;
            } else if (options instanceof TextOptions) {
                TextOptions textOptions = (TextOptions) options;
                MapText mapText = new MapText();
                mapText.setAlignType(textOptions.getAlignType());
                mapText.setBgColor(textOptions.getBgColor());
                mapText.setContent(textOptions.getContent());
                mapText.setFontsize(textOptions.getFontsize());
                mapText.setTextColor(textOptions.getTextColor());
                mapText.setzIndex(textOptions.getZIndex());
                mapText.setxScreenOffset(textOptions.getXOffset());
                mapText.setyScreenOffset(textOptions.getYOffset());
                mapText.setPosition(CldMapSdkUtils.convertLatLng2Point(textOptions.getPosition()));
                mapText.setBundle(textOptions.getExtraInfo());
                mapText.setRotationAngel(textOptions.getRotationAngel());

                CldCustomMarkManager.getInstatnce().addOverlayCustom(mapText);
                overlay = mapText;

            } else if (options instanceof MarkerOptions) {
                MarkerOptions markerOptions = (MarkerOptions) options;
                Marker marker = new Marker();
                marker.setImageDesc(markerOptions.getImageDesc());
                marker.setInitImage(markerOptions.getImageDesc());
                marker.setAlignType(512);
                marker.setzIndex(markerOptions.getZIndex());
                // Markers take their position as a LatLng converted by CoordinateConverter, while
                // the other overlay types use world points from CldMapSdkUtils.
                marker.setPosition(CoordinateConverter.LatLngConvertCld(markerOptions.getPosition()));
                marker.setxScreenOffset(markerOptions.getXOffset());
                marker.setyScreenOffset(markerOptions.getYOffset());
                marker.setRotate(markerOptions.getRotate());
                marker.setAlpha(markerOptions.getAlpha());
                marker.setBundle(markerOptions.getExtraInfo());
                marker.setPositive(markerOptions.isPositive);
                marker.setPositiveX(markerOptions.positiveX);
                marker.setPositiveY(markerOptions.positiveY);
                // Image data that is an Integer, Bitmap or BitmapDrawable is used as it is.
                // Anything else, including null data, makes the marker fall back to a built-in
                // resource id.
                Object o = marker.getImageDesc().getImageData();
                if (o instanceof Integer || o instanceof Bitmap || o instanceof BitmapDrawable) {

                } else {
                    // 图片数据不可用时使用默认资源图标
                    marker.setImageNdzResouceId(1494000);

                }
                CldCustomMarkManager.getInstatnce().addOverlayCustom(marker);
                overlay = marker;
            } else if (options instanceof PolygonOptions) {
                PolygonOptions polygonOptions = (PolygonOptions) options;
                MapPolygon polygon = new MapPolygon();
                polygon.setBorderColor(polygonOptions.getBorderColor());
                polygon.setBorderWidth(polygonOptions.getBorderWidth());

                List<LatLng> points = polygonOptions.getPoints();
                ArrayList<HPDefine.HPWPoint> arrayList = new ArrayList<HPDefine.HPWPoint>();
                // Points are converted in list order, and that order becomes the polygon's vertex
                // order.
                for (LatLng latLng : points) {
                    arrayList.add(CldMapSdkUtils.convertLatLng2Point(latLng));
                }
                polygon.setCldWorldPoints(arrayList);

                polygon.setFillColor(polygonOptions.getFillColor());
                polygon.setPosition(CldMapSdkUtils.convertLatLng2Point(polygonOptions.getPosition()));
                polygon.setzIndex(polygonOptions.getZIndex());
                polygon.setBundle(polygonOptions.getExtraInfo());
                CldCustomMarkManager.getInstatnce().addOverlayCustom(polygon);
                overlay = polygon;
            }

            return overlay;

        }
        return null;
    }

    /**
     * 删除指定的标注
     * 
     * @param overlay
     *            被删除的标注
     */
    public void removeOverlay(Overlay overlay) {
        // A null overlay is skipped, but the map is still redrawn.
        if (overlay != null) {
            CldCustomMarkManager.getInstatnce().removeCustom(overlay);
        }
        update();
    }

    /**
     * 向图面上添加标注
     * 
     * @param optionsList
     * @return {@see java.util.List<Overlay>}
     */
    public List<Overlay> addOverlay(List<OverlayOptions> optionsList) {
        // A fresh list is always returned; null or empty input yields an empty list. Options that
        // produce no overlay are dropped, so the result can be shorter than the input and its
        // indexes may not line up with it.
        List<Overlay> overlays = new ArrayList<Overlay>();
        if (optionsList != null && optionsList.size() >= 1) {
            for (OverlayOptions options : optionsList) {
                Overlay overlay = addOverlay(options);
                if (overlay != null) {
                    overlays.add(overlay);
                }
            }
        }

        return overlays;
    }

    /**
     * 从图面上删除标注
     * 
     * @param overlays
     */
    public void removeOverlay(List<Overlay> overlays) {
        // Removes each overlay in turn and redraws once at the end, even for null or empty input.
        if (overlays != null && overlays.size() > 0) {
            for (Overlay overlay : overlays) {
                CldCustomMarkManager.getInstatnce().removeCustom(overlay);
            }
        }
        update();
    }

    /**
     * 清空地图上所有标注
     */
    public void removeAllOverlay() {
        // Clears both the custom overlays and the hot spots.
        CldCustomMarkManager.getInstatnce().clear();
        CldHotSpotManager.getInstatnce().clearHotSpot();
    }

    /**
     * 设置地图是否显示自带的定位icon
     * 
     * @param bShow
     *            是否显示定位icon
     */
    public void setLocationIconEnabled(boolean bShow) {
        // The flag is recorded in the UI settings when a view has supplied them, and it is always
        // pushed to the surround layer.
        if (uiSetting != null)
            uiSetting.showLocationIcon = bShow;
        CldMapSurround.setLocationIconEnable(bShow);
    }

    /**
     * 自定义定位icon
     * 
     * @param drawableId
     */
    public void setLocationIcon(int drawableId) {
        CldMapSurround.setLocationIcon(drawableId);
    }

    /**
     * 是否允许地图全览
     * 
     * @param isShow
     *            true为显示全览，false为不显示
     */
    public void enableRouteOverview(boolean isShow) {
        // Any current overview is cancelled first, so false simply cancels it and true restarts
        // it.
        CldMapApi.cancelWholeRoute();
        if (isShow) {
            CldMapApi.showWholeRoute();
        }
    }

    /**
     * 返回地图当前中心点的地理位置
     * 
     * @return 地图中心点所在的地理位置
     */
    public LatLng getCenterPosition() {
        // Engine points hold longitude in x and latitude in y. When the engine returns null, a
        // new, unconverted LatLng is returned.
        HPDefine.HPWPoint point = CldMapApi.getMapCenter();

        LatLng latLng = new LatLng();
        if (null != point) {
            latLng.latitude = point.y;
            latLng.longitude = point.x;
            latLng = CoordinateConverter.CldConverLatLng(latLng);
        }

        return latLng;
    }

    /**
     * 返回地图车标跟随点定位位置
     * 
     * @return 车标跟随点所在的地理位置，无位置时取保存的默认位置
     */
    public LatLng getCurrentPosition() {
        HPDefine.HPWPoint wPoint = null;
        LatLng latLng = new LatLng();
        // The first-load flag picks the source: the locator fix until the map has loaded, then the
        // car-follow map center.
        if (isFirstMapLoaded) {
            wPoint = CldLocator.getLocationPosition();
        } else {
            wPoint = CldMapApi.getNMapCenter();
        }

        if (null != wPoint) {
            latLng.latitude = wPoint.y;
            latLng.longitude = wPoint.x;
            latLng = CoordinateConverter.CldConverLatLng(latLng);
        }
        // The fallback applies only when both values are zero. It reads the coordinates saved
        // under the registration settings keys, uses built-in defaults when those are unset, and
        // converts the result the same way as engine points.
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            latLng.longitude = CldSetting.getLong("regmsg_x", 419364588L);
            latLng.latitude = CldSetting.getLong("regmsg_y", 143908600L);
            latLng = CoordinateConverter.CldConverLatLng(latLng);
        }

        return latLng;
    }

    /**
     * 获取地图可视地图对应的地理参数
     * 
     * @return
     */
    public LatLngBounds getMapViewBounds() {
        LatLngBounds latLngBounds = new LatLngBounds();

        HPDefine.HPLRect pRect = CldBaseGlobalvas.getInstance().screenRect;

        long right = pRect.right;
        long bottom = pRect.bottom;
        // The right and bottom edges are pulled in by 10 when they exceed 10. For example, a right
        // edge of 1080 becomes 1070, while a right edge of 8 is used as it is.
        if (right > 10) {
            right = right - 10;
        }
        if (bottom > 10) {
            bottom = bottom - 10;
        }
        HPDefine.HPWPoint[] pointsArr = CldMapApi.getWinWorldRectRotate(0, 0, right, bottom);
        // The engine returns the corners as two points, with index 0 taken as southwest and index
        // 1 as northeast. Any other result leaves the bounds unfilled.
        if (pointsArr != null && pointsArr.length == 2) {
            LatLng northeastLatLng = CoordinateConverter.CldConverLatLng(new LatLng(pointsArr[1].y, pointsArr[1].x));
            LatLng southwestLatLng = CoordinateConverter.CldConverLatLng(new LatLng(pointsArr[0].y, pointsArr[0].x));
            latLngBounds.northeast = northeastLatLng;
            latLngBounds.southwest = southwestLatLng;
        }

        return latLngBounds;
    }

    /**
     * 经纬度转换成地图上点像素
     * 
     * @param latLng
     *            指定的地图地理位置
     * @return 地理坐标对应在的屏幕像素
     */
    public LatLng convertLatlng2ScreenPosition(LatLng latLng) {
        // The returned LatLng carries screen pixels, with x stored in longitude and y in latitude.
        // Null input yields a new empty LatLng. If the projection returns null, the converted
        // engine coordinates are returned instead. Casting to int drops any fraction.
        LatLng ll = null;
        if (null != latLng) {
            ll = CoordinateConverter.LatLngConvertCld(latLng);
            HPDefine.HPPoint point = CldCoordUtil.world2Screen((int) ll.longitude, (int) ll.latitude);
            if (null != point) {
                ll.latitude = point.y;
                ll.longitude = point.x;
            }
        } else {
            ll = new LatLng();
        }
        return ll;
    }

    /**
     * 屏幕像素转换成经纬度
     * 
     * @param x
     *            屏幕像素x
     * @param y
     *            屏幕像素y
     * @return 像素所在的地理位置
     */
    public LatLng convertScreenPosition2Latlng(long x, long y) {
        // The screen pixels are cast to int, projected to a world point and converted back to a
        // LatLng. A null projection returns a new, unconverted LatLng.
        LatLng latLng = new LatLng();
        HPDefine.HPWPoint wPoint = CldCoordUtil.screen2World((int) x, (int) y);
        if (null != wPoint) {
            latLng.latitude = wPoint.y;
            latLng.longitude = wPoint.x;
            latLng = CoordinateConverter.CldConverLatLng(latLng);
        }

        return latLng;

    }

    /**
     * 旋转地图
     * 
     * @param rotateAngle
     *            角度 正北为0
     */
    public void setMapRotateAngle(int rotateAngle) {
        // Before rotating, mode 0 moves to 1 and mode 3 moves to 2, which is the same pairing
        // setMapOverlookAngle uses between the flat and tilted views. Other modes are kept.
        switch (this.getMapViewMode()) {
        case 0:
            this.setMapViewMode(1);
            break;
        case 3:
            this.setMapViewMode(2);
            break;
        default:
            break;
        }
        // Compass degrees are turned into the engine's car direction and kept within 0 to 359. For
        // example, 30 gives (90 - 30 + 360) % 360 = 60. For -450, -450 % 360 = -90, and then (90 +
        // 90 + 360) % 360 = 180.
        CldMapApi.setCarDir((90 - rotateAngle % 360 + 360) % 360);
    }

    /**
     * 获取地图旋转角度
     * 
     * @return
     */
    public int getMapRotateAngle() {

        return CldMapApi.getMapRotationAngle();

    }

    /**
     * 调整地图到指定俯仰角
     * 
     * @param overlookAngle
     */
    public void setMapOverlookAngle(int overlookAngle) {
        // Zero flattens the view: tilted mode 2 returns to 1, and mode 3 returns to 0. Unlike the
        // branch below, this branch forces no redraw.
        if (overlookAngle == 0) {
            switch (this.getMapViewMode()) {
            case 2:
                this.setMapViewMode(1);
                break;
            case 3:
                this.setMapViewMode(0);
                break;
            default:
                break;
            }
            CldMapApi.setMapLookDownAngle(overlookAngle);
        } else if (overlookAngle > 0 && overlookAngle <= 70) {
            switch (this.getMapViewMode()) {
            case 0:
                this.setMapViewMode(3);
                break;
            case 1:
                this.setMapViewMode(2);
                break;
            default:
                break;
            }

            CldMapApi.setMapLookDownAngle(overlookAngle);

            this.update();
        }

    }

    /**
     * 获取地图俯仰角度
     * 
     * @return
     */
    public int getMapOverlookAngle() {

        return CldMapApi.getMapLookDownAngle();
    }

    /**
     * 更新地图
     */
    public void update() {
        // Forces a full map redraw; most setters here call it after changing engine state.
        CldMapController.getInstatnce().updateMap(true);
    }

    /**
     * 显示latLngs集合所有点
     * 
     * @param points
     *            LatLng集合
     */
    public void zoomToSpan(List<LatLng> points) {
        CldMapSdkUtils.zoomToSpan(points);

    }



    /**
     * 获取地图最大缩放级别
     * 
     * @return
     */
    public int getMaxZoomLevel() {
        return 0;
    }

    /**
     * 获取地图最小缩放级别
     * 
     * @return
     */
    public int getMinZoomLevel() {
        // Falls back to 18 when the environment has no map view yet.
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        if (null != pMapView) {

            return pMapView.getMaxScaleIndex();
        }
        return 18;
    }

    /**
     * 设置地图缩放等级
     * 
     * @param level
     */
    public void setZoomLevel(int level) {
        // The level is passed straight to the engine, and then the map is redrawn.
        CldMapApi.setZoomLevel(level);
        update();

    }

    /**
     * 获取地图缩放等级
     * 
     * @return
     */
    public int getZoomLevel() {
        return CldMapApi.getZoomLevel();
    }

    /**
     * 显示定制图层（热点图层）
     */
    public void showCustomizedLayer(boolean isVisible) {
        // Toggles the hot spot layer and redraws so that the change shows immediately.
        CldHotSpotManager.getInstatnce().showCustomizedLayer(isVisible);
        update();
    }

    /**
     * 获取定制图层（热点图层）是否可视
     * 
     * @return
     */
    public boolean isCustomizedLayerVisible() {
        return CldHotSpotManager.getInstatnce().isCustomizedLayerVisible();
    }

    /**
     * 最大俯仰角度
     * 
     * @return
     */
    public int getMaxOverLookAngle() {

        return CldMapApi.getMaxLookdownAngle();
    }

    /**
     * 刷新覆盖物
     * */
    public void refreshOverlay() {
        // Refreshes the custom overlays before the hot spots, without a full map redraw.
        CldCustomMarkManager.getInstatnce().refresh();
        CldHotSpotManager.getInstatnce().refresh();
    }

    /**
     * Returns the static UI settings, which are null after onPause until the next getInstance or
     * onResume.
     */
    public UiSetting getUiSetting() {
        return uiSetting;
    }


}
