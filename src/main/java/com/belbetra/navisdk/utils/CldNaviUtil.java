/*
 * Starts, stops and resets guidance on top of CldNavigatorManager and keeps the map and voice in
 * step with it. Each start method passes its own launch listener. On success, the listener
 * switches the map into navigation display and posts MSG_A1_NV_START to a main-looper handler.
 * That message centres the map on the route start, may play the start voice and smooth-moves the
 * map; when the move ends, MSG_A1_NV_START_DELAY runs a 300 ms rotate-and-zoom animation, which
 * then schedules MSG_A1_NV_GOIN_ABSORB after 8 s. Finish and cancel callbacks restore the saved
 * map angle and cursor mode, and naviStop/reset drop pending messages and the stored listener. The
 * static fields are shared by all of these paths.
 */
package com.belbetra.navisdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.LinearInterpolator;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.navisdk.CldNaviEngineManager;
import com.belbetra.navisdk.HyPluginManager;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.listener.CldMapUpdateListener;
import com.belbetra.navisdk.routeguide.CldNavigator;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapAnimationPresenter;
import com.belbetra.nv.anim.CldMapRotateScalBothAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.nv.sound.CldVoiceApi;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRoutePlanAPI;

public class CldNaviUtil {

	private static CldGuiderType mNaviType;
	private static Context mContext;

	/**
	 * True while the smooth move or the rotate-and-zoom animation runs; it is cleared in each
	 * one's end callback.
	 */
	public static boolean isMapAniWorking = false;
	/**
	 * Map angle view saved when guidance starts and restored by the finish and cancel callbacks;
	 * it starts with the value read when the class loads.
	 */
	public static int backMapAngleView = CldMapApi.getMapAngleView();
	private static HPDefine.HPWPoint wholeRouteCenter;
	
	/**
	 * Set after the start voice is played and cleared by initAfter on each successful launch.
	 */
	private static boolean hasPlayStartVoice = false;
	public static boolean hasPlayStartVoice() {
		return hasPlayStartVoice;
	}

	/**
	 * 启动导航
	 * @param NaviType
	 * @return  0 成功启动; -1 没有启动
	 */
	
	public static int naviStart(Context context, CldGuiderType NaviType) {
		mContext = context;
		mNaviType = NaviType;
		// Selects the highlighted alternative route when several exist and none is selected, so
		// the manager's own default of route 1 is not used.
		if (!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0) {
            CldRoute.selectMulRoute(CldRoute.getHighLightMulRouteIndex()); 
        }
		return CldNavigatorManager.launchNavigation(context, 0,
				new CldGuiderLaunchListener() {
					
					@Override
					public void onSuccess(CldGuider navigator) {

						backMapAngleView = CldMapApi.getMapAngleView();
						Message msg = myHandler.obtainMessage(MSG_A1_NV_START);
						// Read before the status is set to true: arg1 = 0 marks a fresh start, and
						// the handler plays the start voice only in that case.
						boolean isNavi = CldGuideRecord.getInStance().isNaviStatu();
						msg.arg1 = isNavi ? 1 : 0;
						CldGuideRecord.getInStance().setNaviStatu(true);// 导航成功后执行动画、切换地图显示样式
						CldModeUtils.switchMapShowCtrl(true);
						CldModeUtils.setNaviClearRoute(true);
						CldGuide.setNaviRefreshType(1);
						// initAfter runs before the message is posted, so the map has left the
						// whole-route view when MSG_A1_NV_START is handled.
						initAfter();
						// A zero delay still queues the message, so the map sequence runs after
						// this callback returns.
						myHandler.sendMessageDelayed(msg, 0);

						
						CldLog.i("nv", "onSuccess");
						// Freight routes also need the HY plugin's limit data once guidance is
						// running.
						if (RouteType.FREIGHT == CldRoute.routeType && HyPluginManager.getHyPlugins() != null) {
							HyPluginManager.getHyPlugins().dealHyLimitData();
						}

					}

					@Override
					public void onFail(int errorCode) {
						CldGuideRecord.getInStance().setNaviStatu(false);

					}

					@Override
					public void onFinish() {
						// Normal end of guidance: restores the map to the current location and the
						// saved angle and cursor mode, then clears the route and unmutes.
						CldGuideRecord.getInStance().setNaviStatu(false);
						
						CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
						CldMapApi.setMapAngleView(backMapAngleView);
			            CldMapApi.setMapCursorMode(CldModeUtils
								.getBackMapCusorMode());
			            CldModeUtils.setNaviClearRoute(false);
						CldGuide.setNaviRefreshType(1);
						CldRoute.clearRoute();
						CldNvSetting.setMute(false);
						CldModeUtils.switchMapShowCtrl(false);
					}

					@Override
					public void onCancle(Bundle requestData) {
						// Cancel does the same map restore as finish, but it ends guidance with
						// the request data instead of clearing the route.
						CldNvSetting.setMute(false);
						CldGuideRecord.getInStance().setNaviStatu(false);
						CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
						CldMapApi.setMapAngleView(backMapAngleView);
			            CldMapApi.setMapCursorMode(CldModeUtils
								.getBackMapCusorMode());
			            CldModeUtils.setNaviClearRoute(false);
						CldGuide.setNaviRefreshType(1);
						CldGuide.forceEndNavigation(requestData);
						
					}

					@Override
					public void onInterupt(Bundle requestData) {
						
					}
				}, NaviType);
	}

	/**
	 * HUD start: runs no map animation and posts no message; the start voice is played directly in
	 * onSuccess when guidance was not already active.
	 */
	public static int naviHudStart(Context context, CldGuiderType NaviType) {
		mContext = context;
		return CldNavigatorManager.launchNavigation(context, 0,
				new CldGuiderLaunchListener() {
					@Override
					public void onSuccess(CldGuider navigator) {
						boolean isNavi = CldGuideRecord.getInStance()
								.isNaviStatu();
						CldGuideRecord.getInStance().setNaviStatu(true);
						if (hasPlayStartVoice ) {
							CldNvBaseEnv.getHpSysEnv().getVoiceAPI().playGD();
						}
						if (!isNavi) {
							CldVoiceApi.PlayVoice(
									CldModeUtils.getNvStartText(CldGuide
											.getGdInfo(true)), -1);
							hasPlayStartVoice = true;
						}
					}

					@Override
					public void onFail(int errorCode) {
						CldGuideRecord.getInStance().setNaviStatu(false);

					}

					@Override
					public void onFinish() {
						CldGuideRecord.getInStance().setNaviStatu(false);
						CldNvSetting.setMute(false);
						CldRoute.clearRoute();
						CldNvSetting.setMute(false);
					}

					@Override
					public void onCancle(Bundle requestData) {
						CldNvSetting.setMute(false);
						CldGuideRecord.getInStance().setNaviStatu(false);
						CldGuide.forceEndNavigation(requestData);
					}

					@Override
					public void onInterupt(Bundle requestData) {
						
					}
				}, NaviType);
	}
	
	/**
	 * Same sequence as naviStart, but always as real guidance: it replays the first driving
	 * prompt, does not select an alternative route and has no freight step.
	 */
	public static int naviWalkStart(Context context) {
		mContext = context;
		mNaviType = CldGuiderType.REAL;
		return CldNavigatorManager.launchNavigation(context, 0,
				new CldGuiderLaunchListener() {
					@Override
					public void onSuccess(CldGuider navigator) {

						backMapAngleView = CldMapApi.getMapAngleView();
						CldVoiceApi.replayFirstDriving();
						Message msg = myHandler.obtainMessage(MSG_A1_NV_START);
						boolean isNavi = CldGuideRecord.getInStance().isNaviStatu();
						msg.arg1 = isNavi ? 1 : 0;
						CldGuideRecord.getInStance().setNaviStatu(true);// 导航成功后执行动画、切换地图显示样式
						CldModeUtils.switchMapShowCtrl(true);
						CldModeUtils.setNaviClearRoute(true);
						CldGuide.setNaviRefreshType(1);
						initAfter();
						myHandler.sendMessageDelayed(msg, 0);
						
						CldLog.i("nv", "onSuccess");
					}

					@Override
					public void onFail(int errorCode) {
						CldGuideRecord.getInStance().setNaviStatu(false);
					}

					@Override
					public void onFinish() {
						CldGuideRecord.getInStance().setNaviStatu(false);
						
						CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
						CldMapApi.setMapAngleView(backMapAngleView);
			            CldMapApi.setMapCursorMode(CldModeUtils
								.getBackMapCusorMode());
			            CldModeUtils.setNaviClearRoute(false);
						CldGuide.setNaviRefreshType(1);
						CldRoute.clearRoute();
						CldNvSetting.setMute(false);
						CldModeUtils.switchMapShowCtrl(false);
					}

					@Override
					public void onCancle(Bundle requestData) {
						CldNvSetting.setMute(false);
						CldGuideRecord.getInStance().setNaviStatu(false);
						CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
						CldMapApi.setMapAngleView(backMapAngleView);
			            CldMapApi.setMapCursorMode(CldModeUtils
								.getBackMapCusorMode());
			            CldModeUtils.setNaviClearRoute(false);
						CldGuide.setNaviRefreshType(1);
						CldGuide.forceEndNavigation(requestData);
					}

					@Override
					public void onInterupt(Bundle requestData) {
						
					}
				}, CldGuiderType.REAL);
	}
	
	public static void naviStop() {
		// Whole-route view is left first so the map animations and bounds reset below apply to the
		// normal view.
		if (CldMapApi.isWholeRoute()) {
            // 退出全程图
            CldMapApi.cancelWholeRoute();
        }
		
		CldMapAnimationPresenter.clearAllAnimation();
		// The stored listener must be invoked before reset() nulls it, so that its cancel callback
		// restores the map.
		if (CldNavigatorManager.getNavigationLaunchListener() != null) {
			CldNavigatorManager.getNavigationLaunchListener().onCancle(new Bundle());
		}
		CldMapUpdateListener.setMapBoundportrait(null);
		CldMapUpdateListener.setHalfJvBound_landscape(null);
		CldMapUpdateListener.setHalfJvBound_portrait(null);
		CldMapUpdateListener.setFullJvBound(null);
		
		CldGuide.forceEndNavigation(null);
		// reset() drops any queued start, animation or edge-absorb messages so none fire after
		// stopping.
		reset();
		CldModeUtils.setHandler(null);
		
		CldTruckUtil.removeTruckOverlays();
		setBuildingColor();
		CldLocator.setLocationListener(null);
	}
	/**
	 * Render mode 1 gives day building colours and 2 gives night. Mode 0 or any other value runs
	 * the day/night check, then applies the mode it produced; building colours are left unchanged
	 * if that mode is still neither 1 nor 2.
	 */
	public static void setBuildingColor() {
	  	int displayMode = CldMapSetting.getMapRenderMode();
	  	switch (displayMode) {
		case 1://日间
			CldNaviEngineManager.getInstance().setBuildingColor(true);
					break;
		case 2:// 夜间
				CldNaviEngineManager.getInstance().setBuildingColor(false);
					break;
		case 0:
		default:
			CldModeUtils.checkDayNight(true);
			int ret = CldMapSetting.getMapRenderMode();
			if (ret == 1) {// 日
				CldNaviEngineManager.getInstance().setBuildingColor(true);
			} else if (ret == 2) {// 夜
				CldNaviEngineManager.getInstance().setBuildingColor(false);
			}
			break;
		}
	}
	
	/**
	 * Message IDs for the handler's sequence: START → (after the smooth move, +200 ms) START_DELAY
	 * → (after the animation, +8000 ms) GOIN_ABSORB.
	 */
	private static final int MSG_A1_NV_GOIN_ABSORB = 1;
	private static final int MSG_A1_NV_START = 2;
	private static final int MSG_A1_NV_START_DELAY = 6;
	
	/**
	 * Bound to the main looper, so every step of the start sequence runs on the UI thread
	 * regardless of which thread fires the launch callbacks.
	 */
	private static Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_A1_NV_START_DELAY:
				int scalIndex = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex();
				int orgAngle = CldMapApi.getMapRotationAngle();
				int angle = 0;
				// The car direction is set to the current map rotation, which is also the
				// animation's starting angle.
				CldMapApi.setCarDir(orgAngle);

				HPMapAPI.HPMapUserSettings settings = new HPMapAPI.HPMapUserSettings();
				HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
				mapView.getUserSettings(settings);

				//向上斜视跟随需要更正转角
				if(CldNavigatorManager.getNavigatorAngleView() == 2){
					// For angle view 2 the target is turned back by 90° with wrap-around, e.g.
					// direction 30 gives (30 − 90 + 360) % 360 = 300.
					angle = ((int)settings.b9Direction - 90 + 360) % 360;
				}
				else{
					angle = (int)settings.b9Direction;
				}
				
				// The navigation map mode is applied before the animation, which then rotates from
				// the old angle to the target at the current scale index.
				CldMapApi.setMapAngleView(CldNvSetting.getNaviMapMode());
				
				// 地图旋转并缩放的动画
				CldMapRotateScalBothAnimation rs = new CldMapRotateScalBothAnimation(
		    			orgAngle,angle,  scalIndex,2);
		    	rs.refreshRate = 10;
		    	rs.mDuration = 300;
		    	rs.mInterpolator = new LinearInterpolator();
		        rs.mListener = new CldMapAnimation.ICldMapAnimationListener(){
					@Override
					public void onAnimationStart(CldMapAnimation animation) {
						// 动画期间不绘制热点
						CldHotSpotManager.getInstatnce().isDrawHotSpot = false;
						CldMapApi.setTitleSwitch(0);
					}
					@Override
					public void onAnimationRepeat(CldMapAnimation animation) {		
					}
					@Override
					public void onAnimationEnd(CldMapAnimation animation) {
						CldMapApi.setTitleSwitch(3);
						isMapAniWorking = false;
						CldGuideRecord.getInStance().setPlayedNvStart(true);
						CldHotSpotManager.getInstatnce().isDrawHotSpot = true;
						// Cursor mode 1 is switched to 0 once the animation ends.
						if(CldMapApi.getMapCursorMode() == 1) {
							CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
						}
						// 8秒后进入吸边
						myHandler.sendEmptyMessageDelayed(MSG_A1_NV_GOIN_ABSORB, 8000);
						
						// 设置标识 为自动搜索加油站做准备
						CldGuideRecord.getInStance().setAutoSearchGasCount(1);
						
					}
				};
				rs.start(0);
				isMapAniWorking = true;
				break;
			case MSG_A1_NV_START:// 在起点进入全程图，并在后边的旋转中播放导航开始语音
				// 起点坐标无效时不移动地图中心
				HPRoutePlanAPI.HPRPPosition sNavi = CldRoute.getStart();

				// The map is centred on the start only when both start coordinates are positive;
				// otherwise the current centre is kept.
				if (sNavi != null && sNavi.getPoint() != null) {

					if (sNavi.getPoint().x > 0 && sNavi.getPoint().y > 0) {
						CldMapApi.setNMapCenter((sNavi.getPoint()));
					}
				}

				if (hasPlayStartVoice) {
					CldNvBaseEnv.getHpSysEnv().getVoiceAPI().playGD();
				}
				// 首次进入导航时播报导航开始语音
				if (msg.arg1 == 0) {
					CldGuider guide = CldGuide.getNavigator();
					HPGuidanceAPI.HPGDInfo hpgdInfo = null;
					if (guide != null) {
						// Prefers fresh guide info from the live navigator and falls back to the
						// cached info.
						hpgdInfo = guide.requestNewGuideInfomation();
					}
					if (hpgdInfo == null) {
						hpgdInfo = CldGuide.getGdInfo(true);
					}
					if (mNaviType == CldGuiderType.SIMULATE) {// 模拟导航
						CldModeUtils.PlayVoice(CldModeUtils.getEmuNvStartText(hpgdInfo), -1);
					} else {
						// Walking routes play no start text, but the flag below is still set.
						if (CldRoute.routeType != RouteType.WALK) {
							CldVoiceApi.PlayVoice(CldModeUtils.getNvStartText(hpgdInfo), -1);
						}

					}
					hasPlayStartVoice = true;
				}
				isMapAniWorking = true;
				// Moves from the base map centre to the centre set above; the rotate-and-zoom step
				// is chained from onMoveEnd.
				CldModeUtils.smoothMoveMap(mContext, CldMapApi.getBMapCenter(),
						CldMapApi.getNMapCenter(), true,
						new CldModeUtils.ISmoothMoveMapListener() {
							@Override
							public void onMoveEnd(HPDefine.HPWPoint targetPoint) {
								isMapAniWorking = false;
								// 200毫秒后执行旋转缩放动画
								myHandler.sendEmptyMessageDelayed(MSG_A1_NV_START_DELAY, 200);
							}
						});
				
				
				break;
			case MSG_A1_NV_GOIN_ABSORB:// 吸边
				// Skipped if guidance ended during the 8 s wait.
				if (CldGuide.isInNaviStatus()) {
					if(CldMapApi.getMapCursorMode() == 1) {
						CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
					}
					// Hands control to CldModeUtils' handler; this needs CldModeUtils.getHandler()
					// to be set, which naviStop clears.
					CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_NV_START);
				}
				
				break;
			default:
				break;
			}

		}
	};
	
	

	public static void reset() {
		mContext = null;
		myHandler.removeMessages(MSG_A1_NV_START);
		myHandler.removeMessages(MSG_A1_NV_START_DELAY);
		myHandler.removeMessages(MSG_A1_NV_GOIN_ABSORB);
		CldNavigator.getInstance().reset();
		CldNavigatorManager.navigationLaunchListener = null;
	}

	
	// 导航启动成功后的地图与数据初始化
	public static void initAfter() {
		// Zoom and centre are captured before leaving whole-route view and re-applied after, so
		// the map keeps the same framing while switching to navigation display.
		int scalIndex = CldMapApi.getZoomLevel();
		wholeRouteCenter = CldMapApi.getMapCenter();
		if (CldMapApi.isWholeRoute()) {
			CldMapApi.cancelWholeRoute();// 退出全程图
		}
		CldMapApi.setZoomLevel(scalIndex);
		CldMapApi.setBMapCenter(wholeRouteCenter);
		CldMapApi.setMapAngleView(0);
		CldModeUtils.switchMapShowCtrl(true);
		CldGuide.setNaviRefreshType(1);
		int dayNight = CldNvSetting.getNaviDayNightMode();
		// Day/night setting 0 runs the automatic check and 1 forces render mode 2; other values
		// leave the render mode unchanged.
		if (dayNight == 0) {
			CldModeUtils.checkDayNight(true);
		} else if (dayNight == 1) {
			CldMapSetting.setMapRenderMode(2);
		}
		hasPlayStartVoice = false;
	}
	/**
	 * 【说明】设置限速可变配置值
	 * @param iHighWayLimitSpeed
	 * @param iFastLimitSpeed
	 * @param iNormalLimitSpeed
	 */
	public static void setSpeedLimit(int iHighWayLimitSpeed, int iFastLimitSpeed, int iNormalLimitSpeed) {
		// Writes the three limits straight to the navigation settings with no range check.
		CldNvSetting.setHighWayLimitSpeed(iHighWayLimitSpeed);
		CldNvSetting.setFastLimitSpeed(iFastLimitSpeed);
		CldNvSetting.setNormalLimitSpeed(iNormalLimitSpeed);
	}

}
