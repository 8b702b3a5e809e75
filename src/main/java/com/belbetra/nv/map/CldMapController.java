/*
 * Lazily created singleton that wraps the engine's map view and map control for zooming, gesture
 * switching and gated redraws. Its constructor registers a listener with CldEngine that turns
 * tile-update and route-limit messages into calls on mapUpdateListener. The isMapUpdate flag is
 * pushed to the GL renderer when set and is checked by updateMap before any redraw; destroy() only
 * drops the instance.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPMapWarper;

public class CldMapController {

    private static CldMapController mapController;
    private CldEngineMsgListener mEngineMsgListener = null;
    
    private HPMapView pMapView;
    private HPMapControl mapCtrl;
    
    private boolean isMapUpdate = true; // 是否刷新地图
    
    public IMapUpdateListener mapUpdateListener;
    
    /**
     * mapCtrl stays null when the system env has no global vars, so the zoom methods then do
     * nothing past their scale checks.
     */
    private CldMapController() {
        HPGlobalVars globalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
        pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        if (globalVars != null) {
            mapCtrl = globalVars.getMapControl();
        }
        mEngineMsgListener = new CldEngineMsgListener();
	    CldEngine.getInstance().registEngineListener(mEngineMsgListener);
    }
    
    /**
     * Builds the controller on first use; each new instance registers a further engine listener.
     */
    public static CldMapController getInstatnce() {
        if (mapController == null) {
            mapController = new CldMapController();
        }
        return mapController;
    }
    
    public synchronized boolean isMapUpdate() {
        return isMapUpdate;
    }
    
    /**
     * The renderer is switched before the flag is stored, and synchronization keeps flag reads and
     * writes from interleaving.
     */
    public synchronized void setMapUpdate(boolean isMapUpdate) {
        HPGLRenderer.setMapGLRenderer(isMapUpdate);
        HPGLRenderer.setMapUpdateEnable(isMapUpdate);
        this.isMapUpdate = isMapUpdate;
    }

    public void zoomIn(){
        // Index 0 is treated as the closest zoom, so zooming in stops there.
        if (pMapView.getScaleIndex() == 0) {
            return;
        }
        if (mapCtrl != null) {
            mapCtrl.zoomIn();
        }
    }

    /**
     * 控制地图手势
     * @param visible
     */
    public void enableMapGesture(boolean visible){
        HPGestureRecognizer.setGestureEnabled(visible);
    }
    
    /**
     * 刷新地图（仅在允许刷新地图时）
     * @param isUpdate
     */
    public void updateMap(boolean isUpdate){
        if (pMapView != null) {
            HPMapWarper mapWarper = pMapView.getMapWarper();
            // Redraws only while map updates are enabled through setMapUpdate.
            if (mapWarper != null && isMapUpdate()) {
                mapWarper.update(isUpdate);
            }
        }
    }
    
    public void zoomOut(){
        // Zooming out stops once the scale index reaches the view's maximum.
        if (pMapView.getScaleIndex() == pMapView.getMaxScaleIndex()) {
            return;
        }
        if (mapCtrl != null) {
            mapCtrl.zoomOut();
        }
    }
    
    /**
     * Clears the singleton so the next getInstatnce builds and registers a new controller, then
     * requests garbage collection.
     */
    public void destroy() {
        mapController = null;
        System.gc();
    }
    
    private static class CldEngineMsgListener implements ICldEngineMsgListener{

		@Override
		public boolean isNeedHandle(int engineMsgID) {
			if(CldMessageId.MSG_TILE_MAP_UPDATE == engineMsgID ||CldMessageId.MSG_MAP_FINISHED == engineMsgID
					|| CldMessageId.MSG_ROUTE_LIMIT_RENEW == engineMsgID) {
				return true;
			}
			return false;
		}

		@Override
		public void onMessageReceive(int engineMsgID, int msgParam, int wParam) {
			switch (engineMsgID) {
			case CldMessageId.MSG_TILE_MAP_UPDATE:
			    // A tile update is posted to the map handler only when bit 4 of enginInitType is
			    // set; the listener is notified either way.
			    if((CldEngine.getInstance().enginInitType & 4) > 0){
	                CldMapUpdater.postTitleUpdateCallBack();
	            }
			     // 通知瓦片已刷新
	             IMapUpdateListener mapUpdateListener = CldMapController.getInstatnce().mapUpdateListener;
	             if(mapUpdateListener != null){
	                 mapUpdateListener.onTileRefreh();
	             }
				break;
			case CldMessageId.MSG_ROUTE_LIMIT_RENEW:
			    // Forwarded to the listener. Calling getInstatnce recreates the controller if
			    // destroy() has run.
			    IMapUpdateListener mapUpdateListener2 = CldMapController.getInstatnce().mapUpdateListener;
	            if(mapUpdateListener2 != null){
	            	mapUpdateListener2.updateRestrictNotify();
	            }
				break;
			}
		}
    	
    }
}
