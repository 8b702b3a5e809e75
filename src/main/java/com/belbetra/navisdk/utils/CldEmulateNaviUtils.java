/*
 * Runs a simulated navigation over the planned route. start switches guidance to simulate mode,
 * saves the map angle view and the RC event setting so that stop can restore them, and begins a
 * chain of delayed handler messages. The chain runs in order: after one second the map moves
 * smoothly to the route start. 100 ms after the move ends, the map rotates and scales to the
 * navigator angle view. 500 ms after that animation ends, the simulator starts at normal speed.
 * The shouldStart flag gates the first and last steps, and stop clears it and removes pending
 * messages.
 */
package com.belbetra.navisdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belbetra.navisdk.listener.CldMapUpdateListener;
import com.belbetra.navisdk.routeguide.CldNavigator;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapRotateScalBothAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.guide.simulate.SimulateSpeedLevel;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldKclanSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

public class CldEmulateNaviUtils {

	private static CldEmulateNaviUtils emulateNaviUtils;
	/**
	 * Angle view captured in start and put back in stop.
	 */
	private int enterEmulateBeforeMapViewMode;
	private static Context mContext;
	/**
	 * User's RC event display setting, saved in start because start turns it off, and restored in
	 * stop.
	 */
	private boolean rcEventOpen = false;

	/**
	 * Lazily creates the shared instance on the first call.
	 */
	public static CldEmulateNaviUtils getInstance() {
		if (emulateNaviUtils == null) {
			emulateNaviUtils = new CldEmulateNaviUtils();
		}
		return emulateNaviUtils;
	}
	
	
	private final int MSG_A1_NV_START = 2;
	private final int MSG_A1_NV_START_DELAY = 3;
	private final int MSG_A1_NV_START_EMU = 4;
	
	private boolean shouldStart = false;
	
	public void start(Context context) {
		
		if(!CldGuideRecord.getInStance().isNaviStatu()) {
			shouldStart = true;
		}else {
			shouldStart = false;
		}
		
		mContext = context;
		
		// When several routes exist and none is chosen, the highlighted one is committed so the
		// simulation follows a single route.
		if (!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0) {
			CldRoute.selectMulRoute(CldRoute.getHighLightMulRouteIndex());
		}
		CldNaviUtil.naviStart(context, CldGuiderType.SIMULATE);
		CldGuide.setNaviRefreshType(1);
		CldMapApi.setMapCursorMode(1);
		CldHotSpotManager.getInstatnce().isDrawHotSpot = false;
		rcEventOpen = CldKclanSetting.isViewRcEventOpen();
		CldKclanSetting.setViewRcEventOpen(false);
		enterEmulateBeforeMapViewMode = CldMapApi.getMapAngleView();
		
		// Zoom and center are read before leaving the whole-route view and reapplied afterwards,
		// so cancelling the overview does not move the map.
		int scalIndex = CldMapApi.getZoomLevel();
		wholeRouteCenter = CldMapApi.getMapCenter();
		if(CldMapApi.isWholeRoute()) {
			CldMapApi.cancelWholeRoute();
		}
		CldMapApi.setZoomLevel(scalIndex);
		CldMapApi.setBMapCenter(wholeRouteCenter);
		
		CldMapApi.setMapAngleView(0);
		// The chain fires a second later, after prepare and the record flags below have run.
		myHandler.sendEmptyMessageDelayed(MSG_A1_NV_START, 1000);
		CldSimulate.getInstance().prepare();
		CldModeUtils.setNaviClearRoute(false);
		CldGuideRecord.getInStance().setNaviStatu(true);
		CldGuideRecord.getInStance().setNaviEmulate(true);
		CldNaviUtil.setBuildingColor();
	}
	
	private HPDefine.HPWPoint wholeRouteCenter;
	
	/**
	 * Restores the values saved by start, so calling it without a prior start applies the field
	 * defaults: angle view 0 and RC events off.
	 */
	public void stop() {
		shouldStart = false;
		CldSimulate.getInstance().stop();
		CldGuideRecord.getInStance().setNaviStatu(false);
		CldGuideRecord.getInStance().setNaviEmulate(false);
		CldGuide.forceEndNavigation(null);
		CldHotSpotManager.getInstatnce().isDrawHotSpot = true;
		CldKclanSetting.setViewRcEventOpen(rcEventOpen);
		CldMapApi.setMapAngleView(enterEmulateBeforeMapViewMode);
		CldMapApi.setMapCursorMode(CldModeUtils.getBackMapCusorMode());
		CldModeUtils.setNaviClearRoute(true);
		// 释放对view和地图的引用
		CldMapUpdateListener.setMapBoundportrait(null);
		CldMapUpdateListener.setHalfJvBound_landscape(null);
		CldMapUpdateListener.setHalfJvBound_portrait(null);
		CldMapUpdateListener.setFullJvBound(null);
		mContext=null;
		CldNavigator.getInstance().reset();
		// Callbacks already running can still post a message, and shouldStart being false keeps
		// them from starting the simulator.
		myHandler.removeMessages(MSG_A1_NV_START);
		myHandler.removeMessages(MSG_A1_NV_START_DELAY);
		myHandler.removeMessages(MSG_A1_NV_START_EMU);
	}
	
	/**
	 * Created without a Looper argument, so it handles messages on the looper of the thread that
	 * builds this instance.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_A1_NV_START:
				if(shouldStart) {
					HPRoutePlanAPI.HPRPPosition startPosition = CldRoute.getStart();
					if (startPosition != null) {
						// Only a start point with positive coordinates is used, otherwise the move
						// targets the current N map center.
						if (startPosition.getPoint() != null && startPosition.getPoint().x > 0 && startPosition.getPoint().y > 0) {
							CldMapApi.setNMapCenter(startPosition.getPoint());
						}
					}
					CldModeUtils.smoothMoveMap(mContext, CldMapApi.getBMapCenter(), CldMapApi.getNMapCenter(), true,  new CldModeUtils.ISmoothMoveMapListener() {
						@Override
						public void onMoveEnd(HPDefine.HPWPoint targetPoint) {
							myHandler.sendEmptyMessageDelayed(MSG_A1_NV_START_DELAY, 100);
						}	
					});
				}
				break;
				case MSG_A1_NV_START_DELAY:
					int scalIndex = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex();
					int orgAngle = CldMapApi.getMapRotationAngle();
					CldMapApi.setCarDir(orgAngle);
					HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
					HPMapAPI.HPMapUserSettings settings = new HPMapAPI.HPMapUserSettings();
					pMapView.getUserSettings(settings);
					int targetAngle = 0;
					// In angle view 2 the target is the direction minus 90, wrapped into 0..359.
					// For example, 45 gives (45 - 90 + 360) % 360 = 315. Other views use the
					// direction unchanged.
					if (CldNavigatorManager.getNavigatorAngleView() == 2) {
						targetAngle = (settings.b9Direction - 90 + 360) % 360;
					} else {
						targetAngle = (int) settings.b9Direction;
					}
					CldMapApi.setMapAngleView(CldNavigatorManager.
							getNavigatorAngleView());
					CldMapRotateScalBothAnimation rotateAnim = new CldMapRotateScalBothAnimation(orgAngle,targetAngle,scalIndex,2);
					rotateAnim.mListener = new CldMapAnimation.ICldMapAnimationListener(){
						@Override
						public void onAnimationEnd(CldMapAnimation animation) {
							// Leaves cursor mode 1, set in start, only once the rotation has
							// finished.
							CldMapApi.setMapCursorMode(0);
							myHandler.sendEmptyMessageDelayed(MSG_A1_NV_START_EMU, 500);
						}

						@Override
						public void onAnimationRepeat(
								CldMapAnimation cldMapAnimation) {
						}

						@Override
						public void onAnimationStart(
								CldMapAnimation cldMapAnimation) {
						}
						
					};
					rotateAnim.start(0);
				break;
			case MSG_A1_NV_START_EMU:
				if(shouldStart) {
					CldSimulate.getInstance().start();
					CldSimulate.getInstance().setStartLevel(SimulateSpeedLevel.NORMAL);
				}
				break;
			default:
				break;
			}
		}
	};

}
