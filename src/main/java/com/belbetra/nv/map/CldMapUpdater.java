/*
 * Funnels map redraw and location-update requests through one Handler on the main looper, so all
 * of them run on the UI thread. init() must run before any post method, since those use mapHandler
 * directly. Engine and tile updates are coalesced before redrawing the registered CldMapView, and
 * location messages either renew guidance or store the current position and redraw.
 */
package com.belbetra.nv.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbetra.log.CldLog;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPDefine;

/**
 * 地图刷新
 */
public class CldMapUpdater {
    
    private static Handler mapHandler;
   
    private static final int MSG_LOC             = 1030;
    private static final int MSG_ENGINE_UPDATE   = 1084;
    private static final int MSG_ENGINE_TITLE_UPDATE  = 1027;
    private static final int MSG_ROUTE_LIMIT_RENEW  = 1038;
    private static final int MSG_ENGINE_UPDATE_POI = 1086;

    private static CldMapView mapView = null;
    public static IMapUpdateLocationListener locationListener = null;
    
    /**
     * Does nothing until setMapView has supplied a view.
     */
    protected static void updateMap(){
        if (mapView != null) {
            mapView.update(true);
        }
    }
    
    public static CldMapView getMapView() {
        return mapView;
    }
    
    protected static void setMapView(CldMapView mapView) {
        CldMapUpdater.mapView = mapView;
    }

    /**
     * In navigation, guidance renewal goes to the map view, or to locationListener only when no
     * view is set; otherwise guidance and the stored position are refreshed and the map is
     * redrawn.
     */
    private static void handLoc(){
        if (CldGuide.isInNaviStatus()) {
            if (mapView != null) {
                mapView.postNeedRenewGuide();
            } else if (locationListener != null) {
                locationListener.refreshLocation();
            }
        } else {
            CldGuide.updateLocationOrNavigation();
            // 更新定位消息
            HPDefine.HPWPoint point = CldLocator.getCurrentPositionEx();
            // With engine init type bit 4 set, the position is stored only after the map view has
            // loaded; without it, any non-null position is stored.
            if((CldEngine.getInstance().enginInitType & 4) == 4){
                if(CldMapApi.isMapViewLoaded && point != null)
                    CldLocator.setLocationPosition(point);
            }else{
                if(point != null)
                    CldLocator.setLocationPosition(point);
            }
            
            // 更新界面
            updateMap();
        }
    }
    
    public static void init() {
        mapHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ENGINE_TITLE_UPDATE:
                    case MSG_ENGINE_UPDATE:
                        // Pending messages of both update kinds are dropped, so a burst of tile
                        // and engine updates leads to one redraw.
                        mapHandler.removeMessages(MSG_ENGINE_UPDATE);
                	    mapHandler.removeMessages(MSG_ENGINE_TITLE_UPDATE);
                	    updateMap();
                        break;
                    case MSG_ROUTE_LIMIT_RENEW:
                        CldLog.i("clp", "mapHandler  MSG_ROUTE_LIMIT_RENEW");
                        break;
                    case MSG_ENGINE_UPDATE_POI:
                        mapHandler.removeMessages(MSG_ENGINE_UPDATE_POI);
                        updateMap();
                        break;  
                    case MSG_LOC:
                        // Location messages are ignored during navigation emulation.
                        if (!CldGuide.isInNaviEmuStatus()) {
                        	handLoc();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public static void postTitleUpdateCallBack(){
        mapHandler.sendEmptyMessage(MSG_ENGINE_TITLE_UPDATE);
    }
    
    public static void postEnginUpdateCallBack(){
        mapHandler.sendEmptyMessage(MSG_ENGINE_UPDATE);
    }
    
    public static void postEnginUpdateCallBackDelay(int time){
        mapHandler.sendEmptyMessageDelayed(MSG_ENGINE_UPDATE,time);
    }
    
    /**
     * Sends the same message as postEnginUpdateCallBackDelay, so it is coalesced with other engine
     * updates.
     */
    public static void postEnginUpdateOverlayDelay(int time){
        mapHandler.sendEmptyMessageDelayed(MSG_ENGINE_UPDATE,time);
    }

    public static void postLocUpdateCallBack(){
        mapHandler.sendEmptyMessage(MSG_LOC);
    }
}
