/*
 * Collects static helpers for a navigation map screen. They build spoken start texts from guidance
 * totals, change map display settings such as 3D buildings, metro and route visibility, and play
 * voice prompts. They also animate a smooth map move and pick the day or night render mode from
 * position and time. Most map helpers read a fresh settings object from the map view, change a few
 * fields and write it back, so untouched fields keep their values. Class state is a shared
 * Handler, a backed-up cursor mode and two timestamps that checkDayNight keeps between calls to
 * limit how often it recomputes.
 */
package com.belbetra.navisdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.log.CldLog;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapMoveAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.setting.CldMapSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPMathAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;

import java.util.Date;

public class CldModeUtils {
    /**
     * Route-planning result codes in three groups: small values 1 to 14, a hex range from 0x41 to
     * 0x49, and 100 for the freight case, so codes are matched by name rather than by numeric
     * range.
     */
    public static final class HMIRoutePlanReturnId {
        public static final int HC_ERRORCODE_NOT_FOUND = 1;         // 找不到合适路径
        public static final int HC_ERRORCODE_LICENSE = 2;           // 权限导致的失败
        public static final int HC_ERRORCODE_NOT_ENOUGH_MEM = 3;    // 内存不够
        public static final int HC_ERRORCODE_RP_NEARBYEND = 4;      // 近距离算路:起点、终点靠得太近.
        public static final int HC_ERRORCODE_RP_NEARBYBEGIN = 5;    // 近距离算路
        public static final int HC_ERRORCODE_RP_NOT_SD = 6;         // 传进来的起点终点有问题，
                                                                    // 找不到合适的标志位.
        public static final int HC_ERRORCODE_RP_RANGE_SP = 7;       // 起点在中心城区边界点<255>
        public static final int HC_ERRORCODE_RP_RANGE_SD = 8;       // 起点或终点在中心城区边界点<255>
        public static final int HC_ERRORCODE_RP_RANGE_SA = 9;       // 起点在中心城区外.
        public static final int HC_ERRORCODE_RP_RANGE_PA = 10;      // 途经点在中心城区外.

        public static final int HC_ERRORCODE_RP_RANGE_DA = 11;      // 终点在中心城区外.
        public static final int HC_ERRORCODE_RP_ROAD_SA = 12;       // 起点没在道路附近.
        public static final int HC_ERRORCODE_RP_ROAD_PA = 13;       // 途经点没在道路附近.
        public static final int HC_ERRORCODE_RP_ROAD_DA = 14;       // 终点没在道路附近.
        public static final int HC_ERRORCODE_OUTSCREEN = 0x00000047; // 染色的起始点在屏幕外面.

        public static final int THROUGH_OPERATION = 0x00000048; // 正在作业中
        public static final int HC_ERRORCODE_RP_ROAD_FAIL = 0x00000049; // 传递的参数失败。道路错误。

        public static final int HC_ERRORCODE_RP_ROAD_TOO_LONG = 100; // 货车算路的道路过长

        public static final int HC_ERRORCODE_RP_ROAD_SP = 0x00000041; // 起点不在道路附近.
        public static final int HC_ERRORCODE_RP_ROAD_PP = 0x00000043; // 途经点不在道路附近.
        public static final int HC_ERRORCODE_RP_RANGE_PP = 0x00000042; // 途经点在中心城区边界点<255>
        public static final int HC_ERRORCODE_RP_ROAD_PD = 0x00000045; // 途经点没有道路
        public static final int HC_ERRORCODE_RP_ROAD_SD = 0x00000046; // 起点没有道路
        public static final int HC_ERRORCODE_RP_RANGE_PD = 0x00000044; // 途经点在中心城区边界点<255>
    }
    
    
    /**
     * Mode values read by setBuildShowMode; any other value leaves the building fields unchanged
     * and makes it return -1.
     */
    public class MAPBUILD_SHOWMODE {
        public static final int MOD_GONE = 1;// 全部隐藏
        public static final int MOD_VISIBLE = 2;// 显示3d模型
        public static final int MOD_INVISIBLE = 3;// 楼层高度为0并屏蔽图层11
    }

    /**
     * Callback for smoothMoveMap, called with the target point after the move animation ends.
     */
    public static interface ISmoothMoveMapListener {
        public void onMoveEnd(HPDefine.HPWPoint pt);
    }
    
    /**
     * Freight routes get texts wrapped in [W] markers without a time estimate, chosen from two
     * counts and whether a limit sits at the route start. For example, with 2 avoided limits, 3
     * remaining and a limit at road index 0, the longest variant is used, which adds a warning
     * about driving on a restricted section. Other routes add the estimated time only when the
     * formatted time is not empty.
     */
    public static String getNvStartText(HPGuidanceAPI.HPGDInfo gdInfo) {
        // Computed before the branch, but only the non-freight texts use it.
        String time = getTimeStr(gdInfo);

        boolean isHy = CldRoute.routeType == RouteType.FREIGHT ? true
                : false;
		// 货车回避限重、限高
		String NvVoiceText;
        if (isHy) {
            // 货车添加提示语
            int mLimitNum = CldTruckUtil.getLimitNum();
            int avoidLimitNum = CldTruckUtil.getAvoidLimitNum();
            boolean startHasLimit = false;//起点是否限重、限高
            RouteAttInfo routeAttInfo= CldRouteLimit.getIns().getRouteAtt();
            // A start limit is found only when the attribute object and its list exist and the
            // list is non-empty; the first entry must have road index 0.
            if (null!=routeAttInfo && null!=routeAttInfo.lstLimit && routeAttInfo.lstLimit.size()>0) {
                if (routeAttInfo.lstLimit.get(0).rdIndex==0) {
                    startHasLimit=true;
                }
            }

            // When no limits remain (count 0 or below), the text only says limits were avoided,
            // whatever avoidLimitNum and startHasLimit hold.
            if (mLimitNum>0) {
                if (startHasLimit) {
                    if(avoidLimitNum>0){
                        NvVoiceText= "[W]导航开始,全程"+ getDisStr(gdInfo)+",已为您回避了"+avoidLimitNum+"个限行,还有"+mLimitNum+"个限行需注意，请留意限行提醒。正行驶在限行路段上，注意避免违章[W]";
                    }else {
                        NvVoiceText= "[W]导航开始,全程"+ getDisStr(gdInfo)+",有"+mLimitNum+"个限行需注意，请留意限行提醒。正行驶在限行路段上，注意避免违章[W]";
                    }
                }else {
                    if(avoidLimitNum>0){
                        NvVoiceText= "[W]导航开始,全程"+ getDisStr(gdInfo)+",已为您回避了"+avoidLimitNum+"个限行,还有"+mLimitNum+"个限行需注意，请留意限行提醒[W]";
                    }else {
                        NvVoiceText= "[W]导航开始,全程"+ getDisStr(gdInfo)+",有"+mLimitNum+"个限行需注意，请留意限行提醒[W]";
                    }
                }
            }else {//已为您回避限行
                NvVoiceText= "[W]导航开始,全程"+ getDisStr(gdInfo)+",已为您回避限行[W]";
            }

        } else {
            if (TextUtils.isEmpty(time)) {
                NvVoiceText="导航现在开始,全程" + getDisStr(gdInfo) ;
            } else {
                NvVoiceText="导航现在开始,全程" + getDisStr(gdInfo) + ",大约需要" + time + "。";
            }
        }

		return NvVoiceText;
		
    }

    /**
     * Takes lTotalTime as is; its unit and wording are left to formateTimeStr.
     */
    private static String getTimeStr(HPGuidanceAPI.HPGDInfo gdInfo) {
        int allTime = gdInfo.lTotalTime;
        return CldDataFromat.formateTimeStr(allTime);
    }

    /**
     * The kilometre text is built first from m2Km with argument 1. For totals under 100 m it is
     * replaced by a metre text, so 85 gives "85米".
     */
    private static String getDisStr(HPGuidanceAPI.HPGDInfo gdInfo) {
        int lDis = gdInfo.lTotalDistance;
        float dis = CldDataFromat.m2Km(lDis, 1);
        String temp = CldDataFromat.formateDigit(dis) + "公里";
        if (lDis < 100) {
            temp = lDis + "米";
        }
        return temp;
    }
    
    /**
     * Reads the display-control and system-settings structures and switches the symbol set to 0.
     * It turns metro display on in both structures, writes them back, then refreshes the building
     * mode. A failed symbol switch is only printed, and the other settings are still applied.
     */
    public static void switchMapShowCtrl(boolean isInNavi) {
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPMapAPI.HPMapDisCtrl disCtrl = new HPMapAPI.HPMapDisCtrl();
        pMapView.getDisCtrl(disCtrl);
        
        // 设置地图系统符号集
        HPMapAPI.HPMapSysSettings sysSettings = new HPMapAPI.HPMapSysSettings();
        HPMapAPI.HPMapBeforeInit mapBeforeInit = new HPMapAPI.HPMapBeforeInit();
        pMapView.getSysSettings(sysSettings, mapBeforeInit);
        try {
            CldMapApi.switchMapSymbol(0);
        } catch (CldMapApi.MapSymbolChangeException e) {
            e.printStackTrace();
        }
        
        // 设置地铁显示
        disCtrl.eDisplayMetroMode = 1;
        mapBeforeInit.eDisplayMetroPolygon = 1;

        // 设置到地图控件中
        pMapView.setDisCtrl(disCtrl);
        // 将更新后的地图设置信息设置给地图显示控件
        pMapView.setSysSettings(sysSettings, mapBeforeInit);
        // Runs after setDisCtrl because setBuildShowMode reads the display control again and
        // writes its own copy. Called earlier, its building values would be overwritten by the
        // older disCtrl held here.
        updateBuildShow(isInNavi);
    }

    /**
     * During navigation, buildings are always hidden. Otherwise a map angle view of 0 or 1 selects
     * the zero-floor-height mode, and any other angle shows 3D models.
     */
    public static int updateBuildShow(boolean isInNavi) {
        int ret = 0;
        if (isInNavi) {
            ret = setBuildShowMode(MAPBUILD_SHOWMODE.MOD_GONE);
        } else {
            int mapAngleView = CldMapApi.getMapAngleView();
            if (mapAngleView == 0 || mapAngleView == 1) {
                ret = setBuildShowMode(MAPBUILD_SHOWMODE.MOD_INVISIBLE);
            } else {
                ret = setBuildShowMode(MAPBUILD_SHOWMODE.MOD_VISIBLE);
            }
        }
        return ret;
    }
    
    
    /**
     * 设置 3D建筑显示模式
     * 
     * @param mode
     *            模式选择项
     */
    public static int setBuildShowMode(int mode) {
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPMapAPI.HPMapDisCtrl disCtrl = new HPMapAPI.HPMapDisCtrl();
        pMapView.getDisCtrl(disCtrl);
        // Stays -1 for an unknown mode. MOD_GONE returns 0 without any GL call, and the other two
        // modes return the result of setContrlParam.
        int ret = -1;
        CldLog.i("setBuildShowMode:" + mode);
        switch (mode) {
            case MAPBUILD_SHOWMODE.MOD_GONE:
                // Only the maximum building scale is changed here; floor height and hidden GL
                // layers keep their current values.
                disCtrl.lBuildingMaxScaleValue = 1;
                ret = 0;
                break;
            case MAPBUILD_SHOWMODE.MOD_VISIBLE:
                disCtrl.lBuildingMaxScaleValue = 4777;
                disCtrl.floorHeightCM = 300;    // 设置楼房每层的高度，单位：厘米
                HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
                HPGLAPI.HPGLControlParams glctrl = 
                    new HPGLAPI.HPGLControlParams();
                HPOSALDefine.CNV_GL_NODISLAYERID noDisLayerId = 
                    glctrl.getNoDisLayer();
                // A count of 0 lists no hidden layer id in the fresh control-params object.
                noDisLayerId.numOfLayerId = 0;
                ret = glApi.setContrlParam(glctrl, 1L);
                break;
            case MAPBUILD_SHOWMODE.MOD_INVISIBLE:
                disCtrl.lBuildingMaxScaleValue = 4777;
                disCtrl.floorHeightCM = 0;  // 设置楼房每层的高度，单位：厘米
                glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
                glctrl  = 
                    new HPGLAPI.HPGLControlParams();
                noDisLayerId = 
                    glctrl.getNoDisLayer();
                int[] layId = noDisLayerId.getLayerId();
                short numOfLayerId = noDisLayerId.numOfLayerId;
                // Only slot 0 of the layer array is filled and the count set to 1, so exactly one
                // layer id is listed.
                layId[0] = 11;
                noDisLayerId.numOfLayerId = 1;
                ret = glApi.setContrlParam(glctrl, 1L);
                CldLog.i("setBuildShowMode：ret=", ret + "");
                break;
        }

        // The display control is written back for every mode, unknown ones included, after any GL
        // change.
        pMapView.setDisCtrl(disCtrl);
        return ret;
    }
    
    /**
     * 导航时，选择清除预览路线
     * 
     * @param visible
     *            是否显示路线
     */
    public static void setNaviClearRoute(boolean visible) {
        // Changes only the route display flag in the user settings, using 1 when visible and 0
        // otherwise.
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPMapAPI.HPMapUserSettings userSetting = new HPMapAPI.HPMapUserSettings();
        mapView.getUserSettings(userSetting);
        userSetting.eDisplayRouteMode = (short) (visible ? 1 : 0);
        mapView.setUserSettings(userSetting);
    }

    /**
     * Shared handler, null until getHandler creates one or setHandler stores one.
     */
    private static Handler mHandler ;

    public static Handler getHandler() {
        if (null==mHandler) {
            // new Handler() binds to the calling thread's looper, so the first caller picks the
            // thread that runs posted work. On a thread without a looper this constructor throws.
            mHandler = new Handler();
        }
        return mHandler;
    }

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 返回当前handler，不会自动创建，可能为null
     */
    public static Handler getUndefineHandler(){
        return mHandler;
    }
    
    /**
     * Uses the same distance wording as getNvStartText but adds no time or limit information.
     */
    public static String getEmuNvStartText(HPGuidanceAPI.HPGDInfo gdInfo) {
        return "模拟导航开始,全程" + getDisStr(gdInfo);
    }
    /**
     * Plays the given text as one voice entry; blUText marks the entry as text, and iLevel is
     * passed straight to the voice API.
     */
    public static void PlayVoice(String voiceText,int iLevel){
    	HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPVoiceAPI voiceApi = sysEnv.getVoiceAPI(); 
		HPVoiceAPI.HPVoiceId[] VID = new HPVoiceAPI.HPVoiceId[]{new HPVoiceAPI.HPVoiceId()};    
		VID[0].blUText = true;
		VID[0].setText(voiceText);
		voiceApi.play(VID, 1,iLevel);	
    }
    
    /**
     * 播放告警语音
     */
    public static void playWarningVoice(){
    	HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPVoiceAPI voiceApi = sysEnv.getVoiceAPI(); 
    	// One entry identified by lID 2 with empty text, played with level -1.
    	HPVoiceAPI.HPVoiceId[] VID  = new HPVoiceAPI.HPVoiceId[1];
        for (int i = 0; i < VID.length; i++) {
            VID[i] = new HPVoiceAPI.HPVoiceId();
            VID[i].blUText = false;
            VID[i].setText("");
            VID[i].lID = 2;
        }
        voiceApi.play(VID, 1,-1); 
    }
	

    /**
     * 设置地图平滑动画移动
     * 要求：设置时Context必须为Activity
     * @return context不是Activity时返回false
     */
    public static boolean smoothMoveMap(Context context,
            final HPDefine.HPWPoint startPoint, final HPDefine.HPWPoint targetPoint,
            boolean isEnableDrawMapMark,
            final ISmoothMoveMapListener moveMapListener) {
        // A null context skips the animation but still returns true; only a non-Activity context
        // returns false.
        if (context != null) {
            if (!(context instanceof Activity)){
                return false;
            }
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The animation is built and started on the UI thread. It lasts 500 ms, eases
                    // in with an accelerating interpolator and sets the title switch to 0 at start
                    // and 3 at end.
                    CldMapMoveAnimation m = new CldMapMoveAnimation(startPoint,
                            targetPoint);
                    // 平滑移动时间
                    m.mDuration = 500l;
                    m.mInterpolator = new AccelerateInterpolator();
                    m.mListener = new CldMapAnimation.ICldMapAnimationListener() {
                        @Override
                        public void onAnimationStart(CldMapAnimation animation) {
                            // 平滑移动地图
                            CldMapApi.setTitleSwitch(0);
                        }

                        @Override
                        public void onAnimationRepeat(CldMapAnimation animation) {
                        }

                        @Override
                        public void onAnimationEnd(CldMapAnimation animation) {
                            // The title switch is restored before the listener runs, and the
                            // listener receives the requested target point.
                            CldMapApi.setTitleSwitch(3);
                            if (moveMapListener != null) {
                                moveMapListener.onMoveEnd(targetPoint);
                            }
                        }
                    };
                    m.start(0);
                }
            });
        }
        return true;
    }
    
    /**
     * 横竖屏判断
     * 
     * @return true：竖屏 false:横屏
     */

    public static boolean isPortraitScreen() {
        // Reads the application context's current configuration; landscape and undefined
        // orientations both return false.
        Configuration configuration = CldNvBaseEnv.getAppContext()
                .getResources().getConfiguration();

        int ornindex = configuration.orientation;
        if (ornindex == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Adding 0.5 before truncation rounds non-negative results to the nearest integer. For
     * example, with scale 1.5, 10 dip gives 15.5 and then 15; with scale 2.75, 3 dip gives 8.75
     * and then 8.
     */
    public static int dip2px(float dipValue) {
        final float scale = CldNaviSdkUtils.getDisplayScale();
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 更新地图缩放按钮状态
     * 
     */
    public static void updateZoomBtnStatus(Button zoomIn, Button zoomOut,
            ImageView img_zoomin, ImageView img_zoomout) {
        // Any null view makes this a no-op. Max scale is checked first, so if both checks were
        // true, zoom-in is disabled and zoom-out enabled.
        if (zoomIn == null || zoomOut == null || img_zoomin == null
                || img_zoomout == null) {
            return;
        }

        if (CldMapApi.isMaxScal()) {
            zoomIn.setEnabled(false);
            img_zoomin.setEnabled(false);
            zoomOut.setEnabled(true);
            img_zoomout.setEnabled(true);
        } else if (CldMapApi.isMinScal()) {
            zoomIn.setEnabled(true);
            img_zoomin.setEnabled(true);
            zoomOut.setEnabled(false);
            img_zoomout.setEnabled(false);
        } else {
            zoomIn.setEnabled(true);
            img_zoomin.setEnabled(true);
            zoomOut.setEnabled(true);
            img_zoomout.setEnabled(true);
        }
    }

    /**
     * Millisecond times of the last day/night check and the last detected mode change; 0 means
     * none recorded yet.
     */
    private static long mLoastCheckMs = 0L;
    private static long mLoastChangeMs = 0L;
    @SuppressLint("SimpleDateFormat")
    public static void checkDayNight(boolean bForseUpdate){
        long curMs = System.currentTimeMillis();
        // After a recorded mode change, every check, forced ones included, is skipped for 30
        // minutes.
        if(mLoastChangeMs > 0L){
            if(curMs - mLoastChangeMs < 30*60*1000L){ // 切换30分钟内不再检测
                return;
            }
        }
        if(!bForseUpdate){
            // Non-forced checks within 10 s of the last check return early; for example, calls at
            // 0 s and 8 s run only the first.
            if(curMs - mLoastCheckMs <= 10*1000l){ // 10s内再不重复检测
                return;
            }
        }
        // Recorded before the mode lookup, so a lookup returning -1 still counts as a check for
        // the 10 s window.
        mLoastCheckMs = curMs;
        int ret = getMapDisplayMode();
        if(-1 == ret){
            return;
        }
        // The mode before this check, compared afterwards to detect a switch.
        int lastMode = CldMapSetting.getMapRenderMode();
        if (1 == ret) {
            CldMapSetting.setMapRenderMode(1);
        } else if (2 == ret) {
            CldMapSetting.setMapRenderMode(2);
        }
        
        // A forced update clears the change time, so no 30-minute hold starts. Otherwise the hold
        // starts only when a previous mode of 1 or 2 actually changed.
        if(bForseUpdate){
            mLoastChangeMs = 0L;
        }else {
            if(1 == lastMode || 2 == lastMode){
                int curMode = CldMapSetting.getMapRenderMode();
                if(curMode != lastMode){
                    mLoastChangeMs = curMs;
                }
            }
        }
    }

    /**
     * 获取地图日夜模式
     * @return 地图模式：1 白天，2 夜间，-1 无法获取
     */
    public static int getMapDisplayMode() {
        // Returns -1 when there is no location, or when GPS is valid but has no time.
        int ret = -1;
        
        HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        if (loc != null) {
            int x = (int) loc.x;
            int y = (int) loc.y;
            CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
            // Uses GPS time when GPS is valid, otherwise the phone clock. java.util.Date counts
            // years from 1900 and months from 0, hence the corrections; day of week is passed as
            // 0.
            if (CldLocator.isGpsValid() && gpsInfo != null) {
                HPDefine.HPSysTime t = gpsInfo.time;
                if(t != null){
                    ret = CldAppUtilJni.getMapDisplayMode(t.Year, t.Month, t.DayOfWeek, t.Day, t.Hour, t.Minute, t.Second, x,y);
                }
            }else {
                // 采用手机系统时间替代
                Date t = new Date();
                // 月份需要加一
                ret = CldAppUtilJni.getMapDisplayMode(t.getYear()+1900,t.getMonth()+1, 0, t.getDate(), t.getHours(), t.getMinutes(), t.getSeconds(), x,y);
            }
        }
        
        return ret;
    }
    
    /**
     * 获取活动特定点弹出消息动画
     */
     public static Animation getShowAnimation(Animation.AnimationListener listener) {
     // Slides the view from one own height above its place down into place over 400 ms.
     TranslateAnimation mShowAction = new TranslateAnimation(
     Animation.RELATIVE_TO_SELF, 0,
     Animation.RELATIVE_TO_SELF, 0,
     Animation.RELATIVE_TO_SELF, -1.0f,
     Animation.RELATIVE_TO_SELF, 0);
     mShowAction.setDuration(400);
     mShowAction.setAnimationListener(listener);
     return mShowAction;
     }
    
    /**
     * 获取活动特定点消息隐藏动画
     */
    public static Animation getHiddenAnimation(Animation.AnimationListener listener) {
    // Reverse of getShowAnimation: moves the view up by its own height over 400 ms, and the
    // listener gets its start and end events.
    TranslateAnimation mHiddenAction = new TranslateAnimation(
           Animation.RELATIVE_TO_SELF, 0,
           Animation.RELATIVE_TO_SELF, 0,
           Animation.RELATIVE_TO_SELF, 0,
           Animation.RELATIVE_TO_SELF, -1.0f);
    mHiddenAction.setDuration(400);
    mHiddenAction.setAnimationListener(listener);
    return mHiddenAction;
    }

    //记录备份的地图模式
    private static int mBackMapCusorMode = CldMapApi.getMapCursorMode();
    /**
     * The backup starts as the cursor mode read when the class is initialised and changes only
     * through this setter.
     */
    public static void setBackMapCusorMode(int backMapCusorMode){
        mBackMapCusorMode = backMapCusorMode;
    }
    public static int getBackMapCusorMode(){
        return mBackMapCusorMode;
    }
    
    /**
     * 获取当前位置距离指定位置的直线距离
     */
    public static String getDistanceByLoc(long x,long y,boolean isEn){
        // Returns an empty string for a target with a coordinate of 0 or below.
        String distanceStr = "";
        if (x <= 0 || y <= 0) {
            return distanceStr;
        }
        // 获取当前位置
        HPDefine.HPWPoint mLoc = CldLocator.getCurrentPositionEx();
        HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
        int distance = 0;
        // The distance is measured only when the current position has positive coordinates and the
        // math API exists; otherwise it stays 0.
        if(mLoc != null && mLoc.x > 0&&mLoc.y > 0&&x>0&&y>0){
            if (mathAPI != null) {
                distance = (int) mathAPI.getLengthByMeter((int)mLoc.x, (int)mLoc.y, (int)x, (int)y);
            }
            // 使用地图的测距接口进行测距
        } else {
            distance = 0;
        }
        // The floor of 1 means a missing position gives "1m" or "1米" instead of an empty string.
        if (distance < 1) {
            distance = 1;
        }
        if (distance != 0) {
           int kmNum = distance / 1000;
           int mNum = distance % 1000;
           // For 152340 m, kmNum is 152, giving "152km". For 2500 m, the m2Km result is printed
           // and any ".0" is removed, so a result of 3.0 reads "3". For 850 m, mNum gives "850m".
           if (kmNum >= 100) { // 大于100公里
               distanceStr = String.format(kmNum + (isEn?"km":"公里"));
           } else if(kmNum > 0 && kmNum < 100){ // 大于1公里，小于100公里
               String dis = ""+CldDataFromat.m2Km(distance, 1); 
               dis = dis.replace(".0", "");
               distanceStr = String.format(dis + (isEn?"km":"公里")); 
           } else {
               // 小于1公里
               distanceStr = String.format(mNum + (isEn?"m":"米")); 
           } 
        } 
        return distanceStr;
    }
}
