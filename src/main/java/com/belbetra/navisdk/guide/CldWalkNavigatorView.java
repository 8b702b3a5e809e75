/*
 * Drives a walking-navigation screen. It lays an inflated overlay of guidance panels, satellite
 * status and buttons over a MapView, and routes every guidance event and map gesture through one
 * Handler, which refreshes those panels from the latest HPGDInfo. After a drag or tap, the view
 * leaves its map-following (absorb) mode, shows a continue button, and returns to following on its
 * own RETURN_NAVI_TIME after the last touch. The fields isAbsorbInNv, fullScreenView and mActivity
 * are shared across the handler, init and the stop paths. The view finishes the activity on
 * arrival or when the user backs out.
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
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.listener.CldMapUpdateListener;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.util.view.DrawableCenterButton;
import com.belbetra.navisdk.utils.CldGuideRecord;
import com.belbetra.navisdk.utils.CldGuideUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.navisdk.utils.CldNaviUtil;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapScaleAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;

import java.util.ArrayList;
import java.util.List;

public class CldWalkNavigatorView extends BaseNavigorView {
	/**
	 * These ids share one switch with the MessageId constants, so the compiler rejects any value
	 * here that equals one of those constants.
	 */
	private final int MSG_ID_UPDATE = 1000;
	private final int MSG_ID_SCREENORIENTATION_CHANGE = 1001;
	private final int MSG_ID_RETURN_NAVI = 1002;
	private final int MSG_ID_START_END=1003;
	private final int MSG_A1_NV_START_DELAY=1004;
	/**
	 * Milliseconds, as passed to sendEmptyMessageDelayed: the view returns to following mode 8
	 * seconds after the last drag or tap.
	 */
	private final int RETURN_NAVI_TIME = 8000;

	private MapView mapView;
	private FrameLayout layout_flt_map_view;
	private FrameLayout layout_flt_full_screen_view;
	private RelativeLayout layout_rlt_normal_information;
	private LinearLayout layout_llt_information_after_direct;
	private RelativeLayout layout_rlt_half_jv;
	private RelativeLayout layout_rlt_full_jv;
	private RelativeLayout layout_rlt_highway_information;
	private RelativeLayout layout_rlt_bottom_tool;
	private LinearLayout layout_llt_lanes;
	private RelativeLayout layout_rlt_other_operation;
	private LinearLayout layout_llt_whole_continue;
	private LinearLayout layout_llt_zoom;
	private LinearLayout layout_llt_whole;

	private TextView tv_next_road_distance;
	private TextView tv_next_road_name;
	private ImageView img_next_direction;
	private	LinearLayout oneService;
	private	RelativeLayout moreService;
	private TextView serviceMeterLeft;
	private TextView serviceNameLeft;
	private TextView serviceMeterRight;
	private TextView serviceNameRight;
	private TextView serviceMeter;
	private TextView serviceName;



	//组合放大图
	private	TextView tv_next_road_half_jv_distance;
	private	TextView tv_next_road_half_jv_name;
	private	ImageView img_half_jv_direction;
	private ProgressBar pb_half_jv;
	private Button btn_half_jv_close;
	private	ImageView img_half_jv_picture;
	private LinearLayout ll_limit_tips;
	private ImageView img_limit;
	private TextView distance_limit;
	private TextView tv_next_road_full_jv_distance;
	private TextView tv_next_road_full_jv_name;
	private ImageView img_full_jv_direction;
	private ProgressBar pb_full_jv;
	private Button btn_full_jv_close;
	private ImageView img_full_jv_picture;

	private ImageView img_turn_direction;
	private Button btn_bottom_cancel;
	private ImageView img_bottom_cancel;
	private Button btn_bottom_pause;
	private ImageView img_bottom_pause;
	private Button btn_zoom_in;
	private Button btn_zoom_out;
	private ImageView img_zoom_in;
	private ImageView img_zoom_out;
	private ImageView img_statellite;
	private TextView  tv_satellite_num;
	private DrawableCenterButton btn_continue_navi;
	private TextView tv_whole_remaining;

	private ImageView imgBtn_whole_show;
	private ImageView imgBtn_traffic_switch;
	private ImageView imgBtn_enter_hud;		//进入全屏巡览按钮

	/**
	 * The last following state set by enableAbsorb while in navigation. init re-applies it after
	 * re-inflating, and updateGuideUi checks it so it does not re-show the bottom tools and zoom
	 * buttons while following.
	 */
	private boolean isAbsorbInNv = false;

	private LinearLayout layout_llt_no_satellite;
	private LinearLayout layout_llt_have_satellite;

	private RelativeLayout layout_rlt_tool;
	private RelativeLayout layout_rlt_satellite;

	private Activity mActivity;
	/**
	 * The inflated overlay. init removes the previous one before inflating again, so a
	 * configuration change replaces the overlay instead of stacking a second one.
	 */
	private View v;

	/**
	 * Set by the map-less constructor and by enterHud, and cleared by hiddenHud. init moves it
	 * into the full-screen frame only when it is non-null.
	 */
	private FullScreenGuideView fullScreenView;
	/**
	 * Scratch holder that init reuses for each drawable it loads; it carries no state between
	 * calls.
	 */
	private Drawable tempDrawable;

	private Context mContext;

	private float fromDegrees;
	/**
	 * The single entry point for UI changes. CldModeUtils.setHandler registers it so guidance
	 * messages land here, and the map listeners post to it too. The no-argument Handler binds to
	 * the looper of the thread that builds the view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 告知界面更新导航状态
			case MSG_ID_UPDATE:
			case MessageId.MSG_ID_GUIDE_UPDATE:
				//更新地图缩放按钮状态
				CldModeUtils.updateZoomBtnStatus(btn_zoom_in, btn_zoom_out, img_zoom_in, img_zoom_out);
				// 地图动画进行中时不更新导航UI
				if (CldNaviUtil.isMapAniWorking) {
					return;
				}
				CldGuider gd = CldGuide.getNavigator();
				if (gd == null) {
					return;
				}
				// A fresh guide info is requested on each refresh. A null navigator or null info
				// leaves the screen as it was.
				HPGuidanceAPI.HPGDInfo gdInfo = gd.requestNewGuideInfomation();
				if (gdInfo != null) {
					// updateGuideUi must run first: it sets the panel visibilities that
					// updateLogoScalePosition reads to place the logo, scale bar and compass.
					updateGuideUi(gdInfo);
					updateLogoScalePosition(gdInfo);
					CldMapController.getInstatnce().updateMap(true);
					//播放导航状态下的语音
					if(CldGuideRecord.getInStance().isNaviStatu()) {
						CldNvBaseEnv.getHpSysEnv().getVoiceAPI().playGD();
					}
				}
				break;
				// 横竖屏幕切换
			case MSG_ID_SCREENORIENTATION_CHANGE:
				// Requests whichever orientation is not current: portrait asks for landscape, and
				// anything else asks for portrait.
				Configuration configuration = getResources().getConfiguration();
				if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			// Posted RETURN_NAVI_TIME after the last drag or tap. It resets the cursor mode to 0
			// and turns following back on.
			case MSG_ID_RETURN_NAVI:
				CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
				CldWalkNavigatorView.this.enableAbsorb(true);
				break;
			// Posted 300 ms after init, so the whole-route icon matches the map state once the new
			// overlay exists.
			case MSG_ID_START_END:	
				imgBtn_whole_show.setImageDrawable(CldMapApi.isWholeRoute()? 
						mActivity.getResources().getDrawable(R.drawable.img_whole_show_true) :
							mActivity.getResources().getDrawable(R.drawable.img_whole_show));
				break;
			case MSG_A1_NV_START_DELAY:
                //强制更新TMC后开始导航
                CldKNvTmc.getInstance().update(true);
                CldNaviUtil.naviStart(mActivity, CldGuiderType.REAL);
                handler.sendEmptyMessage(MSG_ID_UPDATE);
			break;
			case MessageId.MSG_ID_MAP_UPDATE:
				// A map update only re-enters the normal refresh path.
				handler.sendEmptyMessage(MSG_ID_UPDATE);		
				HPGuidanceAPI.HPGDInfo item = (HPGuidanceAPI.HPGDInfo) msg.obj;
				break;
			// 地图拖动
			case MessageId.MSG_ID_MAP_MOVING:	
				// A drag cancels any queued tap, so the tap handling cannot run after the drag.
				// The cursor mode is switched to 1 only if it is not already 1.
				handler.removeMessages(MessageId.MSG_ID_MAP_SINGLE_PRESS);	
				if (CldNvBaseEnv.getHpSysEnv().getMapView().getCursorMode()!=1) {
					CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(1);
				}
				// Removing before re-posting keeps at most one pending return. For example, drags
				// at 0 s and 5 s give a return at 13 s, not at 8 s.
				handler.removeMessages(MSG_ID_RETURN_NAVI);
				handler.sendEmptyMessageDelayed(MSG_ID_RETURN_NAVI, RETURN_NAVI_TIME);
				btn_continue_navi.setVisibility(View.VISIBLE);
				layout_llt_whole.setVisibility(View.GONE);
				CldWalkNavigatorView.this.enableAbsorb(false);
				break;
			// 地图点击
			case MessageId.MSG_ID_MAP_SINGLE_PRESS:
				// Same timer restart as a drag, but the cursor mode is left alone. Removing queued
				// presses first collapses repeated presses into this one.
				handler.removeMessages(MessageId.MSG_ID_MAP_SINGLE_PRESS);
				handler.removeMessages(MSG_ID_RETURN_NAVI);
				handler.sendEmptyMessageDelayed(MSG_ID_RETURN_NAVI, RETURN_NAVI_TIME);
				CldWalkNavigatorView.this.enableAbsorb(false);
				break;
			case MessageId.MSG_ID_NV_START:
				// onConfigurationChanged posts this 8000 ms after re-inflating, which turns
				// following back on.
				CldWalkNavigatorView.this.enableAbsorb(true);
				break;
			// 到达目的地
			case MessageId.MSG_ID_GUIDE_FINISH:
				// Arrival teardown. The listener is told first. Then the handler is unregistered
				// and the map listeners are removed, so no further messages or gestures reach this
				// view. The pending return is dropped before the route is cleared and the activity
				// finishes.
				CldLog.i("GD","handler");
				if (guideListener!=null) {
					guideListener.onArriveDest();
				}
				CldNaviUtil.naviStop();
				CldModeUtils.setHandler(null);
				mapView.getMap().setOnMapMovingListener(null);
				mapView.getMap().setOnMapClickListener(null);
				handler.removeMessages(MSG_ID_RETURN_NAVI);
				// keep screen on
				mActivity.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				CldNvBaseEnv.getHpSysEnv().getVoiceAPI().playGD();
				CldRoute.clearRoute();
				if (onStopListener != null) {
					// Zoom controls are restored only when a stop listener is set, just before it
					// is told.
					if (mapView!=null) {
						mapView.showZoomControls(true);
					}
					onStopListener.onStop();
				}		
				mActivity.finish();
				break;

			case MessageId.MSG_ID_GUIDE_ARRIVE_DEST_NEAR:
					if (guideListener!=null) {
						guideListener.onArriveDestNear();
					}
				break;

			case MessageId.MSG_ID_GUIDE_OVER_SPEED:
				if (guideListener!=null) {
					guideListener.onOverSpeed(msg.arg1);
				}
				break;
			// 开始路径重算
			case MessageId.MSG_ID_ROUTE_YAWINGPLAN_START:
				// The refresh is posted before the progress dialog appears, so the panels reflect
				// the state at the start of recalculation.
				handler.sendEmptyMessage(MSG_ID_UPDATE);
				CldProgress.showProgress(getContext(), "路径重算中...", null);
				if (guideListener!=null) {
					guideListener.onYaWingPlanStart();
				}
				break;
			// 路径重算成功
			case MessageId.MSG_ID_ROUTE_YAWINGPLAN_SUCCESS:
				// The progress dialog shown at the start of recalculation is closed on success and
				// on failure.
				CldModeUtils.playWarningVoice();
				CldProgress.cancelProgress();
				if (guideListener!=null) {
					guideListener.onYaWingPlanSuccess();
				}
				break;
			// 路径重算失败
			case MessageId.MSG_ID_ROUTE_YAWINGPLAN_FIAL:
				CldProgress.cancelProgress();
				// On failure the user sees a toast, and the listener receives msg.arg1.
				Toast.makeText(getContext(), "路径重算失败", Toast.LENGTH_LONG).show();
				if (guideListener!=null) {
					guideListener.onYaWingPlanFail(msg.arg1);
				}
				break;
			case MessageId.MSG_ID_GUIDE_CITY_CHANGE:
				// Expects a Bundle in msg.obj with the keys startCityName and cityName.
				Bundle bunde=(Bundle) msg.obj;
				if (guideListener!=null) {
					guideListener.onCityChange(bunde.getString("startCityName"), bunde.getString("cityName"));
				}
				break;
			case MessageId.MSG_ID_GUIDE_HUD_UPDATE:
				// Expects a Bundle in msg.obj whose hudInfo key holds a CldHudInfo.
				Bundle bunde1=(Bundle) msg.obj;
				if (guideListener!=null) {
					guideListener.onHudUpdate((CldHudInfo) bunde1.get("hudInfo"));
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Map-less variant. It skips init and handler registration, and only hosts a
	 * FullScreenGuideView whose stop request ends navigation through stopNavi.
	 */
	public CldWalkNavigatorView(Activity activity) {
		super(activity);
		mActivity = activity;
		fullScreenView = new FullScreenGuideView(mActivity);
		this.addView(fullScreenView);
		fullScreenView.setOnStopListener(new FullScreenGuideView.OnStopListener() {

			@Override
			public void onStop() {
				CldWalkNavigatorView.this.stopNavi();
			}
		});
	}
	
	/**
	 * The map view is added before init inflates the overlay, so the overlay is a later child and
	 * draws above the map. The map gestures are turned into handler messages, so all state changes
	 * happen in handleMessage. fullScreenView is still null here, so init skips moving it.
	 */
	public CldWalkNavigatorView(Activity activity, MapView nMapView) {
		super(activity);
		mActivity = activity;
		mapView = nMapView;
		if (mapView!=null)
			this.addView(mapView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		init();
		// 接收导航消息
		CldModeUtils.setHandler(handler);
		CldModeUtils.switchMapShowCtrl(true);
		mapView.getMap().setOnMapMovingListener(new CldMap.OnMapMovingListener() {

				@Override
				public void onMapMoving() {
					handler.sendEmptyMessage(MessageId.MSG_ID_MAP_MOVING);
					
				}

				@Override
				public void onMapMoveStoped() {
					
				}
   		    });	
		mapView.getMap().setOnMapClickListener(new CldMap.OnMapClickListener() {

			@Override
			public void OnMapClick(LatLng point) {
				
				handler.sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
			}

			@Override
			public boolean OnMapPoiClick(MapPoi poi) {
				
				// POI taps post nothing from this listener, so they do not restart the return
				// timer.
				return true;
			}

		});
		mapView.getMap().setLocationIconEnabled(true);
	}
	
	/**
	 * Builds, or rebuilds after a configuration change, the whole overlay. Every view reference is
	 * replaced, resources are chosen by current orientation, listeners are rebound, and the last
	 * following state is re-applied at the end.
	 */
	private void init() {
		if (v!=null)
			removeView(v);
		v = LayoutInflater.from(mActivity).inflate(
				R.layout.navisdk_navigator, null);		
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.addView(v,lp);
		layout_flt_full_screen_view = (FrameLayout) v.findViewById(R.id.full_screen_view);
		layout_rlt_normal_information = (RelativeLayout) v.findViewById(R.id.information);
		layout_llt_information_after_direct = (LinearLayout) v.findViewById(R.id.information_after_direct);
		if (CldModeUtils.isPortraitScreen()) {//竖屏
			tempDrawable = mActivity.getResources()
					.getDrawable(R.drawable.navisdk_normal_infomation_guide_after_direct_bg);
		} else {//横屏
			tempDrawable = mActivity.getResources()
					.getDrawable(R.drawable.navisdk_normal_infomation_guide_after_direct_bg_land);
		}
		layout_llt_information_after_direct.setBackgroundDrawable(tempDrawable);
		layout_llt_information_after_direct.setVisibility(View.GONE);

		layout_rlt_half_jv = (RelativeLayout) v.findViewById(R.id.half_jv_layout);
		layout_rlt_full_jv = (RelativeLayout) v.findViewById(R.id.rlt_full_jv);
		layout_rlt_bottom_tool = (RelativeLayout) v.findViewById(R.id.bottom_view);
		layout_rlt_highway_information = (RelativeLayout) v.findViewById(R.id.information_highway_service);
		layout_llt_lanes = (LinearLayout) v.findViewById(R.id.layout_llt_lanes);
		layout_llt_zoom = (LinearLayout) v.findViewById(R.id.zoom_in_out);
		layout_rlt_satellite = (RelativeLayout) v.findViewById(R.id.layout_rlt_satellite);
		layout_llt_no_satellite = (LinearLayout) v.findViewById(R.id.layout_llt_no_satellite);
		// The second child of the no-satellite panel gets the positioning hint only when it exists
		// and is a TextView.
		if (layout_llt_no_satellite.getChildCount()>=2){
			View view = layout_llt_no_satellite.getChildAt(1);
			if (view instanceof TextView)
				((TextView) view).setText("卫星定位中...\n请步行到开阔地带");
		}
		layout_llt_have_satellite = (LinearLayout) v.findViewById(R.id.layout_llt_have_satellite);
		layout_llt_whole_continue = (LinearLayout) v.findViewById(R.id.layout_llt_whole_continue);
		layout_llt_whole = (LinearLayout) v.findViewById(R.id.layout_llt_whole);
		layout_rlt_other_operation = (RelativeLayout) v.findViewById(R.id.layout_rlt_other_operation);
		
		oneService = (LinearLayout) v.findViewById(R.id.service_equal_one);
		moreService = (RelativeLayout) v.findViewById(R.id.service_more_one);
		
		serviceMeterLeft = (TextView) v.findViewById(R.id.title_service_meter_left);
		serviceNameLeft = (TextView) v.findViewById(R.id.title_service_name_left);
		serviceMeterRight = (TextView) v.findViewById(R.id.title_service_meter_right);
		serviceNameRight = (TextView) v.findViewById(R.id.title_service_name_right);
		
		serviceMeter = (TextView) v.findViewById(R.id.title_service_meter);
		serviceName = (TextView) v.findViewById(R.id.title_service_name);

		
		tv_next_road_distance = (TextView) v.findViewById(R.id.title_kilometer);
		tv_next_road_name = (TextView) v.findViewById(R.id.title_address);
		img_next_direction = (ImageView) v.findViewById(R.id.navi_title_direction);

		//组合放大图
		tv_next_road_half_jv_distance = (TextView) v.findViewById(R.id.half_jv_kilometer);
		tv_next_road_half_jv_name = (TextView) v.findViewById(R.id.half_jv_next_road);
		img_half_jv_direction = (ImageView) v.findViewById(R.id.half_jv_direction);
		pb_half_jv = (ProgressBar) v.findViewById(R.id.progress_half_jv);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.progress_background);
		pb_half_jv.setProgressDrawable(tempDrawable);//设置ProgressBar的背景图
		btn_half_jv_close = (Button) v.findViewById(R.id.close_half_jv);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_jv_close_img);
		btn_half_jv_close.setBackgroundDrawable(tempDrawable);

		img_half_jv_picture = (ImageView) v.findViewById(R.id.half_jv);
		//限行信息
		ll_limit_tips = (LinearLayout) v.findViewById(R.id.information_limit_tips);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.img_navi_mode_normal);
		if (ll_limit_tips!=null&&tempDrawable!=null)
			ll_limit_tips.setBackgroundDrawable(tempDrawable);
		img_limit = (ImageView) v.findViewById(R.id.limit_img);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.limit_height_width);
		if (img_limit!=null&&tempDrawable!=null)
			img_limit.setImageDrawable(tempDrawable);
		distance_limit = (TextView) v.findViewById(R.id.limit_distance);
		// The picture is sized from the screen. In portrait it is full width and half height. In
		// landscape it is half width and full height, and the info panel gets a third of the
		// width. For example, 1920x1080 landscape gives a 960x1080 picture and a 640x1080 info
		// panel.
		if (CldModeUtils.isPortraitScreen())
			img_half_jv_picture.setLayoutParams(new RelativeLayout.LayoutParams(
					CldMapSdkUtils.getScreenDisplay().widthPixels, CldMapSdkUtils.getScreenDisplay().heightPixels/2));
		else {
			img_half_jv_picture.setLayoutParams(new RelativeLayout.LayoutParams(
					CldMapSdkUtils.getScreenDisplay().widthPixels/2, CldMapSdkUtils.getScreenDisplay().heightPixels));
			// In landscape the half-picture container takes the same LayoutParams object as its
			// picture.
			layout_rlt_half_jv.setLayoutParams(img_half_jv_picture.getLayoutParams());
			layout_rlt_normal_information.setLayoutParams(new RelativeLayout.LayoutParams(
					CldMapSdkUtils.getScreenDisplay().widthPixels/3, CldMapSdkUtils.getScreenDisplay().heightPixels));
		}
		tv_next_road_full_jv_distance = (TextView) v.findViewById(R.id.full_jv_kilometer);
		tv_next_road_full_jv_name = (TextView) v.findViewById(R.id.full_jv_next_road);
		img_full_jv_direction = (ImageView) v.findViewById(R.id.full_jv_direction);
		pb_full_jv = (ProgressBar) v.findViewById(R.id.full_progress);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.progress_background);
		pb_full_jv.setProgressDrawable(tempDrawable);//设置ProgressBar的背景图
		btn_full_jv_close = (Button) v.findViewById(R.id.full_jv_close);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_jv_close_img);
		btn_full_jv_close.setBackgroundDrawable(tempDrawable);
		img_full_jv_picture = (ImageView) v.findViewById(R.id.full_jv_pic);
		img_turn_direction=(ImageView)v.findViewById(R.id.after_direction);
		img_bottom_pause = (ImageView) v.findViewById(R.id.img_bottom_pause);
		// The pause controls are hidden, so the bottom bar offers only cancel.
		img_bottom_pause.setVisibility(View.GONE);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.img_setting);
		img_bottom_pause.setImageDrawable(tempDrawable);
		btn_bottom_pause = (Button) v.findViewById(R.id.btn_bottom_pause);
		btn_bottom_pause.setVisibility(View.GONE);
		img_bottom_cancel = (ImageView) v.findViewById(R.id.img_bottom_cancel);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.img_cancel);
		img_bottom_cancel.setImageDrawable(tempDrawable);
		btn_bottom_cancel = (Button) v.findViewById(R.id.btn_bottom_cancel);
		if (!CldModeUtils.isPortraitScreen()) {
			btn_bottom_cancel.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.round_bg_selector));
			btn_bottom_pause.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.round_bg_selector));
		}
		img_zoom_in = (ImageView) v.findViewById(R.id.img_zoomin);
		tempDrawable = mActivity.getResources().getDrawable(
				R.drawable.img_zoomin_selector);
		img_zoom_in.setImageDrawable(tempDrawable);
		img_zoom_out = (ImageView) v.findViewById(R.id.img_zoomout);
		tempDrawable = mActivity.getResources().getDrawable(
				R.drawable.img_zoomout_selector);
		img_zoom_out.setImageDrawable(tempDrawable);
		btn_zoom_in = (Button) v.findViewById(R.id.btn_zoomin);
		if (CldModeUtils.isPortraitScreen())
			tempDrawable = mActivity.getResources().getDrawable(R.drawable.btn_zoomin_background_selector);
		else
			tempDrawable = mActivity.getResources().getDrawable(R.drawable.btn_zoomin_land_background_selector);
		btn_zoom_in.setBackgroundDrawable(tempDrawable);
		btn_zoom_out = (Button) v.findViewById(R.id.btn_zoomout);
		if (CldModeUtils.isPortraitScreen())
			tempDrawable = mActivity.getResources().getDrawable(R.drawable.btn_zoomout_background_selector);
		else
			tempDrawable = mActivity.getResources().getDrawable(R.drawable.btn_zoomout_land_background_selector);
		btn_zoom_out.setBackgroundDrawable(tempDrawable);
		
		//搜索条
		ProgressBar pb = (ProgressBar) v.findViewById(R.id.navigator_pb);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.navisdk_satellite_progressbar_animation);
		pb.setIndeterminateDrawable(tempDrawable);
		// 卫星信号
		img_statellite = (ImageView) v.findViewById(R.id.img_satellite_state);
		tv_satellite_num = (TextView) v.findViewById(R.id.tv_satellite_num);
		// The satellite area is always shown; updateGuideUi decides which of its two inner panels
		// is visible.
		layout_rlt_satellite.setVisibility(View.VISIBLE);
		btn_continue_navi = (DrawableCenterButton) v.findViewById(R.id.btn_continue_navi);
		// In portrait the continue button has a transparent background. In landscape it gets a
		// selector background and a left icon.
		if(CldModeUtils.isPortraitScreen()) {
			btn_continue_navi.setBackgroundColor(Color.TRANSPARENT);
		}else {
			tempDrawable = mActivity.getResources().getDrawable(R.drawable.land_continue_navi_btn_bg_selector);
			btn_continue_navi.setBackgroundDrawable(tempDrawable);
			btn_continue_navi.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.img_land_continue_btn), null, null, null);
		}
		tv_whole_remaining = (TextView) v.findViewById(R.id.tv_whole_remaining);
		imgBtn_whole_show = (ImageView) v.findViewById(R.id.imgBtn_whole_show);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.round_bg_selector);
		imgBtn_whole_show.setBackgroundDrawable(tempDrawable);
		// The round whole-route button exists only in portrait. In landscape, the whole panel's
		// click listener set further down does that job.
		if (CldModeUtils.isPortraitScreen())
			imgBtn_whole_show.setVisibility(View.VISIBLE);
		else 
			imgBtn_whole_show.setVisibility(View.GONE);
		imgBtn_traffic_switch = (ImageView) v.findViewById(R.id.imgBtn_traffic_switch);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.round_bg_selector);
		// The traffic icon reflects the map's traffic state when the overlay is inflated, and the
		// toggle below keeps it in step afterwards.
		imgBtn_traffic_switch.setImageDrawable(mapView.getMap().isTrafficEnabled()?mActivity.getResources().getDrawable(R.drawable.img_traffic_open):mActivity.getResources().getDrawable(R.drawable.img_traffic_close));
		imgBtn_traffic_switch.setBackgroundDrawable(tempDrawable);
		imgBtn_enter_hud = (ImageView) v.findViewById(R.id.imgBtn_enter_hud);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.round_bg_selector);
		imgBtn_enter_hud.setBackgroundDrawable(tempDrawable);
		tempDrawable = mActivity.getResources().getDrawable(R.drawable.img_enter_hud);
		imgBtn_enter_hud.setImageDrawable(tempDrawable);
		// Hidden at inflate time, so enterHud cannot be reached from this button until something
		// makes it visible.
		imgBtn_enter_hud.setVisibility(View.GONE);

		img_bottom_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every button handler here acts only when CldMapSdkUtils.doubleClick() returns
				// true.
				if(CldMapSdkUtils.doubleClick()) {
					CldWalkNavigatorView.this.onBackPressed();
				}
			}
		});
		btn_zoom_in.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CldMapSdkUtils.doubleClick()) {
					// dealMapClick posts a single press, which restarts the return timer and drops
					// following before the zoom starts.
					dealMapClick();
					int scalIndex = CldMapApi.getZoomLevel();
					// In this code zooming in moves to the next lower index, for example level 5
					// to level 4 over 500 ms. The zoom-out button goes to index + 1.
					CldMapScaleAnimation s = new CldMapScaleAnimation(scalIndex, scalIndex-1);
					s.mDuration = 500;
					s.mListener = new CldMapAnimation.ICldMapAnimationListener() {
						
						@Override
						public void onAnimationStart(CldMapAnimation cldmapanimation) {

						}
						
						@Override
						public void onAnimationRepeat(CldMapAnimation cldmapanimation) {
							
						}
						
						@Override
						public void onAnimationEnd(CldMapAnimation cldmapanimation) {
							if (CldMapApi.isMaxScal()) {
								Toast.makeText(getContext(), mActivity.getString(R.string.hmimodeutils_toast_scale_max),Toast.LENGTH_SHORT).show();
							}
							// The refresh also updates the zoom button states, which may have
							// changed at the new level.
							handler.sendEmptyMessage(MSG_ID_UPDATE);
						}
					};
					s.start(0);	
				}
			}
		});
		btn_zoom_out.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					int scalIndex = CldMapApi.getZoomLevel();
					// The reverse of zoom in: the index rises by one, and the minimum-scale toast
					// appears once the animation ends at the limit.
					CldMapScaleAnimation s = new CldMapScaleAnimation(scalIndex, scalIndex+1);
					s.mDuration = 500;
					s.mListener = new CldMapAnimation.ICldMapAnimationListener() {
						
						@Override
						public void onAnimationStart(CldMapAnimation cldmapanimation) {

						}
						
						@Override
						public void onAnimationRepeat(CldMapAnimation cldmapanimation) {
							
						}
						
						@Override
						public void onAnimationEnd(CldMapAnimation cldmapanimation) {
							

							if (CldMapApi.isMinScal()) {
								Toast.makeText(getContext(), mActivity.getString(R.string.hmimodeutils_toast_scale_min),Toast.LENGTH_SHORT).show();
							}
							handler.sendEmptyMessage(MSG_ID_UPDATE);
							
						}
					};
					s.start(0);	
				}
			}
		});
		btn_half_jv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					// Both close buttons flip the same global picture-display flag without
					// changing any view directly; later refreshes and position updates read it.
					CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
				}
			}
		});
		btn_full_jv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
				}
			}
		});
		imgBtn_whole_show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					// Toggles the whole-route view. The icon then re-queries isWholeRoute, so it
					// shows the resulting state rather than assuming the toggle worked.
					if(!CldMapApi.isWholeRoute()){
						CldMapApi.showWholeRoute();
					}else{
						CldMapApi.cancelWholeRoute();
					}
					imgBtn_whole_show.setImageDrawable(CldMapApi.isWholeRoute()? 
							mActivity.getResources().getDrawable(R.drawable.img_whole_show_true) :
								mActivity.getResources().getDrawable(R.drawable.img_whole_show));
					CldMapController.getInstatnce().updateMap(true);
				}
			}
		});
		
		imgBtn_traffic_switch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					// The icon is chosen from the re-read traffic state after the flip.
					mapView.getMap().setTrafficEnabled(!mapView.getMap().isTrafficEnabled() );
					imgBtn_traffic_switch.setImageDrawable(mapView.getMap().isTrafficEnabled()? 
							mActivity.getResources().getDrawable(R.drawable.img_traffic_open) :
								mActivity.getResources().getDrawable(R.drawable.img_traffic_close));
				}
			}
		});
		
		imgBtn_enter_hud.setOnClickListener(new OnClickListener() {//进全屏方式巡航

			@Override
			public void onClick(View v) {
				if(CldMapSdkUtils.doubleClick()) {
					dealMapClick();
					CldWalkNavigatorView.this.enterHud();
				}
			}
		});
		
		if (btn_bottom_pause != null) {
			// The cancel button goes through onBackPressed, the same path as the cancel image, so
			// a stop listener can still veto the stop.
			btn_bottom_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(CldMapSdkUtils.doubleClick()) {
						dealMapClick();
						CldWalkNavigatorView.this.onBackPressed();
					}
				}
			});
		}
		if (!CldModeUtils.isPortraitScreen()) {
			// The landscape whole panel only turns the whole route on, never off. The posted press
			// restarts the return timer, which later cancels the whole route through enableAbsorb.
			layout_llt_whole.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(CldMapSdkUtils.doubleClick()) {
						if(!CldMapApi.isWholeRoute()){
							CldMapApi.showWholeRoute();
						}
						handler.sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
					}
				}
			});
		} else {
			layout_llt_whole.setOnClickListener(null);
		}
		// Does at once what the return timer would do: it leaves the whole route, resets the
		// cursor to mode 0, resumes following and redraws the map.
		btn_continue_navi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CldMapSdkUtils.doubleClick()) {
					if(CldMapApi.isWholeRoute()){
						CldMapApi.cancelWholeRoute();
					}
					CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
					CldWalkNavigatorView.this.enableAbsorb(true);
					CldMapController.getInstatnce().updateMap(true);
				}
			}
		});
		layout_rlt_normal_information.setOnClickListener(null);
		layout_rlt_half_jv.setOnClickListener(null);
		layout_rlt_full_jv.setOnClickListener(null);
		layout_rlt_highway_information.setOnClickListener(null);
		// The first refresh is queued rather than run inline, so it happens after init returns.
		handler.sendEmptyMessage(MSG_ID_UPDATE);
		// The freshly inflated views are handed over on every init, because views from a previous
		// init are no longer shown.
		CldMapUpdateListener.setMapBoundportrait(layout_rlt_normal_information);
		CldMapUpdateListener.setHalfJvBound_landscape(img_half_jv_picture);
		CldMapUpdateListener.setHalfJvBound_portrait(img_half_jv_picture);
		CldMapUpdateListener.setFullJvBound(img_full_jv_picture);
		if (fullScreenView != null) {
			// A view may have only one parent, so it is detached from its current parent before
			// being added to the full-screen frame.
			ViewGroup vg = (ViewGroup) fullScreenView.getParent();
			vg.removeView(fullScreenView);
			layout_flt_full_screen_view.addView(fullScreenView);
			layout_flt_full_screen_view.setVisibility(View.VISIBLE);
		}
		//恢复之前的吸附巡航状态
		enableAbsorb(isAbsorbInNv);
		handler.sendEmptyMessageDelayed(MSG_ID_START_END, 300);
	}

	/**
	 * 设置高速相关信息。
	 */
	public void setHighWayService(ArrayList<HPGuidanceAPI.HPGDPinInfo> SALst){
		//分别处理一个服务区和两个服务区两种情况；
		int SANum=SALst.size();
		CldLog.i("GD","SANum"+ SANum);
		// An empty list leaves both service panels as they are; updateGuideUi hides the outer
		// panel instead. One entry uses the single panel. Two or more show only the first two, and
		// any extra entries are ignored. The boolean argument selects the text: false fills the
		// meter views and true fills the name views.
		if (SANum>0) {
			if (1==SANum) {
				oneService.setVisibility(View.VISIBLE);
				moreService.setVisibility(View.GONE);
				serviceMeter.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(0), false));
				serviceName.setText(CldGuideUtil.getHighWayDistanceOrNameText(SALst.get(0), true));
			}else {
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
	 * Places the map logo and scale bar relative to the bottom tool bar, and the compass under
	 * whichever top panel is showing. Positions come from the last layout pass, and offsets scale
	 * with the display scale.
	 */
	private void updateLogoScalePosition(HPGuidanceAPI.HPGDInfo gdinfo) {
		if (null != gdinfo) {
			float scl = CldNaviSdkUtils.getDisplayScale();
			CldLog.d("left:"+layout_rlt_bottom_tool.getLeft()+" top:"+layout_rlt_bottom_tool.getTop());
			// With the bottom bar INVISIBLE in landscape while following, the logo goes 50*scale
			// below its top. Otherwise the logo sits 50*scale above the bar and the scale bar
			// 100*scale above it. For example, scale 1.5 puts the logo 75 px below or above.
			if (CldModeUtils.isPortraitScreen() || CldGuide.isDisplayJvPic()) {
				if (!CldModeUtils.isPortraitScreen() && layout_rlt_bottom_tool.getVisibility() == View.INVISIBLE) {
					Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(), layout_rlt_bottom_tool.getTop() + (int)(50 * scl));
					mapView.setMapLogoPosition(logoPoint);
					Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(15 * scl), layout_rlt_bottom_tool.getTop());
					mapView.setScaleControlPosition(scalePoint);  //设置比例尺的位置
				} else {
					Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(),layout_rlt_bottom_tool.getTop() - (int)(50 * scl));
					mapView.setMapLogoPosition(logoPoint);
					Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(15 * scl), layout_rlt_bottom_tool.getTop() - (int)(100 * scl));
					mapView.setScaleControlPosition(scalePoint);  //设置比例尺的位置
				}
			} else {
				if (layout_rlt_bottom_tool.getVisibility() == View.INVISIBLE) {
					Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(), layout_rlt_bottom_tool.getTop() + (int)(50 * scl));
					mapView.setMapLogoPosition(logoPoint);
					Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(15 * scl), layout_rlt_bottom_tool.getTop());
					mapView.setScaleControlPosition(scalePoint);  //设置比例尺的位置
				} else if (scl < 1) {
					Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(115 * scl) - (int)(30 * scl), layout_rlt_bottom_tool.getTop() + (int)(50 * scl));
					mapView.setMapLogoPosition(logoPoint);
					Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(130 * scl) - (int)(30 * scl), layout_rlt_bottom_tool.getTop());
					mapView.setScaleControlPosition(scalePoint);  //设置比例尺的位置
				} else {
					Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(115 * scl), layout_rlt_bottom_tool.getTop() + (int)(50 * scl));
					mapView.setMapLogoPosition(logoPoint);
					Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int)(130 * scl), layout_rlt_bottom_tool.getTop());
					mapView.setScaleControlPosition(scalePoint);  //设置比例尺的位置
				}
			}
			if (CldModeUtils.isPortraitScreen()) {
				// Portrait compass priority: a service list places it under the limit tips
				// (freight route with tips shown) or under the highway panel. Then comes the
				// visible close button of a picture, then the limit tips, then the info panel.
				if (CldGuideUtil.getServiceList(gdinfo).size()>0) {
					if (RouteType.FREIGHT == CldRoute.routeType && ll_limit_tips.getVisibility() == View.VISIBLE)
						mapView.setCompassPosition(new Point(ll_limit_tips.getLeft() + 10, ll_limit_tips.getBottom() + 5));
					else
						mapView.setCompassPosition(new Point(layout_rlt_highway_information.getLeft()+10, layout_rlt_highway_information.getBottom()+5));
				} else if (CldGuide.isDisplayJvPic()) {
					if (btn_half_jv_close.getVisibility() == View.VISIBLE) {
						mapView.setCompassPosition(new Point(btn_half_jv_close.getLeft(), btn_half_jv_close.getBottom()));
					} else{
						if(btn_full_jv_close.getVisibility() == View.VISIBLE){
							mapView.setCompassPosition(new Point(btn_full_jv_close.getLeft(), btn_full_jv_close.getBottom()));
						}
					}
				} else {
					if (ll_limit_tips.getVisibility() == View.GONE) {
						mapView.setCompassPosition(new Point(layout_rlt_normal_information.getLeft()+10, layout_rlt_normal_information.getBottom()+5));
					} else {
						mapView.setCompassPosition(new Point(ll_limit_tips.getLeft()+10, ll_limit_tips.getBottom()+5));
					}
				}
			} else {
				// The landscape order is the same, but with a picture or plain info the compass
				// sits 20 px right of that panel's width, at the top or under the limit tips.
				if (CldGuideUtil.getServiceList(gdinfo).size()>0) {
					if (RouteType.FREIGHT == CldRoute.routeType && ll_limit_tips.getVisibility() == View.VISIBLE)
						mapView.setCompassPosition(new Point(ll_limit_tips.getLeft(), ll_limit_tips.getBottom()));
					else
						mapView.setCompassPosition(new Point(layout_rlt_highway_information.getLeft()+20, layout_rlt_highway_information.getBottom()+10));
				} else if (CldGuide.isDisplayJvPic()) {
					mapView.setCompassPosition(new Point(layout_rlt_half_jv.getWidth()+20, 10));
				} else {
					if (ll_limit_tips.getVisibility() == View.GONE) {
						mapView.setCompassPosition(new Point(layout_rlt_normal_information.getWidth()+20, 10));
					} else {
						mapView.setCompassPosition(new Point(layout_rlt_normal_information.getWidth()+20, ll_limit_tips.getBottom()+5));
					}
				}
			}
		}
	}

	/**
	 * A null list leaves the lanes exactly as they were, and an empty list hides them. Otherwise
	 * the images are rebuilt from scratch: even positions are 48x60 and odd positions 30x56, times
	 * the display scale. For example, scale 2 gives 96x120 and 60x112.
	 */
	private void updateLanesInfo(List<Drawable> lanesPic) {
		LinearLayout llt_lanes = (LinearLayout) v.findViewById(R.id.llt_lanes);
		//车道返回值为null的时候，不刷新。
		if (lanesPic != null) {
			if (lanesPic.size() > 0) {
				llt_lanes.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_lanes));
				llt_lanes.removeAllViews();
				for (int i = 0; i < lanesPic.size(); i++) {
					ImageView imageView = new ImageView(getContext());
					if(i%2 != 0) {
						imageView.setLayoutParams(new RelativeLayout.LayoutParams(
								(int)(30 * CldNaviSdkUtils.getDisplayScale()), (int)(56 *  CldNaviSdkUtils.getDisplayScale())));
					}else {
						imageView.setLayoutParams(new RelativeLayout.LayoutParams(
								(int)(48 * CldNaviSdkUtils.getDisplayScale()), (int)(60 *  CldNaviSdkUtils.getDisplayScale())));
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

	private void updateSatellite() {
		// Six or more satellites with a valid fix shows white in portrait or green in landscape. A
		// valid fix with fewer satellites shows red with the count, for example 5 in red. No valid
		// fix, or no GPS info, shows red with 0.
		CldLocator.GPSInfo gps = CldLocator.getGpsInfo();

		boolean isPro = CldModeUtils.isPortraitScreen();
		if(CldLocator.isGpsValid() && gps != null) {
			if(gps.iSatNum >= 6) {
				tv_satellite_num.setTextColor(isPro?Color.parseColor("#ffffff"):Color.rgb(42, 116, 84));
				img_statellite.setImageDrawable(isPro?
						mActivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_white):
							mActivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_green));
			} else {
				tv_satellite_num.setTextColor(Color.rgb(144, 33, 33));
				img_statellite
				.setImageDrawable(mActivity.getResources()
						.getDrawable(
								R.drawable.nsdk_drawable_rg_ic_satellite_red));
			}
			tv_satellite_num.setText(gps.iSatNum + "");
		} else {
			img_statellite.setImageDrawable(mActivity.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_red));
			tv_satellite_num.setTextColor(Color.rgb(144, 33, 33));
			tv_satellite_num.setText("0");
		}

	}
	/**
	 * Does nothing outside navigation status, including leaving isAbsorbInNv untouched. Turning on
	 * leaves the whole route and hides the extra controls. In landscape the bottom bar becomes
	 * INVISIBLE rather than GONE, which updateLogoScalePosition checks for. Turning off shows all
	 * the controls again.
	 */
	private void enableAbsorb(boolean statu) {
		if (CldGuide.isInNaviStatus()) {
			isAbsorbInNv = statu;
			if (statu) {
				if (CldMapApi.isWholeRoute()) {
					CldMapApi.cancelWholeRoute();
					CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
				}
				layout_rlt_other_operation.setVisibility(View.GONE);
				layout_llt_zoom.setVisibility(View.GONE);
				if(!CldModeUtils.isPortraitScreen())
					layout_rlt_bottom_tool.setVisibility(View.INVISIBLE);
			} else {
				layout_rlt_other_operation.setVisibility(View.VISIBLE);
				layout_rlt_bottom_tool.setVisibility(View.VISIBLE);
				layout_llt_zoom.setVisibility(View.VISIBLE);
			}
			// The continue button or the whole panel is chosen from the map's actual cursor mode,
			// not from the requested state. So a drag that set mode 1 still shows continue.
			if (CldMapApi.getMapCursorMode() == 1) {
				btn_continue_navi.setVisibility(View.VISIBLE);
				layout_llt_whole.setVisibility(View.GONE);
			} else {
				btn_continue_navi.setVisibility(View.GONE);
				layout_llt_whole.setVisibility(View.VISIBLE);
			}
			imgBtn_whole_show.setImageDrawable(CldMapApi.isWholeRoute()? 
					mActivity.getResources().getDrawable(R.drawable.img_whole_show_true) :
						mActivity.getResources().getDrawable(R.drawable.img_whole_show));
		}
	}

	/**
	 * Pushes one guide info into every panel. It does nothing unless the info has a picture record
	 * and the location API exists. The same direction, distance and road name go to the normal,
	 * half and full panels, so whichever one is visible is current.
	 */
	private void updateGuideUi(HPGuidanceAPI.HPGDInfo gdinfo) {

		HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
		HPGuidanceAPI.HPGDJV jv = gdinfo.getJv();
		if (null != jv&&null!=locApi) {
			boolean isHighWay = locApi.isHighWay();
			//高速路段且非放大图时过滤无名称的IC/JC/SA信息
			if (isHighWay&&!CldGuide.isDisplayJvPic()) {
				CldGuide.filterNoNameICJCSA(gdinfo);
			}
			Boolean isGpsValid = CldLocator.isGpsValid();
			// Inside a tunnel the have-satellite panel stays shown, whatever isGpsValid returns.
			if(!CldNvBaseEnv.getHpSysEnv().getLocAPI().isTunnel())
			{
				//不在隧道内，按定位是否有效显示
				layout_llt_no_satellite.setVisibility(isGpsValid ? View.GONE: View.VISIBLE);
				layout_llt_have_satellite.setVisibility(isGpsValid ? View.VISIBLE : View.GONE);
			}else{
				//隧道内保持显示卫星信号
				layout_llt_no_satellite.setVisibility(View.GONE);
				layout_llt_have_satellite.setVisibility(View.VISIBLE);
			}
			updateSatellite();

			Drawable direction = CldGuideUtil.drawNormalDirection(gdinfo);
			if (direction != null) {
				img_next_direction.setImageDrawable(direction);
				img_half_jv_direction.setImageDrawable(direction);
				img_full_jv_direction.setImageDrawable(direction);
			}

			SpannableStringBuilder distance = CldGuideUtil.getNextCrossDistance(gdinfo);
			tv_next_road_distance.setText(distance);
			tv_next_road_half_jv_distance.setText(distance);
			tv_next_road_full_jv_distance.setText(distance);

			SpannableStringBuilder roadName = CldGuideUtil.getNextCrossRoadName(gdinfo);
			tv_next_road_name.setText(roadName);
			tv_next_road_half_jv_name.setText(roadName);
			tv_next_road_full_jv_name.setText(roadName);
			pb_half_jv.setProgress(CldGuideUtil.getHalfJVProgress(gdinfo));
			// Both progress bars take the half-picture progress value.
			pb_full_jv.setProgress(CldGuideUtil.getHalfJVProgress(gdinfo));
			ArrayList<HPGuidanceAPI.HPGDPinInfo> SALst=CldGuideUtil.getServiceList(gdinfo);
			setHighWayService(SALst);
			List<Drawable> lanesPic = CldGuideUtil.getLanesDrawable(gdinfo);
			CldLog.d("lane:", lanesPic.size() + "");
			updateLanesInfo(lanesPic);
			
			// The remaining line reads as distance, two spaces, then time.
			tv_whole_remaining.setText(CldGuideUtil.getRemainDistance(gdinfo, false)
					.append("  ") + CldGuideUtil.getRemainTime(gdinfo, false).toString());
			
			// When the normal panel is not visible, the full picture is hidden if it is showing,
			// otherwise the half picture. Its close button is hidden while the hide animation
			// runs. The normal panel is then shown with its own animation.
			if (layout_rlt_normal_information.getVisibility() != View.VISIBLE) {
				if (layout_rlt_full_jv.getVisibility() == View.VISIBLE) {
					layout_rlt_full_jv.setVisibility(View.GONE);
					layout_rlt_full_jv.setVisibility(View.GONE);
					Animation.AnimationListener listener = new Animation.AnimationListener() {
						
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
					};
					//隐藏效果
					layout_rlt_full_jv.setAnimation(CldModeUtils.getHiddenAnimation(listener));
				} else {
					layout_rlt_half_jv.setVisibility(View.GONE);
					Animation.AnimationListener listener = new Animation.AnimationListener() {
						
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
					};
					//隐藏效果
					layout_rlt_half_jv.setAnimation(CldModeUtils.getHiddenAnimation(listener));
				}
				layout_rlt_normal_information.setVisibility(View.VISIBLE);
				//显示效果
				layout_rlt_normal_information.setAnimation(CldModeUtils.getShowAnimation(null));
			}
			CldLog.d(new StringBuilder().append("num:").append(jv.ucNumber).append(" ").append(layout_rlt_highway_information.getVisibility() == View.VISIBLE).toString());

			// 有服务区才显示服务区框
			if (SALst.size() > 0) {
				if (layout_rlt_normal_information.getVisibility() == View.VISIBLE && layout_rlt_highway_information.getVisibility() != View.VISIBLE) {
					layout_rlt_highway_information.setVisibility(View.VISIBLE);
					//显示效果
					layout_rlt_highway_information.setAnimation(CldModeUtils.getShowAnimation(null));
				}
			} else {
				layout_rlt_highway_information.setVisibility(View.GONE);
			}

			if (lanesPic.size() > 0) {
				if (layout_rlt_normal_information.getVisibility() == View.VISIBLE && layout_llt_lanes.getVisibility() != View.VISIBLE) {
					layout_llt_lanes.setVisibility(View.VISIBLE);
					//显示效果
					layout_llt_lanes.setAnimation(CldModeUtils.getShowAnimation(null));
				}
			} else {
				layout_llt_lanes.setVisibility(View.GONE);
			}

			// The bottom bar and zoom buttons are brought back only when not following, so
			// enableAbsorb's hiding survives refreshes.
			if (layout_rlt_bottom_tool.getVisibility() != View.VISIBLE && !isAbsorbInNv) {
				layout_rlt_bottom_tool.setVisibility(View.VISIBLE);
				layout_rlt_bottom_tool.setAnimation(CldModeUtils.getHiddenAnimation(null));
			}

			if (layout_llt_zoom.getVisibility() != View.VISIBLE && !isAbsorbInNv) {
				layout_llt_zoom.setVisibility(View.VISIBLE);
				layout_llt_zoom.setAnimation(CldModeUtils.getHiddenAnimation(null));
			}

		}
	}
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Without a map view, the view skips re-inflating. With one, it rebuilds the overlay for
		// the new orientation and turns following back on 8000 ms later through whichever handler
		// CldModeUtils holds.
		if (mapView!=null){
			init();
			CldModeUtils.getHandler().sendEmptyMessageDelayed(MessageId.MSG_ID_NV_START, 8000);
		}
	}

	/**
	 * Hides the full-screen frame, drops the view reference, clears the flag in CldGuideUtil, and
	 * re-registers this view's handler with CldModeUtils.
	 */
	private void hiddenHud() {
		layout_flt_full_screen_view.setVisibility(View.GONE);
		fullScreenView = null;
		CldGuideUtil.setHud(false);
		CldModeUtils.setHandler(handler);
	}


	@Override
	public void stopNavi() {
		// The handler is unregistered before guidance stops, so no guidance message reaches this
		// view during teardown.
		CldModeUtils.setHandler(null);
		CldNaviUtil.naviStop();
		if (mapView!=null) {
			mapView.getMap().setOnMapMovingListener(null);
			mapView.getMap().setOnMapClickListener(null);
			handler.removeMessages(MSG_ID_RETURN_NAVI);
			// The stop listener is told on both branches; the map branch also restores zoom
			// controls first.
			if (onStopListener != null) {
				if (mapView!=null) {
					mapView.showZoomControls(true);
				}
				onStopListener.onStop();
			}
		}else 
			if (onStopListener != null) {
				onStopListener.onStop();
			}
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mActivity.finish();
		// The activity reference is cleared after finish, so nothing in this view may use
		// mActivity once stopped.
		mActivity = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back first closes the full-screen frame if it is showing. Otherwise a stop listener
			// whose onBeforeStop returns true vetoes the stop. Every path returns the superclass
			// result.
			if(layout_flt_full_screen_view!=null && layout_flt_full_screen_view.getVisibility() == View.VISIBLE) {
				hiddenHud();
			} else {
				if (onStopListener != null && onStopListener.onBeforeStop()) {
					return super.onKeyDown(keyCode, event);
				}		
				stopNavi();
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Same decision as the back key in onKeyDown, without passing the key on.
	 */
	public void onBackPressed() {
		if (layout_flt_full_screen_view!=null && layout_flt_full_screen_view.getVisibility() == View.VISIBLE) {
			hiddenHud();
		} else {
			if (onStopListener != null && onStopListener.onBeforeStop()) {
				return ;
			}
			stopNavi();
		}
	}
	private void enterHud() {
		// A new FullScreenGuideView is created and added on each call. Its stop request either
		// only notifies the stop listener, when no route is planned, or calls onBackPressed,
		// which, with the frame visible, just hides it.
		fullScreenView = new FullScreenGuideView(mActivity);
		layout_flt_full_screen_view.addView(fullScreenView);
		layout_flt_full_screen_view.setVisibility(View.VISIBLE);
		fullScreenView.setOnStopListener(new FullScreenGuideView.OnStopListener() {

			@Override
			public void onStop() {
				if(!CldRoutePlaner.getInstance().hasPlannedRoute()) {
					if (CldWalkNavigatorView.this.onStopListener != null) {
						CldWalkNavigatorView.this.onStopListener.onStop();
					}
				}else {
					CldWalkNavigatorView.this.onBackPressed();
				}
			}
		});

	}

	/**
	 * Removing then posting leaves one queued single press from this path. Its handling restarts
	 * the return timer and turns following off.
	 */
	private void dealMapClick(){
		handler.removeMessages(MessageId.MSG_ID_MAP_SINGLE_PRESS);
		handler.sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
	}

	public void onResume() {
		//从后台返回时恢复默认光标模式
			if (CldNvBaseEnv.getHpSysEnv().getMapView().getCursorMode()==1){
				CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
			}
	}
}
