/*
 * Starts the navigation engine and turns its asynchronous progress into callbacks on the caller's
 * init listener. init checks the parameters, registers the limit-data plugin, starts the base
 * engine with a progress listener, and hooks network and location updates. Start and success
 * events are posted to a handler, and step updates are timed. On success the handler finishes map,
 * voice, guidance and sensor setup, then either runs the online auth check or reports the stored
 * error code. After that it clears the init listener. unInitEngine unregisters the receiver, stops
 * the engine and drops the singleton.
 */
package com.belbetra.navisdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.download.CldDownloader;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.VersionInfo;
import com.belbetra.mapapi.broadcase.CldNetChandgeReceiver;
import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.mapapi.listener.CldCustomMarkListener;
import com.belbetra.mapapi.listener.CldHotSpotListener;
import com.belbetra.mapapi.listener.ILocationChangeListener;
import com.belbetra.mapapi.map.CldMap;
import com.belbetra.mapapi.misc.sensor.CldSensor;
import com.belbetra.mapapi.misc.statistics.CldNvStaticstics;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldSearchOfflinePlugins;
import com.belbetra.mapapi.search.poi.PluginsManager;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.navisdk.hy.HyPlugin;
import com.belbetra.navisdk.listener.CldGuideObserver;
import com.belbetra.navisdk.listener.CldMapUpdateListener;
import com.belbetra.navisdk.listener.CldVoiceListener;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseInitParam;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.frame.ICldOlsInitCallBack;
import com.belbetra.nv.frame.ICldProgressListener;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.location.ILocatorListener;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.sound.CldVoiceApi;

import hmi.packages.HPDefine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 引擎初始化类
 *
 */
public class CldNaviEngineManager {

    /**
     * Double-checked singleton; volatile, so other threads see the instance only once it is fully
     * built. unInitEngine resets it to null, so the next getInstance builds a fresh manager and
     * restarts launch timing.
     */
    public static volatile CldNaviEngineManager engineManager = null;
    /**
     * what codes for messages that the progress listener posts to the handler.
     */
    private final int INIT_START = 1001;
    private final int INIT_SUCCESS = 1002;
    private final int INIT_FAILURE = 1003;
    private CldMap.NaviInitListener mNaviInitListener;
    private Context mContext;
    /**
     * Holds the wall-clock time of the first getInstance call until initAfterBaseNavi overwrites
     * it with the total elapsed launch time in milliseconds.
     */
    private static long mLaunchTime;
    /**
     * Per-step durations. Step 1 is measured from launch, and steps 2 to 4 from the previous step,
     * using mLastTime as the mark. Example: launch at 1000 ms, step 1 at 1500 and step 2 at 1800
     * give 500 and 300.
     */
    private static long mInitTime1;
    private static long mInitTime2;
    private static long mInitTime3;
    private static long mInitTime4;
    private static long mLastTime;
    private String mApiKeyValue;
    /**
     * Last engine failure code, with 250 mapped to 0. It is reported as the auth result when the
     * online check is skipped.
     */
    private int mErrCode = 0;
    /**
     * Both flags are set together when the success message is handled, and this instance never
     * clears them.
     */
    private boolean engineInitSuccess = false;
    private boolean engineInitFinish = false;
    /**
     * Last map-center position reported to the location listener, in converted coordinates; it
     * stays null until the first report.
     */
    private LatLng lastLatLng;
    private CldNetChandgeReceiver mNetChandgeReceiver = new CldNetChandgeReceiver();
    /**
     * Guards unregisterReceiver, which throws if the receiver is not registered.
     */
    private boolean mNetReceiverRegistered = false;
    /**
     * Told when the online start has registered the device (its duid is then known). init hands
     * it to the online start, so it is set before init.
     */
    public ICldOlsInitCallBack olsInitListener;

    public static CldNaviEngineManager getInstance() {
        if (engineManager == null) {
            synchronized (CldNaviEngineManager.class) {
                if (engineManager == null) {
                    mLaunchTime = System.currentTimeMillis();
                    engineManager = new CldNaviEngineManager();
                }
            }
        }
        return engineManager;
    }

    /**
     * Forwards the online check's result to the init listener, then drops that listener so later
     * checks report nothing to it.
     */
    private CldNaviAuthManager.CldAuthManagerListener mAuthManagerListener = new CldNaviAuthManager.CldAuthManagerListener() {
        public void onAuthResult(int status, String msg) {
            if (mNaviInitListener != null) {
                mNaviInitListener.onAuthResult(status, msg);
                mNaviInitListener = null;
            }
        }

    };

    /**
     * Unregisters the network receiver only if init registered it, stops the base engine, and
     * nulls the singleton.
     */
    public void unInitEngine() {
        if (mNetReceiverRegistered && mContext != null && mContext.getApplicationContext() != null) {
            mContext.getApplicationContext().unregisterReceiver(mNetChandgeReceiver);
            mNetReceiverRegistered = false;
        }
        CldNvBaseManager.getInstance().unInit();
        engineManager = null;
    }

    /**
     * Read at every location callback, so it may be set before or after init; while it is null, no
     * position is reported.
     */
    private ILocationChangeListener locationChangeListener;
    public void init(Context context, String naviPath, String secondNaviPath,
                     String apiKeyValue, CldMap.NaviInitListener naviInitListener) {

        // When the build is time limited, the current time is formatted and parsed again, which
        // drops milliseconds. It is then compared with the limit time, and init fails with an
        // expiry message once the limit is reached or passed.
        if (VersionInfo.isTimeLimit()) {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(currentTime);
            Calendar currentCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            try {
                currentCal.setTime(formatter.parse(dateString));
                endCal.setTime(formatter.parse(CldNaviAuthManager.limitTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (currentCal.compareTo(endCal) != -1) {
                naviInitListener.initFailed("版本已过期");
                return;
            }
        }

        // Only the application context is kept, so the manager never holds an activity.
        mContext = context.getApplicationContext();
        mApiKeyValue = apiKeyValue;
        //缓存一份鉴权码
        CldSdkCxt.setAppContext(context.getApplicationContext());
        CldBaseParam cldBaseParam = new CldBaseParam();
        cldBaseParam.ctx = mContext.getApplicationContext();
        CldBase.init(cldBaseParam);
        // When this returns false, init stops here: no plugin, no engine start, no receiver and no
        // location hook.
        boolean isInitSuccess = CldMapSdkUtils.initValue(naviPath, secondNaviPath, apiKeyValue, naviInitListener);
        // 参数合法性校验
        if (isInitSuccess) {
            //增加混沌注册
            HyPluginManager.regist(new HyPlugin());
            if (HyPluginManager.getHyPlugins() != null) {
                HyPluginManager.getHyPlugins().init();
            }
            // 底图增量升级检查
            CldEngine.getInstance().enginInitType = 6;
            CldNvBaseInitParam baseInitParam = new CldNvBaseInitParam();
            baseInitParam.appid = 31;
            baseInitParam.apptype = 59;
            baseInitParam.appname = "SDKAndroid";
            baseInitParam.bussinessid = 10;
            baseInitParam.context = mContext.getApplicationContext();
            baseInitParam.naviPath = CldSdkCxt.getAppPath();
            baseInitParam.authCode = apiKeyValue;
            // olsInitListener is copied here, so it must be set before init is called.
            baseInitParam.olsInitListener = olsInitListener;
            // 初始化基础功能,从这里开始接触到引擎了
            CldNvBaseManager.getInstance().initBase(baseInitParam, new CldProgressListener());

            mNaviInitListener = naviInitListener;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the application context, with the flag set so that unInitEngine can
            // undo it.
            mContext.getApplicationContext().registerReceiver(mNetChandgeReceiver, intentFilter);
            mNetReceiverRegistered = true;
            //注册Poi搜索插件
            PluginsManager.regist(new CldSearchOfflinePlugins());
            CldLocator.setLocatorListener(new ILocatorListener() {
                @Override
                public void onLocDistrictChange(int curLocDistrictID,
                                                String curtrictName) {

                }

                @Override
                public void onLocChange(int type, long gpsTime, float speed) {
                    // The accuracy type is published even when no listener is set; type -1
                    // produces no report.
                    CldMapSurround.locAccuracy = type;
                    if (locationChangeListener == null || type == -1) {
                        return;
                    }
                    // The reported point is the map center read back from the engine, not the raw
                    // fix: y becomes latitude and x longitude before conversion. Until the locator
                    // reports success, lastLatLng stays null and each callback tries again.
                    if (lastLatLng == null) {
                        if (CldLocator.isLocationSuccess) {
                            HPDefine.HPWPoint centerPoint = CldMapApi.getNMapCenter();
                            if (centerPoint == null) {
                                return;
                            }
                            lastLatLng = new LatLng();
                            lastLatLng.latitude = centerPoint.y;
                            lastLatLng.longitude = centerPoint.x;
                            lastLatLng = CoordinateConverter.CldConverLatLng(lastLatLng);

                            locationChangeListener.onLocationChanged(lastLatLng, gpsTime, speed);
                        }
                    } else {
                        if (CldLocator.isLocationSuccess) {
                            HPDefine.HPWPoint centerPoint = CldMapApi.getNMapCenter();
                            if (centerPoint == null) {
                                return;
                            }
                            LatLng latLng = new LatLng();
                            latLng.latitude = centerPoint.y;
                            latLng.longitude = centerPoint.x;
                            latLng = CoordinateConverter.CldConverLatLng(latLng);
                            // 仅在地图中心点坐标发生改变时回调
                            if (latLng.latitude != lastLatLng.latitude
                                    || latLng.longitude != lastLatLng.longitude) {
                                lastLatLng = latLng;
                                locationChangeListener.onLocationChanged(lastLatLng, gpsTime, speed);
                            }
                        }

                    }
                }
            });
        }
    }

    public boolean isEngineInitSuccess() {
        return engineInitSuccess;
    }

    public boolean isEngineInitFinish() {
        return engineInitFinish;
    }

    /**
     * Start and success become handler messages, step updates become timings, and failures only
     * record the code and may mark auth as failed.
     */
    private class CldProgressListener implements ICldProgressListener {

        @Override
        public void onStart() {
            handler.sendEmptyMessage(INIT_START);
        }

        @Override
        public void onMoveDataStart() {
        }

        @Override
        public void updateProgress(int step, int currentValue) {
            CldLog.i("CldNvBaseManager init update: " + step + "/" + currentValue);
            switch (step) {
                case 1:
                    mInitTime1 = System.currentTimeMillis() - mLaunchTime;
                    mLastTime = System.currentTimeMillis();
                    break;
                case 2:
                    mInitTime2 = System.currentTimeMillis() - mLastTime;
                    mLastTime = System.currentTimeMillis();
                    break;
                case 3:
                    mInitTime3 = System.currentTimeMillis() - mLastTime;
                    mLastTime = System.currentTimeMillis();
                    break;
                case 4:
                    mInitTime4 = System.currentTimeMillis() - mLastTime;
                    mLastTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onMoveDataFinish() {

        }

        @Override
        public void onLoadUnZipDataStart() {

        }

        @Override
        public void onLoadUnZipDataProgress(int i, int i1, int progress) {

        }

        @Override
        public void onLoadUnZipDataEnd() {

        }

        @Override
        public void onSuccess() {
            CldLog.i("CldNvBaseManager init success!");
            handler.sendEmptyMessage(INIT_SUCCESS);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // Code 250 is treated as no error, so it neither marks auth failed nor reaches the
            // init listener as a failure code.
            if (errCode == 250) {
                errCode = 0;
            }
            mErrCode = errCode;
            if (errCode != 0) {
                CldNaviAuthManager.getInstance().setAuthStatus(false);
            }

        }

        @Override
        public void onCancel() {

        }

        /**
         * 库初始化引擎加载字体文字
         *
         * @return 自定义字体路径String
         */
        @Override
        public String onSetFontPath() {
            // The engine asks for the font path while it starts, so CldNaviManager.setFontPath
            // must be called before init.
            return CldNaviManager.getInstance().getFontPath();
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * created the manager; the init callbacks and the follow-up setup run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_START:
                    if (mNaviInitListener != null) {
                        mNaviInitListener.initStart();
                    }
                    break;
                case INIT_SUCCESS:
                    // Any route left planned is cleared. The flags are set before initSuccess, so
                    // isNaviInited already returns true inside that callback.
                    if (CldRoute.isPlannedRoute()) {
                        CldRoute.clearRoute();
                    }
                    engineInitSuccess = true;
                    engineInitFinish = true;
                    if (mNaviInitListener != null) {
                        mNaviInitListener.initSuccess();
                    }
                    initAfterBaseNavi();
                    // 主界面相关任务的初始化
                    mainUiTaskInit();
                    // 鉴权检查
                    if (CldNaviAuthManager.getInstance().isAuthStatus() && CldPhoneNet.isNetConnected()) {
                        CldNaviAuthManager.getInstance().authenticate(mAuthManagerListener, mApiKeyValue);
                    } else {

                        if (mNaviInitListener != null) {
                            mNaviInitListener.onAuthResult(mErrCode, CldNaviAuthManager.getInstance().isAuthStatus() ? "鉴权成功" : "鉴权失败");
                            mNaviInitListener = null;
                        }
                    }
                    CldLog.d("CldInitMapView", "memoryInfo,getNativeHeapSize:"
                            + Debug.getNativeHeapSize()
                            + ",getNativeHeapAllocatedSize:"
                            + Debug.getNativeHeapAllocatedSize()
                            + ",getNativeHeapFreeSize:"
                            + Debug.getNativeHeapFreeSize());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Installs the map-update, hot-spot and custom-mark listeners, loads statistics with the key,
     * then sends the launch and per-step times. The subtraction turns mLaunchTime into a duration,
     * so a second run on the same manager would send a wrong launch time.
     */
    private void initAfterBaseNavi() {
        CldMapController mapControl = CldMapController.getInstatnce();
        mapControl.mapUpdateListener = new CldMapUpdateListener();
        CldHotSpotManager.getInstatnce().setHotSpotListener(new CldHotSpotListener());
        CldCustomMarkManager.getInstatnce().setCustomMarkListener(
                new CldCustomMarkListener());
        // 依赖于引擎初始化，需要放这里
        CldNvStaticstics.load(mApiKeyValue);
        mLaunchTime = System.currentTimeMillis() - mLaunchTime;
        CldNvStaticstics.launch((int) mLaunchTime, (int) mInitTime1,
                (int) mInitTime2, (int) mInitTime3, (int) mInitTime4);
        CldDownloader.setKeepChkFile(1);
    }

    /**
     * Runs on each success message after initAfterBaseNavi, and each run registers another guide
     * observer.
     */
    private void mainUiTaskInit() {
        // 初始化kclan
        CldKclanUtil.initKclan();
        // 语音回调接口监听设置
        CldVoiceApi.voiceListener = new CldVoiceListener();
        // 设置接近终点提醒距离(单位/m)
        CldGuide.setNotifyApproachDestDis(1000);
        // 初始化重力感应
        CldSensor.getInstance().onInit();
        // 注册导航广播监听
        CldGuidePoster cldGuidePoster = CldGuidePoster.getInstance();
        cldGuidePoster.registerGuideObserver(new CldGuideObserver());

    }

    /**
     * 设置三维地图建筑物的颜色
     */
    public void setBuildingColor(boolean isDay){
        // Packed int colors chosen by day or night. The engine receives the roof color first, then
        // the right wall, then the left wall.
        int roofColor;
        int wallLColor;
        int wallRColor;
        if(isDay){
            roofColor = -655627285;
            wallLColor = -656614180;
            wallRColor = -656153629;
        }else{
            roofColor = -803657156;
            wallLColor = -804446414;
            wallRColor = -804051656;
        }
        CldEngine.getInstance().setBuildingColor(roofColor, wallRColor, wallLColor);
    }

    public void setOnLocationChangeListener(ILocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }
}
