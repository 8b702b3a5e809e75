/*
 * Runs the simulated-navigation screen: a map view sits under an inflated overlay of guidance
 * panels (next turn, half and full junction view, lanes, highway services, limits) and zoom,
 * speed, pause and cancel controls. Refreshes go through the MSG_ID_UPDATE case of handler, which
 * init, the buttons, zoom animations and onNeedRenewGuide all post; it fetches fresh guidance info
 * from the navigator, hands it to updateGuideUi and then calls updateLogoScalePosition so the map
 * logo, scale bar and compass follow whichever panels are now visible. The same handler is given
 * to CldModeUtils, and its other cases forward routing and guidance events to guideListener. Pause
 * and speed state live in the CldSimulate singleton and are only mirrored on the buttons here.
 * stopNavi ends the screen by stopping emulation, dropping both registrations, notifying
 * onStopListener and finishing the activity.
 */
package com.belbetra.navisdk.guide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.belbetra.mapapi.map.MapView;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.HyPluginManager;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.listener.CldMapUpdateListener;
import com.belbetra.navisdk.utils.CldEmulateNaviUtils;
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
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.guide.simulate.SimulateListener;
import com.belbetra.nv.guide.simulate.SimulateSpeedLevel;
import com.belbetra.nv.guide.simulate.SimulateStatus;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SimulateListener through onNeedRenewGuide, which only queues MSG_ID_UPDATE;
 * registration happens in the constructor and is cleared in stopNavi.
 */
public class CldSimulationView extends BaseNavigorView implements SimulateListener {
    /**
     * Latest guidance snapshot, stored by the MSG_ID_UPDATE case before the UI is redrawn;
     * updateLogoScalePosition reads the service list from this field instead of a parameter, so it
     * must only run after the field holds a non-null value.
     */
    private HPGuidanceAPI.HPGDInfo gdInfo;
    private MapView mapView;
    /**
     * Application context from CldNvBaseEnv, used for inflation and every resource lookup; the
     * activity is kept separately in mActivity for orientation requests and finish.
     */
    private Context mContext;
    /**
     * Set in the constructor; stopNavi finishes this activity and then sets the field to null.
     */
    private Activity mActivity;
    /**
     * Root of the inflated overlay; init removes the old root before inflating a new one, so
     * repeated init calls never leave two overlays stacked on the map.
     */
    private View v;
    private LinearLayout oneService;
    private RelativeLayout moreService;
    private TextView serviceMeterLeft;
    private TextView serviceMeter;
    private TextView serviceNameLeft;
    private TextView serviceName;
    private TextView serviceMeterRight;
    private TextView serviceNameRight;
    private RelativeLayout layout_rlt_tool;
    private RelativeLayout layout_rlt_highway_information;
    private RelativeLayout layout_rlt_satellite;
    private LinearLayout layout_llt_no_satellite;
    private LinearLayout layout_llt_have_satellite;
    private RelativeLayout layout_rlt_normal_information;
    /**
     * Panel for the turn after the next one; updateGuideUi shows it only while the normal
     * information panel is visible and getNormalLinkTurn returns something other than -1.
     */
    private LinearLayout layout_llt_information_after_direct;
    /**
     * Half junction-view panel; in landscape init gives it the same layout params as
     * img_half_jv_picture, so both share one size.
     */
    private RelativeLayout layout_rlt_half_jv;
    private RelativeLayout layout_rlt_full_jv;
    private RelativeLayout layout_rlt_bottom_tool;
    /**
     * Outer lane strip whose visibility updateGuideUi toggles and animates; the lane images
     * themselves go into the inner R.id.llt_lanes view that updateLanesInfo looks up on each call.
     */
    private LinearLayout layout_llt_lanes;
    private LinearLayout layout_llt_bottom_speed;
    /**到下一路口的距离*/
    private TextView tv_next_road_distance;
    /**下一路口的道路名称*/
    private TextView tv_next_road_name;
    private ImageView img_next_direction;
    private TextView tv_next_road_half_jv_distance;
    private TextView tv_next_road_half_jv_name;
    private ImageView img_half_jv_direction;
    private ProgressBar pb_half_jv;
    private ImageView img_half_jv_picture;
    private ProgressBar pb_full_jv;
    private LinearLayout layout_llt_whole;

    private TextView tv_next_road_full_jv_distance;
    private TextView tv_next_road_full_jv_name;
    private ImageView img_full_jv_direction;
    private ImageView img_full_jv_picture;
    private ImageView img_turn_direction;
    private ImageView img_bottom_speed;
    /**显示模拟导航的速度等级*/
    private TextView tv_bottom_speed;
    private ImageView img_bottom_pause;
    private ImageView img_bottom_cancel;
    private ImageView img_statellite;
    private ImageView img_limit;
    private TextView distance_limit;
    private TextView tv_satellite_num;
    private ImageView img_zoom_in;
    private ImageView img_zoom_out;
    private LinearLayout layout_llt_zoom;
    private Button btn_half_jv_close;
    private Button btn_full_jv_close;
    private Button btn_zoom_in;
    private Button btn_zoom_out;
    private Button btn_bottom_pause;
    private Button btn_bottom_cancel;
    private FrameLayout layout_flt_map_view;
    private RelativeLayout layout_rlt_other_operation;
    /**
     * Limit tips panel, handed to the plugin's updateLimitData on freight and waybill routes;
     * updateLogoScalePosition places the compass just below it while it is visible.
     */
    private LinearLayout ll_limit_tips;

    /**
     * Local message codes for the handler; they share one switch with the MessageId codes, so they
     * must stay distinct from those values.
     */
    private final int MSG_ID_UPDATE = 1000;
    private final int MSG_ID_SCREENORIENTATION_CHANGE = 1001;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this view and every case below runs on that thread; CldModeUtils gets this handler
     * in the constructor, which is how the MessageId messages arrive here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CldGuider guider;
            switch (msg.what) {
                // Full refresh: zoom button status and speed label first, then guidance panels
                // only if the navigator exists and returns new info; with no navigator or a null
                // result, the panels keep what they showed before.
                case MSG_ID_UPDATE: {
                    CldModeUtils.updateZoomBtnStatus(btn_zoom_in, btn_zoom_out, img_zoom_in, img_zoom_out);
                    updateSpeedBtnState();
                    guider = CldGuide.getNavigator();
                    if (null != guider) {
                        guider.onResume();
                        gdInfo = guider.requestNewGuideInfomation();
                        if (null != gdInfo) {
                            // updateGuideUi must run before updateLogoScalePosition, because the
                            // latter reads the visibility and bounds of panels that the former has
                            // just shown or hidden.
                            updateGuideUi(gdInfo);
                            updateLogoScalePosition();
                            CldMapController.getInstatnce().updateMap(true);
                            // Only truck routes (FREIGHT or WAYBILL) refresh and redraw limit
                            // icons on each update; every other route type skips this step.
                            if (RouteType.FREIGHT == CldRoute.routeType
                                    || RouteType.WAYBILL == CldRoute.routeType) {
                                CldTruckUtil.updateLimitOnRoute();
                                CldTruckUtil.drawLimitIcons();
                            }
                        }
                    }
                    break;
                }
                case MSG_ID_SCREENORIENTATION_CHANGE:
                    // Flips the requested orientation from the current configuration: portrait
                    // requests landscape, and landscape or any other reported value requests
                    // portrait.
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                // The remaining cases only forward events to guideListener; each checks for null,
                // so a message that arrives while no listener is set is dropped without effect.
                case MessageId.MSG_ID_ROUTE_YAWINGPLAN_START:
                    if (null != guideListener) {
                        guideListener.onYaWingPlanStart();
                    }
                    break;
                case MessageId.MSG_ID_ROUTE_YAWINGPLAN_SUCCESS:
                    if (null != guideListener) {
                        guideListener.onYaWingPlanSuccess();
                    }
                    break;
                case MessageId.MSG_ID_ROUTE_YAWINGPLAN_FIAL:
                    if (null != guideListener) {
                        // For a failed re-plan the reason code travels in arg1 and is passed on
                        // unchanged.
                        guideListener.onYaWingPlanFail(msg.arg1);
                    }
                    break;
                case MessageId.MSG_ID_GUIDE_FINISH:
                    if (null != guideListener) {
                        guideListener.onArriveDest();
                    }
                    break;
                case MessageId.MSG_ID_GUIDE_ARRIVE_DEST_NEAR:
                    if (null != guideListener) {
                        guideListener.onArriveDestNear();
                    }
                    break;
                case MessageId.MSG_ID_GUIDE_ARRIVE_PASS:
                    if (null != guideListener) {
                        guideListener.onArrivePass(msg.obj);
                    }
                    break;
                case MessageId.MSG_ID_GUIDE_OVER_SPEED:
                    if (null != guideListener) {
                        guideListener.onOverSpeed(msg.arg1);
                    }
                    break;
                case MessageId.MSG_ID_GUIDE_HUD_UPDATE: {
                    // HUD and city-change messages carry a Bundle in obj; the keys read here
                    // (hudInfo, startCityName, cityName) must match the ones the sender puts in.
                    Bundle bundle = (Bundle) msg.obj;
                    if (null != guideListener) {
                        guideListener.onHudUpdate((CldHudInfo) bundle.get("hudInfo"));
                    }
                    break;
                }
                case MessageId.MSG_ID_GUIDE_CITY_CHANGE: {
                    Bundle bundle = (Bundle) msg.obj;
                    if (null != guideListener) {
                        guideListener.onCityChange(bundle.getString("startCityName"),
                                bundle.getString("cityName"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The map view is added before init runs, so the overlay that init adds later is drawn above
     * the map; init also posts the first MSG_ID_UPDATE, which runs once the handler's looper
     * processes it.
     */
    public CldSimulationView(Activity activity, MapView mapView) {
        super(activity);
        mActivity = activity;
        mContext = CldNvBaseEnv.getAppContext();

        this.mapView = mapView;

        if (null != mapView) {
            this.addView(mapView, new RelativeLayout.LayoutParams(android.widget.AbsoluteLayout.LayoutParams.MATCH_PARENT, android.widget.AbsoluteLayout.LayoutParams.MATCH_PARENT));
            mapView.showZoomControls(false);
        }

        init();
        // Map display control is switched on and the location icon enabled before the first queued
        // refresh is handled.
        CldModeUtils.switchMapShowCtrl(true);
        this.mapView.getMap().setLocationIconEnabled(true);
        // Registers this view for simulate callbacks and gives the handler to CldModeUtils;
        // stopNavi undoes both registrations.
        CldSimulate.getInstance().setSimulateListener(this);
        CldModeUtils.setHandler(handler);
    }

    /**
     * Runs from the constructor and again from onConfigurationChanged. Each run replaces the
     * previous copy of the layout with a new one, rebinds every field to that copy, reattaches all
     * listeners and resets the speed level to NORMAL.
     */
    private void init() {
        if (v != null) {
            removeView(v);
        }
        // Inflated without a parent, so the root's own layout params are not applied and the
        // match-parent params below decide the overlay's size.
        v = LayoutInflater.from(mContext).inflate(R.layout.navisdk_simulation, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, lp);
        layout_rlt_normal_information = (RelativeLayout) v.findViewById(R.id.information);

        layout_llt_information_after_direct = (LinearLayout) v.findViewById(R.id.information_after_direct);
        // The after-direct background differs between portrait and landscape; the panel starts
        // hidden until updateGuideUi finds a following turn.
        if (CldModeUtils.isPortraitScreen()) {
            layout_llt_information_after_direct.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.navisdk_normal_infomation_guide_after_direct_bg));
        } else {
            layout_llt_information_after_direct.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.navisdk_normal_infomation_guide_after_direct_bg_land));
        }
        layout_llt_information_after_direct.setVisibility(View.GONE);

        layout_rlt_half_jv = (RelativeLayout) v.findViewById(R.id.half_jv_layout);
        layout_rlt_full_jv = (RelativeLayout) v.findViewById(R.id.rlt_full_jv);

        layout_rlt_bottom_tool = (RelativeLayout) v.findViewById(R.id.bottom_view);
        layout_rlt_highway_information = (RelativeLayout) v.findViewById(R.id.information_highway_service);
        layout_llt_lanes = (LinearLayout) v.findViewById(R.id.layout_llt_lanes);
        layout_llt_zoom = (LinearLayout) v.findViewById(R.id.zoom_in_out);
        layout_rlt_satellite = (RelativeLayout) v.findViewById(R.id.layout_rlt_satellite);
        layout_llt_no_satellite = (LinearLayout) v.findViewById(R.id.layout_llt_no_satellite);
        layout_llt_have_satellite = (LinearLayout) v.findViewById(R.id.layout_llt_have_satellite);
        layout_llt_bottom_speed = (LinearLayout) v.findViewById(R.id.bottom_speed);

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

        tv_next_road_half_jv_distance = (TextView) v.findViewById(R.id.half_jv_kilometer);
        tv_next_road_half_jv_name = (TextView) v.findViewById(R.id.half_jv_next_road);
        img_half_jv_direction = (ImageView) v.findViewById(R.id.half_jv_direction);
        pb_half_jv = (ProgressBar) v.findViewById(R.id.progress_half_jv);
        // The half junction-view close button may be absent from the layout; a detached Button is
        // created instead so the later visibility reads and writes in updateLogoScalePosition and
        // the animation listeners always have an object to work on.
        pb_half_jv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.progress_background));
        btn_half_jv_close = (Button) v.findViewById(R.id.close_half_jv);
        if (btn_half_jv_close != null) {
            btn_half_jv_close.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_jv_close_img));
        } else {
            btn_half_jv_close = new Button(mContext);
        }
        img_half_jv_picture = (ImageView) v.findViewById(R.id.half_jv);

        ll_limit_tips = (LinearLayout) v.findViewById(R.id.information_limit_tips);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.img_navi_mode_normal);
        if (ll_limit_tips != null && drawable != null) {
            ll_limit_tips.setBackgroundDrawable(drawable);
        }
        img_limit = (ImageView) v.findViewById(R.id.limit_img);
        drawable = mContext.getResources().getDrawable(R.drawable.limit_height_width);
        if (img_limit != null && drawable != null) {
            img_limit.setImageDrawable(drawable);
        }
        distance_limit = (TextView) v.findViewById(R.id.limit_distance);

        // Portrait makes the half junction picture a square as wide as the screen, e.g. 1080 wide
        // gives 1080 by 1080; landscape gives it half the width and full height, e.g. 1920 by 1080
        // gives 960 by 1080, and shrinks the normal information panel to a third of the width, 640
        // by 1080.
        if (CldModeUtils.isPortraitScreen()) {
            img_half_jv_picture.setLayoutParams(new RelativeLayout.LayoutParams(CldMapSdkUtils.getScreenDisplay().widthPixels, CldMapSdkUtils.getScreenDisplay().widthPixels * 1));
        } else {
            img_half_jv_picture.setLayoutParams(new RelativeLayout.LayoutParams(CldMapSdkUtils.getScreenDisplay().widthPixels / 2, CldMapSdkUtils.getScreenDisplay().heightPixels));
            layout_rlt_half_jv.setLayoutParams(img_half_jv_picture.getLayoutParams());
            layout_rlt_normal_information.setLayoutParams(new RelativeLayout.LayoutParams(CldMapSdkUtils.getScreenDisplay().widthPixels / 3, CldMapSdkUtils.getScreenDisplay().heightPixels));
        }


        tv_next_road_full_jv_distance = (TextView) v.findViewById(R.id.full_jv_kilometer);
        tv_next_road_full_jv_name = (TextView) v.findViewById(R.id.full_jv_next_road);
        img_full_jv_direction = (ImageView) v.findViewById(R.id.full_jv_direction);
        pb_full_jv = (ProgressBar) v.findViewById(R.id.full_progress);
        pb_full_jv.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.limit_height_width));
        btn_full_jv_close = (Button) v.findViewById(R.id.full_jv_close);
        btn_full_jv_close.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_jv_close_img));
        img_full_jv_picture = (ImageView) v.findViewById(R.id.full_jv_pic);

        img_turn_direction = (ImageView) v.findViewById(R.id.after_direction);

        img_bottom_speed = (ImageView) v.findViewById(R.id.bottom_speed_img);
        // If the simulate status is neither PAUSE nor WORKING, updatePauseBtnState leaves the
        // simulation_start image set here, since it handles only those two states.
        img_bottom_speed.setImageDrawable(mContext.getResources().getDrawable(R.drawable.speed_medium));
        tv_bottom_speed = (TextView) v.findViewById(R.id.bottom_speed_txt);

        img_bottom_pause = (ImageView) v.findViewById(R.id.img_bottom_pause);
        img_bottom_pause.setImageDrawable(mContext.getResources().getDrawable(R.drawable.simulation_start));
        btn_bottom_pause = (Button) v.findViewById(R.id.btn_bottom_pause);
        img_bottom_cancel = (ImageView) v.findViewById(R.id.img_bottom_cancel);
        img_bottom_cancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_cancel));
        btn_bottom_cancel = (Button) v.findViewById(R.id.btn_bottom_cancel);

        // Landscape gives the pause and cancel buttons a round selector background; portrait keeps
        // the layout's own background.
        if (!CldModeUtils.isPortraitScreen()) {
            btn_bottom_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_bg_selector));
            btn_bottom_pause.setBackgroundDrawable(mContext
                    .getResources().getDrawable(R.drawable.round_bg_selector));
        }
        img_zoom_in = (ImageView) v.findViewById(R.id.img_zoomin);
        img_zoom_in.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_zoomin_selector));
        img_zoom_out = (ImageView) v.findViewById(R.id.img_zoomout);
        img_zoom_out.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_zoomout_selector));
        btn_zoom_in = (Button) v.findViewById(R.id.btn_zoomin);
        btn_zoom_out = (Button) v.findViewById(R.id.btn_zoomout);
        if (CldModeUtils.isPortraitScreen()) {
            btn_zoom_in.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_zoomin_background_selector));
            btn_zoom_out.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_zoomout_background_selector));
        } else {
            btn_zoom_in.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_zoomin_land_background_selector));
            btn_zoom_out.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_zoomout_land_background_selector));
        }

        // The cancel icon and btn_bottom_cancel both lead to onBackPressed, so onStopListener can
        // veto the stop either way.
        img_bottom_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CldMapSdkUtils.doubleClick()) {
                    onBackPressed();
                }
            }
        });

        // PAUSE resumes; any other status pauses. The junction-view display flag is flipped on
        // every toggle, and the map redraw plus queued refresh bring the panels in line with the
        // new flag.
        img_bottom_pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (CldMapSdkUtils.doubleClick()) {
                    if (CldSimulate.getInstance().getSimulateStatus() == SimulateStatus.PAUSE) {
                        CldSimulate.getInstance().resume();
                    } else {
                        CldSimulate.getInstance().pause();
                    }
                    updatePauseBtnState();
                    CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
                    CldMapController.getInstatnce().updateMap(true);
                    handler.sendEmptyMessage(MSG_ID_UPDATE);
                }
            }
        });

        btn_zoom_in.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CldMapSdkUtils.doubleClick()) {
                    // Zooming in animates from the current zoom index to one below it, e.g. index
                    // 8 runs to 7; when the animation ends a toast warns if the map is now at
                    // maximum scale, and MSG_ID_UPDATE refreshes the zoom buttons' status.
                    int scalIndex = CldMapApi.getZoomLevel();
                    CldMapScaleAnimation s = new CldMapScaleAnimation(scalIndex, scalIndex - 1);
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
                                Toast.makeText(getContext(), mContext.getResources().getString(R.string.hmimodeutils_toast_scale_max), Toast.LENGTH_SHORT).show();
                            }
                            handler.sendEmptyMessage(MSG_ID_UPDATE);
                        }
                    };
                    s.start(0);
                }
            }
        });
        btn_zoom_out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CldMapSdkUtils.doubleClick()) {

                    // Mirror of zoom in: the index goes up by one, e.g. 8 to 9, and the toast
                    // fires when the minimum scale is reached.
                    int scalIndex = CldMapApi.getZoomLevel();
                    CldMapScaleAnimation s = new CldMapScaleAnimation(scalIndex, scalIndex + 1);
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
                                Toast.makeText(getContext(), mContext.getString(R.string.hmimodeutils_toast_scale_min), Toast.LENGTH_SHORT).show();
                            }
                            handler.sendEmptyMessage(MSG_ID_UPDATE);
                        }
                    };
                    s.start(0);
                }
            }
        });

        if (btn_half_jv_close != null) {
            // Both close buttons only flip the junction-view display flag and post nothing; the
            // panels change on the next MSG_ID_UPDATE, whichever source posts it.
            btn_half_jv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (CldMapSdkUtils.doubleClick()) {
                        CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
                    }
                }
            });
        }
        btn_full_jv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CldMapSdkUtils.doubleClick()) {
                    CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
                }
            }
        });
        layout_llt_bottom_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CldMapSdkUtils.doubleClick()) {
                    // Cycles SLOW to NORMAL to FAST and back to SLOW, e.g. two taps from NORMAL
                    // end at SLOW; a level outside these three is left unchanged, yet the label is
                    // still redrawn.
                    if (CldSimulate.getInstance().getSpeedLevel() == SimulateSpeedLevel.SLOW) {
                        CldSimulate.getInstance().setSpeedLevel(SimulateSpeedLevel.NORMAL);
                    } else if (CldSimulate.getInstance().getSpeedLevel() == SimulateSpeedLevel.NORMAL) {
                        CldSimulate.getInstance().setSpeedLevel(SimulateSpeedLevel.FAST);
                    } else if (CldSimulate.getInstance().getSpeedLevel() == SimulateSpeedLevel.FAST) {
                        CldSimulate.getInstance().setSpeedLevel(SimulateSpeedLevel.SLOW);
                    }
                    updateSpeedBtnState();
                }
            }
        });
        if (btn_bottom_cancel != null) {
            // Button versions of cancel and pause; this pause handler matches the icon's except
            // that it does not call updateMap itself and relies on the queued refresh, which calls
            // updateMap only when guidance info comes back.
            btn_bottom_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (CldMapSdkUtils.doubleClick()) {
                        onBackPressed();
                    }
                }
            });
            btn_bottom_pause.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (CldMapSdkUtils.doubleClick()) {
                        if (CldSimulate.getInstance().getSimulateStatus() == SimulateStatus.PAUSE) {
                            CldSimulate.getInstance().resume();
                        } else {
                            CldSimulate.getInstance().pause();
                        }
                        updatePauseBtnState();
                        CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
                        handler.sendEmptyMessage(MSG_ID_UPDATE);
                    }
                }
            });
        }

        // Passing null still marks these panels clickable, so taps on them are consumed by the
        // panel and do not reach the map underneath.
        layout_rlt_normal_information.setOnClickListener(null);
        layout_rlt_half_jv.setOnClickListener(null);

        layout_rlt_full_jv.setOnClickListener(null);

        layout_rlt_highway_information.setOnClickListener(null);

        // Pause image first, then the speed level is forced to NORMAL and the label redrawn, so
        // every rebuild of the overlay starts at normal speed whatever was chosen before.
        updatePauseBtnState();
        CldSimulate.getInstance().setSpeedLevel(SimulateSpeedLevel.NORMAL);
        updateSpeedBtnState();

        // Registers the panels whose bounds CldMapUpdateListener uses; the same half junction
        // image view is passed for both the landscape and the portrait half-view bound.
        CldMapUpdateListener.setMapBoundportrait(layout_rlt_normal_information);
        CldMapUpdateListener.setHalfJvBound_landscape(img_half_jv_picture);
        CldMapUpdateListener.setHalfJvBound_portrait(img_half_jv_picture);
        CldMapUpdateListener.setFullJvBound(img_full_jv_picture);

        // Queues the first refresh for the new views; fields rebound above are already in place
        // when the handler runs it.
        handler.sendEmptyMessage(MSG_ID_UPDATE);
    }

    /**
     * 设置高速服务区
     */
    public void setHighWayService(ArrayList<HPGuidanceAPI.HPGDPinInfo> SALst) {
        // Zero entries changes nothing, so both service panels keep their previous text; one entry
        // fills the single panel; two or more fill the left and right panels from entries 0 and 1,
        // e.g. with three service areas the third is not shown.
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

    private void updateSpeedBtnState() {
        // Three separate checks, one per level; a level matching none of them leaves the label and
        // image as they were.
        if (CldSimulate.getInstance().getSpeedLevel() == SimulateSpeedLevel.SLOW) {
            img_bottom_speed.setImageDrawable(mContext.getResources().getDrawable(R.drawable.speed_low));
            tv_bottom_speed.setText("低速");
        }
        if (CldSimulate.getInstance().getSpeedLevel() == SimulateSpeedLevel.NORMAL) {
            tv_bottom_speed.setText("中速");
            img_bottom_speed.setImageDrawable(mContext.getResources().getDrawable(R.drawable.speed_medium));
        }
        if (CldSimulate.getInstance().getSpeedLevel() == SimulateSpeedLevel.FAST) {
            tv_bottom_speed.setText("高速");
            img_bottom_speed.setImageDrawable(mContext.getResources().getDrawable(R.drawable.speed_high));
        }
    }

    private void updatePauseBtnState() {
        // PAUSE shows simulation_pause and WORKING shows simulation_start; any other status keeps
        // the current image.
        if (CldSimulate.getInstance().getSimulateStatus() == SimulateStatus.PAUSE) {
            img_bottom_pause.setImageDrawable(mContext.getResources().getDrawable(R.drawable.simulation_pause));
        } else if (CldSimulate.getInstance().getSimulateStatus() == SimulateStatus.WORKING) {
            img_bottom_pause.setImageDrawable(mContext.getResources().getDrawable(R.drawable.simulation_start));
        }
    }

    private void updateLogoScalePosition() {
        // Positions come from the bottom tool bar's left and top plus offsets multiplied by the
        // display scale and truncated to int; since getLeft and getTop are read here, the results
        // reflect the last completed layout pass.
        float scl = CldNaviSdkUtils.getDisplayScale();
        CldLog.d("left:" + layout_rlt_bottom_tool.getLeft() + " top:" + layout_rlt_bottom_tool.getTop());

        // Landscape without a junction view: if the bar is visible and scl is at least 1, e.g. scl
        // 1.5, left 0, top 900, the logo goes to (172, 975) and the scale bar to (195, 900); when
        // the bar is INVISIBLE the offsets shrink to 0 and 15 times scl.
        if (!CldModeUtils.isPortraitScreen() && !CldGuide.isDisplayJvPic()) {
            if (layout_rlt_bottom_tool.getVisibility() == View.INVISIBLE) {
                Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(), layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
                mapView.setMapLogoPosition(logoPoint);
                Point scalePoint = new Point((layout_rlt_bottom_tool.getLeft() + (int) (15 * scl)), layout_rlt_bottom_tool.getTop());
                mapView.setScaleControlPosition(scalePoint);
            } else {
                if (scl < 1) {
                    // For scl below 1 a further 30 times scl is subtracted from x, e.g. scl 0.75,
                    // left 0, top 900 gives logo (64, 937) and scale bar (75, 900).
                    Point logoPoint = new Point((layout_rlt_bottom_tool.getLeft() + (int) (115 * scl)) - (int) (30 * scl), layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
                    mapView.setMapLogoPosition(logoPoint);
                    Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int) (130 * scl) - (int) (30 * scl), layout_rlt_bottom_tool.getTop());
                    mapView.setScaleControlPosition(scalePoint);
                } else {
                    Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft() + (int) (115 * scl), layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
                    mapView.setMapLogoPosition(logoPoint);
                    Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int) (130 * scl), layout_rlt_bottom_tool.getTop());
                    mapView.setScaleControlPosition(scalePoint);
                }
            }
        } else {
            // Portrait, or a junction view on screen: a landscape INVISIBLE bar uses the same
            // small offsets as above; otherwise both controls sit above the bar, e.g. scl 2, left
            // 0, top 1800 puts the logo at (0, 1700) and the scale bar at (30, 1600).
            if (!CldModeUtils.isPortraitScreen() && layout_rlt_bottom_tool.getVisibility() == View.INVISIBLE) {
                Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(), layout_rlt_bottom_tool.getTop() + (int) (50 * scl));
                mapView.setMapLogoPosition(logoPoint);
                Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int) (15 * scl), layout_rlt_bottom_tool.getTop());
                mapView.setScaleControlPosition(scalePoint);
            } else {
                Point logoPoint = new Point(layout_rlt_bottom_tool.getLeft(), layout_rlt_bottom_tool.getTop() - (int) (50 * scl));
                mapView.setMapLogoPosition(logoPoint);
                Point scalePoint = new Point(layout_rlt_bottom_tool.getLeft() + (int) (15 * scl), layout_rlt_bottom_tool.getTop() - (int) (100 * scl));
                mapView.setScaleControlPosition(scalePoint);
            }
        }
        // Compass placement priority: service list non-empty, then junction view on, then the
        // normal panel; in the service case, truck routes with visible limit tips anchor to those
        // tips instead of the highway panel.
        if (CldModeUtils.isPortraitScreen()) {
            if (CldGuideUtil.getServiceList(gdInfo).size() > 0) {
                if ((RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType) && ll_limit_tips.getVisibility() == View.VISIBLE) {
                    mapView.setCompassPosition(new Point(ll_limit_tips.getLeft() + 10, ll_limit_tips.getBottom() + 5));
                } else {
                    mapView.setCompassPosition(new Point(layout_rlt_highway_information.getLeft() + 10, layout_rlt_highway_information.getBottom() + 5));
                }
            } else if (CldGuide.isDisplayJvPic()) {
                // In portrait with a junction view, the compass follows whichever close button is
                // visible; if neither is, the compass is not moved.
                if (btn_half_jv_close.getVisibility() == View.VISIBLE) {
                    mapView.setCompassPosition(new Point(btn_half_jv_close.getLeft(), btn_half_jv_close.getBottom()));
                } else if (btn_full_jv_close.getVisibility() == View.VISIBLE) {
                    mapView.setCompassPosition(new Point(btn_full_jv_close.getLeft(), btn_full_jv_close.getBottom()));
                }
            } else {
                if (ll_limit_tips.getVisibility() == View.GONE) {
                    mapView.setCompassPosition(new Point(layout_rlt_normal_information.getLeft() + 10, layout_rlt_normal_information.getBottom() + 5));
                } else {
                    mapView.setCompassPosition(new Point(ll_limit_tips.getLeft() + 10, ll_limit_tips.getBottom() + 5));
                }

            }
        } else {
            // Landscape anchors to the right edge of the junction or normal panel by width plus 20
            // pixels, because in landscape those panels sit on the left side of the screen as
            // sized in init.
            if (CldGuideUtil.getServiceList(gdInfo).size() > 0) {
                if ((RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType) && ll_limit_tips.getVisibility() == View.VISIBLE) {
                    mapView.setCompassPosition(new Point(ll_limit_tips.getLeft(), ll_limit_tips.getBottom()));
                } else {
                    mapView.setCompassPosition(new Point(layout_rlt_highway_information.getLeft() + 20, layout_rlt_highway_information.getBottom() + 10));
                }
            } else if (CldGuide.isDisplayJvPic()) {
                mapView.setCompassPosition(new Point(layout_rlt_half_jv.getWidth() + 20, 10));
            } else {
                if (ll_limit_tips.getVisibility() == View.GONE) {
                    mapView.setCompassPosition(new Point(layout_rlt_normal_information.getWidth() + 20, 10));
                } else {
                    mapView.setCompassPosition(new Point(layout_rlt_normal_information.getWidth() + 20, ll_limit_tips.getBottom() + 5));
                }
            }
        }
    }

    private void updateLanesInfo(List<Drawable> lanesPic) {
        // Lane images are capped at 9, e.g. 12 pictures show only the first 9; a null list changes
        // nothing, while an empty one hides the inner strip.
        int size = 9;
        LinearLayout llt_lanes = (LinearLayout) v.findViewById(R.id.llt_lanes);
        if (lanesPic != null) {
            if (lanesPic.size() > 0) {
                llt_lanes.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_lanes));
                // Old images are removed first so each call rebuilds the strip from scratch
                // instead of appending.
                llt_lanes.removeAllViews();
                if (lanesPic.size() <= 9) {
                    size = lanesPic.size();
                }
                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(this.getContext());
                    // Even positions get the larger 48 by 60 size and odd ones 30 by 56, both
                    // times the display scale; at scale 1.5 that is 72 by 90 and 45 by 84.
                    if (i % 2 != 0) {
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (30 * CldNaviSdkUtils.getDisplayScale()), (int) (56 * CldNaviSdkUtils.getDisplayScale())));
                    } else {
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (48 * CldNaviSdkUtils.getDisplayScale()), (int) (60 * CldNaviSdkUtils.getDisplayScale())));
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
     * 更新导航图面（诱导信息）
     */
    private void updateGuideUi(HPGuidanceAPI.HPGDInfo gdInfo) {
        // Nothing on screen changes unless both the junction-view info and the location API exist;
        // gdInfo itself is assumed non-null, as the handler checks before calling.
        HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
        HPGuidanceAPI.HPGDJV jv = gdInfo.getJv();
        if (null != jv && locApi != null) {
            final boolean isHighWay = locApi.isHighWay();
            // On highways with the junction view off, guidance info is filtered through
            // filterNoNameICJCSA before the panels read from it.
            if (isHighWay && !CldGuide.isDisplayJvPic()) {
                CldGuide.filterNoNameICJCSA(gdInfo);
            }

            // isGpsValid is true here, so this branch can only keep the no-satellite layout hidden
            // and show the have-satellite one, and it runs only while the no-satellite layout is
            // GONE.
            Boolean isGpsValid = true;
            if (layout_llt_no_satellite.getVisibility() == View.GONE) {
                layout_llt_no_satellite.setVisibility(isGpsValid ? View.GONE : View.VISIBLE);
                layout_llt_have_satellite.setVisibility(isGpsValid ? View.VISIBLE : View.GONE);
            }

            // The same direction image, distance and road name go to the normal, half and full
            // junction panels, so whichever panel becomes visible already shows current data.
            Drawable drawable = CldGuideUtil.drawNormalDirection(gdInfo);
            if (null != drawable) {
                img_next_direction.setImageDrawable(drawable);
                img_half_jv_direction.setImageDrawable(drawable);
                img_full_jv_direction.setImageDrawable(drawable);
            }

            SpannableStringBuilder distance = CldGuideUtil.getNextCrossDistance(gdInfo);
            tv_next_road_distance.setText(distance);
            tv_next_road_half_jv_distance.setText(distance);
            tv_next_road_full_jv_distance.setText(distance);

            SpannableStringBuilder roadName = CldGuideUtil.getNextCrossRoadName(gdInfo);
            tv_next_road_name.setText(roadName);
            tv_next_road_half_jv_name.setText(roadName);
            tv_next_road_full_jv_name.setText(roadName);

            // Both progress bars take their value from getHalfJVProgress.
            pb_half_jv.setProgress(CldGuideUtil.getHalfJVProgress(gdInfo));
            pb_full_jv.setProgress(CldGuideUtil.getHalfJVProgress(gdInfo));

            // A turn code of -1 is treated below as no following turn and hides the after-direct
            // panel.
            int direct = CldGuideUtil.getNormalLinkTurn(gdInfo);
            Drawable dra = CldNaviSdkUtils.getDrawableByID(direct);
            if (dra != null) {
                img_turn_direction.setImageDrawable(dra);
            }

            // Service areas are pushed into their panels on every call; whether the highway panel
            // is visible is decided later by the branch for the current panel.
            ArrayList<HPGuidanceAPI.HPGDPinInfo> SALst = CldGuideUtil.getServiceList(gdInfo);
            setHighWayService(SALst);

            List<Drawable> lanesPic = CldGuideUtil.getLanesDrawable(gdInfo);
            CldLog.d("lane:", "" + lanesPic.size());
            updateLanesInfo(lanesPic);

            // Limit data goes through the truck plugin only on freight or waybill routes and only
            // when a plugin instance exists.
            if ((RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType)
                    && null != HyPluginManager.getHyPlugins()) {
                HyPluginManager.getHyPlugins().updateLimitData(gdInfo, ll_limit_tips, img_limit, distance_limit);
            }

            // A junction view needs both the display flag and a non-zero eType; otherwise the
            // normal information panel is restored.
            if (CldGuide.isDisplayJvPic() && jv.eType != 0) {
                // type 3 is shown as a full-screen junction view in landscape
                if (!CldModeUtils.isPortraitScreen() && jv.eType == 3) {
                    // Transitions run only when the target panel is not yet visible, so the show
                    // animation starts once per change and not on every refresh.
                    if (layout_rlt_full_jv.getVisibility() != View.VISIBLE) {
                        layout_rlt_full_jv.setVisibility(View.VISIBLE);
                        // The close button stays INVISIBLE during the show animation and reappears
                        // when it ends.
                        Animation.AnimationListener listener = new Animation.AnimationListener() {

                            public void onAnimationStart(Animation animation) {
                                btn_full_jv_close.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                btn_full_jv_close.setVisibility(View.VISIBLE);
                            }
                        };
                        layout_rlt_full_jv.setAnimation(CldModeUtils.getShowAnimation(listener));
                        // Entering the full view hides the normal panel, after-direct, highway and
                        // lane panels with hidden animations, leaving only the junction picture.
                        layout_rlt_normal_information.setVisibility(View.GONE);
                        layout_rlt_normal_information.setAnimation(CldModeUtils.getHiddenAnimation(null));
                        if (layout_llt_information_after_direct.getVisibility() == View.VISIBLE) {
                            layout_llt_information_after_direct.setVisibility(View.GONE);
                            layout_llt_information_after_direct.setAnimation(CldModeUtils.getHiddenAnimation(null));
                        }

                        if (layout_rlt_highway_information.getVisibility() == View.VISIBLE) {
                            layout_rlt_highway_information.setVisibility(View.GONE);
                            layout_rlt_highway_information.setAnimation(CldModeUtils.getHiddenAnimation(null));
                        }
                        if (layout_llt_lanes.getVisibility() == View.VISIBLE) {
                            layout_llt_lanes.setVisibility(View.GONE);
                            layout_llt_lanes.setAnimation(CldModeUtils.getHiddenAnimation(null));
                        }
                    }
                } else {
                    if (layout_rlt_half_jv.getVisibility() != View.VISIBLE) {
                        layout_rlt_half_jv.setVisibility(View.VISIBLE);
                        Animation.AnimationListener listener = new Animation.AnimationListener() {

                            public void onAnimationStart(Animation animation) {
                                btn_half_jv_close.setVisibility(View.INVISIBLE);
                                btn_full_jv_close.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                btn_half_jv_close.setVisibility(View.VISIBLE);
                                btn_full_jv_close.setVisibility(View.VISIBLE);
                            }
                        };
                        layout_rlt_half_jv.setAnimation(CldModeUtils.getShowAnimation(listener));
                        layout_rlt_normal_information.setVisibility(View.GONE);
                        layout_rlt_normal_information.setAnimation(CldModeUtils.getHiddenAnimation(null));
                        if (layout_llt_information_after_direct.getVisibility() == View.VISIBLE) {
                            layout_llt_information_after_direct.setVisibility(View.GONE);
                            // In portrait the after-direct and highway panels are hidden without
                            // animation; landscape animates them out.
                            if (!CldModeUtils.isPortraitScreen()) {
                                layout_llt_information_after_direct.setAnimation(CldModeUtils.getHiddenAnimation(null));
                            }
                        }
                        if (layout_rlt_highway_information.getVisibility() == View.VISIBLE) {
                            layout_rlt_highway_information.setVisibility(View.GONE);
                            if (!CldModeUtils.isPortraitScreen()) {
                                layout_rlt_highway_information.setAnimation(CldModeUtils.getHiddenAnimation(null));
                            }
                        }
                        // Unlike the full view, the half view keeps the lane strip when lane
                        // images exist, e.g. two lane pictures leave it shown beside the half
                        // junction view.
                        if (lanesPic.size() > 0) {
                            layout_llt_lanes.setVisibility(View.VISIBLE);
                            layout_llt_lanes.setAnimation(CldModeUtils.getShowAnimation(null));
                        } else {
                            if (layout_llt_lanes.getVisibility() == View.VISIBLE) {
                                layout_llt_lanes.setVisibility(View.GONE);
                                layout_llt_lanes.setAnimation(CldModeUtils.getHiddenAnimation(null));
                            }
                        }
                    }
                }
            } else {
                // Returning to the normal panel hides the full view if it is visible, otherwise
                // the half view, and then animates the normal panel in.
                if (layout_rlt_normal_information.getVisibility() != View.VISIBLE) {
                    if (layout_rlt_full_jv.getVisibility() == View.VISIBLE) {
                        layout_rlt_full_jv.setVisibility(View.GONE);
                        layout_rlt_full_jv.setVisibility(View.GONE);
                        Animation.AnimationListener listener = new Animation.AnimationListener() {

                            public void onAnimationStart(Animation animation) {
                                btn_full_jv_close.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                btn_full_jv_close.setVisibility(View.VISIBLE);
                            }
                        };
                        layout_rlt_full_jv.setAnimation(CldModeUtils.getHiddenAnimation(listener));
                    } else {
                        layout_rlt_half_jv.setVisibility(View.GONE);
                        Animation.AnimationListener listener = new Animation.AnimationListener() {

                            public void onAnimationStart(Animation animation) {
                                btn_half_jv_close.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                btn_half_jv_close.setVisibility(View.VISIBLE);
                            }
                        };
                        layout_rlt_half_jv.setAnimation(CldModeUtils.getHiddenAnimation(listener));
                    }
                    layout_rlt_normal_information.setVisibility(View.VISIBLE);
                    layout_rlt_normal_information.setAnimation(CldModeUtils.getShowAnimation(null));
                }

                // After-direct, highway and lane panels are shown only while the normal panel is
                // visible; when their data is absent they are hidden without animation.
                if (-1 != direct) {
                    if (layout_rlt_normal_information.getVisibility() == View.VISIBLE) {
                        if (layout_llt_information_after_direct.getVisibility() != View.VISIBLE) {
                            layout_llt_information_after_direct.setVisibility(View.VISIBLE);
                            layout_llt_information_after_direct.setAnimation(CldModeUtils.getShowAnimation(null));
                        }
                    }
                } else {
                    layout_llt_information_after_direct.setVisibility(View.GONE);
                }
                CldLog.d("num:" + jv.ucNumber + " " + (layout_rlt_highway_information.getVisibility() == View.VISIBLE));
                if (SALst.size() > 0) {
                    if (layout_rlt_normal_information.getVisibility() == View.VISIBLE) {
                        if (layout_rlt_highway_information.getVisibility() != View.VISIBLE) {
                            layout_rlt_highway_information.setVisibility(View.VISIBLE);
                            layout_rlt_highway_information.setAnimation(CldModeUtils.getShowAnimation(null));
                        }
                    }
                } else {
                    layout_rlt_highway_information.setVisibility(View.GONE);
                }
                if (lanesPic.size() > 0) {
                    if (layout_rlt_normal_information.getVisibility() == View.VISIBLE) {
                        if (layout_llt_lanes.getVisibility() != View.VISIBLE) {
                            layout_llt_lanes.setVisibility(View.VISIBLE);
                            layout_llt_lanes.setAnimation(CldModeUtils.getShowAnimation(null));
                        }
                    }
                } else {
                    layout_llt_lanes.setVisibility(View.GONE);
                }
            }

            // The bottom tool bar and zoom controls are forced visible on every update that
            // reaches this point.
            if (layout_rlt_bottom_tool.getVisibility() != View.VISIBLE) {
                layout_rlt_bottom_tool.setVisibility(View.VISIBLE);
                layout_rlt_bottom_tool.setAnimation(CldModeUtils.getHiddenAnimation(null));
            }
            if (layout_llt_zoom.getVisibility() != View.VISIBLE) {
                layout_llt_zoom.setVisibility(View.VISIBLE);
                layout_llt_zoom.setAnimation(CldModeUtils.getHiddenAnimation(null));
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the whole overlay for the new configuration; init rebinds views, reattaches
        // listeners and posts a refresh.
        super.onConfigurationChanged(newConfig);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks onStopListener first; a true from onBeforeStop vetoes the stop, and in either
        // case the key is then passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && getContext() != null) {

            if (null != onStopListener && onStopListener.onBeforeStop()) {
                return super.onKeyDown(keyCode, event);
            }
            stopNavi();

        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        // Same veto rule as the back key: a true from onBeforeStop keeps navigation running, and
        // with no listener set the stop always proceeds.
        if (null != onStopListener && onStopListener.onBeforeStop()) {
            return;
        }
        stopNavi();
    }

    @Override
    public void stopNavi() {
        // Emulation stops first, then the handler and simulate listener are unregistered so no
        // further updates are queued to this view before the activity is finished.
        CldEmulateNaviUtils.getInstance().stop();
        CldModeUtils.setHandler(null);
        CldNaviUtil.reset();
        CldSimulate.getInstance().setSimulateListener(null);

        // The stop listener is notified once and cleared; zoom controls are restored only on this
        // path, so without a listener they stay hidden.
        if (null != onStopListener) {
            if (mapView != null) {
                mapView.showZoomControls(true);
            }
            onStopListener.onStop();
            onStopListener = null;
        }
        mActivity.finish();
        mActivity = null;
    }

    @Override
    public void onNeedRenewGuide() {
        // Simulate callbacks do not touch views directly; they queue a full refresh that runs on
        // the handler's thread.
        handler.sendEmptyMessage(MSG_ID_UPDATE);
    }

}
