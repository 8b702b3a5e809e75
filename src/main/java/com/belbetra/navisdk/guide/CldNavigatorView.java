/*
 * Runs the on-screen turn-by-turn guidance around a map view. It inflates the guidance layout, and
 * one Handler acts as the hub for everything else. Map drags and taps, engine events routed
 * through CldModeUtils.setHandler, zoom animations, route plans and limit avoidance all post
 * messages to it. MSG_ID_UPDATE pulls fresh guide info and refreshes the panels, the logo, scale
 * and compass positions, the traffic lights and the truck limit icons. enableAbsorb switches
 * between following the car and browsing; browsing shows the tool panels and starts an 8-second
 * timer back to following. stopNavi and the guide-finish message tear down the listeners, finish
 * the activity and restore the limit-click listener that the two-argument constructor took out of
 * CldTruckUtil.
 */
package com.belbetra.navisdk.guide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.mapapi.map.CldMap;
import com.belbetra.mapapi.map.MapPoi;
import com.belbetra.mapapi.map.MapView;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.HyPluginManager;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.hy.utils.CldHyGuideDrawer;
import com.belbetra.navisdk.hy.utils.CldLimitUtils;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.hy.utils.IOnClickLimitListener;
import com.belbetra.navisdk.listener.CldMapUpdateListener;
import com.belbetra.navisdk.routeinfo.AcirtRouteInfo;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldGuideRecord;
import com.belbetra.navisdk.utils.CldGuideUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.navisdk.utils.CldNaviUtil;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapScaleAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.utils.CldAvoidUtils;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面
 */
public class CldNavigatorView extends BaseNavigorView {
	/**
	 * Private message ids handled in the same switch as the MessageId constants. Their values must
	 * not equal any MessageId value used as a case label there, or the switch will not compile.
	 */
	private final int MSG_ID_UPDATE = 1000;
	private final int MSG_ID_SCREENORIENTATION_CHANGE = 1001;
	private final int MSG_ID_RETURN_NAVI = 1002;
	private final int MSG_ID_START_END = 1003;
	private final int MSG_A1_NV_START_DELAY = 1004;

	/** 停留在浏览界面8s后，回到导航界面 */
	private final int RETURN_NAVI_TIME = 8000;

	private ImageView img_bottom_cancel;
	private ImageView img_bottom_pause;
	private TextView tv_satellite_num;
	private TextView distance_limit;

	private TextView tv_next_road_distance;
	private TextView tv_next_road_name;
	private TextView tv_next_road_half_jv_distance;
	private TextView tv_next_road_half_jv_name;
	private TextView tv_next_road_full_jv_distance;
	private TextView tv_next_road_full_jv_name;

	private ImageView img_next_direction;
	private ImageView img_half_jv_direction;
	private ImageView img_full_jv_direction;
	private ImageView img_statellite;
	private ImageView img_turn_direction;
	private ImageView img_limit;

	private ImageView img_half_jv_picture;
	private ImageView img_full_jv_picture;

	private RelativeLayout layout_rlt_normal_information;
	private LinearLayout layout_llt_information_after_direct;
	private RelativeLayout layout_rlt_half_jv;
	private RelativeLayout layout_rlt_full_jv;
	private RelativeLayout layout_rlt_bottom_tool;
	private FrameLayout layout_flt_map_view;
	private RelativeLayout layout_rlt_highway_information;
	private LinearLayout ll_limit_tips;
	private LinearLayout layout_llt_lanes;
	private ProgressBar pb_half_jv;
	private ProgressBar pb_full_jv;
	private Button btn_half_jv_close;
	private Button btn_full_jv_close;
	private Button btn_continue_navi;
	private Button btn_swith_route;
	private ImageView img_zoom_in;
	private ImageView img_zoom_out;
	private Button btn_zoom_in;
	private Button btn_zoom_out;
	private RelativeLayout layout_rlt_other_operation;
	private LinearLayout layout_llt_zoom;
	private RelativeLayout layout_rlt_satellite;
	private LinearLayout layout_llt_no_satellite;
	private LinearLayout layout_llt_have_satellite;
	private LinearLayout layout_llt_whole;
	private LinearLayout layout_llt_whole_continue;
	private TextView tv_whole_remaining;
	private ImageView imgBtn_whole_show;
	private ImageView imgBtn_traffic_switch;
	private ImageView imgBtn_enter_hud;
	private FrameLayout layout_flt_full_screen_view;
	private LinearLayout layout_continue;
	/**
	 * Set by both constructors and set to null right after finish() in stopNavi and in the
	 * guide-finish case. Nothing in this class assigns it again, so the view is finished once it
	 * is null.
	 */
	private Activity mActivity;
	/**
	 * The application context from CldNvBaseEnv, not the activity. It is used for inflating the
	 * layout and loading every drawable and string.
	 */
	private Context mContext;
	/**
	 * Assigned only by the two-argument constructor. The one-argument constructor never calls
	 * init, so rootView and every child view stay null on that path.
	 */
	private MapView mapView;
	/**
	 * A single holder that convertAvoidInfo refills and returns on each qualifying call.
	 */
	private AcirtRouteInfo acirtRouteInfo;
	/**
	 * Becomes true in setArriveDestNear and nothing here resets it. Once set, updateGuideUi
	 * returns without touching any panel, which keeps the arrival text on screen.
	 */
	private boolean isArriveDestNear = false;

	private LinearLayout oneService;
	private RelativeLayout moreService;
	private TextView serviceMeterLeft;
	private TextView serviceNameLeft;
	private TextView serviceMeterRight;
	private TextView serviceNameRight;
	private TextView serviceMeter;
	private TextView serviceName;

	/**
	 * Created directly by the one-argument constructor or by enterHud. init moves it into
	 * layout_flt_full_screen_view. It is reset and nulled when navigation stops, and only nulled
	 * by hiddenHud.
	 */
	private FullScreenGuideView fullScreenView;
	private Button btn_bottom_pause;
	private Button btn_bottom_cancel;

	private View rootView;
	/**
	 * The last state given to enableAbsorb while navigating; true means following the car.
	 * updateGuideUi and enableTrafficLight read it, and init reapplies it after the layout is
	 * rebuilt.
	 */
	private boolean isAbsorbInNv = false;
	/**
	 * When true, MSG_ID_GUIDE_FINISH stops navigation and finishes the activity. When false, that
	 * message only shows the arrival state and notifies guideListener.
	 */
	private boolean autoFinish = true;
    /**
     * Tracks whether the "recalculating" progress is up. The yawing-start message and onResume
     * check it so they do not show a second progress, and the success and fail cases clear it.
     */
    private boolean isShowingProgess = false;
	private CldTrafficLightView trafficLightView;

	//渲染图片
	private Drawable drawable;
	/**
	 * Holds the settings dialog opened from either pause button. The yawing-start case dismisses
	 * it if it is still showing and drops the reference.
	 */
	private NaviSetting setDialog;
	
    /**
     * 8 * 1000 = 8000 ms. Each opening of the limit panel removes the pending
     * MSG_ID_LIMIT_LAYOUT_AUTO_HIDE and posts it again, so the panel hides 8 s after the most
     * recent opening.
     */
    private final int ATUO_HIDE_TIME = 8 * 1000;// 限行信息自动隐藏时间
	private Button btn_limit_info_close;
	private Button btn_limit_info_avoid;
	private RelativeLayout layout_rl_limit_info;
	private TextView tv_limit_disAndRoad;
	private TextView tv_limit_info;
	private ImageView iv_limit;
	/**
	 * Index into CldRouteLimit's lstLimit for the limit shown in the panel. It is -1 until a limit
	 * is picked, either from a hotspot message's arg1 or from CldTruckUtil.firstLimitIndex. The
	 * avoid button passes it to avoidLimit.
	 */
	private int mSelectedLimitId = -1;

	private float fromDegrees;
	
	/**
	 * Holds the click-limit listener that the two-argument constructor took from CldTruckUtil
	 * (leaving null there). stopNavi and the guide-finish case put it back and clear this field.
	 */
	private IOnClickLimitListener mClickLimitListenerbak = null;
	private HPRoutePlanAPI.HPRpAcirtRouteInfo hpRpAcirtRouteInfo;
	
	/**
	 * Handler() with no Looper binds to the thread that builds this view, so every case below runs
	 * on that thread and can change views directly.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ID_UPDATE:// 导航中更新地图
			case MessageId.MSG_ID_GUIDE_UPDATE:
				// 判断是否显示放大缩小按钮
				CldModeUtils.updateZoomBtnStatus(btn_zoom_in, btn_zoom_out, img_zoom_in, img_zoom_out);
				// Returns early while a map animation runs or a route is being planned, though the
				// zoom button state above is still updated. The zoom animations post MSG_ID_UPDATE
				// again when they end, so the refresh resumes afterwards.
				if (CldNaviUtil.isMapAniWorking || CldRoute.isPlanningRoute()) {
					return;
				}
				CldGuider navigator = CldGuide.getNavigator();
				if (navigator != null) {
					// Pulls a fresh guide snapshot from the navigator. If it is null, nothing
					// below runs, including the map redraw.
					HPGuidanceAPI.HPGDInfo gdInfo = navigator.requestNewGuideInfomation();
					if (gdInfo != null) {
						updateGuideUi(gdInfo);
						// 根据当前状态，重新放置logo和比例尺
						updateLogoScalePosition(gdInfo);
						// Null before init has run, which is the case for the one-argument
						// constructor.
						if (trafficLightView != null) {
							trafficLightView.invalidate();
							trafficLightView.refreshData(false);
						}
						// Redraws the map after the panels and logo positions above have changed.
						CldMapController.getInstatnce().updateMap(true);
						// Guide voice is played only when the record says navigation is active and
						// the start voice has already played.
						if(CldGuideRecord.getInStance().isNaviStatu() 
								&& CldNaviUtil.hasPlayStartVoice()){
							CldNvBaseEnv.getHpSysEnv().getVoiceAPI().playGD();
						}
						// On freight and waybill routes the limit markers along the route are
						// recomputed and redrawn on every refresh.
						if(RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType){
							CldTruckUtil.updateLimitOnRoute();
							CldTruckUtil.drawLimitIcons();
						}
					}
				} 
				break;
			case MSG_ID_SCREENORIENTATION_CHANGE:// 切换横竖屏
				// Requests the orientation opposite to the current one: portrait asks for
				// landscape, anything else asks for portrait.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case MessageId.MSG_ID_MAP_MOVING:
				// 暂停跟随
                handler.removeMessages(MessageId.MSG_ID_MAP_SINGLE_PRESS);
	    		// A drag drops any pending single-press and moves the map into cursor mode 1.
	    		// MSG_ID_RETURN_NAVI, onResume and the continue button set it back to 0.
	    		if(CldNvBaseEnv.getHpSysEnv().getMapView().getCursorMode() != 1){
	    			CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(1);
	    		}
                //停留在浏览界面8s后，回到导航界面
                handler.removeMessages(MSG_ID_RETURN_NAVI);
                // Each drag message restarts the timer, so the return happens 8 s after the last
                // drag. For example, drags at 0 s and 5 s return to following at 13 s.
                handler.sendEmptyMessageDelayed(MSG_ID_RETURN_NAVI, RETURN_NAVI_TIME);
            	if(layout_continue != null){
            		layout_continue.setVisibility(View.VISIBLE);
            	}
				btn_continue_navi.setVisibility(View.VISIBLE);
				layout_llt_whole.setVisibility(View.GONE);
                // Browsing: the tool panels become visible and the traffic light is hidden.
                enableAbsorb(false);
	    		if(btn_swith_route != null){
	    			btn_swith_route.setVisibility(View.GONE);
	    			// Only a message with arg1 == 1 shows btn_swith_route. The map-moving listener
	    			// in the constructor posts an empty message, whose arg1 is 0, so that path
	    			// leaves the button hidden.
	    			if(msg.arg1 == 1){
	    				btn_swith_route.setVisibility(View.VISIBLE);
	    			}
	    		}
				break;
			// A tap, or any button that calls dealMapClick, restarts the 8 s timer back to
			// following. It also hides the limit panel at once and switches to browsing.
			case MessageId.MSG_ID_MAP_SINGLE_PRESS:
                handler.removeMessages(MessageId.MSG_ID_MAP_SINGLE_PRESS);
                handler.removeMessages(MSG_ID_RETURN_NAVI);
                handler.sendEmptyMessageDelayed(MSG_ID_RETURN_NAVI, RETURN_NAVI_TIME);
                handler.removeMessages(MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE);
                // Posted without delay, so the limit panel hides as soon as this message is
                // handled rather than after ATUO_HIDE_TIME.
                handler.sendEmptyMessage(MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE);
                enableAbsorb(false);
				break;
			// Timer expiry: the cursor goes back to mode 0 and enableAbsorb(true) cancels the
			// whole-route view and hides the tool panels.
			case MSG_ID_RETURN_NAVI:
	    				CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
	    				enableAbsorb(true);
				break;
			// Posted by onConfigurationChanged 8000 ms after a rebuild, which switches back to
			// following.
			case MessageId.MSG_ID_NV_START:
                enableAbsorb(true);
				break;
			// Posted 300 ms after init. It syncs the whole-route icon with the map state and turns
			// the avoid-route switch on; stopNavi turns it off.
			case MSG_ID_START_END: {
				imgBtn_whole_show.setImageDrawable(CldMapApi.isWholeRoute() ? mContext
						.getResources().getDrawable(R.drawable.img_whole_show_true)
						: mContext.getResources().getDrawable(R.drawable.img_whole_show));
				CldAvoidUtils.setAvoidRouteSwitch(true);
				break;
				}
			// Posted 200 ms after a planned route or a successful limit avoidance. It refreshes
			// the TMC data, starts real guidance and triggers a UI refresh.
			case MSG_A1_NV_START_DELAY:{
				CldKNvTmc.getInstance().update(true);
				CldNaviUtil.naviStart(mActivity,CldGuiderType.REAL);
				handler.sendEmptyMessage(MSG_ID_UPDATE);
				break;
				}
			// Only redraws the map.
			case 1030:
				CldMapController.getInstatnce().updateMap(true);
			    break;
			case MessageId.MSG_ID_MAP_UPDATE:{
                    // Forwards to MSG_ID_UPDATE so this refresh runs through the same guarded path
                    // as the others.
                    handler.sendEmptyMessage(MSG_ID_UPDATE);
                    HPGuidanceAPI.HPGDInfo obj = (HPGuidanceAPI.HPGDInfo) msg.obj;

                    break;
                }
			// Off-route replanning begins. The listener is told first, then the panels refresh,
			// and the progress is shown only if the map is resumed and no progress is up yet.
			case MessageId.MSG_ID_ROUTE_YAWINGPLAN_START:
				 if(guideListener!=null) {
	                    guideListener.onYaWingPlanStart();
	                }
					// Drops any open settings dialog before the new route arrives. The junction
					// picture flag stays as it was.
					if(setDialog != null && setDialog.isShowing()) {
						setDialog.dismiss();
						setDialog = null;
					}
					
					handler.sendEmptyMessage(MSG_ID_UPDATE);
					// If the map is paused here, onResume shows the progress later while CldRoute
					// still reports replanning.
					if (mapView.isResume() && !isShowingProgess) {
						CldProgress.showProgress(getContext(), "路径重算中...", null);	
						isShowingProgess = true;
					}
				break;
			// Replanning succeeded. The progress is closed only when the map is resumed; otherwise
			// onResume closes it because replanning is over. Truck routes then request fresh limit
			// data.
			case MessageId.MSG_ID_ROUTE_YAWINGPLAN_SUCCESS:
				if(guideListener != null) {
					guideListener.onYaWingPlanSuccess();
				}
				CldModeUtils.playWarningVoice();
				if (mapView.isResume()) {
					CldProgress.cancelProgress();
					isShowingProgess = false;
				}
				if(RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType){
					if(HyPluginManager.getHyPlugins() != null) HyPluginManager.getHyPlugins().requestLimitData();
				}
				if(trafficLightView != null) {
					trafficLightView.refreshData(true);
					// The new route changes the lights ahead, so the traffic-light data is
					// reloaded and redrawn at once.
					trafficLightView.forceRefreshTraffic();
				}
				break;
			// arg1 carries the failure code to the listener. The toast is shown whether or not the
			// map is resumed.
			case MessageId.MSG_ID_ROUTE_YAWINGPLAN_FIAL:
				if(guideListener != null) {
					guideListener.onYaWingPlanFail(msg.arg1);
				}
				if (mapView.isResume()) {
					CldProgress.cancelProgress();
					isShowingProgess = false;
				}
				Toast.makeText(getContext(), "路径重算失败", Toast.LENGTH_LONG).show();
				break;
			case MessageId.MSG_ID_GUIDE_FINISH:
				CldLog.i("GD", "handler");
				// Arrival is marked first, so later MSG_ID_UPDATE messages leave the arrival text
				// alone.
				setArriveDestNear();
				if (CldNavigatorView.this.guideListener != null) {
					CldNavigatorView.this.guideListener.onArriveDest();
				}
				// The teardown below follows stopNavi, but it also clears the route and plays the
				// guide voice before the activity is finished.
				if (CldNavigatorView.this.autoFinish) {
					CldNaviUtil.naviStop();
					CldModeUtils.setHandler(null);
					mapView.getMap().setOnMapMovingListener(null);
					mapView.getMap().setOnMapClickListener(null);

					handler.removeMessages(MSG_ID_RETURN_NAVI);
					// setFlags with the same value and mask sets FLAG_KEEP_SCREEN_ON on the
					// window.
					mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					CldNvBaseEnv.getHpSysEnv().getVoiceAPI().playGD();
					CldRoute.clearRoute();
					if (onStopListener != null) {
						if (mapView != null) {
							mapView.showZoomControls(true);
						}
						onStopListener.onStop();
					}
					if (fullScreenView != null) {
						fullScreenView.reset();
						fullScreenView = null;
					}
					// Nothing may use mActivity after this point, because it is nulled on the next
					// line.
					mActivity.finish();
					mActivity = null;
					if (mClickLimitListenerbak != null) {
						CldTruckUtil.setmClickLimitListener(mClickLimitListenerbak);
						mClickLimitListenerbak = null;
					}
				}
				break;
			case MessageId.MSG_ID_GUIDE_ARRIVE_DEST_NEAR:
				if (CldNavigatorView.this.guideListener != null) {
					CldNavigatorView.this.guideListener.onArriveDestNear();
				}
				break;
            // TMC data was renewed, so only the traffic-light data is reloaded here.
            case MessageId.MSG_ID_GUIDE_TMC_RENEW:
            	if(trafficLightView != null) {
    				trafficLightView.refreshData(true);
    			}
            	break;
			case MessageId.MSG_ID_GUIDE_ARRIVE_PASS:
				if(guideListener != null){
					guideListener.onArrivePass(msg.obj);
				}
				break;
			case MessageId.MSG_ID_GUIDE_OVER_SPEED:
				if(guideListener != null){
					guideListener.onOverSpeed(msg.arg1);
				}
				break;
			case MessageId.MSG_ID_GUIDE_HUD_UPDATE:
				// msg.obj must be a Bundle holding a CldHudInfo under the key "hudInfo". Any other
				// object throws ClassCastException before the listener check.
				Bundle bundle = (Bundle)msg.obj;
				if(guideListener != null){
					guideListener.onHudUpdate((CldHudInfo) bundle.get("hudInfo"));
				}
				break;
			case MessageId.MSG_ID_GUIDE_CITY_CHANGE:
				// Reuses the bundle variable from the case above. The Bundle must carry the start
				// city under "startCityName" and the current city under "cityName".
				bundle = (Bundle)msg.obj;
                if(guideListener != null){
                    guideListener.onCityChange(bundle.getString("startCityName"), bundle.getString("cityName"));
                }
				break;
			// Avoidance succeeded. The panel closes, limit data is requested again, guidance
			// restarts after 200 ms, and truck routes redraw their limit icons.
			case MessageId.MSG_ID_LIMIT_AVOID_SUCCESS:
				layout_rl_limit_info.setVisibility(View.GONE);
				Toast.makeText(CldNavigatorView.this.getContext(), "回避成功", Toast.LENGTH_LONG).show();
				if(HyPluginManager.getHyPlugins() != null) HyPluginManager.getHyPlugins().requestLimitData();
				handler.sendEmptyMessageDelayed(MSG_A1_NV_START_DELAY, 200);
				
				if(RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType){
					CldTruckUtil.drawLimitIcons();
				}
				break;
			// Avoidance failed. The panel closes and the limit data is refreshed, but guidance is
			// not restarted.
			case MessageId.MSG_ID_LIMIT_AVOID_FAIL:
				layout_rl_limit_info.setVisibility(View.GONE);
				Toast.makeText(CldNavigatorView.this.getContext(), "无法回避", Toast.LENGTH_LONG).show();
				if(HyPluginManager.getHyPlugins() != null) HyPluginManager.getHyPlugins().requestLimitData();
				break;
			case MessageId.MSG_ID_ROUTE_PLAN_START:{
				RoutePlanNode start = null;
				HPDefine.HPWPoint mapCenter = new HPDefine.HPWPoint();
				mapCenter.x = CldMapApi.getNMapCenter().x;
				mapCenter.y = CldMapApi.getNMapCenter().y;
				// The map centre becomes the start only when both coordinates are positive. A
				// centre of (0, 500) fails the test, so the start of the current route is used
				// instead, if it has a point.
				if(mapCenter.x > 0 && mapCenter.y > 0){
					// RoutePlanNode takes y before x here. This node uses the constructor without
					// a coordinate type, while the fallback and destination nodes pass
					// CoordinateType.CLD.
					start = new RoutePlanNode(mapCenter.y, mapCenter.x, "我的位置", "");
				}
				if(start == null){
					if(CldRoute.getStart()!=null && CldRoute.getStart().getPoint()!= null){
						start = new RoutePlanNode(CldRoute.getStart().getPoint().y,CldRoute.getStart().getPoint().x,
								CldRoute.getStart().uiName, "", RoutePlanNode.CoordinateType.CLD);
						}
					}
				RoutePlanNode end = null;
				if(CldRoute.getDestination() != null && CldRoute.getDestination().getPoint() != null){
					end = new RoutePlanNode(CldRoute.getDestination().getPoint().y,CldRoute.getDestination().getPoint().x,
							CldRoute.getDestination().uiName, "", RoutePlanNode.CoordinateType.CLD);
					}
				// The plan preference is read once, before planning, and passed to
				// planSingleRoute.
				final int keepPlanPref = CldRoutePreUtil.getPlanPreference();

				// The cancel callback is empty, so cancelling the progress does not stop the plan.
				CldProgress.showProgress(CldNavigatorView.this.getContext(),"正在规划路线...",new CldProgress.CldProgressListener() {
					@Override
					public void onCancel() {
				    	
				    }
				});
				HYRoutePlanParm hyRPParm = CldTruckUtil.getHYRoutePlanParm();
				// Plans with no pass points, using the truck parameters that CldTruckUtil
				// currently stores.
				planSingleRoute(CldNavigatorView.this.getContext(), start,null, end, keepPlanPref,hyRPParm, new CldRoutePlaner.RoutePlanListener() {
				      @Override
				      public void onRoutePlanSuccessed() {
				    	  CldProgress.cancelProgress();
		    				// The 200 ms delay makes MSG_A1_NV_START_DELAY start real guidance on
		    				// the new route.
		    				handler.sendEmptyMessageDelayed(MSG_A1_NV_START_DELAY, 200);
				      }
				      @Override
				      public void onRoutePlanFaied(int errorCode, String Info) 
				      {
				    	  CldProgress.cancelProgress();
				      }
				      @Override
				      public void onRoutePlanCanceled() 
				      {
				    	  CldProgress.cancelProgress();
				      }
				});
				break;
			}
			case MessageId.MSG_ID_HOTSPOT_CLICK_LIMIT:{
					// Restarts the 8 s auto-hide so the panel stays up for a full period after
					// each hotspot tap.
					handler.removeMessages(MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE);
					handler.sendEmptyMessageDelayed(MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE, ATUO_HIDE_TIME);
				
					// The panel must be visible before updateLimitInfo runs, because that method
					// returns without filling anything when the panel is GONE.
					layout_rl_limit_info.setVisibility(View.VISIBLE);
					mSelectedLimitId = msg.arg1;
					updateLimitInfo(mSelectedLimitId);				
					break;
			}
			
			case MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE:
				layout_rl_limit_info.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Builds only the full-screen guide view, with no map view and no init. rootView and the panel
	 * fields therefore stay null. Stopping from the guide view calls stopNavi.
	 */
	public CldNavigatorView(Activity activity) {
		super(activity);
		mActivity = activity;
		mContext = CldNvBaseEnv.getAppContext();
		// Marks full-screen guide mode on. hiddenHud sets it back off.
		CldGuideUtil.setHud(true);
		CldModeUtils.setHandler(handler);
		fullScreenView = new FullScreenGuideView(mActivity);
		addView(fullScreenView);
		fullScreenView.setOnStopListener(new FullScreenGuideView.OnStopListener() {
			@Override
			public void onStop() {
				stopNavi();				
			}
		});
	}

	/**
	 * The full guidance screen. The map view is added to fill this layout first, then init stacks
	 * the inflated guidance layout on top of it.
	 */
	public CldNavigatorView(Activity activity, MapView nMapView) {
		super(activity);
		mActivity = activity;
		mContext = CldNvBaseEnv.getAppContext();
		// 导航画面初始化
		mapView = nMapView;
		if (mapView != null) {
			addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			// Hides the map's own zoom buttons while guiding. Both stop paths turn them back on
			// before calling onStop.
			mapView.showZoomControls(false);
		}
		// Parks the shared click-limit listener for as long as this screen is up. The null check
		// keeps the saved listener from being replaced by the null this line sets.
		if (mClickLimitListenerbak == null) {
			mClickLimitListenerbak = CldTruckUtil.getClickLimitListener();
			CldTruckUtil.setmClickLimitListener(null);
		}
		// init reads mapView.getMap().isTrafficEnabled(), so mapView must be non-null by this
		// point.
		init();
		
		// Routes CldModeUtils messages to this view's handler, and switchMapShowCtrl(true) is
		// applied after the layout exists.
		CldModeUtils.setHandler(handler);
		CldModeUtils.switchMapShowCtrl(true);
		mapView.getMap().setOnMapMovingListener(new CldMap.OnMapMovingListener() {
			@Override
			public void onMapMoving() {
				// Every drag event is turned into MSG_ID_MAP_MOVING, which switches to browsing
				// and restarts the return timer.
				handler.sendEmptyMessage(MessageId.MSG_ID_MAP_MOVING);
			}
			@Override
			public void onMapMoveStoped() {
				
			}
		});
		mapView.getMap().setOnMapClickListener(new CldMap.OnMapClickListener() {
			@Override
			public boolean OnMapPoiClick(MapPoi poi) {
				// Returns true for every POI tap and does nothing else with it.
				return true;
			}
			
			@Override
			public void OnMapClick(LatLng point) {
				// A plain map tap is handled as a single press, which switches to browsing.
				handler.sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
			}
		});
		mapView.getMap().setLocationIconEnabled(true);
	}

	/**
	 * Builds the guidance layout for the current orientation. The constructor calls it, and so
	 * does onConfigurationChanged after each rotation. Any earlier root is removed first so two
	 * layouts never stack. Fields are re-bound to the new views each time, and listeners are
	 * attached again.
	 */
	private void init() {
		if (rootView != null) {
			removeView(rootView);
		}
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.navisdk_navigator, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(rootView, lp);
		layout_flt_full_screen_view = (FrameLayout) rootView
				.findViewById(R.id.full_screen_view);
		layout_rlt_normal_information = (RelativeLayout) rootView
				.findViewById(R.id.information);
		layout_llt_information_after_direct = (LinearLayout) rootView
				.findViewById(R.id.information_after_direct);
		// Portrait and landscape use different backgrounds for the after-direction strip, which
		// starts hidden.
		if(CldModeUtils.isPortraitScreen()) {
			drawable = mContext.getResources().getDrawable(
					R.drawable.navisdk_normal_infomation_guide_after_direct_bg);
		} else {
			drawable = mContext.getResources().getDrawable(
					R.drawable.navisdk_normal_infomation_guide_after_direct_bg_land);
		}
		layout_llt_information_after_direct.setBackgroundDrawable(drawable);
		layout_llt_information_after_direct.setVisibility(View.GONE);
		layout_rlt_half_jv = (RelativeLayout) rootView
				.findViewById(R.id.half_jv_layout);
		layout_rlt_full_jv = (RelativeLayout) rootView
				.findViewById(R.id.rlt_full_jv);
		layout_rlt_bottom_tool = (RelativeLayout) rootView
				.findViewById(R.id.bottom_view);
		layout_rlt_highway_information = (RelativeLayout) rootView
				.findViewById(R.id.information_highway_service);
		layout_llt_lanes = (LinearLayout) rootView
				.findViewById(R.id.layout_llt_lanes);
		layout_llt_zoom = (LinearLayout) rootView
				.findViewById(R.id.zoom_in_out);
		layout_rlt_satellite = (RelativeLayout) rootView
				.findViewById(R.id.layout_rlt_satellite);
		layout_llt_no_satellite = (LinearLayout) rootView
				.findViewById(R.id.layout_llt_no_satellite);
		layout_llt_have_satellite = (LinearLayout) rootView
				.findViewById(R.id.layout_llt_have_satellite);
		layout_llt_whole_continue = (LinearLayout) rootView
				.findViewById(R.id.layout_llt_whole_continue);
		layout_llt_whole = (LinearLayout) rootView
				.findViewById(R.id.layout_llt_whole);
		layout_rlt_other_operation = (RelativeLayout) rootView
				.findViewById(R.id.layout_rlt_other_operation);
		
        // 高速服务区
        oneService = (LinearLayout) rootView.findViewById(R.id.service_equal_one);
        moreService = (RelativeLayout) rootView.findViewById(R.id.service_more_one);
        serviceMeterLeft = (TextView) rootView.findViewById(R.id.title_service_meter_left);
        serviceNameLeft = (TextView) rootView.findViewById(R.id.title_service_name_left);
        serviceMeterRight = (TextView) rootView.findViewById(R.id.title_service_meter_right);
        serviceNameRight = (TextView) rootView.findViewById(R.id.title_service_name_right);
        serviceMeter = (TextView) rootView.findViewById(R.id.title_service_meter);
        serviceName = (TextView) rootView.findViewById(R.id.title_service_name);
		
		tv_next_road_distance = (TextView) rootView
				.findViewById(R.id.title_kilometer);
		tv_next_road_name = (TextView) rootView.findViewById(R.id.title_address);
		img_next_direction = (ImageView) rootView
				.findViewById(R.id.navi_title_direction);
		tv_next_road_half_jv_distance = (TextView) rootView
				.findViewById(R.id.half_jv_kilometer);
		tv_next_road_half_jv_name = (TextView) rootView
				.findViewById(R.id.half_jv_next_road);
		img_half_jv_direction = (ImageView) rootView
				.findViewById(R.id.half_jv_direction);
		pb_half_jv = (ProgressBar) rootView.findViewById(R.id.progress_half_jv);
		drawable = mContext.getResources().getDrawable(
				R.drawable.progress_background);
		pb_half_jv.setProgressDrawable(drawable);
		btn_half_jv_close = (Button) rootView.findViewById(R.id.close_half_jv);
		drawable = mContext.getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_ic_jv_close_img);
		btn_half_jv_close.setBackgroundDrawable(drawable);
		img_half_jv_picture = (ImageView) rootView.findViewById(R.id.half_jv);
		ll_limit_tips = (LinearLayout) rootView.findViewById(R.id.information_limit_tips);
		img_limit = (ImageView) rootView.findViewById(R.id.limit_img);
		drawable = mContext.getResources().getDrawable(R.drawable.limit_height_width);
		// Both the view and the drawable are null-checked because this layout may not contain
		// limit_img.
		if(img_limit != null && drawable != null) img_limit.setImageDrawable(drawable);
		distance_limit = (TextView) rootView.findViewById(R.id.limit_distance);

		if (CldModeUtils.isPortraitScreen()) {
			// Portrait: the half jv picture is a square of screen width by screen width.
			// Landscape: it is half the screen wide and full height, and the normal info panel is
			// a third of the width. On 1920x1080 that gives 960x1080 and 640x1080.
			img_half_jv_picture
					.setLayoutParams(new RelativeLayout.LayoutParams(CldMapSdkUtils
							.getScreenDisplay().widthPixels,
							CldMapSdkUtils.getScreenDisplay().widthPixels * 1));
		}else {
			img_half_jv_picture.setLayoutParams(new RelativeLayout.LayoutParams(
					CldMapSdkUtils.getScreenDisplay().widthPixels / 2,
					CldMapSdkUtils.getScreenDisplay().heightPixels));
			// The half jv container shares the same LayoutParams object as its picture, so both
			// keep the same size.
			layout_rlt_half_jv.setLayoutParams(img_half_jv_picture.getLayoutParams());
			layout_rlt_normal_information.setLayoutParams(new RelativeLayout.LayoutParams(
					CldMapSdkUtils.getScreenDisplay().widthPixels / 3,
					CldMapSdkUtils.getScreenDisplay().heightPixels));
		}
		tv_next_road_full_jv_distance = (TextView) rootView
				.findViewById(R.id.full_jv_kilometer);
		tv_next_road_full_jv_name = (TextView) rootView
				.findViewById(R.id.full_jv_next_road);
		img_full_jv_direction = (ImageView) rootView
				.findViewById(R.id.full_jv_direction);
		pb_full_jv = (ProgressBar) rootView.findViewById(R.id.full_progress);
		drawable = mContext.getResources().getDrawable(
				R.drawable.progress_background);
		pb_full_jv.setProgressDrawable(drawable);
		btn_full_jv_close = (Button) rootView.findViewById(R.id.full_jv_close);
		drawable = mContext.getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_ic_jv_close_img);
		btn_full_jv_close.setBackgroundDrawable(drawable);
		img_full_jv_picture = (ImageView) rootView.findViewById(R.id.full_jv_pic);
		
		img_turn_direction = (ImageView) rootView.findViewById(R.id.after_direction);
		
		img_bottom_pause = (ImageView) rootView.findViewById(R.id.img_bottom_pause);
		drawable = mContext.getResources().getDrawable(R.drawable.img_setting);
		img_bottom_pause.setImageDrawable(drawable);
		btn_bottom_pause = (Button) rootView.findViewById(R.id.btn_bottom_pause);
		
		img_bottom_cancel = (ImageView) rootView.findViewById(R.id.img_bottom_cancel);
		drawable = mContext.getResources().getDrawable(R.drawable.img_cancel);
		img_bottom_cancel.setImageDrawable(drawable);
		btn_bottom_cancel = (Button) rootView.findViewById(R.id.btn_bottom_cancel);
		// Only landscape gives the bottom buttons the round selector background.
		if(!CldModeUtils.isPortraitScreen()) {
			btn_bottom_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_bg_selector));
			btn_bottom_pause.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_bg_selector));
		}
		img_zoom_in = (ImageView) rootView.findViewById(R.id.img_zoomin);
		drawable = mContext.getResources().getDrawable(
				R.drawable.img_zoomin_selector);
		img_zoom_in.setImageDrawable(drawable);
		img_zoom_out = (ImageView) rootView.findViewById(R.id.img_zoomout);
		drawable = mContext.getResources().getDrawable(
				R.drawable.img_zoomout_selector);
		img_zoom_out.setImageDrawable(drawable);
		btn_zoom_in = (Button) rootView.findViewById(R.id.btn_zoomin);
		if (CldModeUtils.isPortraitScreen()) {
			drawable = mContext.getResources().getDrawable(
					R.drawable.btn_zoomin_background_selector);
		} else {
			drawable = mContext.getResources().getDrawable(
					R.drawable.btn_zoomin_land_background_selector);
		}
		btn_zoom_in.setBackgroundDrawable(drawable);
		btn_zoom_out = (Button) rootView.findViewById(R.id.btn_zoomout);
		if (CldModeUtils.isPortraitScreen()) {
			drawable = mContext.getResources().getDrawable(
					R.drawable.btn_zoomout_background_selector);
		} else {
			drawable = mContext.getResources().getDrawable(
					R.drawable.btn_zoomout_land_background_selector);
		}
		btn_zoom_out.setBackgroundDrawable(drawable);
		ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.navigator_pb);
		drawable = mContext.getResources().getDrawable(
				R.drawable.navisdk_satellite_progressbar_animation);
		pb.setIndeterminateDrawable(drawable);
		img_statellite = (ImageView) rootView.findViewById(R.id.img_satellite_state);
		tv_satellite_num = (TextView) rootView.findViewById(R.id.tv_satellite_num);
		// The satellite panel is made visible on every rebuild; setArriveDestNear is what hides
		// it.
		layout_rlt_satellite.setVisibility(View.VISIBLE);
		btn_continue_navi = (Button) rootView
				.findViewById(R.id.btn_continue_navi);
		if (CldModeUtils.isPortraitScreen()) {
			// Colour 0 is fully transparent, so the portrait continue button has no background.
			btn_continue_navi.setBackgroundColor(0);
		} else {
			drawable = mContext.getResources().getDrawable(
					R.drawable.land_continue_navi_btn_bg_selector);
			btn_continue_navi.setBackgroundDrawable(drawable);
			btn_continue_navi.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
					.getDrawable(R.drawable.img_land_continue_btn), null, null, null);			
		}
		tv_whole_remaining = (TextView) rootView.findViewById(R.id.tv_whole_remaining);
		imgBtn_whole_show = (ImageView) rootView.findViewById(R.id.imgBtn_whole_show);
		drawable = mContext.getResources().getDrawable(R.drawable.round_bg_selector);
		imgBtn_whole_show.setBackgroundDrawable(drawable);
		// The whole-route button is shown only in portrait; landscape uses a tap on
		// layout_llt_whole instead.
		if(CldModeUtils.isPortraitScreen()) {
			imgBtn_whole_show.setVisibility(View.VISIBLE);
		} else {
			imgBtn_whole_show.setVisibility(View.GONE);
		}
		imgBtn_traffic_switch = (ImageView) rootView.findViewById(R.id.imgBtn_traffic_switch);
		drawable =  mContext.getResources().getDrawable(R.drawable.round_bg_selector);
		// The traffic icon starts out matching the map's current traffic state.
		imgBtn_traffic_switch.setImageDrawable(mapView.getMap().isTrafficEnabled() ? 
				mContext.getResources().getDrawable(R.drawable.img_traffic_open) 
				: mContext.getResources().getDrawable(R.drawable.img_traffic_close));
		imgBtn_traffic_switch.setBackgroundDrawable(drawable);
		
		imgBtn_enter_hud = (ImageView) rootView.findViewById(R.id.imgBtn_enter_hud);
		drawable = mContext.getResources().getDrawable(R.drawable.round_bg_selector);
		imgBtn_enter_hud.setBackgroundDrawable(drawable);
		drawable = mContext.getResources().getDrawable(R.drawable.img_enter_hud);
		imgBtn_enter_hud.setImageDrawable(drawable);
		// This button starts hidden, so in the shown code the full-screen guide view is opened
		// through the settings dialog.
		imgBtn_enter_hud.setVisibility(View.GONE);
		img_bottom_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Every click handler in this method acts only when CldMapSdkUtils.doubleClick()
				// returns true.
				if(CldMapSdkUtils.doubleClick()) {
					onBackPressed();
				}
			}
		});
		img_bottom_pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					// A new settings dialog is created on each click and kept in setDialog. Its
					// enter-hud callback is also gated by doubleClick.
					setDialog = NaviSetting.create(mActivity);
					setDialog.setEnterHudListener(new NaviSetting.OnEnterHudListener() {
						
						@Override
						public void OnEnterHud() {
							if(CldMapSdkUtils.doubleClick()) {
								enterHud();
							}
						}
					});
				}
			}
		});
		btn_zoom_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					// dealMapClick switches to browsing and restarts the return timer before the
					// zoom starts.
					dealMapClick();	
					int scalIndex = CldMapApi.getZoomLevel();
					//设置动画对象
					CldMapScaleAnimation zoomInAnim = new CldMapScaleAnimation(scalIndex, scalIndex - 1);
					zoomInAnim.mDuration = 500;
					zoomInAnim.mListener = new CldMapAnimation.ICldMapAnimationListener() {
						@Override
						public void onAnimationStart(CldMapAnimation animation) {
						}
						@Override
						public void onAnimationRepeat(CldMapAnimation animation) {
						}
						@Override
						public void onAnimationEnd(CldMapAnimation animation) {
							if (CldMapApi.isMaxScal()) {
								Toast.makeText(CldNavigatorView.this.getContext(), CldNavigatorView.this.mContext.getString(R.string.hmimodeutils_toast_scale_max), 0)
										.show();
							}
							// MSG_ID_UPDATE skips its refresh while the animation runs, so this
							// post catches up once it has ended.
							handler.sendEmptyMessage(MSG_ID_UPDATE);
						}
					};
					//开始播放动画
					zoomInAnim.start(0);
				}			
			}
		});
		btn_zoom_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();	
					int scalIndex = CldMapApi.getZoomLevel();
					//设置动画对象
					CldMapScaleAnimation zoomOutAnim = new CldMapScaleAnimation(scalIndex, scalIndex + 1);
					zoomOutAnim.mDuration = 500;
					zoomOutAnim.mListener = new CldMapAnimation.ICldMapAnimationListener() {
						@Override
						public void onAnimationStart(CldMapAnimation animation) {
						}
						@Override
						public void onAnimationRepeat(CldMapAnimation animation) {
						}
						@Override
						public void onAnimationEnd(CldMapAnimation animation) {
							if(CldMapApi.isMinScal()){
								Toast.makeText(CldNavigatorView.this.getContext(), CldNavigatorView.this.mContext.getString(R.string.hmimodeutils_toast_scale_min), 0)
								.show();
							}
							handler.sendEmptyMessage(MSG_ID_UPDATE);
						}
					};
					//开始播放动画
					zoomOutAnim.start(0);
				}			
			}
		});
		btn_half_jv_close.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					// Both close buttons toggle the global jv picture flag. The next refresh in
					// updateGuideUi then hides the jv panels or shows them again.
					CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
				}		
			}
		});
		btn_full_jv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
				}		
			}
		});

		imgBtn_whole_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					// 切换路线全览
					if (!CldMapApi.isWholeRoute()) {
						CldMapApi.showWholeRoute();
					} else {
						CldMapApi.cancelWholeRoute();
					}
					imgBtn_whole_show.setImageDrawable(CldMapApi.isWholeRoute() ? mContext
							.getResources().getDrawable(R.drawable.img_whole_show_true)
							: mContext.getResources().getDrawable(R.drawable.img_whole_show));
					CldMapController.getInstatnce().updateMap(true);
				}				
			}
		});
		imgBtn_traffic_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					// Flips the map's traffic layer, then picks the icon from the new state.
					mapView.getMap().setTrafficEnabled(!mapView.getMap().isTrafficEnabled());
					imgBtn_traffic_switch.setImageDrawable(mapView.getMap().isTrafficEnabled() ? 
							mContext.getResources().getDrawable(R.drawable.img_traffic_open) 
							: mContext.getResources().getDrawable(R.drawable.img_traffic_close));
				}
			}
		});
		
		imgBtn_enter_hud.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					enterHud();
				}
			}
		});
		
		// Both bottom-button listeners are attached only when btn_bottom_pause was found in the
		// layout.
		if (btn_bottom_pause != null) {
			btn_bottom_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(CldMapSdkUtils.doubleClick()) {
						dealMapClick();
						onBackPressed();
					}
				}
			});
			
			btn_bottom_pause.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(CldMapSdkUtils.doubleClick()) {
						setDialog = NaviSetting.create(mActivity);
						setDialog.setEnterHudListener(new NaviSetting.OnEnterHudListener() {
							
							@Override
							public void OnEnterHud() {
								// This enter-hud path is not gated by doubleClick, unlike the
								// image-button version, and it calls dealMapClick first.
								dealMapClick();
								enterHud();
							}
						});
					}
				}
			});
		}
		
		// In landscape, tapping the whole-route area opens the whole-route view and then switches
		// to browsing, which starts the return timer. Portrait leaves the area without a listener.
		if(!CldModeUtils.isPortraitScreen()) {
			layout_llt_whole.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(CldMapSdkUtils.doubleClick()) {
						if (!CldMapApi.isWholeRoute()) {
							CldMapApi.showWholeRoute();
						}
						handler.sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
					}
				}
			});
		} else {
			layout_llt_whole.setOnClickListener(null);
		}
		btn_continue_navi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(CldMapSdkUtils.doubleClick()) {
					// Continue: the whole-route view is cancelled, the cursor returns to mode 0,
					// following resumes and the map is redrawn at once instead of waiting for the
					// timer.
					if (CldMapApi.isWholeRoute()) {
						CldMapApi.cancelWholeRoute();
					}
					CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
					enableAbsorb(true);
					CldMapController.getInstatnce().updateMap(true);				
				}
			}
		});
		// A null listener still marks each panel clickable, so taps on these panels are consumed
		// instead of reaching the map below.
		layout_rlt_normal_information.setOnClickListener(null);
		layout_rlt_half_jv.setOnClickListener(null);
		layout_rlt_full_jv.setOnClickListener(null);
		layout_rlt_highway_information.setOnClickListener(null);
		// 初始化界面
		handler.sendEmptyMessage(MSG_ID_UPDATE);

		// The traffic-light view is built hidden; enableTrafficLight shows it only while following
		// and with no jv panel up.
		trafficLightView = new CldTrafficLightView(mContext, rootView);
		trafficLightView.setVisible(false);
		
		// Passes the panels that cover the map to CldMapUpdateListener for portrait, landscape,
		// half and full jv.
		CldMapUpdateListener.setMapBoundportrait(layout_rlt_normal_information);
		CldMapUpdateListener.setHalfJvBound_landscape(img_half_jv_picture);
		CldMapUpdateListener.setHalfJvBound_portrait(img_half_jv_picture);
		CldMapUpdateListener.setFullJvBound(img_full_jv_picture);
		// After a rebuild, an open full-screen guide view is taken out of the old, detached root
		// and placed into the new frame, so it stays visible across a rotation.
		if(fullScreenView != null) {
			ViewGroup vg = (ViewGroup)fullScreenView.getParent();
			vg.removeView(fullScreenView);
			layout_flt_full_screen_view.addView(fullScreenView);
			layout_flt_full_screen_view.setVisibility(View.VISIBLE);
		}
		// Reapplies the saved follow or browse state to the freshly inflated panels.
		enableAbsorb(isAbsorbInNv);
        // 延迟刷新全览按钮状态
        handler.sendEmptyMessageDelayed(MSG_ID_START_END, 300);

		//车辆限行信息
		layout_rl_limit_info = (RelativeLayout)rootView.findViewById(R.id.rll_limit_info);
		// The limit panel is wired up only if this layout contains it, and it starts hidden.
		if(layout_rl_limit_info != null) { 
			layout_rl_limit_info.setVisibility(View.GONE);

			ll_limit_tips.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			        handler.removeMessages(MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE);
			        handler.sendEmptyMessageDelayed(MessageId.MSG_ID_LIMIT_LAYOUT_AUTO_HIDE, ATUO_HIDE_TIME);
					layout_rl_limit_info.setVisibility(View.VISIBLE);
					// Opening from the tips strip always shows the first limit that CldTruckUtil
					// reports.
					mSelectedLimitId = CldTruckUtil.firstLimitIndex;
					updateLimitInfo(mSelectedLimitId);
				}
			});
			layout_rl_limit_info.setOnClickListener(null);
			tv_limit_disAndRoad = (TextView) rootView.findViewById(R.id.tv_limit_disAndRoad);
			tv_limit_info = (TextView) rootView.findViewById(R.id.tv_limit_info);
			iv_limit = (ImageView) rootView.findViewById(R.id.iv_limit);
			btn_limit_info_avoid = (Button) rootView.findViewById(R.id.btn_limit_info_avoid);

			// Only the portrait layout has a close button for the limit panel.
			if (CldModeUtils.isPortraitScreen()) {
				btn_limit_info_close = (Button) rootView.findViewById(R.id.btn_limit_info_close);
				btn_limit_info_close.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_limit_btn_close));
				btn_limit_info_close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						layout_rl_limit_info.setVisibility(View.GONE);
					}
				});
			}
			btn_limit_info_avoid.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_limit_btn_avoid));
			
			btn_limit_info_avoid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Avoids whichever limit the panel last showed.
					avoidLimit(mSelectedLimitId);
				}
			});
			
		}


    }
    
    /**
     * Fills the highway service strip from the list. One entry uses the single view; two or more
     * show entries 0 and 1 in the left and right views, and any further entries are ignored. An
     * empty list changes nothing, so the previous texts and visibility stay as they were. The
     * false flag gets the distance text and true gets the name.
     */
    public void setHighWayService(final ArrayList<HPGuidanceAPI.HPGDPinInfo> SALst) {
        int SANum = SALst.size();
        CldLog.i("GD", "SANum" + SANum);
        if (SANum > 0) {
            if (1 == SANum) {
                oneService.setVisibility(View.VISIBLE);
                moreService.setVisibility(View.GONE);
                serviceMeter.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(0), false));
                serviceName.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(0), true));
            } else {
                oneService.setVisibility(View.GONE);
                moreService.setVisibility(View.VISIBLE);

                serviceMeterLeft.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(0), false));
                serviceNameLeft.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(0), true));
                
                serviceMeterRight.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(1), false));
                serviceNameRight.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(1), true));
            }
        }

    }
    
	/**
	 * Places the map logo, the scale bar and the compass around the bottom tool bar and the top
	 * panels. Offsets are multiplied by the display scale. For landscape with the bottom bar
	 * visible and scl = 1.5, the logo goes to (left + 172, top + 75) and the scale bar to (left +
	 * 195, top).
	 */
	private void updateLogoScalePosition(HPGuidanceAPI.HPGDInfo gdInfo) {
		if (gdInfo != null) {
			float scl = CldNaviSdkUtils.getDisplayScale();
			CldLog.d("left:" + layout_rlt_bottom_tool.getLeft() + " top:"
					+ layout_rlt_bottom_tool.getTop());
			// Landscape without a jv picture: the logo goes to the bar's left edge when the bar is
			// hidden (following), otherwise to its right.
			if (!CldModeUtils.isPortraitScreen() && !CldGuide.isDisplayJvPic()) {
				if (layout_rlt_bottom_tool.getVisibility() == View.INVISIBLE) {
					Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(),
							layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
					mapView.setMapLogoPosition(logoPoint);

					Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft()
							+ (int) (15 * scl), layout_rlt_bottom_tool.getTop());
					mapView.setScaleControlPosition(scalePoint);
				} else {
					// Below scale 1 the horizontal offset is reduced by a further 30 * scl. At scl
					// = 0.75: (int) 86.25 - (int) 22.5 = 86 - 22 = 64 px.
					if (scl < 1.0f) {
						Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft()
								+ (int) (115 * scl) - (int) (30 * scl),
								layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
						mapView.setMapLogoPosition(logoPoint);

						Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft()
								+ (int) (130 * scl) - (int) (30 * scl),
								layout_rlt_bottom_tool.getTop());
						mapView.setScaleControlPosition(scalePoint);
					} else {
						Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft()
								+ (int) (115 * scl), layout_rlt_bottom_tool.getTop()
								+ (int) (50 * scl));
						mapView.setMapLogoPosition(logoPoint);

						Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft()
								+ (int) (130 * scl), layout_rlt_bottom_tool.getTop());
						mapView.setScaleControlPosition(scalePoint);
					}
				}
			} else if(!CldModeUtils.isPortraitScreen() && layout_rlt_bottom_tool.getVisibility() == View.INVISIBLE)  {
				Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(),
						layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
				mapView.setMapLogoPosition(logoPoint);

				Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft()
						+ (int) (15 * scl), layout_rlt_bottom_tool.getTop());
				mapView.setScaleControlPosition(scalePoint);
			} else {
				Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(),
						layout_rlt_bottom_tool.getTop() - (int) (50 * scl));
				mapView.setMapLogoPosition(logoPoint);

				Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft()
						+ (int) (15 * scl), layout_rlt_bottom_tool.getTop()
						- (int) (100 * scl));
				mapView.setScaleControlPosition(scalePoint);
			}
			if (CldModeUtils.isPortraitScreen()) {
				// Portrait compass: below the limit tips on truck routes with tips showing,
				// otherwise below the highway strip. These +10 and +5 offsets are raw pixels and
				// are not scaled.
				if (CldGuideUtil.getServiceList(gdInfo).size() > 0) {
					if((RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType)
							&& ll_limit_tips.getVisibility() == View.VISIBLE) {		
						mapView.setCompassPosition(new Point(ll_limit_tips.getLeft()+10, ll_limit_tips.getBottom()+5));				
					}
					else {
						mapView.setCompassPosition(new Point(layout_rlt_highway_information
								.getLeft()+10, layout_rlt_highway_information.getBottom()+5));
					}
				} else {
					// With the jv picture on, the compass follows whichever jv close button is
					// visible. If neither is visible, it keeps its last position.
					if (CldGuide.isDisplayJvPic()) {
						if (btn_half_jv_close.getVisibility() == View.VISIBLE) {
							mapView.setCompassPosition(new Point(btn_half_jv_close
									.getLeft(), btn_half_jv_close.getBottom()));
						} else if (btn_full_jv_close.getVisibility() == View.VISIBLE) {
							mapView.setCompassPosition(new Point(btn_full_jv_close
									.getLeft(), btn_full_jv_close.getBottom()));
						}
					} else {
						if(ll_limit_tips.getVisibility() == View.GONE) {
							mapView.setCompassPosition(new Point(layout_rlt_normal_information.getLeft()+10, layout_rlt_normal_information.getBottom()+5));	
						} else {
							mapView.setCompassPosition(new Point(ll_limit_tips.getLeft()+10, ll_limit_tips.getBottom()+5));
						}
					}
				}
			} else {
				if (CldGuideUtil.getServiceList(gdInfo).size() > 0) {
					if((RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType) 
							&& ll_limit_tips.getVisibility() == View.VISIBLE) {
						mapView.setCompassPosition(new Point(ll_limit_tips.getLeft(), ll_limit_tips.getBottom()));
					}
					else {
						mapView.setCompassPosition(new Point(
								layout_rlt_highway_information.getLeft() + 20,
								layout_rlt_highway_information.getBottom() + 10));
					}
				} else {
					if (CldGuide.isDisplayJvPic()) {
						// Landscape with a jv picture: the compass sits 20 px to the right of the
						// half jv panel, 10 px from the top.
						mapView.setCompassPosition(new Point(layout_rlt_half_jv.getWidth() + 20, 10));
					} else {
						if(ll_limit_tips.getVisibility() == View.GONE) {
							mapView.setCompassPosition(new Point(layout_rlt_normal_information.getWidth() + 20, 10));
						} else {
							mapView.setCompassPosition(new Point(layout_rlt_normal_information.getWidth() + 20, ll_limit_tips.getBottom() + 5));							
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the lane strip from the lane images. A null list leaves the strip as it was, and an
	 * empty list hides it. Odd positions get 30x56 slots and even positions 48x60, scaled; at
	 * scale 2, three lanes are 96x120, 60x112 and 96x120.
	 */
	private void updateLanesInfo(List<Drawable> lanesPic) {
		LinearLayout llt_lanes = (LinearLayout) rootView
				.findViewById(R.id.llt_lanes);
		if (lanesPic != null) {
			if (lanesPic.size() > 0) {
				llt_lanes.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.bg_lanes));
				// All old lane images are removed first, so images from a previous refresh do not
				// pile up.
				llt_lanes.removeAllViews();
				for (int i = 0; i < lanesPic.size(); i++) {
					ImageView imageView = new ImageView(getContext());
					if (i % 2 != 0) {
						imageView
								.setLayoutParams(new RelativeLayout.LayoutParams(
										(int) (30 * CldNaviSdkUtils.getDisplayScale()),
										(int) (56 * CldNaviSdkUtils.getDisplayScale())));
					} else {
						imageView
								.setLayoutParams(new RelativeLayout.LayoutParams(
										(int) (48 * CldNaviSdkUtils.getDisplayScale()),
										(int) (60 * CldNaviSdkUtils.getDisplayScale())));
					}
					imageView.setImageDrawable(lanesPic.get(i));
					llt_lanes.addView(imageView);
				}
				llt_lanes.setVisibility(View.VISIBLE);
			} else {
				llt_lanes.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the satellite count and icon. With valid GPS, six or more satellites use the normal
	 * colour (white in portrait, green in landscape), and fewer use red; five satellites, for
	 * example, show "5" in red. Without valid GPS it shows red and "0".
	 */
	private void updateSatellite() {
		CldLocator.GPSInfo gps = CldLocator.getGpsInfo();
		boolean isPro = CldModeUtils.isPortraitScreen();
		if(CldLocator.isGpsValid() && gps != null) {
			if(gps.iSatNum >= 6) {
				tv_satellite_num.setTextColor(isPro ? Color.parseColor("#ffffff") : Color.rgb(0x2A,0x74,0x54));
				img_statellite.setImageDrawable(isPro ? mContext.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_satellite_white) : mContext.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_satellite_green));
			} else {
				tv_satellite_num.setTextColor(Color.rgb(0x90,0x21,0x21));
				img_statellite.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_satellite_red));
			}
			tv_satellite_num.setText("" + gps.iSatNum);
		} else {
			img_statellite.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.nsdk_drawable_rg_ic_satellite_red));
			tv_satellite_num.setTextColor(Color.rgb(0x90,0x21,0x21));
			tv_satellite_num.setText("0");
		}
	}

	/**
	 * Switches between following (true) and browsing (false), but only while navigating; otherwise
	 * nothing changes, including isAbsorbInNv. Following cancels the whole-route view and hides
	 * the tools, and browsing shows them and hides the traffic light. Either way the continue
	 * button or the whole-route area is then picked by cursor mode.
	 */
	private void enableAbsorb(boolean statu) {
		if (CldGuide.isInNaviStatus()) {
			isAbsorbInNv = statu;
			if (statu) {
				// 取消路径全览视图
				if (CldMapApi.isWholeRoute()) {
					CldMapApi.cancelWholeRoute();
					CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
				}
				layout_rlt_other_operation.setVisibility(View.GONE);
				layout_llt_zoom.setVisibility(View.GONE);
				if(!CldModeUtils.isPortraitScreen()) {
					// In landscape the bar is made INVISIBLE, not GONE, so it keeps its bounds;
					// updateLogoScalePosition reads those bounds to place the logo.
					layout_rlt_bottom_tool.setVisibility(View.INVISIBLE);
				}
				enableTrafficLight();
			} else {
				layout_rlt_other_operation.setVisibility(View.VISIBLE);
				layout_rlt_bottom_tool.setVisibility(View.VISIBLE);
				layout_llt_zoom.setVisibility(View.VISIBLE);
				if (trafficLightView != null) {
					CldLog.d("debug", "hid tl 1408");
					trafficLightView.setVisible(false);
				}
			}
			// In cursor mode 1 the continue button replaces the whole-route area; in any other
			// mode the whole-route area shows instead.
			if(CldMapApi.getMapCursorMode() == 1){
				if(layout_continue != null){
					layout_continue.setVisibility(View.VISIBLE);
				}
				btn_continue_navi.setVisibility(View.VISIBLE);
				layout_llt_whole.setVisibility(View.GONE);
			}
			else{
				if(layout_continue != null){
					layout_continue.setVisibility(View.GONE);
				}
				btn_continue_navi.setVisibility(View.GONE);
				layout_llt_whole.setVisibility(View.VISIBLE);
			}
			imgBtn_whole_show.setImageDrawable(CldMapApi.isWholeRoute() ? mContext
					.getResources().getDrawable(R.drawable.img_whole_show_true)
					: mContext.getResources().getDrawable(R.drawable.img_whole_show));
		}
	}

	/**
	 * Refreshes the guidance panels from one snapshot. It does nothing without a jv object or a
	 * location API, or after arrival near the destination. Texts change only while the remaining
	 * distance or time is non-zero. It then picks the full jv, half jv or normal panel and
	 * animates only real switches, so a panel already showing is not animated again on each tick.
	 */
	private void updateGuideUi(HPGuidanceAPI.HPGDInfo gdInfo) {
		HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
		HPGuidanceAPI.HPGDJV jv = gdInfo.getJv();
		if (jv != null && locApi != null && !isArriveDestNear) {
			boolean isHighWay = locApi.isHighWay();

			// On a highway with the jv picture off, filterNoNameICJCSA is applied to gdInfo before
			// any text is built from it.
			if (isHighWay && !CldGuide.isDisplayJvPic()) {
				CldGuide.filterNoNameICJCSA(gdInfo);
			}
			Boolean isGpsValid = CldLocator.isGpsValid();
			// Inside a tunnel the satellite panel is shown as if GPS were valid, whatever
			// CldLocator reports.
			if(CldNvBaseEnv.getHpSysEnv().getLocAPI().isTunnel()){
				layout_llt_no_satellite.setVisibility(View.GONE);
				layout_llt_have_satellite.setVisibility(View.VISIBLE);
			}
			else {
				layout_llt_no_satellite.setVisibility(isGpsValid ? View.GONE : View.VISIBLE);
				layout_llt_have_satellite.setVisibility(!isGpsValid ? View.GONE : View.VISIBLE);
			}
			updateSatellite();
			// When both the remaining distance and the remaining time are 0, nothing below runs,
			// including the panel switching and the traffic light.
			if(gdInfo.lRemDistance != 0 || 
					gdInfo.lRemTime != 0){
				// One direction image feeds the normal, half jv and full jv panels, so whichever
				// is visible shows the same turn.
				Drawable drawable = CldGuideUtil.drawNormalDirection(gdInfo);
				if (drawable != null) {
					img_next_direction.setImageDrawable(drawable);
					img_half_jv_direction.setImageDrawable(drawable);
					img_full_jv_direction.setImageDrawable(drawable);
				}
				// 到路口的路名和距离
				SpannableStringBuilder next_distance = CldGuideUtil
						.getNextCrossDistance(gdInfo);
				tv_next_road_distance.setText(next_distance);
				tv_next_road_half_jv_distance.setText(next_distance);
				tv_next_road_full_jv_distance.setText(next_distance);
				SpannableStringBuilder next_name = CldGuideUtil
						.getNextCrossRoadName(gdInfo);
				tv_next_road_name.setText(next_name);
				tv_next_road_half_jv_name.setText(next_name);
				tv_next_road_full_jv_name.setText(next_name);
				pb_half_jv.setProgress(CldGuideUtil.getHalfJVProgress(gdInfo));
				// The full jv bar is also filled from getHalfJVProgress, so both bars always show
				// the same value.
				pb_full_jv.setProgress(CldGuideUtil.getHalfJVProgress(gdInfo));
				ArrayList<HPGuidanceAPI.HPGDPinInfo> SALst = CldGuideUtil.getServiceList(gdInfo);
                // 高速服务区
                setHighWayService(SALst);
				List<Drawable> lanesPic = CldGuideUtil.getLanesDrawable(gdInfo);
				CldLog.d("lane:", "" + lanesPic.size());
				updateLanesInfo(lanesPic);
				if(RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType){
					if(HyPluginManager.getHyPlugins() != null) HyPluginManager.getHyPlugins().updateLimitData(gdInfo,ll_limit_tips,img_limit,distance_limit);
				}					 
				// Shows the remaining distance, two spaces, then the remaining time.
				tv_whole_remaining.setText(CldGuideUtil.getRemainDistance(gdInfo, false).
						append("  ") + CldGuideUtil.getRemainTime(gdInfo, false).toString());
				// A jv panel is used only when the jv picture flag is on and eType is non-zero.
				// Landscape with eType 3 picks the full panel, and every other case picks the half
				// panel.
				if (CldGuide.isDisplayJvPic() && jv.eType != 0) {
					if(!CldModeUtils.isPortraitScreen() && jv.eType == 3) {
						if (layout_rlt_full_jv.getVisibility() != View.VISIBLE) {
							layout_rlt_full_jv.setVisibility(View.VISIBLE);
							layout_rlt_half_jv.setVisibility(View.GONE);
							// trafficLightView is dereferenced without a null check; init creates
							// it before the first MSG_ID_UPDATE is handled.
							if (trafficLightView.isShow()) {
								CldLog.d("debug", "hid tl 1555");
								trafficLightView.setVisible(false);
							}
							layout_rlt_full_jv
									.setAnimation(CldModeUtils.getShowAnimation(new Animation.AnimationListener() {
										
										@Override
										public void onAnimationStart(Animation animation) {
											// The close button stays INVISIBLE while the show
											// animation runs and appears when it ends.
											btn_full_jv_close.setVisibility(View.INVISIBLE);
										}
										
										@Override
										public void onAnimationRepeat(Animation animation) {
										}
										
										@Override
										public void onAnimationEnd(Animation animation) {
											btn_full_jv_close.setVisibility(View.VISIBLE);
										}
									}));
							// The normal info, the after-direction strip, the highway strip and
							// the lanes are all hidden under the full jv panel.
							layout_rlt_normal_information.setVisibility(View.GONE);
							layout_rlt_normal_information
									.setAnimation(CldModeUtils.getHiddenAnimation(null));
							if (layout_llt_information_after_direct.getVisibility() == View.VISIBLE) {
								layout_llt_information_after_direct.setVisibility(View.GONE);
								layout_llt_information_after_direct
										.setAnimation(CldModeUtils.getHiddenAnimation(null));
							}
							if (layout_rlt_highway_information.getVisibility() == View.VISIBLE) {
								layout_rlt_highway_information.setVisibility(View.GONE);
								layout_rlt_highway_information
										.setAnimation(CldModeUtils.getHiddenAnimation(null));
							}
							if (layout_llt_lanes.getVisibility() == View.VISIBLE) {
								layout_llt_lanes.setVisibility(View.GONE);
								layout_llt_lanes.setAnimation(CldModeUtils
										.getHiddenAnimation(null));
							}
						}
					} else {
						// Switching to the half panel also hides the full panel and keeps the lane
						// strip only if there are lanes.
						if (layout_rlt_half_jv.getVisibility() != View.VISIBLE) {
							layout_rlt_half_jv.setVisibility(View.VISIBLE);
							layout_rlt_full_jv.setVisibility(View.GONE);
							if (trafficLightView.isShow()) {
								CldLog.d("debug", "hid tl 1607");
								trafficLightView.setVisible(false);
							}
							layout_rlt_half_jv
									.setAnimation(CldModeUtils.getShowAnimation(new Animation.AnimationListener() {
										
										@Override
										public void onAnimationStart(Animation animation) {
											btn_half_jv_close.setVisibility(View.INVISIBLE);
											btn_full_jv_close.setVisibility(View.INVISIBLE);
										}
										
										@Override
										public void onAnimationRepeat(Animation animation) {
										}
										
										@Override
										public void onAnimationEnd(Animation animation) {
											btn_half_jv_close.setVisibility(View.VISIBLE);
											btn_full_jv_close.setVisibility(View.VISIBLE);
										}
									}));
							layout_rlt_normal_information.setVisibility(View.GONE);
							layout_rlt_normal_information
									.setAnimation(CldModeUtils.getHiddenAnimation(null));
							if (layout_llt_information_after_direct.getVisibility() == View.VISIBLE) {
								layout_llt_information_after_direct.setVisibility(View.GONE);
								// 竖屏没有 隐藏 动画
								if (!CldModeUtils.isPortraitScreen()) {
									layout_llt_information_after_direct
											.setAnimation(CldModeUtils
													.getHiddenAnimation(null));
								}
							}
							if (layout_rlt_highway_information.getVisibility() == View.VISIBLE) {
								layout_rlt_highway_information.setVisibility(View.GONE);
								// 竖屏没有 隐藏 动画
								if (!CldModeUtils.isPortraitScreen()) {
									layout_rlt_highway_information
											.setAnimation(CldModeUtils
													.getHiddenAnimation(null));
								}
							}

							if (lanesPic.size() > 0) {
								layout_llt_lanes.setVisibility(View.VISIBLE);
								layout_llt_lanes.setAnimation(CldModeUtils
										.getShowAnimation(null));
							} else {
								if (layout_llt_lanes.getVisibility() == View.VISIBLE) {
									layout_llt_lanes.setVisibility(View.GONE);
									layout_llt_lanes.setAnimation(CldModeUtils
											.getHiddenAnimation(null));
								}
							}
						}
					}					
				} else {
					// The switch back to the normal panel runs only once: it hides the full jv
					// panel if that one is visible, otherwise the half panel.
					if (layout_rlt_normal_information.getVisibility() != View.VISIBLE) {
						if (layout_rlt_full_jv.getVisibility() == View.VISIBLE) {
							layout_rlt_full_jv.setVisibility(View.GONE);
							layout_rlt_full_jv
									.setAnimation(CldModeUtils.getHiddenAnimation(new Animation.AnimationListener() {
										
										@Override
										public void onAnimationStart(Animation animation) {
											btn_full_jv_close.setVisibility(View.INVISIBLE);
										}
										
										@Override
										public void onAnimationRepeat(Animation animation) {
										}
										
										@Override
										public void onAnimationEnd(Animation animation) {
											btn_full_jv_close.setVisibility(View.VISIBLE);
										}
									}));
						} else {
							layout_rlt_half_jv.setVisibility(View.GONE);
							layout_rlt_half_jv
									.setAnimation(CldModeUtils.getHiddenAnimation(new Animation.AnimationListener() {
										
										@Override
										public void onAnimationStart(Animation animation) {
											btn_half_jv_close.setVisibility(View.INVISIBLE);
										}
										
										@Override
										public void onAnimationRepeat(Animation animation) {
										}
										
										@Override
										public void onAnimationEnd(Animation animation) {
											btn_half_jv_close.setVisibility(View.VISIBLE);
										}
									}));
						}
						layout_rlt_normal_information.setVisibility(View.VISIBLE);
						layout_rlt_normal_information
								.setAnimation(CldModeUtils.getShowAnimation(null));
					}
					CldLog.d("num:" + jv.ucNumber + " "
							+ (layout_rlt_highway_information.getVisibility() == View.VISIBLE));
					// The highway strip and the lanes are shown only over the normal panel, and
					// each is animated only when it was hidden before.
					if (SALst.size() > 0) {
						if (layout_rlt_normal_information.getVisibility() == View.VISIBLE) {
							if (layout_rlt_highway_information.getVisibility() != View.VISIBLE) {
								layout_rlt_highway_information.setVisibility(View.VISIBLE);
								layout_rlt_highway_information
										.setAnimation(CldModeUtils
												.getShowAnimation(null));
							}
						}
					} else {
						layout_rlt_highway_information.setVisibility(View.GONE);
					}
					if (lanesPic.size() > 0) {
						if (layout_rlt_normal_information.getVisibility() == View.VISIBLE) {
							if (layout_llt_lanes.getVisibility() != View.VISIBLE) {
								layout_llt_lanes.setVisibility(View.VISIBLE);
								layout_llt_lanes.setAnimation(CldModeUtils
										.getShowAnimation(null));
							}
						}
					} else {
						layout_llt_lanes.setVisibility(View.GONE);
					}
				}
				// While browsing, the bottom bar and zoom buttons are restored if something hid
				// them; while following they are left alone.
				if(layout_rlt_bottom_tool.getVisibility() != View.VISIBLE && !isAbsorbInNv) {
					layout_rlt_bottom_tool.setVisibility(View.VISIBLE);
					layout_rlt_bottom_tool.setAnimation(CldModeUtils
							.getHiddenAnimation(null));
				}
				if(layout_llt_zoom.getVisibility() != View.VISIBLE && !isAbsorbInNv) {
					layout_llt_zoom.setVisibility(View.VISIBLE);
					layout_llt_zoom.setAnimation(CldModeUtils
							.getHiddenAnimation(null));
				}
				// 红绿灯
				enableTrafficLight();
			}
		}
	}

	/**
	 * Rebuilds the layout for the new orientation, but only on the map-view path. MSG_ID_NV_START
	 * is posted through CldModeUtils.getHandler(), which the constructor and hiddenHud point at
	 * this handler, and returns to following after 8000 ms.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mapView != null) {
			init();
			CldModeUtils.getHandler().sendEmptyMessageDelayed(MessageId.MSG_ID_NV_START, RETURN_NAVI_TIME);
		}
	}
	
	/**
	 * Hides the full-screen guide frame and drops the reference to the guide view. It then
	 * switches guide mode off and gives CldModeUtils this view's handler again.
	 */
	private void hiddenHud() {
		layout_flt_full_screen_view.setVisibility(View.GONE);
		fullScreenView = null;
        CldGuideUtil.setHud(false);
        CldModeUtils.setHandler(handler);
	}
	
	/**
	 * Tears navigation down in a fixed order. It turns avoidance off, detaches the handler, stops
	 * guidance and removes the map listeners and the return timer, then notifies onStopListener
	 * once. After that it resets the guide view, sets keep-screen-on, finishes the activity and
	 * restores the saved limit-click listener.
	 */
	@Override
	public void stopNavi() {
		CldAvoidUtils.setAvoidRouteSwitch(false);
		CldModeUtils.setHandler(null);
		CldNaviUtil.naviStop();
		if (mapView != null) {
			mapView.getMap().setOnMapMovingListener(null);
			mapView.getMap().setOnMapClickListener(null);
			handler.removeMessages(MSG_ID_RETURN_NAVI);
			if (onStopListener != null) {
				if (mapView != null) {
					mapView.showZoomControls(true);
				}
				onStopListener.onStop();
			}
		} else if (onStopListener != null) {
			onStopListener.onStop();
		}
		if (fullScreenView != null) {
			fullScreenView.reset();
			fullScreenView = null;
		}

		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mActivity.finish();
		mActivity = null;
		if (mClickLimitListenerbak != null) {
			CldTruckUtil.setmClickLimitListener(mClickLimitListenerbak);
			mClickLimitListenerbak = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: when the full-screen guide frame is visible, the first press only hides it.
		// Otherwise onBeforeStop returning true keeps navigation running. In every case the key is
		// still passed to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (layout_flt_full_screen_view != null && layout_flt_full_screen_view.getVisibility() == View.VISIBLE) {
				hiddenHud();
			} else {
				if (onStopListener != null) {
					if (onStopListener.onBeforeStop()) {
						return super.onKeyDown(keyCode, event);
					}
				}
				stopNavi();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Same back logic as onKeyDown, for the on-screen cancel buttons. A true from onBeforeStop
	 * cancels the stop.
	 */
	public void onBackPressed() {
		if (layout_flt_full_screen_view != null && layout_flt_full_screen_view.getVisibility() == View.VISIBLE) {
			hiddenHud();
		} else {
			if (onStopListener != null) {
                if (onStopListener.onBeforeStop()) {
                    return;
                }
            }
            stopNavi();
		}
	}
	
	/**
	 * Each call adds a new guide view to the frame and shows it. When that view asks to stop with
	 * no planned route, only onStopListener is told; otherwise onBackPressed runs, and since the
	 * frame is visible it just hides the guide view.
	 */
	private void enterHud() {
		fullScreenView = new FullScreenGuideView(mActivity);
		layout_flt_full_screen_view.addView(fullScreenView);
		layout_flt_full_screen_view.setVisibility(View.VISIBLE);
		fullScreenView.setOnStopListener(new FullScreenGuideView.OnStopListener() {
			@Override
			public void onStop() {
				if (!CldRoutePlaner.getInstance().hasPlannedRoute()) {
					if (CldNavigatorView.this.onStopListener != null) {
						CldNavigatorView.this.onStopListener.onStop();
					}
					return;
				}
				onBackPressed();
			}
		});
	}
	
	/**
	 * Removing first keeps at most one pending single press, so a burst of taps is handled once.
	 */
	private void dealMapClick() {
		handler.removeMessages(MessageId.MSG_ID_MAP_SINGLE_PRESS);
		handler.sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
	}
	
	/**
	 * Syncs the progress with replanning when the screen comes back: it is shown if replanning is
	 * still running and closed otherwise. A map left in cursor mode 1 is set back to mode 0.
	 */
	public void onResume() {
		if(!CldRoute.isYawingReplanningRoute()) {
			CldProgress.cancelProgress();
			isShowingProgess = false;
		} else {
			if(!isShowingProgess) {
				CldProgress.showProgress(getContext(), "路径重算中...", null);
				isShowingProgess = true;
			}
		}
		if(CldNvBaseEnv.getHpSysEnv().getMapView().getCursorMode() == 1){
    			CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
    		}
	}
	
	public void onPause() {
		
	}
	
	/**
	 * Shows the traffic light only while following, when it is not already shown and no jv panel
	 * is visible. Any visible jv panel forces it hidden.
	 */
	private void enableTrafficLight() {
		if (isAbsorbInNv && trafficLightView != null && !trafficLightView.isShow()
				&& layout_rlt_half_jv.getVisibility() != View.VISIBLE && layout_rlt_full_jv.getVisibility() != View.VISIBLE) {
			CldLog.d("debug", "enableTrafficLight");
			trafficLightView.setVisible(true);
		}
		if(layout_rlt_full_jv.getVisibility() == View.VISIBLE || layout_rlt_half_jv.getVisibility() == View.VISIBLE) {
			trafficLightView.setVisible(false);
		}
	}
	
	/**
	 * 描述：算路
	 * 
	 * @param context
	 * @param startNode
	 * @param passNodeList
	 * @param destinationNode
	 * @param planPreference 路线偏好
	 * @param hyRpParm
	 * @param routePlanListener
	 */
	private void planSingleRoute(Context context, RoutePlanNode startNode, List<RoutePlanNode> passNodeList,
			RoutePlanNode destinationNode, int planPreference, final HYRoutePlanParm hyRpParm, final CldRoutePlaner.RoutePlanListener routePlanListener) {
		// Builds the plan request from the nodes and the preference. The online flag is true
		// whenever the last recorded plan type is 1. A null result is reported as failure code -1
		// before any plan starts.
		RoutePlanParam routePlanParam = CldRoutePreUtil.planParamsConvert(startNode, passNodeList, 
				destinationNode, planPreference, true, CldRouteUtil.getRoutePlanType() == 1, CldRoutePreUtil.getNetPlanType());
		if (routePlanParam == null) {
			CldProgress.cancelProgress();
			routePlanListener.onRoutePlanFaied(-1, "无网络、不能离线规划，路径规划失败");
		} else {
			// Without given truck parameters, a fresh default HYRoutePlanParm is used and stored
			// in CldTruckUtil. A weightFlag of 3 sets truckWeightFlag, 2 sets truckWeightPalyFlag,
			// and any other value leaves both false.
			if(hyRpParm == null){
				HYRoutePlanParm mHyRoutePlanParm = new HYRoutePlanParm();
				routePlanParam.truckWeightFlag = mHyRoutePlanParm.weightFlag == 3;
				routePlanParam.truckWeightPalyFlag = mHyRoutePlanParm.weightFlag == 2;
				routePlanParam.truckSetting = CldTruckUtil.newTrucksetting(mHyRoutePlanParm,
						CldRoutePreUtil.getNetPlanType());	
				CldTruckUtil.setHYRoutePlanParm(mHyRoutePlanParm);	
			}else{
				routePlanParam.truckWeightFlag = hyRpParm.weightFlag == 3;
				routePlanParam.truckWeightPalyFlag = hyRpParm.weightFlag == 2;
				routePlanParam.truckSetting = CldTruckUtil.newTrucksetting(hyRpParm,
						CldRoutePreUtil.getNetPlanType());	
				CldTruckUtil.setHYRoutePlanParm(hyRpParm);
			}
			CldRoute.planRoute(routePlanParam, new IRoutePlanListener() {

				@Override
				public void onRoutePlanStart() {
					// An existing route is cleared, and the whole-route view cancelled, before the
					// new plan replaces it.
					if (CldRoute.isPlannedRoute()) {
						// 删除之后将地图全景状态取消
						CldMapApi.cancelWholeRoute();
						CldRoute.clearRoute();
					}
				}

				@Override
				public void onRoutePlanSucess() {
					// Records plan type 1, which the next planSingleRoute call passes to
					// planParamsConvert. The whole-route view is reset so it frames the new route
					// before the listener hears of success.
					CldRouteUtil.setRoutePlanType(1);
					CldProgress.cancelProgress();
					if (CldMapApi.isWholeRoute()) {
						CldMapApi.cancelWholeRoute();
					}
					CldMapApi.showWholeRoute();
					if (routePlanListener != null) {
						routePlanListener.onRoutePlanSuccessed();
					}
					CldMapController.getInstatnce().updateMap(true);
				}

				@Override
				public void onRoutePlanFail(int errorCode) {
					CldProgress.cancelProgress();
					if (routePlanListener != null) {
						// The raw error code is turned into text by CldRouteUtil.formateError, and
						// both are passed on.
						String failInfo = CldRouteUtil.formateError(errorCode);
						routePlanListener.onRoutePlanFaied(errorCode, failInfo);
					}
				}

				@Override
				public void onRoutePlanCancle() {
					CldProgress.cancelProgress();
					if (routePlanListener != null) {
						routePlanListener.onRoutePlanCanceled();
					}
				}
			});
		}
	}

	/**
	 * Has to be called before MSG_ID_GUIDE_FINISH arrives to take effect.
	 */
	public void setAutoFinish(boolean autoFinish) {
		this.autoFinish = autoFinish;
	}

	/**
	 * Returns null when the engine info is null or its tip flag is off. Otherwise it copies the
	 * fields into the shared acirtRouteInfo and returns that same instance each time, so an
	 * earlier result changes too. The position is built from wPoint as LatLng(y, x) and then
	 * converted.
	 */
	private AcirtRouteInfo convertAvoidInfo(HPRoutePlanAPI.HPRpAcirtRouteInfo hpRpAcirtRouteInfo) {
        if(hpRpAcirtRouteInfo != null && hpRpAcirtRouteInfo.bDisplayTip){
            if(acirtRouteInfo == null)
            	acirtRouteInfo = new AcirtRouteInfo();
            acirtRouteInfo.displayTip = hpRpAcirtRouteInfo.bDisplayTip;
			acirtRouteInfo.etaTime = hpRpAcirtRouteInfo.lETATime;
			acirtRouteInfo.forkRemDistance = hpRpAcirtRouteInfo.lForkRemDistance;
			acirtRouteInfo.forkTotalDistance = hpRpAcirtRouteInfo.lForkTotalDistance;
			acirtRouteInfo.lastPlanTime = hpRpAcirtRouteInfo.lLastPlanTime;
			acirtRouteInfo.planResult = hpRpAcirtRouteInfo.lPlanResult;
			acirtRouteInfo.saveTime = hpRpAcirtRouteInfo.lSaveTime;
			acirtRouteInfo.isOnRoute = hpRpAcirtRouteInfo.bOnRoute;
			acirtRouteInfo.position = CldModelUtil.coordinate(new LatLng(hpRpAcirtRouteInfo.wPoint.y, hpRpAcirtRouteInfo.wPoint.x));
			return acirtRouteInfo;
        }
		return null;
	}
	
	//车辆限行弹框信息
	private void updateLimitInfo(int index){
		// Fills the limit panel for one entry of the route's limit list. It does nothing without
		// limit data, or when the panel is missing or GONE, so callers show the panel first.
		RouteAttInfo aIns = CldRouteLimit.getIns().getRouteAtt();
		if (aIns == null || aIns.lstLimit == null )
			return;
		if (layout_rl_limit_info == null || layout_rl_limit_info.getVisibility() == View.GONE)
			return;
		
		CldGuider navigator = CldGuide.getNavigator();
		if (navigator != null) {
			HPGuidanceAPI.HPGDInfo gdInfo = navigator.requestNewGuideInfomation();
			if (gdInfo != null) {
				// With no limits, the panel is hidden, whether or not a junction view shows (full
				// junction in landscape, the junction picture, or the bridge junction). So is it
				// for an index past the end, from a marker of an earlier route.
				if(aIns.lstLimit.size() == 0 && ((!CldModeUtils.isPortraitScreen() 
						&& gdInfo != null && gdInfo.getJv() != null && gdInfo.getJv().eType == 3)
						|| CldGuide.isDisplayJvPic() || CldGuide.isPassBridgeJv())){
					// Reached only when the list is empty and a jv view is up (landscape eType 3,
					// the jv picture, or a bridge jv). An empty list otherwise falls to the index
					// test below, which also hides the panel for any index of zero or more.
					layout_rl_limit_info.setVisibility(View.GONE);
				} else if (index >= aIns.lstLimit.size()) {
					layout_rl_limit_info.setVisibility(View.GONE);
				} else {
					
					// Builds "distance|road name" from the selected limit, with the distance
					// formatted by CldHyGuideDrawer.
					String strTmp = "距离您"
							+ CldHyGuideDrawer.formateDisWithEn(aIns.lstLimit.get(index).disToCar)
									+ "|" + aIns.lstLimit.get(index).roadName;
					tv_limit_disAndRoad.setText(strTmp);

					int res = CldLimitUtils.getLimitIcon(aIns.lstLimit.get(index));
					// Only a positive icon id is drawn, using picture id res * 100; for example,
					// res 12 loads picture 1200. A zero result leaves the previous icon in place.
					if (res > 0) {
						Drawable drawable = CldMapApi.getPicDrawable(res * 100);
						iv_limit.setImageDrawable(drawable);
					}

					StringBuilder sb = new StringBuilder();
					// Each rule adds its title, or its text when the title is empty, plus a
					// newline, so the shown text ends with a newline.
					for (RLimit limit : aIns.lstLimit.get(index).lstRules) {
						if (!TextUtils.isEmpty(limit.title)) {
							sb.append(limit.title);
						} else {
							sb.append(limit.text);
						}
						sb.append("\n");
					}
					tv_limit_info.setText(sb.toString());
				}
			}
		}
		
	}
	
	/**
	 * Asks CldRoute to avoid the roads of one limit entry while a progress is shown. Both outcomes
	 * close the progress and post a message, so the panel and the toast are handled on the
	 * handler's thread. The progress cancel callback is empty.
	 */
	private void avoidLimit(int index){
		RouteAttInfo aIns = CldRouteLimit.getIns().getRouteAtt();
		if (aIns == null || aIns.lstLimit == null )
			return;
		
		CldProgress.showProgress(mActivity, "正在回避...", new CldProgress.CldProgressListener() {
			@Override
			public void onCancel() {

			}
		});
		List<HPRoutePlanAPI.HPRoadUID> uids = CldRouteLimit.getIns().getUidByObject(aIns.lstLimit.get(index));
		CldRoute.avoidRoadByUIDs(uids, new CldRoute.IAvoidRoadListner(){
			@Override
			public void onAvoidSucess() {
				CldProgress.cancelProgress();
				handler.sendEmptyMessage(MessageId.MSG_ID_LIMIT_AVOID_SUCCESS);
			}
			@Override
			public void onAvoidFail(int errorCode) {
				CldProgress.cancelProgress();
				handler.sendEmptyMessage(MessageId.MSG_ID_LIMIT_AVOID_FAIL);
			}
		});
	}
	/**
	 * Freezes the screen in its arrival state. isArriveDestNear makes updateGuideUi skip all later
	 * refreshes. The next-road text is replaced, the satellite, pause and whole-route controls are
	 * hidden, zoom stays available and the truck overlays are removed.
	 */
	private void setArriveDestNear() {
        isArriveDestNear = true;
        tv_next_road_distance.setText("已到达目的地附近");
        tv_next_road_name.setVisibility(View.GONE);
        trafficLightView.setVisible(false);    
        layout_rlt_satellite.setVisibility(View.GONE);
        btn_bottom_pause.setVisibility(View.GONE);
        img_bottom_pause.setVisibility(View.GONE);
        layout_llt_whole_continue.setVisibility(View.GONE);
        layout_llt_zoom.setVisibility(View.VISIBLE);
        CldTruckUtil.removeTruckOverlays();
    }
}
