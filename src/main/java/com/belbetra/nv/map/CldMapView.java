/*
 * Hosts the engine's map view inside a full-size RelativeLayout and ties it to the app's lifecycle
 * and to gesture handling. Each constructor runs initMapView, which checks the native heap, gets
 * the view from HPMapWarperFactory, wraps it and registers this view with CldMapUpdater. onPause
 * and onResume branch on bit value 4 of the engine's enginInitType. With the bit set they save
 * state into mapOption and detach the warper from the global map view, or reattach it, restore
 * state and re-register the gesture and update listeners. The inner CldGestureListener turns
 * two-finger vertical drags into look-down angle changes and offers the other gestures it
 * overrides to an optional external listener first.
 */
package com.belbetra.nv.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.route.CldRoute;

import hmi.mapctrls.HPGlobalVars;
import hmi.packages.HPDefine;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPMapWarper;
import hmi.packages.HPMapWarperFactory;
import hmi.packages.HPMapWarperGL;
import hmi.packages.HPVector2D;

/**
 * 地图管理类
 * 
 */
public class CldMapView extends ViewGroup {

    private CldBaseGlobalvas               baseGbvas;
    // 地图
    private View            mapView;
    /**
     * Wrapper around mapView and the only child this view adds to itself; onLayout positions
     * nothing else.
     */
    private RelativeLayout  mapCtrl;
    private CldCustomMarkManager cldCustomMarkManager;
    private CldHotSpotManager cldHotSpotManager;
    /**
     * External listener asked first by CldGestureListener; while it is null, only the engine's
     * default handling runs.
     */
    private HPGestureRecognizer.HPOnGestureRecognizeListener gestureRecognizeListener;
    private IMapUpdateListener mapUpdateListener;
    /**
     * Called synchronously by postNeedRenewGuide on the caller's thread; null makes that call do
     * nothing.
     */
    private GuideRenewListener guideRenewListener;

    // 原点的时候地图3d旋转
    private HPVector2D mLastDownPoint1;
    /**
     * Finger positions from the previous two-finger drag callback, compared with the new ones to
     * find the movement; both are cleared at pinch end.
     */
    private HPVector2D mLastDownPoint2;

    /**
     * State snapshot that saveMapParam fills and recoverMapParam reads back; setMapOption can
     * replace it between the two.
     */
    private CldMapOptions mapOption = new CldMapOptions();
    /**
     * -1 means the maximum look-down angle has not been fetched; it is read from CldMapApi on the
     * first qualifying drag and then cached.
     */
    private int mMaxOverlookAngle = -1;
    /**
     * Set when a drag has changed the tilt and cleared at each pinch begin; while it is true, the
     * pinch callbacks return true instead of running the default handling.
     */
    private boolean mIsSetOverLook = false;
    /**
     * Lets recoverMapParam restore the saved center only once; later resumes keep whatever center
     * the map has.
     */
    private boolean isFirstShowMap = true;
    /**
     * Gates the angle-view switch that onPinchEvent makes when the rotation goes past 25 in either
     * direction.
     */
    private boolean enableTurnMap2ChangeMode = true;// 跨地图模式标志
    
    /**
     * All three constructors do the same setup; initMapView may end the process instead of
     * returning.
     */
    public CldMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseGbvas = CldBaseGlobalvas.getInstance();
        cldCustomMarkManager = new CldCustomMarkManager();
        cldHotSpotManager = new CldHotSpotManager();
        initMapView(context);
    }

    public CldMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseGbvas = CldBaseGlobalvas.getInstance();
        cldCustomMarkManager = new CldCustomMarkManager();
        cldHotSpotManager = new CldHotSpotManager();
        initMapView(context);
    }

    public CldMapView(Context context) {
        super(context);
        baseGbvas = CldBaseGlobalvas.getInstance();
        cldCustomMarkManager = new CldCustomMarkManager();
        cldHotSpotManager = new CldHotSpotManager();
        initMapView(context);
    }

    public void setGuideRenewListener(GuideRenewListener guideRenewListener) {
        this.guideRenewListener = guideRenewListener;
    }

    /**
     * 获取地图绘制监听器
     */
    public synchronized IMapUpdateListener getMapUpdateListener() {
        return mapUpdateListener;
    }

    /**
     * 设置地图绘制监听器
     */
    public synchronized void setMapUpdateListener(IMapUpdateListener mapUpdateListener) {
        this.mapUpdateListener = mapUpdateListener;
    }
    
    
    public synchronized CldCustomMarkManager getCldCustomMarkManager() {
        return cldCustomMarkManager;
    }
    
    public synchronized CldHotSpotManager getCldHotSpotManager() {
        return cldHotSpotManager;
    }

    public synchronized CldMapOptions getMapOption() {
        return mapOption;
    }

    public synchronized void setMapOption(CldMapOptions mapOption) {
        this.mapOption = mapOption;
    }

    public void postNeedRenewGuide() {
        if (guideRenewListener != null) {
            guideRenewListener.onTimeToRenewGuide();
        }
    }

    public interface GuideRenewListener {
        void onTimeToRenewGuide();
    }

    public void setGestureRecognizeListener(HPGestureRecognizer.HPOnGestureRecognizeListener listener) {
        gestureRecognizeListener = listener;
    }

    /**
     * AT_MOST and EXACTLY both give the spec size, so the view takes all the space offered, e.g.
     * AT_MOST with 1080 gives 1080.
     */
    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);// 得到模式
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);// 得到尺寸

        switch (widthMode) {
            /**
             * mode共有三种情况，取值分别为MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY,
             * MeasureSpec.AT_MOST。
             *
             * MeasureSpec.EXACTLY是精确尺寸，即View的最终大小。
             *
             * MeasureSpec.AT_MOST是最大尺寸，控件尺寸只要不超过父控件允许的最大尺寸即可，size给出了父控件允许的最大尺寸。
             *
             * MeasureSpec.UNSPECIFIED是未指定尺寸，此时结果为0。
             */
            case MeasureSpec.AT_MOST:// 如果测量模式是最大取值为size
                result = widthSize;
                break;
            case MeasureSpec.EXACTLY:// 如果是固定的大小，那就不要去改变它
                result = widthSize;
                break;
        }
        return result;
    }

    /**
     * Same rule as measureWidth, applied to the height spec.
     */
    private int measureHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                result = heightSize;
                break;
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced below by setMeasuredDimension; measureChildren passes
        // the same specs, so the full-size mapCtrl measures to this view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        // 如果有子View的话, 测量子View的尺寸
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 传入自定义view的宽高
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * 初始化引擎
     *
     */
    private int initMapView(Context context) {
        // 关闭三维
        if (CldNvBaseEnv.getHpSysEnv().getDrawingMode() != 1)
            CldNvBaseEnv.getHpSysEnv().setDrawingMode(1);
        // Debug.getNativeHeapSize is in bytes and the division truncates. For example 8,388,608
        // bytes gives 8 and triggers the relaunch, while 10.9 MB gives 10 and does not.
        try {
            CldLog.d("CldInitMapView", "memoryInfo,getNativeHeapSize:" + Debug.getNativeHeapSize()
                    + ",getNativeHeapAllocatedSize:" + Debug.getNativeHeapAllocatedSize()
                    + ",getNativeHeapFreeSize:" + Debug.getNativeHeapFreeSize());
            // native内存不足10M时重启APP
            if (Debug.getNativeHeapSize() / 1024 / 1024 < 10) {
                if (context != null) {
                    String pkn = context.getPackageName();
                    CldLog.d("CldInitMapView", pkn);
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        Intent intent = pm.getLaunchIntentForPackage(pkn);
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // NEW_TASK lets a non-Activity context start the launch activity;
                            // CLEAR_TOP reuses an existing instance of it.
                            context.startActivity(intent);
                        }
                    }
                }
                // The process ends here after asking for a relaunch, so mapView and mapCtrl are
                // never set on this path.
                System.exit(0);
                return 0;
            }
        } catch (Exception e) {
            // Failures in the logging or relaunch steps are printed and initialization carries on
            // to create the map view.
            e.printStackTrace();
        }
        // If the native library cannot be linked, the factory throws UnsatisfiedLinkError and the
        // same relaunch-and-exit path runs.
        try {
            mapView = HPMapWarperFactory.getInstance(context);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            if (context != null) {
                String pkn = context.getPackageName();
                CldLog.d("CldInitMapView", pkn);
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Intent intent = pm.getLaunchIntentForPackage(pkn);
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
            System.exit(0);
            return 0;
        }
        // Only the GL variant gets cursor mode 0 and a GL completion listener.
        if (mapView instanceof HPMapWarperGL) {
            ((HPMapWarperGL) mapView).getMapView().setCursorMode(0);
            ((HPMapWarperGL) mapView).setOnGLCompletedListener(new OnGLCompletedListener());
        }
        mapCtrl = new RelativeLayout(context);
        mapCtrl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The factory may return a view that is still attached elsewhere; Android throws
        // IllegalStateException when a view with a parent is added again, so the old parent is
        // emptied first.
        if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeAllViews();
        }
        mapCtrl.addView(mapView, lp2);
        // mapCtrl fills this view and holds the map view aligned to its top.
        this.addView(mapCtrl);
        // 注册地图界面
        CldMapUpdater.setMapView(this);
        CldLog.i("MAP", "mapView " + mapView);
        return 0;
    }

    /**
     * 保存地图状态
     *
     */
    private int saveMapParam() {
        // 保存中心点和缩放
        mapOption.mapCenter = CldMapApi.getMapCenter() ;
        // The center, zoom, cursor mode and angle view captured here are the four values
        // recoverMapParam writes back.
        mapOption.zoomLevel = CldMapApi.getZoomLevel();
        // 保存地图模式
        mapOption.mapCursorMode = CldMapApi.getMapCursorMode();
        // 保存3D开关模式
        mapOption.mapViewMode = CldMapApi.getMapAngleView();
        return 0;
    }

    /**
     * 恢复地图状态
     *
     */
    private int recoverMapParam() {
        // A valid location replaces the saved center and sets cursor mode 1, so the center restore
        // below goes through setBMapCenter.
        if (CldLocator.isLocationValid() && CldLocator.getLocationPosition() != null){
            mapOption.mapCursorMode = 1;
            mapOption.mapCenter = CldLocator.getLocationPosition();
        }
        // 离开地图界面修改模式
        if (CldRoute.isPlannedRoute()) {
            // A planned route shown during navigation or its emulation uses show mode 1, otherwise
            // 0; with no planned route the mode is 2.
            if (CldGuide.isInNaviEmuStatus() || CldGuide.isInNaviStatus()) {
                CldRoute.setRouteShowMode(1);
            } else {
                CldRoute.setRouteShowMode(0);
            }
        } else {
            CldRoute.setRouteShowMode(2);
        }
        // 恢复地图模式
        CldMapApi.setMapCursorMode(mapOption.mapCursorMode);
        // 恢复3D开关模式
        if ( (CldEngine.getInstance().enginInitType & 4) != 4){
            // The saved angle view is written back only when bit value 4 of enginInitType is
            // clear.
            CldMapApi.setMapAngleView(mapOption.mapViewMode);
        }
        // 注册地图手势监听接口变量
        HPGlobalVars hpGlobalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
        // New listener objects are installed on each recover; onPause sets both global listeners
        // back to null.
        hpGlobalVars.setGestureRecognizerListener(new CldGestureListener());

        // 地图的更新监听
        hpGlobalVars.setMapViewUpdateListener(new HPGlobalVars.HPMapViewUpdateInterface() {
            // Every engine update callback is routed to CldMapUpdater.updateMap, whatever the
            // value of bCheck.
            @Override
            public void OnUpdate(boolean bCheck) {
                // 地图绘制
                CldMapUpdater.updateMap();
            }
        });
        //如果显示的是主路线，用全览显示，如果是预览多路线或导航中则中心点不能变
        if (CldRoute.isPlannedRoute() && !CldMapApi.isWholeRoute() 
                && !CldGuide.isInNaviStatus() && !CldGuide.isInNaviEmuStatus()) {
            // The whole-route view is applied 300 ms later on the UI thread through postDelayed.
            // When there are several routes and one is selected, the cache is synced and that
            // route is highlighted again after the overview.
            postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    CldMapApi.showWholeRoute();
                    
                    if(CldRoute.getNumOfMulRoute() > 1 && CldRoute.isMulRouteSelected()) {
                        CldRoute.mulRouteCachePlanSync();
                        CldRoute.highlightMulRoute(CldRoute.getHighLightMulRouteIndex());
                    }
                }
            }, 300);
        } else {
            // The zoom is restored on every such resume. The center is restored only on the first
            // one: cursor mode 0 uses setNMapCenter and any other mode uses setBMapCenter.
            CldMapApi.setZoomLevel(mapOption.zoomLevel);
            if (isFirstShowMap) {
                // 恢复中心点
                if(mapOption.mapCursorMode == 0){
                    CldMapApi.setNMapCenter(mapOption.mapCenter);
                }else {
                    CldMapApi.setBMapCenter(mapOption.mapCenter);
                }
                
                isFirstShowMap = false;
            }
       }          
        return 0;
    }

    /**
     * With bit value 4 set, the warper is reattached to the global map view and the state is
     * restored. Otherwise the warper's own onResume is called. The null check covers the time
     * after onDetachedFromWindow has cleared mapView.
     */
    public void onResume() {
        if ( (CldEngine.getInstance().enginInitType & 4) > 0) {
            HPMapWarper mapWarper = (HPMapWarper) mapView;
            if (mapWarper != null){
                CldNvBaseEnv.getHpSysEnv().getMapView().setMapWarper(mapWarper);
            }
            // 设置绘制地图窗口
            CldMapUpdater.setMapView(this);
            // 恢复地图参数
            recoverMapParam();
        } else {
            HPMapWarper mapWarper = (HPMapWarper) mapView;
            if (mapWarper != null)
                mapWarper.onResume();
        }

    }

    /**
     * During navigation or its emulation the updater and warper stay attached so drawing
     * continues; the gesture and update listeners are cleared in every case.
     */
    public void onPause() {
        if ( (CldEngine.getInstance().enginInitType & 4) > 0) {
            // 地图保存参数
            saveMapParam();
            // 进入导航或导航模拟时保留mapview
            if (!CldGuide.isInNaviEmuStatus()
                    && !CldGuide.isInNaviStatus()) {
                // 解除绘制地图窗口
                CldMapUpdater.setMapView(null);
                CldNvBaseEnv.getHpSysEnv().getMapView().setMapWarper(null);
            }
        } else {
            HPMapWarper mapWarper = (HPMapWarper) mapView;
            if (mapWarper != null)
                mapWarper.onPause();
        }
        // 解除手势和地图更新监听
        HPGlobalVars hpGlobalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
        hpGlobalVars.setGestureRecognizerListener(null);
        hpGlobalVars.setMapViewUpdateListener(null);
    }

    /**
     * Forwards to the warper. It does nothing while the view is detached, and the tilt handler
     * calls it to redraw.
     */
    public void update(boolean bSysStatus) {
        HPMapWarper mapWarper = (HPMapWarper) mapView;
        if (mapWarper != null)
            mapWarper.update(bSysStatus);
    }

    /**
     * Only logs; no listener, warper or manager is released here.
     */
    public void destroy() {
        CldLog.i("map destroy");
    }

    /* 布局 */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only mapCtrl is laid out, at the origin with its measured size; any other child stays
        // unpositioned.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if (view == mapCtrl) {
                mapCtrl.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        }
    }

    /**
     * Builds an ACTION_DOWN and an ACTION_UP at (0,0) with timestamps 100 ms apart and sends them
     * straight to mapView, bypassing this view's dispatch. The events come from MotionEvent's
     * pool, so they are recycled after use.
     */
    public void stopMapViewMoving() {
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime + 100;
        float x = 0.0f;
        float y = 0.0f;
        int metaState = 0;
        MotionEvent motionEventDown = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, metaState);
        MotionEvent motionEventUp = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_UP, x, y, metaState);
        mapView.dispatchTouchEvent(motionEventDown);
        mapView.dispatchTouchEvent(motionEventUp);
        motionEventDown.recycle();
        motionEventUp.recycle();
    }

    /**
     * Installed as the engine's gesture listener by recoverMapParam. Most overrides return true as
     * soon as the external listener reports it consumed the gesture.
     */
    protected class CldGestureListener extends HPGestureRecognizer.HPOnGestureRecognizeListener {

        @Override
        public boolean onFlingEvent(HPVector2D get2DMapCenter) {
            if (gestureRecognizeListener != null)
                gestureRecognizeListener.onFlingEvent(get2DMapCenter);
            return super.onFlingEvent(get2DMapCenter);
        }

        @Override
        public boolean onLongPress(HPVector2D loc) {
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onLongPress(loc)) {
                return true;
            }
            return super.onLongPress(loc);
        }

        @Override
        public boolean onMultiFingerDrag(HPVector2D point1, HPVector2D point2) {

            // point1移动坐标，point2移动坐标
            if (mLastDownPoint1 != null && mLastDownPoint2 != null && point1 != null && point2 != null) {
                // A tilt is possible only when previous positions exist, so the first drag after a
                // pinch ends just records the points.
                int overlookAngle = CldMapApi.getMapLookDownAngle();
                if (mMaxOverlookAngle == -1) {
                    mMaxOverlookAngle = CldMapApi.getMaxLookdownAngle();
                }

                // y轴变化比x轴变化反应大且方向一致才执行改变角度
                float disxfirst = point1.x - mLastDownPoint1.x;
                float disxsecond = point2.x - mLastDownPoint2.x;
                float disyfirst = point1.y - mLastDownPoint1.y;
                float disysecond = point2.y - mLastDownPoint2.y;
                // Tilt needs each finger's horizontal-to-vertical ratio below 0.8 and both fingers
                // moving the same way on each axis. For example, (3,10) and (2,8) give 0.3 and
                // 0.25, which qualifies. A drag with zero x movement fails the same-direction
                // test.
                if (disyfirst != 0 && disysecond != 0 && Math.abs(disxfirst / disyfirst) < 0.8
                        && Math.abs(disxsecond / disysecond) < 0.8
                        && ((disxfirst < 0 && disxsecond < 0) || (disxfirst > 0 && disxsecond > 0))
                        && ((disyfirst < 0 && disysecond < 0) || (disyfirst > 0 && disysecond > 0))) {
                    int mapMode = CldMapApi.getMapAngleView();
                    // A drag toward larger y adds 4 and switches angle view 0 to 3 and 1 to 2; the
                    // other direction subtracts 4.
                    if (disyfirst > 0) {
                        overlookAngle += 4;
                        if (mapMode == 0) {
                            CldMapApi.setMapAngleView(3);
                        } else if (mapMode == 1) {
                            CldMapApi.setMapAngleView(2);
                        }
                    } else {
                        overlookAngle -= 4;
                    }

                    // The angle is clamped to the range from 0 to the cached maximum, e.g. 2 minus
                    // 4 becomes 0.
                    if (overlookAngle > mMaxOverlookAngle) {
                        overlookAngle = mMaxOverlookAngle;
                    }

                    if (overlookAngle < 0) {
                        overlookAngle = 0;
                    }

                    // Back at 0, the view switch is undone, using mapMode as read before any
                    // change in this call.
                    if (overlookAngle == 0) {
                        if (mapMode == 3) {
                            CldMapApi.setMapAngleView(0);
                        } else if (mapMode == 2) {
                            CldMapApi.setMapAngleView(1);
                        }
                    }

                    CldMapApi.setMapLookDownAngle(overlookAngle);
                    // A tilt redraws at once and consumes the drag without asking the external
                    // listener.
                    update(true);
                    mIsSetOverLook = true;
                    mLastDownPoint1 = point1;
                    mLastDownPoint2 = point2;
                    return true;
                }
            }

            // A drag that does not tilt still records the points for the next comparison. After an
            // earlier tilt in this pinch it returns true and skips the default handling.
            mLastDownPoint1 = point1;
            mLastDownPoint2 = point2;
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onMultiFingerDrag(point1, point2)) {
                return true;
            }
            return mIsSetOverLook ? true : super.onMultiFingerDrag(point1, point2);
        }

        @Override
        public boolean onMultiFingersSingleTap(HPVector2D point1, HPVector2D point2) {
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onMultiFingersSingleTap(point1, point2)) {
                return true;
            }
            return super.onMultiFingersSingleTap(point1, point2);
        }

        @Override
        public boolean onPanEvent(HPVector2D cursorPos, HPVector2D currMapLoc) {
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onPanEvent(cursorPos, currMapLoc)) {
                return true;
            }
            return super.onPanEvent(cursorPos, currMapLoc);
        }

        @Override
        public boolean onPinchEvent(float fAngle, float fScaleX, float fScaleY, HPVector2D p2dPrevsLoc, HPDefine.HPLongResult bReset) {
            // 双指旋转实现跨模式操作时的地图跨模式切换
            // 如果地图原来为2D模式  自动跨为自动旋转2D模式
            // 如果地图原来为3D模式  自动跨为非自动旋转3D模式
            if (enableTurnMap2ChangeMode && (fAngle > 25 || fAngle < -25)) {
                if (CldMapApi.getMapAngleView() == 0) {
                    CldMapApi.setMapAngleView(1);
                    CldMapApi.setCarDir(90);
                    bReset.setData(1);
                } else if (CldMapApi.getMapAngleView() == 3) {
                    CldMapApi.setMapAngleView(2);
                    CldMapApi.setCarDir(90);
                    bReset.setData(1);
                }
            }

            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onPinchEvent(fAngle, fScaleX, fScaleY,
                            p2dPrevsLoc, bReset)) {
                return true;
            }

            return mIsSetOverLook ? true : super.onPinchEvent(fAngle, fScaleX, fScaleY,
                    p2dPrevsLoc, bReset);
        }

        @Override
        public boolean onPinchEventBegin(HPVector2D cursorFirPos, HPVector2D cursorSecPos) {
            // Starts each pinch with no tilt recorded, so only a drag in this pinch can suppress
            // the default pinch handling.
            mIsSetOverLook = false;
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onPinchEventBegin(cursorFirPos, cursorSecPos)) {
                return true;
            }

            return mIsSetOverLook ? true : super.onPinchEventBegin(cursorFirPos, cursorSecPos);
        }

        @Override
        public boolean onPinchEventEnd() {
            // mIsSetOverLook is not reset here, so a pinch that tilted still ends by returning
            // true.
            mLastDownPoint1 = null;
            mLastDownPoint2 = null;
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onPinchEventEnd()) {
                return true;
            }
            return mIsSetOverLook ? true : super.onPinchEventEnd();
        }

        /**
         * The remaining single-finger callbacks follow the plain pattern: a consuming external
         * listener wins, otherwise the default handling runs.
         */
        @Override
        public boolean onSingleFingerDoubleTap(HPVector2D cursorOffset, HPVector2D cursorLoc) {
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onSingleFingerDoubleTap(cursorOffset, cursorLoc)) {
                return true;
            }

            return super.onSingleFingerDoubleTap(cursorOffset, cursorLoc);
        }

        @Override
        public boolean onSingleFingerDown(HPVector2D loc) {
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onSingleFingerDown(loc)) {
                return true;
            }

            return super.onSingleFingerDown(loc);
        }

        @Override
        public boolean onSingleFingerSingleTap(HPVector2D loc) {
            if (gestureRecognizeListener != null
                    && gestureRecognizeListener.onSingleFingerSingleTap(loc)) {
                return true;
            }

            return super.onSingleFingerSingleTap(loc);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // update, onResume and onPause check for this null; onAttachedToWindow uses it to know
        // that it must fetch the view again.
        mapView = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the view is fetched from the factory again, removed from any old parent and
        // put back in mapCtrl in place of the view held before.
        if (mapView == null) {
            // getContext is used because the constructor's context is not stored.
            mapView = HPMapWarperFactory.getInstance(getContext());
            if (mapView.getParent() != null) {
                ((ViewGroup) mapView.getParent()).removeAllViews();
            }
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mapCtrl.removeAllViews();
            mapCtrl.addView(mapView, lp2);
        }
    }
    /**
     * Enabled by default; turning it off leaves the angle view unchanged on large rotations.
     */
    public void setTurnMap2ChangeMode(boolean enable) {
        enableTurnMap2ChangeMode = enable;
    }
}
