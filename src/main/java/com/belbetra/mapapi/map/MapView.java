/*
 * Hosts the engine's map view and lays the logo, scale bar, zoom buttons and compass over it, then
 * relays engine gestures and state changes to the listeners held by CldMap. A Handler on the
 * constructing thread does the periodic overlay refresh: update() posts to it, it is handed to
 * CldMapSurround, and single taps and rotation changes are queued through it as well. The host
 * must forward onResume, onPause and destroy: onResume attaches the gesture, overlay, overlook,
 * panning-stop and guide listeners, and onPause detaches them. An EDog mode flag adds screen-on,
 * cursor and speed-service handling, plus throttled location and camera updates that run on the
 * same refresh tick.
 */
package com.belbetra.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.mapapi.hotspots.CldSpotManager;
import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.mapapi.misc.sensor.CldSensor;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.tmc.CldEDogSetting;
import com.belbetra.mapapi.tmc.CldEdogSpeedApi;
import com.belbetra.mapapi.tmc.IEDogListener;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.mapapi.view.MapLogoView;
import com.belbetra.mapapi.view.ScaleView;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.listener.IOverlayListener;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.tools.CldToolKit;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapEvent;
import hmi.packages.HPDefine;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVector2D;

import java.io.File;
import java.util.ArrayList;

/**
 * Child views are added in init in a fixed order (map, logo, scale, zoom, compass), so the
 * overlays draw above the map.
 */
public class MapView extends RelativeLayout {

    /**
     * Codes for the private handler. MSG_ID_TAP is posted 200 ms after a single tap so that a
     * double tap can remove it before it runs.
     */
    private final int MSG_ID_UPDATE = 1000;
    private final int MSG_ID_TAP = 1001;
    private final int MSG_ID_ROTATE_CHANGE = 1002;
    private final int MSG_ID_EDOG_UPDATE  = 1003;
    private Context mContext;
    private CldMap map;

    private CldMapView mapView;
    private ScaleView scaleView;
    private MapLogoView mapLogoView;
    private View zoomControls;
    private ImageView compass;
    /**
     * Hold the last point each position setter accepted; the margins of the new layout params are
     * copied from them.
     */
    private Point logo_p, scale_p, zoomControls_p, compass_p;
    /**
     * Replaced in init by CldMapSdkUtils.getDisplayScale() before any overlay is sized, so this
     * first value is never used for layout.
     */
    private float baseScale = CldBaseGlobalvas.getInstance().baseScal;
    /**
     * Screen size in pixels; the logo, zoom and compass setters ignore points outside it.
     */
    private DisplayMetrics screenMetrics = CldMapSdkUtils.getScreenDisplay();
    private Button btn_zoom_in, btn_zoom_out;
    private ImageView img_zoom_in, img_zoom_out;
    // 由于加载过程中，地图会带旋转恢复旋转
    private boolean refreshMap = true;
    private ListenerBackUp listenerBackUp;
    private UiSetting uiSetting;
    /**
     * Last overlook angle seen in onMultiFingerDrag, so the overlook listener fires only when the
     * angle differs from the previous drag event.
     */
    private int last_overlook_angle = 0;
    /**
     * Read lazily once in notifyModeChange; 0 means not yet fetched.
     */
    private int maxOverLookAngle = 0;
    /**
     * -1 means no mode recorded, so the first notifyModeChange adopts the current mode and reports
     * no change.
     */
    private int last_mapview_mode = -1;
    /**
     * -1 means no angle recorded, so the first comparison reports the current rotation unless the
     * engine itself returns -1.
     */
    private int last_rotate_angle = -1;
    /**
     * Ensures the map is centred on the user's position at most once, on the first resume that has
     * no route.
     */
    private boolean isFirstResume = true;
    
    /**
     * Set by enterEDogMode and cleared by exitEDogMode; onResume calls enterEDogMode again while
     * it is true.
     */
    private boolean isEDogMode = false;
    /**
     * True between onResume and onPause; enterEDogMode registers this view with CldEdogTmcApi only
     * while it is true.
     */
    private boolean isResume = false;
    
    /**
     * Captured in init; refreshLocInEDogMode uses it to reach the voice API.
     */
    private HPSysEnv mSysEnv = null;
    private IEDogListener eDogListener = null;
    /**
     * Starts at -1 so the first distance read in EDog mode is always passed to the listener.
     */
    private int lastNotifyEDogDistance = -1;
    /**
     * Timestamp of the last EDog refresh. Starting at 0 lets the first refresh run at once.
     */
    private long lastNotifyTime = 0;

    /**
     * The default constructor binds the handler to the looper of the thread that builds this view,
     * so all cases below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh tick: redraw the scale bar, re-evaluate zoom button state, turn the
                // compass and run the throttled EDog update.
                case MSG_ID_UPDATE:
                    if (scaleView != null) {
                        scaleView.postInvalidate();
                    }
                    CldModeUtils.updateZoomBtnStatus(btn_zoom_in, btn_zoom_out, img_zoom_in, img_zoom_out);
                    int overlookAngle = CldMapApi.getMapLookDownAngle();
                    int rotationAngle = CldMapApi.getMapRotationAngle();
                    if (refreshMap) {
                        if (compass.getAnimation() != null) {
                            compass.clearAnimation();
                        }
                        if (rotationAngle == 0 && overlookAngle == 0) {
                            compass.setVisibility(View.GONE);
                        } else {
                            compass.setVisibility(View.VISIBLE);
                        }
                        if (compass != null) {
                            compass.setVisibility(uiSetting.isShowCompassView() ? VISIBLE : GONE);
                        }
                        // The needle turns against the map. For example, a map rotation of 90
                        // gives toDegrees 270, and the animation runs from the previous needle
                        // angle to 270.
                        toDegrees = 360 - rotationAngle;
                        if (uiSetting.isShowCompassView()) {
                            // A duration of 0 snaps the needle to its new angle, with no visible
                            // motion on each tick.
                            compassRotateAnim(compass, fromDegrees, toDegrees, 0);
                        }
                        // Saved so the next tick animates from the angle just applied.
                        fromDegrees = toDegrees;
                    }
                    // 更新电子狗界面
                    refreshLocInEDogMode();
                    break;
                // Only one tap is handled at a time; removing queued copies stops an older pending
                // tap from firing after this one.
                case MSG_ID_TAP:
                    handler.removeMessages(MSG_ID_TAP);
                    if (CldMap.getMapClickListener() != null && null != msg.obj && msg.obj instanceof HPDefine.HPLPoint) {
                        HPDefine.HPLPoint pt = (HPDefine.HPLPoint) msg.obj;
                        HPMapAPI.HPMdPoiLabel poiInfoO = new HPMapAPI.HPMdPoiLabel();
                        // Fills poiInfoO with the label under the screen point, if there is one.
                        CldNvBaseEnv.getHpSysEnv().getMapView().hittestPoiLabel(pt, poiInfoO);
                        // A label point with x or y equal to 0 counts as no label, and the tap is
                        // reported as a plain map click instead.
                        if (poiInfoO != null && poiInfoO.getPoint() != null && poiInfoO.getPoint().x != 0
                                && poiInfoO.getPoint().y != 0) {
                            // Engine points keep longitude in x and latitude in y, so y goes first
                            // into LatLng before conversion.
                            LatLng latLng = CoordinateConverter.CldConverLatLng(new LatLng(poiInfoO.getPoint().y, poiInfoO.getPoint().x));
                            MapPoi mapPoi = new MapPoi();
                            mapPoi.name = poiInfoO.wstrName;
                            mapPoi.position = latLng;
                            if (CldMap.getMapClickListener() != null) {
                                CldMap.getMapClickListener().OnMapPoiClick(mapPoi);
                            }
                        } else {
                            // Converts the tapped pixel to world coordinates, then to a LatLng, in
                            // the same way as the double-tap and long-press handlers.
                            HPDefine.HPWPoint point = CldCoordUtil.screen2World((int) pt.x, (int) pt.y);
                            LatLng latLng = CoordinateConverter.CldConverLatLng(new LatLng(point.y, point.x));
                            if (CldMap.getMapClickListener() != null) {
                                CldMap.getMapClickListener().OnMapClick(latLng);
                            }
                            // Only plain map clicks tell the mode handler about a single press;
                            // POI clicks do not.
                            if (CldModeUtils.getHandler() != null) {
                                CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_MAP_SINGLE_PRESS);
                            }
                        }
                    }
                    break;
                // arg1 carries the rotation angle read in notifyModeChange, so the listener is
                // called on the handler's thread.
                case MSG_ID_ROTATE_CHANGE:
                    handler.removeMessages(MSG_ID_ROTATE_CHANGE);
                    if (CldMap.getMapDoubleFingerRotateListener() != null) {
                        CldMap.getMapDoubleFingerRotateListener().onMapDoubleFingerRotateAngle(msg.arg1);
                    }
                    break;
                case MSG_ID_EDOG_UPDATE:
                    break;
                default:

                    break;
            }

        }
    };
    /**
     * 导航刷新监听
     */
    private CldMapView.GuideRenewListener renewListener;
    /**
     * 记录旋转角度信息
     */
    private float fromDegrees;
    private float toDegrees;

    private IOverlayListener overlayListener;

    private CldMapApi.OnOverlookAngleChangeListener overlookAngleChangeListener;

    /**
     * Each constructor stores the context and then runs init, which builds the engine view and
     * every overlay.
     */
    public MapView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Creates the CldMap lazily from this view's listener holder and UI settings. init calls it,
     * so the field is set before construction ends.
     */
    public CldMap getMap() {
        if (map == null) {
            map = CldMap.getInstance(mContext, listenerBackUp, uiSetting);
        }
        return map;
    }

    @SuppressWarnings("deprecation")
    private void init() {
        mSysEnv = CldNvBaseEnv.getHpSysEnv();
        uiSetting = new UiSetting(this);
        listenerBackUp = new ListenerBackUp();
        baseScale = CldMapSdkUtils.getDisplayScale();
        mapView = new CldMapView(getContext());
        logo_p = new Point(0, 0);
        scale_p = new Point(0, 0);
        zoomControls_p = new Point(0, 0);
        compass_p = new Point(0, 0);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.addRule(ALIGN_PARENT_TOP);

        addView(mapView, lp2);
        // Starts in view mode 0, the same mode the compass click restores.
        getMap().setMapViewMode(0);
        mapView.setGestureRecognizeListener(new GestureListener());

        createMapLogoView();
        createScaleView();
        careateZoom();
        careateCompass();

        // onPause clears this registration and onResume sets it again.
        CldMapSurround.setUpdateHandler(handler);
        CldCustomMarkManager.getInstatnce().clear();
        // 设置指南针始终为坐标系
        if (CldMapApi.getMapCursorMode() == 0) {
            CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(1);
        }
        // Registered with CldCustomMarkManager in onResume and removed in onPause.
        overlayListener = new IOverlayListener() {

            @Override
            public void onDrag(Overlay paramMarker) {
            }

            @Override
            public boolean onClick(ArrayList<Overlay> clickList) {
                // Markers are offered to the listener in list order, and overlays that are not
                // Markers are skipped. The first true result consumes the click; false lets it
                // fall through.
                if (clickList != null && CldMap.getMarkerClickListener() != null) {
                    for (Overlay overlay : clickList) {
                        if (overlay != null && overlay instanceof Marker) {
                            Marker marker = (Marker) overlay;
                            if (CldMap.getMarkerClickListener().onMarkerClick(marker)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onLongClick(ArrayList<Overlay> paramMarker) {
                return false;
            }
        };

        // Registered with CldMapApi in onResume. The change is forwarded on the UI thread through
        // runOnUiThread, and it is dropped when the context is not an Activity or the activity is
        // finishing.
        overlookAngleChangeListener = new CldMapApi.OnOverlookAngleChangeListener() {

            @Override
            public void onOverlookAngleChange(final int overlookAngle) {
                // This local shadows the field and reads getContext(), which still returns the
                // context after onDetachedFromWindow has cleared the field.
                Context mContext = getContext();
                if (mContext != null && mContext instanceof Activity) {
                    final Activity activity = (Activity) mContext;
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CldMap.getMapDoubleFingerOverlookAngleChangeListener() != null) {
                                    CldMap.getMapDoubleFingerOverlookAngleChangeListener().onMapDoubleFingerOverlookAngleChange(
                                            overlookAngle);
                                }
                            }
                        });
                    }
                }
            }
        };
        // Turns the engine's renew callback into MSG_ID_GUIDE_UPDATE for the mode handler. onPause
        // keeps it attached while real or emulated guidance is running.
        renewListener = new CldMapView.GuideRenewListener(){
            
            @Override
            public void onTimeToRenewGuide() {
                if (CldModeUtils.getHandler() != null) {
                    CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_GUIDE_UPDATE);
                }
            }
        };
        
    }

    /**
     * Sized from base units times baseScale. With baseScale 2 it is 240x34*2 px, 140 px above the
     * bottom edge, which leaves room for the logo below (10 + 34 units).
     */
    private void createScaleView() {
        scaleView = new ScaleView(getContext());
        LayoutParams scale_rl = new LayoutParams((int) (120 * baseScale), (int) (34 * baseScale));
        scale_rl.addRule(ALIGN_PARENT_BOTTOM);
        scale_rl.addRule(ALIGN_PARENT_LEFT);
        scale_rl.bottomMargin = (int) (70 * baseScale);
        scale_rl.leftMargin = (int) (10 * baseScale);

        scale_rl.addRule(ABOVE, mapLogoView.getId());
        addView(scaleView, scale_rl);
    }

    /**
     * Anchored bottom-left at 150x34 base units, 10 units above the bottom edge.
     */
    private void createMapLogoView() {
        mapLogoView = new MapLogoView(getContext());
        LayoutParams logo_rl = new LayoutParams((int) (150 * baseScale), (int) (34 * baseScale));
        logo_rl.addRule(ALIGN_PARENT_BOTTOM);
        logo_rl.addRule(ALIGN_PARENT_LEFT);
        logo_rl.bottomMargin = (int) (10 * baseScale);
        logo_rl.leftMargin = 0;

        addView(mapLogoView, logo_rl);
    }

    /**
     * 创建放大缩小控件
     */
    private void careateZoom() {
        // Inflated with no parent, so the view gets its layout only from the params built below.
        zoomControls = LayoutInflater.from(getContext()).inflate(R.layout.navisdk_zoom_in_out, null);
        LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(ALIGN_PARENT_BOTTOM);
        rl.addRule(ALIGN_PARENT_RIGHT);

        addView(zoomControls, rl);
        btn_zoom_in = (Button) zoomControls.findViewById(R.id.btn_zoomin);
        btn_zoom_out = (Button) zoomControls.findViewById(R.id.btn_zoomout);
        img_zoom_in = (ImageView) zoomControls.findViewById(R.id.img_zoomin);
        img_zoom_out = (ImageView) zoomControls.findViewById(R.id.img_zoomout);
        img_zoom_in.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_zoomin_selector));
        img_zoom_out.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_zoomout_selector));
        btn_zoom_in.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_zoomin_background_selector));
        btn_zoom_out.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_zoomout_background_selector));

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Zooms through CldMapSdkUtils' animated helper; the button state is refreshed on
                // the next MSG_ID_UPDATE.
                CldMapSdkUtils.animaZoomIn(getContext());

            }

        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CldMapSdkUtils.animaZoomOut(getContext());

            }

        });
    }
    
    /**
     * 创建旋转角度指针
     */
    private void careateCompass() {
        compass = new ImageView(getContext());
        compass.setImageDrawable(getContext().getResources().getDrawable(R.drawable.maps_dav_compass_needle_large));
        LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(ALIGN_PARENT_TOP);
        rl.addRule(ALIGN_PARENT_LEFT);
        compass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps the needle angle into the range above -180 so that the return to 0 takes
                // the short way. For example, toDegrees 300 becomes -60, fromDegrees 300 becomes
                // -60, and the needle turns 60 degrees instead of 300.
                if (toDegrees > 180) {
                    toDegrees = toDegrees - 360;
                    if (toDegrees < 0 && fromDegrees > 0) {
                        fromDegrees = fromDegrees - 360;
                    } else if (toDegrees > 0 && fromDegrees < 0) {
                        fromDegrees = 360 - Math.abs(fromDegrees);
                    }
                }
                // 100 ms animation back to north, passing the compass view itself.
                compassRotateAnim(v, fromDegrees, 0, 100);

                // Both are reset so the next refresh tick animates from 0.
                fromDegrees = toDegrees = 0;
                // Restores view mode 0 and forces an immediate map redraw before the angles are
                // read again below.
                getMap().setMapViewMode(0);
                CldMapController.getInstatnce().updateMap(true);
                int overlookAngle = CldMapApi.getMapLookDownAngle();
                int rotationAngle = CldMapApi.getMapRotationAngle();
                if (compass.getAnimation() != null) {
                    compass.clearAnimation();
                }
                if (rotationAngle == 0 && overlookAngle == 0) {
                    compass.setVisibility(View.GONE);
                } else {
                    compass.setVisibility(View.VISIBLE);
                }

                if (compass != null) {
                    compass.setVisibility(uiSetting.isShowCompassView() ? VISIBLE : GONE);
                }

            }
        });

        addView(compass, rl);
        // Hidden at start; the first refresh tick or showCompassControls decides whether it
        // appears.
        compass.setVisibility(View.GONE);
    }


    /**
     * Both callers pass the compass itself. Nothing happens while it is GONE. setFillAfter keeps
     * the final angle once the animation ends, and setAnimation makes the rotation start on the
     * next draw, which postInvalidate requests.
     */
    private void compassRotateAnim(View v, float fromDegrees, float toDegrees, long duration) {
        if (v == null || compass.getVisibility() == View.GONE) return;
        if (compass.getAnimation() != null) {
            compass.clearAnimation();
        }
        /**
         * 旋转Animation
         */
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        v.setAnimation(rotateAnimation);
        compass.postInvalidate();
    }


    /**
     * Undoes every registration made in onResume so that engine callbacks stop reaching this view
     * while it is paused. The guide renew listener stays attached during real or emulated
     * guidance.
     */
    public void onPause() {
        isResume = false;
        CldMap.isFirstMapLoaded = false;
        if (mapView != null) {
            mapView.onPause();
        }
        CldCustomMarkManager.getInstatnce().setCustomMarkListener(null);
        CldMapApi.setOnOverlookAngleChangeListener(null);
        CldMapSurround.setUpdateHandler(null);
        mapView.setGestureRecognizeListener(null);
        if (!CldGuide.isInNaviEmuStatus() && !CldGuide.isInNaviStatus()) {
            mapView.setGuideRenewListener(null);
        }
        CldProgress.reset();

        // 禁止限移动监听
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        if (mSysEnv != null) {
            HPGlobalVars hp_gvp = mSysEnv.getGlobalVars();
            HPMapEvent hPMapEvent = hp_gvp.getMapEvent();
            if (hPMapEvent == null) {
                hPMapEvent = new HPMapEvent();
            }
            hPMapEvent.setOnPanningStopListener(null);
            hp_gvp.setMapEvent(hPMapEvent);
        }

        if (map != null) {
            map.onPause();
        }

    }

    /**
     * Mirrors onPause. The engine view resumes first, then the handler and the listeners are
     * attached again.
     */
    public void onResume() {
        isResume = true;

        if (mapView != null) {
            mapView.onResume();
            CldKclanUtil.tryToUpdateKClanEvent();
        }

        CldMapSurround.setUpdateHandler(handler);
        CldCustomMarkManager.getInstatnce().setCustomMarkListener(overlayListener);
        CldMapApi.setOnOverlookAngleChangeListener(overlookAngleChangeListener);
        // A fresh gesture listener is installed, because onPause set it to null.
        mapView.setGestureRecognizeListener(new GestureListener());
        mapView.setGuideRenewListener(renewListener);
        
        // 设置移动监听
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        if (mSysEnv != null) {
            HPGlobalVars hp_gvp = mSysEnv.getGlobalVars();
            HPMapEvent hPMapEvent = hp_gvp.getMapEvent();
            if (hPMapEvent == null) {
                hPMapEvent = new HPMapEvent();
            }
            hPMapEvent.setOnPanningStopListener(new CldOnPanningStopInterface());
            hp_gvp.setMapEvent(hPMapEvent);
        }
        // onResume时，监听的对象发生改变时，需要进行监听的更新
        if (map != null) {
            map.onResume(listenerBackUp, uiSetting);
        }
        if (uiSetting != null) {
            uiSetting.onResume();
        }
        
        // onResume 如果为驾车路线规划页面，不移动中心点到用户所在城市
        if (!CldRoute.isPlannedRoute() && !CldRoute.hasLoadDriverRoute() && isFirstResume) {
            LatLng latLng = getMap().getCurrentPosition();
            // A position with either coordinate zero or negative leaves the centre unchanged.
            if ((latLng.latitude > 0 && latLng.longitude > 0)) {
                getMap().setMapCenter(latLng);
            }
            isFirstResume = false;
        }
        
        //进入电子狗模式
        if (isEDogMode) {
            enterEDogMode();
            CldEdogTmcApi.getInstance().setMapview(this);
        }
        // Runs whether or not EDog mode is active; it may pass null.
        CldEdogTmcApi.getInstance().setEDogListener(eDogListener);
    }

    /**
     * Releases the engine view and drops queued messages so that none run against released views.
     * exitEDogMode also clears the EDog state and the EDog listener.
     */
    public void destroy() {
        if (mapView != null) {
            mapView.destroy();
        }
        listenerBackUp = null;
        handler.removeMessages(MSG_ID_UPDATE);
        handler.removeMessages(MSG_ID_TAP);
        handler.removeMessages(MSG_ID_ROTATE_CHANGE);
        handler.removeMessages(MSG_ID_EDOG_UPDATE);
        
        exitEDogMode();
    }

    /**
     * Callable from any thread; the refresh runs on the handler's thread.
     */
    public void update() {
        handler.sendEmptyMessage(MSG_ID_UPDATE);
    }

    /**
     * Accepts any point, and p must not be null. The new params replace the bottom-left rules, so
     * the point becomes margins from the top-left corner.
     */
    public void setScaleControlPosition(Point p) {
        scale_p.x = p.x;
        scale_p.y = p.y;
        if (scaleView != null) {
            LayoutParams scale_rl = new LayoutParams((int) (120 * baseScale), (int) (34 * baseScale));
            scale_rl.leftMargin = scale_p.x;
            scale_rl.topMargin = scale_p.y;
            scaleView.setLayoutParams(scale_rl);
        }
    }

    /**
     * mapLogo的位置设置，绝对位置
     */
    public void setMapLogoPosition(Point p) {
        // Bounds are inclusive. On a screen 1080 px wide, x = 1080 is accepted and 1081 is ignored
        // without any notice. The new params replace the bottom-left rules with top-left margins.
        if (p != null && p.x <= screenMetrics.widthPixels && p.x >= 0 && p.y <= screenMetrics.heightPixels && p.y >= 0) {
            logo_p.x = p.x;
            logo_p.y = p.y;
            if (mapLogoView != null) {
                LayoutParams logo_rl = new LayoutParams((int) (150 * baseScale), (int) (34 * baseScale));
                logo_rl.leftMargin = logo_p.x;
                logo_rl.topMargin = logo_p.y;
                mapLogoView.setLayoutParams(logo_rl);
            }
        }
    }

    /**
     * 放大，缩小控件位置设置，绝对位置
     */
    public void setZoomControlsPosition(Point p) {
        // Same inclusive screen-bounds check as the logo. The new params drop the bottom-right
        // rules, so the point is an offset from the top-left corner.
        if (p != null && p.x <= screenMetrics.widthPixels && p.x >= 0 && p.y <= screenMetrics.heightPixels && p.y >= 0) {
            zoomControls_p.x = p.x;
            zoomControls_p.y = p.y;
            if (zoomControls != null) {
                LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rl.leftMargin = zoomControls_p.x;
                rl.topMargin = zoomControls_p.y;
                zoomControls.setLayoutParams(rl);
            }
        }
    }


    /**
     * Same inclusive screen-bounds check. The new params drop the top-left rules and use plain
     * margins.
     */
    public void setCompassPosition(Point p) {
        if (p != null && p.x <= screenMetrics.widthPixels && p.x >= 0 && p.y <= screenMetrics.heightPixels && p.y >= 0) {
            compass_p.x = p.x;
            compass_p.y = p.y;
            if (compass_p != null) {
                LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rl.leftMargin = compass_p.x;
                rl.topMargin = compass_p.y;
                compass.setLayoutParams(rl);
            }
        }
    }

    /**
     * 设置是否显示scale控件
     */
    public void showScaleControl(boolean show) {
        // The choice is also stored in uiSetting, which is passed to CldMap and resumed in
        // onResume.
        if (scaleView != null) {
            scaleView.setVisibility(show ? VISIBLE : GONE);
        }
        if (uiSetting != null) {
            uiSetting.showScaleView = show;
        }
    }

    /**
     * 设置放大，缩小控件
     */
    public void showZoomControls(boolean show) {
        if (zoomControls != null) {
            zoomControls.setVisibility(show ? VISIBLE : GONE);
        }
        if (uiSetting != null) {
            uiSetting.showZoomControl = show;
        }
    }

    /**
     * 设置指南针
     */
    public void showCompassControls(boolean show) {
        // Also switches refreshMap, so a hidden compass gets no rotation updates. Clearing the
        // animation removes any fill-after rotation left on the needle.
        if (compass != null) {
            compass.setVisibility(show ? VISIBLE : GONE);
        }
        if (uiSetting != null) {
            uiSetting.showCompassView = show;
        }
        if (show) {
            refreshMap = true;
        } else {
            refreshMap = false;
        }
        if (compass.getAnimation() != null) {
            compass.clearAnimation();
        }
    }

    /**
     * 判断地图模式是否改变
     */
    private void notifyModeChange() {
        // Runs on each pinch frame and multi-finger drag. It reports a change of view mode to the
        // status listener and posts each rotation change to the handler.
        int mode = CldMapApi.getMapAngleView();
        if (last_mapview_mode == -1) {
            last_mapview_mode = mode;
        }
        if (maxOverLookAngle == 0) {
            maxOverLookAngle = CldMapApi.getMaxLookdownAngle();
        }
        if (mode != last_mapview_mode && CldMap.getMapDoubleFingerMapStatusTypeChangeListener() != null) {
            CldMap.getMapDoubleFingerMapStatusTypeChangeListener().onMapDoubleFingerMapStatusTypeChange(
                    CldMapApi.getMapAngleView());
        }

        last_mapview_mode = mode;

        int angle = CldMapApi.getMapRotationAngle();
        // Repeated frames at the same angle post nothing. onPinchEventEnd compares against the
        // same field.
        if (last_rotate_angle != angle) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_ID_ROTATE_CHANGE;
            msg.arg1 = angle;
            handler.sendMessage(msg);
            last_rotate_angle = angle;
        }
    }
    
    /**
     * Callbacks that only log defer to the base class. A true return from a callback consumes the
     * gesture.
     */
    private class GestureListener extends HPGestureRecognizer.HPOnGestureRecognizeListener {
        @Override
        public boolean onSingleFingerDown(HPVector2D position) {
            CldLog.d("CldGestureListener", "onSingleFingerDown");
            return super.onSingleFingerDown(position);
        }

        @Override
        public boolean onSingleFingerSingleTap(HPVector2D position) {
            CldLog.d("CldGestureListener", "onSingleFingerSingleTap");
            // 是否点击到地图热点标志
            CldSpotManager.clear();
            // 标志地图好友开关用于刷新地图好友
            CldKclanUtil.isClickKFellow = false;
            // The flag is reset before this call, so the check below sees only a value set after
            // the reset. The route and map branch runs when that flag is set or the returned count
            // is zero or less.
            int rcSize = CldKclanUtil.notifyClickRC(position.x, position.y);
            CldLog.d("rc", rcSize + "1");
            // Priority order for a tap: custom marks, then hot spots, then routes or the map, then
            // the spot update.
            if (CldCustomMarkManager.getInstatnce().isClickCustomMark(position.x, position.y) != null) {
                CldCustomMarkManager.getInstatnce().notifyClickCustomMarkList(position.x, position.y);
                CldLog.d("rc", "2");
            } else if (CldHotSpotManager.getInstatnce().isClickHotSpot(position.x, position.y) != null) {
                CldHotSpotManager.getInstatnce().notifyClickHotSpotList(position.x, position.y);
                CldLog.d("rc", "4");
            }
            else if (CldKclanUtil.isClickKFellow || rcSize <= 0) {
                // 判断是否点击了多条路线
                if (CldRoute.getNumOfMulRoute() > 1) {
                    // Hit-tests the rounded tap point against the alternative routes with a
                    // tolerance of 10 at the current zoom. A positive result selects, highlights
                    // and reports a route, and the tap then ends without a map click.
                    int idxCondition = CldRoute.hitMultRouteTest(Math.round(position.x), Math.round(position.y), 10,
                            CldMapApi.getZoomLevel());
                    if (idxCondition > 0) {
                        int index = CldRoute.getMulRouteindex(idxCondition);
                        CldRoute.highlightMulRoute(index);
                        // 点击多路线监听
                        if (CldMap.getMapRouteSelectListener() != null) {
                            CldMap.getMapRouteSelectListener().onSelect(index);
                        }
                        mapView.update(false);
                        return true;
                    }
                }
                if (CldMap.getMapClickListener() != null) {
                    HPDefine.HPLPoint pt = new HPDefine.HPLPoint();
                    pt.x = (long) position.x;
                    pt.y = (long) position.y;
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_ID_TAP;
                    msg.obj = pt;
                    // Delayed by 200 ms so that onSingleFingerDoubleTap can remove it. The
                    // position is truncated to whole pixels.
                    handler.sendMessageDelayed(msg, 200);
                }
            } else {
                // The tap hit something from notifyClickRC, so the flag is cleared and the spot
                // manager refreshes instead of reporting a map click.
                CldKclanUtil.isClickKFellow = false;
                CldSpotManager.sendUpdateMsg();
                CldLog.d("rc", "5");
            }
            return true;
        }

        @Override
        public boolean onMultiFingersSingleTap(HPVector2D point1, HPVector2D point2) {
            CldLog.d("CldGestureListener", "onMultiFingersSingleTap");
            return super.onMultiFingersSingleTap(point1, point2);
        }

        @Override
        public boolean onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current) {
            CldLog.d("CldGestureListener", "onSingleFingerDoubleTap");
            // Cancels the pending single tap. Only a tap still queued, less than 200 ms old, can
            // be cancelled.
            handler.removeMessages(MSG_ID_TAP);
            if (CldMap.getMapDoubleClickListener() != null) {

                HPDefine.HPWPoint point = CldCoordUtil.screen2World((int) current.x, (int) current.y);
                LatLng latLng = CoordinateConverter.CldConverLatLng(new LatLng(point.y, point.x));
                CldMap.getMapDoubleClickListener().onMapDoubleClick(latLng);
            }
            return super.onSingleFingerDoubleTap(prevous, current);
        }

        @Override
        public boolean onLongPress(HPVector2D pressPoint) {
            CldLog.d("CldGestureListener", "onLongPress");
            if (CldMap.getMapLongClickListener() != null) {

                HPDefine.HPWPoint point = CldCoordUtil.screen2World((int) pressPoint.x, (int) pressPoint.y);
                LatLng latLng = CoordinateConverter.CldConverLatLng(new LatLng(point.y, point.x));
                CldMap.getMapLongClickListener().onMapLongClick(latLng);
            }
            return true;
        }

        @Override
        public boolean onPanEvent(HPVector2D downPoint, HPVector2D movePoint) {
            CldLog.d("CldGestureListener", "onPanEvent");
            if (CldMap.getMapMovingListener() != null) {
                CldMap.getMapMovingListener().onMapMoving();
            }
            // 处理地图移动事件
            if (CldModeUtils.getHandler() != null) {
                CldModeUtils.getHandler().sendEmptyMessage(MessageId.MSG_ID_MAP_MOVING);
            }
            return super.onPanEvent(downPoint, movePoint);
        }

        @Override
        public boolean onPinchEventBegin(HPVector2D point1, HPVector2D point2) {
            CldLog.d("CldGestureListener", "onPinchEventBegin");
            return super.onPinchEventBegin(point1, point2);
        }

        @Override
        public boolean onPinchEvent(float fRotationAngle, float fScaleX, float fScaleY, HPVector2D screenPos,
                HPDefine.HPLongResult ifReset) {
            CldLog.d("CldGestureListener", "onPinchEvent");
            // Records the time of the two-finger turn for CldSensor on each pinch frame.
            notifyModeChange();
            // 处理双指旋转地图timer控制
            CldSensor.getInstance().lastTurnDirectionTime = System.currentTimeMillis();
            return super.onPinchEvent(fRotationAngle, fScaleX, fScaleY, screenPos, ifReset);
        }

        @Override
        public boolean onPinchEventEnd() {
            CldLog.d("CldGestureListener", "onPinchEventEnd");
            if (CldMap.getMapDoubleFingerRotateListener() != null) {
                final int angle = CldMapApi.getMapRotationAngle();
                if (last_rotate_angle != angle) {
                    CldToolKit.runOnMainThreadAsync(new Runnable() {

                        @Override
                        public void run() {
                            if (CldMap.getMapDoubleFingerRotateListener() != null) {
                                CldMap.getMapDoubleFingerRotateListener().onMapDoubleFingerRotateAngle(angle);
                            }
                        }
                    });
                }
                last_rotate_angle = angle;
            }
            if (CldMap.getMapDoubleFingerZoomListener() != null) {
                CldMap.getMapDoubleFingerZoomListener().onMapDoubleFingerZoom();
            }
            CldKclanUtil.tryToUpdateKClanEvent();
            return super.onPinchEventEnd();
        }

        @Override
        public boolean onFlingEvent(HPVector2D position) {
            // 强制刷新KClan图标
            CldKclanUtil.tryToUpdateKClanEvent();
            CldLog.d("CldGestureListener", "onFlingEvent");
            return super.onFlingEvent(position);
        }

        @Override
        public boolean onMultiFingerDrag(HPVector2D point1, HPVector2D point2) {
            CldLog.d("CldGestureListener", "onMultiFingerDrag");
            int overlookAngle = CldMapApi.getMapLookDownAngle();
            notifyModeChange();
            if (CldMap.getMapDoubleFingerOverlookAngleChangeListener() != null) {
                if (overlookAngle != last_overlook_angle) {
                    CldMap.getMapDoubleFingerOverlookAngleChangeListener().onMapDoubleFingerOverlookAngleChange(overlookAngle);
                }
            }
            last_overlook_angle = overlookAngle;
            if (CldMapApi.getMapAngleView() == 0) {
                return true;
            }
            return super.onMultiFingerDrag(point1, point2);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext = null;
        if (map != null) {
            map.destroy();
        }
    }

    /**
     * Passes the setting straight through to the engine view.
     */
    public void setTurnMap2ChangeMode(boolean enable) {
        mapView.setTurnMap2ChangeMode(enable);
    }
    
    /**
     * Holder passed to CldMap.getInstance and map.onResume; destroy sets all eleven listener
     * fields to null.
     */
    static class ListenerBackUp {
        CldMap.OnMapClickListener mapClickListener;
        CldMap.OnMapDoubleClickListener mapDoubleClickListener;
        CldMap.OnMapLongClickListener mapLongClickListener;
        CldMap.OnMapDoubleFingerZoomListener mapDoubleFingerZoomListener;
        CldMap.OnMapDoubleFingerRotateListener mapDoubleFingerRotateListener;
        CldMap.OnMapDoubleFingerOverlookAngleChangeListener mapDoubleFingerOverlookAngleChangeListener;
        CldMap.OnMapDoubleFingerMapStatusTypeChangeListener mapDoubleFingerMapStatusTypeChangeListener;
        CldMap.OnMarkerClickListener markerClickListener;
        CldMap.OnMapMovingListener mapMovingListener;
        CldMap.OnMapRouteSelectListener mapRouteSelectListener;
        CldMap.OnMapHotSpotClickListener mapHotSpotClickListener;

        public void destroy() {
            mapClickListener = null;
            mapLongClickListener = null;
            mapDoubleClickListener = null;
            mapDoubleFingerZoomListener = null;
            mapDoubleFingerRotateListener = null;
            mapDoubleFingerOverlookAngleChangeListener = null;
            mapDoubleFingerMapStatusTypeChangeListener = null;
            markerClickListener = null;
            mapMovingListener = null;
            mapRouteSelectListener = null;
            mapHotSpotClickListener = null;
        }
    }
    
    /**
     * 地图停止移动监听
     */
    public class CldOnPanningStopInterface implements HPMapEvent.HPOnPanningStopInterface {
        @Override
        public int OnPanningStop() {
            if (CldMap.getMapMovingListener() != null) {
                CldMap.getMapMovingListener().onMapMoveStoped();
            }
            return 0;
        }
        
    }
    
    /**
     * 进入电子狗模式
     */
    public boolean enterEDogMode(){
        boolean rt = false;
        
        if (CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute() || CldRoute.isPlannedRoute()) {
            //算路中、重新算路中或已有路线时不允许进入电子狗模式
            rt = false;
        }
        else {
            CldGuide.setNaviRefreshType(1);
            if (mContext != null && mContext instanceof Activity) {
                ((Activity)mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            
            if (CldMapApi.getMapCursorMode() == 1) {
                CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);
            }
            
            // The directory is created before the EDog settings are applied and the speed service
            // starts.
            if (!isEDogMode) {
                checkEDogDir();
                
                //电子狗设置
                CldEDogSetting.setEdogSetting();
                
                CldGuide.setInEDogMode(true);
                CldEdogSpeedApi.getInstance().start();
            }
            
            isEDogMode = true;
            if (isResume) {
                CldEdogTmcApi.getInstance().setMapview(this);
            }
            rt = true;
        }
        
        return rt;
    }
    
    /**
     * Tears down services only if this view is the one registered with CldEdogTmcApi. A view that
     * entered while paused, and so was never registered, just clears its flag and listener.
     */
    public void exitEDogMode(){
        if (CldEdogTmcApi.getInstance().getMapView() == this) {
            CldEdogTmcApi.getInstance().setEDogListener(null);
            
            CldGuide.setNaviRefreshType(3);
            if (mContext != null && mContext instanceof Activity) {
                ((Activity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            
            CldGuide.setInEDogMode(false);
            CldEdogSpeedApi.getInstance().stop();
            CldEDogSetting.recoveryNaviSetting();
            
            CldEdogTmcApi.getInstance().stop();
            CldEdogTmcApi.getInstance().setMapview(null);
        }
        
        isEDogMode = false;
        eDogListener = null;
    }
    
    /**
     * Stored for onResume, which pushes it again, and pushed at once. exitEDogMode clears it.
     */
    public void setEDogListener(IEDogListener listener){
        eDogListener = listener;
        
        CldEdogTmcApi.getInstance().setEDogListener(eDogListener);
    }
    
    /**
     * Throttled through lastNotifyTime. For ticks at 5000, 5600 and 6001 ms, it runs at 5000,
     * skips 5600 and runs at 6001. The distance is passed on only when it changes, but GPS and
     * camera info go out on every pass.
     */
    private void refreshLocInEDogMode(){
        if (isEDogMode) {
            long time = System.currentTimeMillis();
            if (time - lastNotifyTime > 1000) {
                lastNotifyTime = time;
                
                CldGuide.updateLocationOrNavigation();
                CldEdogTmcApi.getInstance().locRefresh();
                mSysEnv.getVoiceAPI().playGD();
                
                if (eDogListener != null) {
                    int distance = CldEdogSpeedApi.getInstance().getDis();
                    if (lastNotifyEDogDistance != distance) {
                        eDogListener.onDistanceChanged(distance);
                        lastNotifyEDogDistance = distance;
                    }
                    
                    eDogListener.onUpdateGPSCameraInfo(CldEDogDataApi.getInstance().isGpsValid(),
                            CldEDogDataApi.getInstance().getGPSInfo(),
                            CldEDogDataApi.getInstance().getCameraInfo(),
                            CldEDogDataApi.getInstance().getRoadLanelInfo());
                }
            }
        }
    }
    
    /**
     * mkdir creates only the last directory level, so the app path must already exist.
     */
    private void checkEDogDir() {
    
        File mDirFile = new File(CldNvBaseEnv.getAppPath() + "/NaviCmaFile");
        if (!mDirFile.exists()) {
            mDirFile.mkdir();
        }
    }
        
    /**
     * True between onResume and onPause.
     */
    public boolean isResume() {
        return isResume;
    }
}
