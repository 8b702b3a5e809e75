/*
 * Boots and tears down the native navigation engine as a single shared instance. init hands a task
 * to CldTask that runs HPMainEntry.appInit twice, with CoreInitListener types 1 and 2. During each
 * pass the engine calls back OnInitTask with numbered tasks, and each task runs part of the setup
 * held in this class: resource packs, init parameters, listeners, map data paths, map, voice and
 * GL settings, and online domains. HPOnInitProgress refreshes map versions at progress step 5.
 * Instance fields carry state between these callbacks: mSysEnv, the progress listener, mapOptions,
 * the enginInitType bit mask and currentNdzType. After both passes initCoreEX sets up the online
 * protocol, the listener gets success or failure, and unInit later releases the subsystems and
 * saves settings.
 */
package com.belbetra.nv.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.file.CldIniFile;
import com.belbetra.kclan.env.CldKclanEnv;
import com.belbetra.kclan.env.CldProtocolCfg;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nbapi.navi.CldNavi;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.hy.base.HpExs;
import com.belbetra.nv.hy.main.HyModule;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.CldMapOptions;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.map.IMapUpdateListener;
import com.belbetra.nv.map.MapUpdateAfterListener;
import com.belbetra.nv.map.MapUpdateBeforeListener;
import com.belbetra.nv.map.MapUpdateListener;
import com.belbetra.nv.map.config.MapExpConfigLoader;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.mapmgr.CldMapOnlineCheck;
import com.belbetra.nv.online.CldKclanCallBack;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldCommonSetting;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.nv.sound.CldVoiceApi;
import com.belbetra.nv.util.CldNaviTextUtils;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.nv.util.CldTimeUtil;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.init.CldOlsBase;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;
import com.belbetra.utils.CldTask;

import hmi.facades.HWDrawableLauncher;
import hmi.facades.HWPicresAPI;
import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMainEntry;
import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapListener;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPAddressBookAPI;
import hmi.packages.HPAppEnv;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPGraphicAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPInitAPI;
import hmi.packages.HPKintrAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;
import hmi.packages.HPWindowManager;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extends CldBaseModel, whose bInit flag lets init and unInit each run their work only once per
 * start/stop cycle.
 */
public class CldEngine extends CldBaseModel {
    /**
     * Progress listener cast from init's argument. It may be null, and every use checks for that
     * first.
     */
    private ICldProgressListener listener;
    /**
     * Passed to both appInit calls. It only acts on progress value 5.
     */
    private HPOnInitProgress mInitProgress = null;
    /**
     * Created in init, so registEngineListener and removeEngineListener do nothing before init has
     * run.
     */
    private CldEngineNotifier mNotifier = null;
    /**
     * Filled inside the init task from CldNvBaseEnv.getHpSysEnv(). unInit and tasks 15 and later
     * read it, so it is null until that task has run.
     */
    private HPSysEnv mSysEnv;
    /**
     * Static, so it is shared by all callers and can be set before or after init. HPKintrStatistic
     * reads it on every call, so a later setFlowListener takes effect at once.
     */
    private static HPKintrAPI.HPKintrStatistListener mFlowListener = null;

    /**
     * Denominator for updateProgress. Task 17 reports 0, task 14 reports 3, and 2 is reported
     * after both appInit calls return.
     */
    private int mTotalStep = 3;
    /**
     * Becomes true once both appInit passes and initCoreEX have run. The appInit result is
     * reported separately through the listener, and unInit resets the flag to false.
     */
    private boolean isCoreInitOK;
    private CldMapOptions mapOptions = null;
    /**
     * Bit mask tested with &4 and &2 throughout the class. The default value 1 has neither bit
     * set, so those branches stay off unless a caller changes this before init.
     */
    public int enginInitType = 1;
    /**
     * Overwritten during init by the presence of UseMachineTime.cfg. The time callback registered
     * in task 21 reads it.
     */
    public boolean isUseMachineTime = true;

    private String TAG = "CldEngine";
    /**
     * Passed to the engine as ulMinOfMsg in setInitParams.
     */
    private static final int MSG_ID_BASE = 1024;
    /**
     * A char that holds the number 32. It is assigned to b6FBColorDepth.
     */
    private static final char COLOR_DEPTH = 32;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private CldEngine() {
    }

    private static CldEngine coreInitInst;

    /**
     * Creates the instance lazily on the first call with a plain null check. Every later call
     * returns that same object, which init, unInit and the nested listeners all use.
     */
    public static CldEngine getInstance() {
        if (coreInitInst == null) {
            coreInitInst = new CldEngine();
        }
        return coreInitInst;
    }

    /**
     * Must be called before init to matter. initMapBefore (task 12) takes the default centre and
     * view modes from these options, and task 14 calls resetParams instead of initParams on the
     * settings when the options are non-null.
     */
    public void setMapOptions(CldMapOptions options) {
        this.mapOptions = options;
        CldMapSetting.setMapOptions(options);
    }

    @Override
    public int init(Object params) {
        if (!bInit) {
            this.listener = (ICldProgressListener) params;
            mNotifier = new CldEngineNotifier();
            mInitProgress = new HPOnInitProgress();
            if (listener != null) {
                // onStart fires on the calling thread before the queued work starts.
                listener.onStart();
            }
            CldMapUpdater.init();
            CldTask.add(new Runnable() {
                @Override
                public void run() {
                    HPMainEntry mainEntry = new HPMainEntry();
                    mSysEnv = CldNvBaseEnv.getHpSysEnv();
                    // Without a system environment nothing can start, so failure -1 is reported.
                    // bInit was still set by the outer code, so init stays a no-op until unInit
                    // runs.
                    if (mSysEnv == null) {
                        if (listener != null) {
                            listener.onFailure(-1, "system env null!");
                        }
                        return;
                    }
                    CldLog.i(TAG, "engin init start");

                    // The two NvVersion files act as markers. The NaviDBuf pair is checked against
                    // them and against a size limit.
                    String path1 = CldNvBaseEnv.getAppPath() + "/" + "NvVersion.cdt";
                    String path0 = CldNvBaseEnv.getAppPath() + "/" + "NvVersion.cdx";
                    String fileCDT = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.cdt";
                    long sizeCDT = CldFile.getSize(fileCDT);
                    // && binds tighter than ||, so the pair is deleted when both markers are
                    // missing, or when NaviDBuf.cdt is larger than 524,288,000 bytes. For example,
                    // with the .cdx marker present and the .cdt at 100 MiB, nothing is deleted.
                    if (!CldFile.isExist(path1) && !CldFile.isExist(path0) || sizeCDT > 500 * 1024 * 1024) {
                        CldFile.delete(CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.cdt");
                        CldFile.delete(CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.cdx");
                    }
                    // The first pass uses type 1 and the second type 2. Task 18 hands this type
                    // back to the engine. Only the second call's result is kept in result and
                    // reported.
                    int result = mainEntry.appInit(null, mSysEnv, 0, mInitProgress,
                            new CoreInitListener(1));
                    result = mainEntry.appInit(null, mSysEnv, 0, mInitProgress,
                            new CoreInitListener(2));
                    if (listener != null) {
                        // Sent after both passes. Task 14 may already have reported step 3 during
                        // a pass.
                        listener.updateProgress(2, mTotalStep);
                    }
                    // Runs after the engine passes because it relies on the environment and
                    // settings they prepare.
                    initCoreEX();
                    isCoreInitOK = true;
                    CldLog.i(TAG, "engin init result:" + result);
                    // The presence of this file alone decides isUseMachineTime. Its contents are
                    // never read.
                    final File f = new File(CldNvBaseEnv.getAppPath(), "UseMachineTime.cfg");
                    if (f.exists()){
                        isUseMachineTime = true;
                    } else {
                        isUseMachineTime = false;
                    }
                    if (listener != null) {
                        // A non-zero appInit result is passed through as the failure code.
                        if (result != 0) {
                            listener.onFailure(result, "engine appInit fail!");
                        } else {
                            listener.onSuccess();
                        }
                    }
                }
            });
            bInit = true;
        }
        return 0;
    }

    @Override
    public int unInit() {
        if (bInit) {

            CldBaseGlobalvas hmiGvp = CldBaseGlobalvas.getInstance();
            hmiGvp.destroy();

            CldVoiceApi.unInit();
            if (mSysEnv != null) {
                HPMapView map = mSysEnv.getMapView();
                if (map != null && map.getMapWarper() != null) {
                    map.getMapWarper().destroyThread();
                }
            }
            // getInstance returns this same object, so this tests this instance's own
            // enginInitType.
            if ((CldEngine.getInstance().enginInitType & 4) == 4) {
                HPKintrAPI.uninit();
            }

            CldRoute.unInit();
            CldGuide.unInit();
            CldMapApi.destroy();
            CldMapController.getInstatnce().destroy();
            CldMapSetting.saveParams();
            CldNvSetting.saveParams();
            CnvMapMgr.getInstance().uninitMapMgr();

            // Clearing both flags lets a later init run the whole start sequence again.
            bInit = false;
            isCoreInitOK = false;
        }

        return 0;
    }

    /**
     * These base-model hooks do no work here, and each returns a fixed value.
     */
    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public int setParams(Object params) {
        return 0;
    }

    @Override
    public int loadData() {
        return 0;
    }

    @Override
    public int loadDefaultData() {
        return 0;
    }

    public boolean isCoreInitOK() {
        return isCoreInitOK;
    }

    /**
     * Listeners registered before init are dropped, because mNotifier is still null then.
     */
    public void registEngineListener(ICldEngineMsgListener listener) {
        if (mNotifier != null) {
            mNotifier.registListener(listener);
        }
    }

    public void removeEngineListener(ICldEngineMsgListener listener) {
        if (mNotifier != null) {
            mNotifier.removeListener(listener);
        }
    }

    public static void setFlowListener(HPKintrAPI.HPKintrStatistListener listener) {
        mFlowListener = listener;
    }

    /**
     * Registered with HPKintrAPI in task 14. It only relays statistics to the static
     * mFlowListener, when one is set.
     */
    private class HPKintrStatistic implements HPKintrAPI.HPKintrStatistListener {
        @Override
        public void onStatistRecall(int eType, int ulDownloadSize, int ulElapsedTime) {
            if (mFlowListener != null) {
                mFlowListener.onStatistRecall(eType, ulDownloadSize, ulElapsedTime);
            }
        }

    }

    /**
     * Runs once per init, after both appInit passes. It builds the online protocol config from the
     * OLS app type, business id and package version. The version type is 0 for an OLS test build
     * and 1 otherwise.
     */
    private void initCoreEX() {
        int iAppType = CldOlsEnv.getInstance().getApptype();
        int iVerType = 1;
        if (CldNaviUtil.isOlsTestVer()) {
            iVerType = 0;
        }
        String extVer = CldPackage.getAppVersion();
        CldKclanEnv kclanEnv = CldKclanEnv.getInstanc();
        // A token is set from the package key before initProtocol, and again after it from the OLS
        // environment key.
        kclanEnv.SetAuthentToken(CldPackage.getKey());
        CldProtocolCfg cldCfg = new CldProtocolCfg(iAppType, iVerType, extVer);
        cldCfg.BussinessID = CldOlsEnv.getInstance().getBussinessid();
        CldLog.d("kclan", "initKclan:AppType=" + cldCfg.AppType + ",BussinessID=" + cldCfg.BussinessID + ",ExternalVer="
                + cldCfg.ExternalVer + ",VersionType=" + cldCfg.VersionType);
        kclanEnv.initProtocol(cldCfg);
        // The log file sits in the app log directory, and 4 MiB (4,194,304) is passed as the
        // second argument.
        kclanEnv.setLogFile(CldNvBaseEnv.getAppLogFilePath() + "/kclan.txt", 4 * 1024 * 1024);
        kclanEnv.SetAuthentToken(CldOlsEnv.getInstance().getKey());
        // TMC and the online map check start only after the protocol has been configured above.
        CldKNvTmc.getInstance().init();
        CldMapOnlineCheck.start();


    }

    /**
     * Font path choice, in order: a non-empty path from the listener, then wqy-microhei.ttc in the
     * app path if it exists, then the system Noto CJK file on API 24 and up. Below API 24 with
     * neither of the first two, no font path is set.
     */
    private void setFileAPI(HPSysEnv sysEnv) {
        HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
        String exeCutePath = CldNvBaseEnv.getAppPath();
        osexAPI.setExecutePath(exeCutePath);
        String fontPath = "";
        // onSetFontPath may return null or empty. TextUtils.isEmpty treats both as "no custom
        // font".
        if (listener != null) {
            fontPath = listener.onSetFontPath();
        }
        if (!TextUtils.isEmpty(fontPath)) {
            CldLog.v("CLDLOG", "set custom font path");
            osexAPI.setFontPath(fontPath, null);
        } else if (CldFile.isExist(CldNvBaseEnv.getAppPath() + "/wqy-microhei.ttc")) {
            osexAPI.setFontPath(CldNvBaseEnv.getAppPath() + "/wqy-microhei.ttc", null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            osexAPI.setFontPath("/system/fonts/NotoSansCJK-Regular.ttc", null);
    	}
        osexAPI.setFileApi(1);

    }

    /**
     * Runs in task 17. It installs the HWPicresAPI and drawable launcher that setPicresParams and
     * setSymbolParams later fetch back and cast to HWPicresAPI. pDataStruct must be an
     * HPStringResult or null.
     */
    private void setProjectFileName(HPSysEnv sysEnv, Object params) {
        setFileAPI(sysEnv);
        if (sysEnv != null) {
            HWPicresAPI picresApI = new HWPicresAPI();
            sysEnv.setPicresAPI(picresApI);
            HWDrawableLauncher launcher = new HWDrawableLauncher(picresApI);
            sysEnv.setDrawableLauncher(launcher);
        }
        HPDefine.HPStringResult pFileName = (HPDefine.HPStringResult) params;
        if (pFileName != null) {
            // The layout directory is fixed to the 720x1280 folder under the app path, whatever
            // the real screen size is.
            String sName = CldNvBaseEnv.getAppPath() + "/" + "lay/720x1280/";
            pFileName.setArrayList(sName);
        }

    }

    /**
     * Runs in task 10. The CDT/CDX pair must be present together, so if either is missing both are
     * deleted before CldMapLoader loads data. The loader's result is returned, but task 10 does
     * not use it.
     */
    private int initMapData(HPSysEnv sysEnv) {
        String fileCDT = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.CDT";
        String fileCDX = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.CDX";
        if (!CldFile.isExist(fileCDT) || !CldFile.isExist(fileCDX)) {
            CldFile.delete(fileCDT);
            CldFile.delete(fileCDX);
        }
        return CldMapLoader.loadData(sysEnv, listener);
    }

    /**
     * Fills the engine's HPFilePath in task 10. A null pDataStruct makes this a no-op.
     */
    private void setModuleParams(Object pDataStruct) {
        HPInitAPI.HPFilePath filepath = (HPInitAPI.HPFilePath) pDataStruct;
        if (filepath != null) {
            String sParams;
            String sLocParams;
            // Parameters are kept per user. With no stored lastUserId the directory is "<user
            // param path>/0".
            sParams = CldNvBaseEnv.getUserParamFilePath() + "/" + CldSetting.getLong("lastUserId", 0L);
            try {
                final File f = new File(sParams);
                if (!f.exists()) {
                    // mkdirs' boolean result is not checked. Only an exception is caught and
                    // printed.
                    f.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String sExame = CldNvBaseEnv.getAppPath();
            String sTTS = sExame;
            sLocParams = sParams;
            // currentNdzType is 1 only when hasOldMapData found old data in task 9. In that case
            // the map root is the app path itself; otherwise it is its data subfolder.
            if (currentNdzType == 0) {
                filepath.sMap = sExame + "/data";
            } else {
                filepath.sMap = sExame;
            }
            filepath.sParams = sParams;
            filepath.sTTS = sTTS;
            filepath.sLocParams = sLocParams;

            filepath.sWaveTemp = getWaveTempFilePath();

            filepath.sWriteMapDataDir = sExame;

            // The camera file name is set only when bit 4 of enginInitType is clear.
            if ((getInstance().enginInitType & 4) == 0) {
                filepath.sCamera = "nvcamera.cld";
            }
        }
    }

    /**
     * Wave temp files go to the app's cache directory, which Android may clear.
     */
    private String getWaveTempFilePath() {
        return CldNvBaseEnv.getAppContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Runs in task 12. It reads the engine's current system and user map settings, overrides fixed
     * fields, and writes both back. If sysEnv or its map view is null, nothing changes.
     */
    private void initMapBefore(HPSysEnv sysEnv) {
        HPMapAPI.HPMapBeforeInit before = new HPMapAPI.HPMapBeforeInit();
        HPMapAPI.HPMapSysSettings sysSettings = new HPMapAPI.HPMapSysSettings();
        HPMapAPI.HPMapUserSettings userSettings = new HPMapAPI.HPMapUserSettings();
        if (sysEnv != null) {
            HPMapView mapView = sysEnv.getMapView();
            if (mapView != null) {
                mapView.getSysSettings(sysSettings, before);
                sysSettings.b5HWScaleIndex = 4;
                sysSettings.blHighWayScale = true;
                sysSettings.blFullScreenJV = true;
                sysSettings.blResetCenter = true;
                sysSettings.blZoomNormalJV = false;
                sysSettings.blSyncScale = true;

                // The default map position comes from mapOptions when present. Otherwise it comes
                // from the stored regmsg_x/regmsg_y values, with built-in numbers used when those
                // were never saved.
                if (mapOptions != null) {
                    sysSettings.getDefaultPos().x = mapOptions.mapCenter.x;
                    sysSettings.getDefaultPos().y = mapOptions.mapCenter.y;
                } else {
                    long x = CldSetting.getLong("regmsg_x", 419364588L);
                    long y = CldSetting.getLong("regmsg_y", 143908600L);
                    sysSettings.getDefaultPos().x = x;
                    sysSettings.getDefaultPos().y = y;
                }
                sysSettings.uiDefaultName = "";
                mapView.getUserSettings(userSettings);
                userSettings.eJVASMode = 1;
                userSettings.eCursorMode = 0;
                // Without mapOptions the view mode is 0 and the render mode is 1.
                userSettings.eViewMode = (short) (this.mapOptions != null ? this.mapOptions.mapViewMode : 0);
                userSettings.eRenderMode = (short) (this.mapOptions != null ? this.mapOptions.mapRenderMode : 1);
                // The start and end time fields are set to 7:00 and 19:00.
                userSettings.b5StartHourOfDay = 7;
                userSettings.b6StartMinuteOfDay = 0;
                userSettings.b5EndHourOfDay = 19;
                userSettings.b6EndMinuteOfDay = 0;
                userSettings.blDisplayJV = true;
                userSettings.b5ScaleIndex = 2;
                userSettings.b5ScaleIndexOf3D = 2;
                userSettings.b9Direction = 0;
                userSettings.blDynamicRoadName = true;
                userSettings.eDisplayRouteMode = 1;
                // The current centre starts at the same point as the default position chosen
                // above.
                userSettings.getWpCurrentCenter().x = sysSettings.getDefaultPos().x;
                userSettings.getWpCurrentCenter().y = sysSettings.getDefaultPos().y;

                HPWindowManager windowMan = new HPWindowManager(CldNvBaseEnv.getAppContext());
                Display display = windowMan.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // DPI handed to the engine is capped at 320
                float fDpi = outMetrics.densityDpi < 320 ? outMetrics.densityDpi : 320;
                // The ratio of real DPI to capped DPI. At 480 dpi fDpi is 320 and fScaling is 1.5;
                // at 240 dpi both are 240 and fScaling is 1.0.
                float dpiScale = outMetrics.densityDpi / fDpi;

                before.uiHDPI = (int) fDpi;
                before.uiVDPI = (int) fDpi;
                before.fScaling = dpiScale;
                before.lJuncViewScale = 4000;
                before.lpNotDisMapLabelPoi = null;
                before.iMaxOfNotDisMapLabelPoi = 0;
                before.sugArrowSpaceDis = 50;
                before.slaveSugArrowSpaceDis = 50;
                before.ucNormalTextSizeOffsetIn3D = 0;
                before.ucFarTextSizeOffsetIn3D = 4;
                before.b2DisplayPOIPicSize = 2;
                before.eDisplayMetroPolygon = 2;
                before.blUnselectedRouteTmc = true;
                before.eMapBGMode = 2;
                before.eLabelingType = 2;
                before.notUseTruckRender = true;
                // Font DPI is fixed at 320, the same value as the cap, whatever the screen's real
                // density.
                before.fontDPI = 320;
                mapView.setSysSettings(sysSettings, before);
                mapView.setUserSettings(userSettings);
            }
        }
    }

    /**
     * Read-modify-write of the voice system settings. Task 12 calls it, and task 14 calls it again
     * after the settings have been initialised. The TTS buffer is 2,867,200 bytes (2800 KiB).
     */
    protected void setVoiceSysSettings(HPSysEnv sysEnv) {
        HPVoiceAPI.HPVoiceSysSettings sysSettings = new HPVoiceAPI.HPVoiceSysSettings();
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
        voiceApi.getSysSettings(sysSettings);
        sysSettings.lTTSBufferBytes = 2800 * 1024;
        sysSettings.iTTSSpeed = 3276;
        voiceApi.setSysSettings(sysSettings);
        voiceApi.setDigitReadType(0);
    }

    /**
     * Read-modify-write of the POI search settings: flag true sets eOnline to 1, false sets it to
     * 0. If there is no POI search API, nothing happens.
     */
    private void setOnLineSearch(HPSysEnv sysEnv, boolean flag) {
        HPPOISearchAPI poiApi = sysEnv.getPOISearchAPI();
        if (poiApi != null) {
            HPPOISearchAPI.HPPSSysSettings out_pSysSettings = new HPPOISearchAPI.HPPSSysSettings();
            poiApi.getSysSettings(out_pSysSettings);
            out_pSysSettings.eOnline = flag ? (short) 1 : 0;
            poiApi.setSysSettings(out_pSysSettings);
        }
    }

    /**
     * Runs in task 4, before setInitParams. It registers commdata.ndz as a pack and returns
     * addPack's code, which the caller does not use.
     */
    private int initResource(HPSysEnv sysEnv) {
        String zipFilePath = CldNvBaseEnv.getAppPath() + "/" + "commdata.ndz";
        HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
        return osexAPI.addPack(zipFilePath);
    }
    
    /**
     * Kept so resetBuildingColor can reapply the last colours. The initial field values are never
     * applied, because reset only runs after setBuildingColor has set this flag.
     */
    private boolean hasSetBuildingColor = false;
    private int roofArgb = -655298320, wallLightArgb = -655824664, wallDarkArgb = -656285215;
    
    @SuppressLint("NewApi")
    private void setInitParams(HPSysEnv sysEnv, Object pDataStruct) {
        HPInitAPI.HPInitParams params = (HPInitAPI.HPInitParams) pDataStruct;
        if (params != null) {

            HPWindowManager windowMan = new HPWindowManager(CldNvBaseEnv.getAppContext());
            Display display = windowMan.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            DisplayMetrics realOutMetrics = new DisplayMetrics();
            display.getRealMetrics(realOutMetrics);
            
            int statusHeight = 0;
            
            // Screen size comes from getMetrics and frame-buffer height from getRealMetrics, which
            // includes system bars. statusHeight is 0, so nothing is subtracted. The short casts
            // wrap values above 32767.
            params.iScreenWidth = (short) outMetrics.widthPixels;
            params.iScreenHeight = (short) ( outMetrics.heightPixels - statusHeight );
            
            params.iFBWidth = (short) outMetrics.widthPixels;
            params.iFBHeight = (short) (realOutMetrics.heightPixels - statusHeight);
            
            
            // The pool starts at 18 MiB (18,874,368 bytes) and grows to 22 MiB above 400 dpi. The
            // 320-400 dpi branch keeps 18 MiB.
            int MAX_MAP_POOL_SIZE = 18 * 1024 * 1024;
            
            params.iMaxOfTmcSubscribes = 20;
            
            display.getMetrics(outMetrics);
            // The incremental and online flags are cleared only when bit 4 is set and bit 0 of
            // mFuncSwitch is clear. Every other combination turns all four on.
            if ((CldEngine.getInstance().enginInitType & 4) == 4
                    && 0 == (CldBaseGlobalvas.mFuncSwitch & 0x00000001L)) {
            	params.blIncrementalCamera = false;
            	params.blIncrementalSafety = false;
            	params.blOnlineTunnelInertial = false;
            	params.blOnlineLockRoad = false;
            } else {
            	params.blIncrementalCamera = true;
            	params.blIncrementalSafety = true;
            	params.blOnlineTunnelInertial = true;
            	params.blOnlineLockRoad = true;
            }
            if (outMetrics.densityDpi > 400) {
                MAX_MAP_POOL_SIZE = 22 * 1024 * 1024;
            } else if (outMetrics.densityDpi > 320) {
                MAX_MAP_POOL_SIZE = 18 * 1024 * 1024;
            }
            // On tablets the pool covers at least six screens at 2 bytes per pixel. For example,
            // 1600x2560 gives 8,192,000 bytes per screen, and six of those (49,152,000) replace
            // the 18 MiB default.
            if (CldPhoneManager.isTabletDevice(CldNvBaseEnv.getAppContext())) {
                int oneScreenMemory = outMetrics.heightPixels * outMetrics.widthPixels * 2;
                if (MAX_MAP_POOL_SIZE < oneScreenMemory * 6) {
                    MAX_MAP_POOL_SIZE = oneScreenMemory * 6;
                }
            }
            params.lMapPoolSize = MAX_MAP_POOL_SIZE;
            
            params.iScreenColorDepth = 32;
            params.b6FBColorDepth = COLOR_DEPTH;
            params.blSingleThread = true;
            params.ulMinOfMsg = MSG_ID_BASE;
            params.blOnline = true;
            sysEnv.setDrawingMode(1);
            params.iMaxOfAddressBookItems = 500;
            params.iMaxOfAddressBookGroups = 22;
            params.iMaxGroupOfItem = 200;
            params.iMaxOfShareMapItems = 50;
            params.iMaxOfCharactPoiItems = 1000;
            params.iMaxOfColeShareMapItems = 50;
            params.iMaxOfColeCharactPoiItems = 1000;

            params.drawTMSThreads = 4;
            params.iMaxOfHistoryTrackItems = 15;
            params.iMaxOfOffenUsedItems = 8;
            params.blIgnore3DCityImageFile = true;
            params.iMaxOfHistoryPositionItems = 100;
            params.iMaxOfCustomCameraItems = 500;


            params.blMultiRoute = true;
            params.blMRDynamicMem = true;

            params.iMaxOfRpAvoided = 2;
            params.iMaxOfRpJamLinks = 64;
            params.iMaxOfRpPassed = 20;
            params.iMaxOfRpRS = 100;
            params.iNumOfRpRSPerPage = 6;

            params.blSupportedDepth = true;
            params.lSizeOfDetailRouteBuff = 4 * 1024 * 1024;

            params.blTMC = true;
            
            params.blKTmc = true;
            
            params.blKCloud = true;

            params.blAvoidCongestion = true;
            
            // The buffer uses the short screen size set above and a colour depth of 32.
            sysEnv.initMapBuffer(params.iScreenWidth, params.iScreenHeight, params.iScreenColorDepth);

            params.sDeviceID = CldCommonSetting.getInstatnce().getDeviceID();
            params.sLicense = CldCommonSetting.getInstatnce().getLicense();

            // With bit 4 set, online symbol updates are switched off before the engine finishes
            // starting.
            if ((CldEngine.getInstance().enginInitType & 4) == 4) {
                CldMapOnlineCheck.enableSymbolUpdate(false);
            }

            params.blKCloud = true;
            

            // Also updates the app's global screen rectangle, which other code reads outside the
            // engine.
            CldBaseGlobalvas hmi_gvp = CldBaseGlobalvas.getInstance();
            hmi_gvp.screenRect.left = 0;
            hmi_gvp.screenRect.top = 0;
            // Width and height are rounded down to even, then made inclusive. For example, 1081
            // and 1080 both give a right edge of 1079.
            hmi_gvp.screenRect.right = ((outMetrics.widthPixels >> 1) << 1) - 1;
            hmi_gvp.screenRect.bottom = ((outMetrics.heightPixels >> 1) << 1) - 1;
            // cNaviMapNumber is set only when 3d_a1.ndz contains a navimapa.cld entry. Otherwise
            // the engine's default stays.
            if (hasNaviMapaFile(CldNvBaseEnv.getAppPath() + "/3d_a1.ndz") && params != null) {
	        	params.cNaviMapNumber = 65;
	        }

            params.blNewVerRouteService = true;
            params.blHadVersion = false;
            params.eSlaveMapFBType = 1; 
            params.blRestrict = true;
            params.blNewRestrict = true;
            params.blConflict = true;
        }
    }

    /**
     * Registers the three graphic callbacks with the engine. The copy-screen callback returns 0
     * and copies nothing.
     */
    protected void setGrListener(HPSysEnv sysEnv) {
        HPGraphicAPI.HPGraphicListener grListener = new HPGraphicAPI.HPGraphicListener();
        grListener.setOnCopyScreenToTargetListener(new HMIGRCopyScreenToTargetListener());
        grListener.setOnScaleJpegToRgb565Listener(new HMIScaleJpegToRgb565Interface(sysEnv));
        grListener.setOnScaleRgb565Listener(new HMIScaleRgb565Interface(sysEnv));

        HPGraphicAPI grAPI = sysEnv.getGraphicAPI();
        grAPI.setGraphicListener(grListener);
    }

    /**
     * Wires map update, notify and custom-draw callbacks into the engine's global vars. Each draw
     * callback reads CldMapController's mapUpdateListener at call time, so a listener set after
     * this still receives calls.
     */
    protected void setMapListener(HPSysEnv sysEnv) {

        HPGlobalVars hp_gvp = sysEnv.getGlobalVars();
        HPMapListener mapListener = new HPMapListener();

        // The before-update and master after-update listeners are fresh instances. The slave
        // after-update callback returns 0 and does nothing.
        mapListener.setOnBeforeUpdate(new MapUpdateBeforeListener());

        mapListener.setOnMasterAfterUpdate(new MapUpdateAfterListener());
        mapListener.setOnSlaveAfterUpdate(new HMIOnSlaveAfterUpdateInterface(sysEnv));
        mapListener.setOnNotify(new HPMapListener.HPOnNotifyInterface() {
			@Override
			public int OnNotify(int notifyType, Object notifyParam) {
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if (null != mapListener) {
					mapListener.OnNotify(notifyType,notifyParam);
				}
				return 0;
			}
		});
        // Returns true after forwarding to the listener, and false when no listener is set. The
        // camera and safety callbacks below follow the same rule.
        mapListener.setDrawAlongRoutePinEx(new HPMapListener.HPOnDrawAlongRoutePinExInterface() {
			@Override
			public boolean OnDrawAlongRoutePinEx(Object pPinExInfo, Object pPinExDetail, Object pPoint, short hVsn) {
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if (null != mapListener) {
					mapListener.onDrawAlongRoutePinEx(pPinExInfo,pPinExDetail, (HPDefine.HPPoint)pPoint,hVsn);
					return true;
				}
				return false;
			}
		});

        mapListener.setDrawCamera(new HPMapListener.HPOnDrawCameraInterface() {
        	@Override
        	public boolean OnDrawCamera(Object camera, Object screenPoint, Object screenPointBroadcast, byte isCustomCamra,byte isPlaying, short hVsn) {
        	IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
        	if (null != mapListener) {
        		mapListener.onDrawCamera((HPCommonAPI.HPCamera)camera, (HPDefine.HPPoint)screenPoint,(HPDefine.HPPoint)screenPointBroadcast,isCustomCamra,isPlaying,hVsn );
				return true;
        		}
        		return false;
        	}
        });
        mapListener.setDrawSafety(new HPMapListener.HPOnDrawSafetyInterface() {

            @Override
            public boolean OnDrawSafety(Object lpSafety, Object ptPointScreen, byte btRealTime, short hVsn) {
                IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
                if (null != mapListener) {
                    mapListener.onDrawSafety((HPCommonAPI.HPSafety) lpSafety, (HPDefine.HPPoint) ptPointScreen, btRealTime, hVsn);
                    return true;
                }
                return false;
            }
        });


		// Unlike the other draw callbacks, this one returns the listener's own answer, and false
		// when there is no listener.
		mapListener.setOnDrawSky(new HPMapListener.HPOnDrawBirdViewSkyInterface() {
			@Override
			public boolean OnDrawBirdViewSky(Object pRectSky,
					Object pWorkingSettings, Object pCenter, int hVsn) {
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if(null != mapListener) {
					return mapListener.onDrawSky(
							(HPDefine.HPIRect) pRectSky,
							(HPMapAPI.HPMapScreenSettings) pWorkingSettings,
							(HPDefine.HPPoint) pCenter, hVsn);
				}
				return false;
			}
		});
        hp_gvp.setMapListener(mapListener);

        hp_gvp.setMapViewUpdateListener(new MapUpdateListener());
    }

    /**
     * Registers the voice callbacks: play, ID rewriting through VoiceIdListener, text replacement,
     * and start/stop.
     */
    protected void setVoiceListener(HPSysEnv sysEnv) {
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
        HPVoiceAPI.HPVoiceListener listener = new HPVoiceAPI.HPVoiceListener();

        listener.setOnPlaySoundListener(new CldVoiceApi.HMIVoicePlaySoundListener());
        listener.setOnModifyVoiceIDsListener(new VoiceIdListener());
        listener.setOnReplaceTextListener(new HPVoiceAPI.HPReplaceTextInterface() {

            @Override
            public int OnReplaceText(int code, String uiSrcText, Object puiDestText, Object lpWords) {
                int ret = 0;
                // Codes 162 and 163 trigger the over-speed poster. Code 324 runs notifyCityChange
                // with true, so only the city poster path runs and no district change is posted.
                if ((162 == code) || (163 == code)) {
                    CldGuidePoster.getInstance().onOverSpeed();
                } else if (324 == code) {
                    notifyCityChange(true);
                }
                CldVoiceApi.IVoiceListener iv = CldVoiceApi.voiceListener;
                if (iv != null) {
                    // The log line casts puiDestText to HPString before the listener is called.
                    // The listener's return value becomes the result, and it is 0 when no listener
                    // is set.
                    CldLog.i("Voice", "lVoiceID:" + code + "in_puiText:" + uiSrcText + "out_puiText:"
                            + ((HPDefine.HPString) puiDestText).getData());
                    ret = iv.onTextReplace(code, uiSrcText, (HPDefine.HPString) puiDestText);
                }
                return ret;
            }
        });
        listener.setOnStartListener(new HPVoiceAPI.HPVoiceStartInterface() {
            @Override
            public void OnStart() {
                CldVoiceApi.IVoiceListener iv = CldVoiceApi.voiceListener;
                if (iv != null) {
                    iv.onStart();
                }
                // isPlayingVoice changes after the listener is notified, true on start and false
                // on stop.
                CldVoiceApi.isPlayingVoice = true;
            }
        });
        listener.setOnStopListener(new HPVoiceAPI.HPVoiceStopInterface() {
            @Override
            public void OnStop() {
                CldVoiceApi.IVoiceListener iv = CldVoiceApi.voiceListener;
                if (iv != null) {
                    iv.OnStop();
                }
                CldVoiceApi.isPlayingVoice = false;
            }
        });
        voiceApi.setVoiceListener(listener);
    }


    /**
     * The last district full name seen. notifyCityChange compares against it to decide whether the
     * district really changed.
     */
    public static String lastRegionName;

    public static void setLastRegionName(String lastRegionName) {
        CldEngine.lastRegionName = lastRegionName;
    }

    public static String getLastRegionName() {
        return lastRegionName;
    }

    /**
     * Does nothing unless the navigation district id is positive. The first call seeds
     * lastRegionName. A district change is posted only when the call did not come from the engine,
     * the network is up, no offline map covers the current position, and the full name differs
     * from the stored one. The city poster fires whenever the city name is non-empty.
     */
    public static void notifyCityChange(boolean isEnginPlayRegionChange) {
        int currentDistrictID = CldLocator.getNaviDistrictId();
        if (currentDistrictID > 0) {
            Object[] curCityStr = CldSearchUtils.getSingleDistrict(currentDistrictID, 2);
            // Index 2 of the district lookup result is taken as the city name.
            String cityName = (String) curCityStr[2];
            String startCity = CldGuide.getStartCityName();
            if (TextUtils.isEmpty(lastRegionName)) {
                lastRegionName = CldSearchUtils.getDistrictFullName(currentDistrictID, false);
                CldLog.i("GD", "lastRegionName:" + lastRegionName);

            }
            if (!TextUtils.isEmpty(cityName)) {
                if (!isEnginPlayRegionChange && !TextUtils.isEmpty(lastRegionName) && CldPhoneNet.isNetConnected()
                        && !CldMapMgrUtil.isOfflineMapExist(CldLocator.getLocationPosition(), null)) {
                    String region = CldSearchUtils.getDistrictFullName(currentDistrictID, false);
                    if (!TextUtils.isEmpty(region)) {
                        // Updating lastRegionName before posting means each new district is posted
                        // once, until the district changes again.
                        if (!region.equals(lastRegionName)) {
                            lastRegionName = region;
                            CldLocator.postLocDistrictChange(currentDistrictID, region);
                        }
                    }

                }
                CldGuidePoster.getInstance().onLocCityChange(startCity, cityName);
            }
        }
    }

    /**
     * Runs in task 5. The same HMIOSEXMessage object is passed as both message handlers, and the
     * eight font sizes form the FreeType table. The graphic, map and voice listeners are
     * registered after it.
     */
    private void setHCAPI(HPSysEnv sysEnv) {
        HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
        osexAPI.setMagicCode(CldCommonSetting.getInstatnce().getMagicCode());
        HMIOSEXMessage messager = new HMIOSEXMessage();
        osexAPI.setMsgApi(messager, messager);
        int[] fontTable = { 9, 10, 12, 15, 18, 22, 24, 30 };
        osexAPI.setFreetypeMapTable(fontTable);
        setGrListener(sysEnv);
        setMapListener(sysEnv);
        setVoiceListener(sysEnv);
    }

    /**
     * Only progress value 5 triggers initMapVersion. If the engine reports 5 in both appInit
     * passes, it runs twice.
     */
    private class HPOnInitProgress implements HPInitAPI.HPOnInitProgressInterface {
        @Override
        public void OnInitProgress(int eProgress, Object pSysEnv, Object pDataStruct) {
            switch (eProgress) {
                case 5:
                    initMapVersion();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches the engine's numbered init tasks. Each case is one setup stage, unknown tasks are
     * ignored, and every task returns 0.
     */
    private class CoreInitListener implements HPInitAPI.HPOnInitTaskInterface {
        private int type = 1;

        public CoreInitListener(int type) {
            this.type = type;
        }

        @Override
        public int OnInitTask(int eInitTask, Object pSysEnv, Object pDataStruct) {
            int result = 0;
            CldLog.i(TAG, "OnInitTask:" + eInitTask);
            switch (eInitTask) {
            // The resource pack is added before the init parameters are filled.
            case 4:
                CldEngine.this.initResource((HPSysEnv) pSysEnv);
                CldEngine.this.setInitParams((HPSysEnv) pSysEnv, pDataStruct);
                break;
            case 5:
                CldEngine.this.setHCAPI((HPSysEnv) pSysEnv);
                break;
            // hasOldMapData also sets currentNdzType, which setModuleParams reads in task 10. If
            // task 9 has not run, the value stays 0.
            case 9:
                if (CldEngine.this.hasOldMapData()) {
                    HPOSEXAPI.setNdzLegacyMode(1);
                }
                break;
            // The unzip start and end events bracket the data load and path setup, and fire only
            // when CldMapLoader reports new-version map data.
            case 10:
                boolean b = CldMapLoader.hasNewVersionMapData();
                if (b && CldEngine.this.listener != null) {
                    CldEngine.this.listener.onLoadUnZipDataStart();
                }
                CldEngine.this.initMapData((HPSysEnv) pSysEnv);
                CldEngine.this.setModuleParams(pDataStruct);
                if (b && CldEngine.this.listener != null) {
                    CldEngine.this.listener.onLoadUnZipDataEnd();
                }
                break;
            case 11:
                ((HPDefine.HPLong) pDataStruct).setData(0);
                break;
            case 12:
                CldEngine.this.initMapBefore((HPSysEnv) pSysEnv);
                CldEngine.this.setVoiceSysSettings((HPSysEnv) pSysEnv);
                CldEngine.this.setOnLineSearch((HPSysEnv) pSysEnv, true);
                break;
            case 13:
            	CldEngine.this.init3DControlParam();
            	break;
            // The main post-init stage. It sets online parameters, the license check and map
            // display, starts the Kintr online API with domains, then the address book, symbols,
            // route, guide, settings, voice, map config and location. It ends by hiding the mini
            // window.
            case 14: {
                if (CldEngine.this.listener != null) {
                    CldEngine.this.listener.updateProgress(3, mTotalStep);
                }
                // One holder is reused for every setOnlineParams call, so each setData must stay
                // right before the call it feeds.
                HPDefine.HPLongResult pParams = new HPDefine.HPLongResult();
                pParams.setData(3);
                HPCommonAPI commonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
                commonAPI.setOnlineParams(6, pParams);
                pParams.setData(4);
                commonAPI.setOnlineParams(17, pParams);
                pParams.setData(20000);
                commonAPI.setOnlineParams(5, pParams);
                pParams.setData(3);
                commonAPI.setOnlineParams(14, pParams);
                int status = CldKConfigAPI.getInstance().getSvrSwitch(1023);
                // Other parameter 5 gets 2 when server switch 1023 equals 1, and 0 otherwise.
                pParams.setData(status == 1 ? 2 : 0);
                commonAPI.setOtherParams(5, pParams);
                CldEngine.this.checkLicense((HPSysEnv) pSysEnv);
                CldEngine.this.initMapAfter((HPSysEnv) pSysEnv);
                boolean userOpenAPI = true;
                if (CldNvBaseManager.getInstance().getAppProperty() != null) {
                    userOpenAPI = CldNvBaseManager.getInstance().getAppProperty().useOpenPlatForm;
                }
                int kintrResult;
                // The five-argument Kintr init and the manifest auth token are used only when bit
                // 4 is set and the app property allows the open platform. The property defaults to
                // true when there is no app property.
                if ((CldEngine.this.enginInitType & 4) == 4 && userOpenAPI) {
                    kintrResult = HPKintrAPI.init(CldKDecoupAPI.getInstance().getKuid(), CldKDeviceAPI.getDuid(), 36, true);
                    HPKintrAPI.setAuthentToken(getAuthValue(CldNvBaseEnv.getAppContext()));
                } else {
                    kintrResult = HPKintrAPI.init(CldKDecoupAPI.getInstance().getKuid(), CldKDeviceAPI.getDuid(), 36);
                }
                CldLog.d(TAG, "result:" + kintrResult + "duid:" + CldKDeviceAPI.getDuid());
                HPKintrAPI.setTMCStatMode(1);
                HPDefine.HPLongResult is3DShape = new HPDefine.HPLongResult();
                is3DShape.setData(1);
                HPKintrAPI.setOption(6, is3DShape);
                // The network state is sampled once here. Later changes are not pushed by this
                // code.
                if (CldPhoneNet.isNetConnected()) {
                    HPKintrAPI.setInvalidNetWork(0);
                } else {
                    HPKintrAPI.setInvalidNetWork(1);
                }
                // A non-empty cached map version sets online parameter 3 to 0.
                if (!TextUtils.isEmpty(CldMapMgrUtil.getCacheVersion())) {
                    pParams.setData(0);
                    commonAPI.setOnlineParams(3, pParams);
                    CldLog.i("switch off online map download!");
                }
                HPKintrAPI.setStatistListener(new HPKintrStatistic());
                String naviAddr = CldKConfigAPI.getInstance().getSvrDomain(4);
                String tmcAddr = CldKConfigAPI.getInstance().getSvrDomain(1016);
                String openPlatForm = CldKConfigAPI.getInstance().getSvrDomain(1014);
                String vdsAnd3dsDomain = CldKConfigAPI.getInstance().getSvrDomain(18);
                // Test builds and E-mode read domain overrides from the [config] section of
                // nvconfig.ini. Each key falls back to the value already fetched.
                if (CldNaviUtil.isTestVerson() || CldNvBaseEnv.isEMode()) {
                    String iniFile = CldNvBaseEnv.getAppPath() + "/nvconfig.ini";
                    CldIniFile ini = new CldIniFile(iniFile);
                    naviAddr = (String) ini.getValue("config", "navi", naviAddr);
                    tmcAddr = (String) ini.getValue("config", "tmc", tmcAddr);
                    openPlatForm = (String) ini.getValue("config", "open", openPlatForm);
                    vdsAnd3dsDomain = (String) ini.getValue("config", "navi1", vdsAnd3dsDomain);
                }
                if ((CldEngine.this.enginInitType & 4) == 4 && userOpenAPI) {
                    String callMeUrl = openPlatForm;
                    if (!TextUtils.isEmpty(openPlatForm)) {
                        // Removes every "api/v1/" substring from the open-platform domain. An
                        // empty or null domain is passed through unchanged.
                        callMeUrl = openPlatForm.replace("api/v1/", "");
                    }
                    CldLog.v("CLDLOG", "callMeUrl:" + callMeUrl);
                    HPKintrAPI.setDomain(naviAddr, tmcAddr, openPlatForm, vdsAnd3dsDomain, callMeUrl);
                } else {
                    HPKintrAPI.setDomain(naviAddr, tmcAddr, null, vdsAnd3dsDomain);
                }
                CldLog.i(TAG, "HPKintrAPI.setDomain: " + naviAddr + ",tmc: " + tmcAddr + ",openPlatForm:"
                        + openPlatForm + ",vdsAnd3dsDomain:" + vdsAnd3dsDomain);
                HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
                pPoiSearch.getDistrictInfo(440304, out_pDistrictInfo, null);
                CldEngine.this.InitAddressBook((HPSysEnv) pSysEnv);
                CldEngine.this.setSymbolParams((HPSysEnv) pSysEnv);
                CldLog.i(String.format("HPKintrAPI.init=%d.\n", Integer.valueOf(kintrResult)));
                CldRoute.init((HPSysEnv) pSysEnv);
                CldGuide.init((HPSysEnv) pSysEnv);
                // Without mapOptions the settings load their saved values. With options they are
                // reset, so the options set earlier take effect.
                if (CldEngine.this.mapOptions == null) {
                    CldNvSetting.initParams();
                    CldMapSetting.initParams();
                } else {
                    CldNvSetting.resetParams();
                    CldMapSetting.resetParams();
                }
                // Called again after the settings have been initialised, so the voice system
                // settings are re-applied.
                CldEngine.this.setVoiceSysSettings((HPSysEnv) pSysEnv);
                if ((CldEngine.this.enginInitType & 2) > 0) {
                    CldVoiceApi.setTruckLimitTip(true);
                }
                MapExpConfigLoader.getInstatnce().loadMapExpConfig(CldNvBaseEnv.getAppContext(),
                        CldNvBaseEnv.getAppPath() + "/poiRectConfig.txt");
                CldEngine.this.initLocParams();
            	setMinWindowShow(false,false);
            }
                break;
            // Uses the mSysEnv field rather than pSysEnv. Guidance must be ready by this task.
            case 15:
            	 CldEngine.this.setJVStatus(CldEngine.this.mSysEnv,CldNvSetting.isSupportOnline());
            	CldEngine.this.setGdControlParam(CldEngine.this.mSysEnv);
                break;
            // Sets up the online callback env, file and picture APIs, and the resdata pack, then
            // reports progress step 0 and loads the picture resources.
            case 17:
                CldEngine.this.initKclanEnv();
                CldEngine.this.setProjectFileName((HPSysEnv) pSysEnv, pDataStruct);
                CldEngine.this.initResData();

                if (CldEngine.this.listener != null) {
                    CldEngine.this.listener.updateProgress(0, mTotalStep);
                }
                CldEngine.this.setPicresParams((HPSysEnv) pSysEnv, 0);
                break;
            case 18:
                ((HPDefine.HPIntResult) pDataStruct).setData(type);
                CldLog.i(TAG, "init AskingForInitHC :" + type);
                break;
            case 21:
                // Runs only when bit 2 is set. It registers a clock callback and starts HyModule.
                // CldRoute.init runs here as well as in task 14.
                if ((CldEngine.getInstance().enginInitType & 2) == 2) {

                    HpExs.IGetTimeListenter pGetTimeCall = new HpExs.IGetTimeListenter() {

                        @Override
                        public Object getTimeData(int type) {
                            // Types 0-3 map to millis, UTC, minute of day and calendar. Any other
                            // type returns null. Each call reads isUseMachineTime at that moment.
                            Object times = null;
                            if (type == 0) {
                                times = CldTimeUtil.getLogicTime(isUseMachineTime, CldTimeUtil.TimeType.eTimeMillis);
                            } else if (type == 1) {
                                times = CldTimeUtil.getLogicTime(isUseMachineTime, CldTimeUtil.TimeType.eUTCTime);
                            } else if (type == 2) {
                                times = CldTimeUtil.getLogicTime(isUseMachineTime, CldTimeUtil.TimeType.eMinOfDay);
                            } else if (type == 3) {
                                times = CldTimeUtil.getLogicTime(isUseMachineTime, CldTimeUtil.TimeType.eCalendar);
                            }
                            return times;
                        }

                    };
                    CldRoute.init((HPSysEnv) pSysEnv);
                    HyModule.getIns().setTimeRecall(pGetTimeCall);
                    HyModule.getIns().init(null);
                }
                break;
            default:
                result = 0;
                break;
            }
            return result;
        }
    };

    private class VoiceIdListener implements HPVoiceAPI.HPModifyVoiceIDsInterface {

        @Override
        public int OnModifyVoiceIDs(Object[] in_out_VoiceIDs, Object in_out_piNum, int iMaxNum, int bCheckUserTextBreak) {
            // Rewrites voice IDs only in e-dog mode, or with a planned route during real or
            // emulated navigation. In every other case the array is left untouched. Both paths
            // return 0.
            if (CldGuide.isInEDogMode() || (CldRoute.isPlannedRoute() && (CldGuide.isInNaviStatus() || CldGuide.isInNaviEmuStatus()))) {
                if (in_out_VoiceIDs.length > 0) {
                    HPVoiceAPI.HPVoiceId[] pVoiceIDs = (HPVoiceAPI.HPVoiceId[]) in_out_VoiceIDs;
                    short uiNum = 0;
                    HPDefine.HPLong lNum = null;
                    // The loop bound comes from the in/out count, not the array length. A null
                    // count means zero iterations.
                    if (in_out_piNum != null) {
                        lNum = ((HPDefine.HPLong) in_out_piNum);
                        uiNum = (short) lNum.getData();
                    }
                    String ttsString = "";
                    for (int i = 0; i < uiNum; i++) {
                        if (pVoiceIDs[i] != null) {
                            // User-text entries add their text. Numeric IDs from 0 to 8 are
                            // skipped, and any other ID is turned into text. For example, [text
                            // "A", id 3, id 12→"B"] with count 3 yields "AB".
                            if (pVoiceIDs[i].blUText) {
                                String data = pVoiceIDs[i].getText();
                                if (!CldNaviTextUtils.isEmpty(data)) {
                                    ttsString += data;
                                }
                            } else if (pVoiceIDs[i].lID < 0 || pVoiceIDs[i].lID > 8) {
                                String data = CldNvBaseEnv.getHpSysEnv().getVoiceAPI().waveIdToUText(pVoiceIDs[i].lID);
                                if (!CldNaviTextUtils.isEmpty(data)) {
                                    ttsString += data;
                                }
                            }
                        }
                    }
                    if (lNum != null) {
                        // The count is set to 0 once the IDs have been collected as text.
                        lNum.setData(0);
                    }
                    if (!TextUtils.isEmpty(ttsString)) {
                        // Each literal "[W]" marker becomes "。 " before the text goes to the
                        // poster, the navi listener and the voice listener.
                        ttsString = ttsString.replaceAll("\\[W\\]", "。 ");
                        CldGuidePoster.getInstance().onGuideVoicePlay(ttsString, bCheckUserTextBreak);
                        if(CldNavi.getInstance().getNaviListener() != null){
                            CldNavi.getInstance().getNaviListener().onGetNavigationText(ttsString);
                        }
                        CldVoiceApi.IVoiceListener iv = CldVoiceApi.voiceListener;
                        if (iv != null) {
                            iv.OnModifyVoiceIDs(ttsString);
                        }
                    }
                }
                return 0;
            } else {
            	return 0;
            }
        }
    };

    /**
     * Reads the engine manifest, stores the map info and version, and reports the app and map
     * versions to the OLS base env. It then initialises the map manager with current and base
     * versions, sets its download domain, and compares map-list versions.
     */
    private void initMapVersion() {
        HPOSALDefine.HPManifestInfo out_manifest_v2 = new HPOSALDefine.HPManifestInfo();
        CldNvBaseEnv.getHpSysEnv().getOSEXAPI().getManifestGetInfo(out_manifest_v2);
        CldMapLoader.updateMapInfo(out_manifest_v2);
        CldMapLoader.saveMapVer2File(out_manifest_v2.strMapVersion2);
        String curMapVer = CldMapLoader.getOfflineMapver();
        CldOlsUpdateParam param = new CldOlsUpdateParam();
        // Needs project info of at least 12 characters and a map version of at least 11, or
        // substring throws. For project "ABCDEFGHIJKLxyz" and map version "123456789012345",
        // appver is "ABCDEFGHIJKL" + "123" + "8901".
        param.appver = CldAppUtilJni.getProjectInfo().substring(0, 12) + curMapVer.substring(0, 3) + curMapVer.substring(7, 11);
        param.mapver = CldMapLoader.getAutoMapver();
        CldOlsBase.getInstance().updateBaseEnv(param);

        int mapType = (this.enginInitType & 2) > 0 ? 1 : 0;
        int proType = 0;
        String base2ver = CldMapMgrUtil.getBase2Ver();
        String defbase2ver = CldMapMgrUtil.getAppMapListBase2Ver();
        // Test builds may override the download base version, and the current and base2 versions,
        // from config.ini. The latter two are overridden only when already non-empty.
        if (CldNaviUtil.isTestVerson()) {
            String iniFile = CldNvBaseEnv.getAppPath() + "/config.ini";
            CldIniFile ini = new CldIniFile(iniFile);
            defbase2ver = ini.getValue("config", "carDownloadMapver", defbase2ver).toString();
            if (!TextUtils.isEmpty(curMapVer)) {
                curMapVer = ini.getValue("config", "curMapVer", curMapVer).toString();
            }
            if (!TextUtils.isEmpty(base2ver)) {
                base2ver = ini.getValue("config", "base2ver", base2ver).toString();
            }
        }
        CnvMapMgr.getInstance().initMapMgr(CldNvBaseEnv.getAppPath(), null, curMapVer, base2ver, mapType, proType, defbase2ver ,null);
        String downloadDomain = CldKConfigAPI.getInstance().getSvrDomain(23);
        // An empty configured domain falls back to the built-in address.
        if (TextUtils.isEmpty(downloadDomain)) {
            downloadDomain = "http://download.navivendor.example/data/cnfmm";
        }
        CnvMapMgr.getInstance().setDownloadDomain(downloadDomain);
        
        String lstVer = CnvMapMgr.getInstance().getMapListVer();
        // A map list newer than the current map is recorded as a new version. The backup callback
        // gets shortened forms, first 3 plus chars 7-10, or "" when a version has 12 characters or
        // fewer.
        if (CldMapMgrUtil.compareMapver(lstVer, curMapVer) > 0) {
            CnvMapMgr.getInstance().setNewMapVersion(lstVer, 0,1);
            if (CldMapOnlineCheck.mapListUpdateListener != null) {
                String str1 = "";
                String str2 = "";
                if (lstVer.length() > 12) {
                    str1 = lstVer.substring(0, 3) + lstVer.substring(7, 11);
                }
                if (curMapVer.length() > 12) {
                    str2 = curMapVer.substring(0, 3) + curMapVer.substring(7, 11);
                }
                CldMapOnlineCheck.mapListUpdateListener.onBackUpMapListFile(str1, str2);
            }
        }
        // When no old map data was loaded and base2 differs from the app's default, the district
        // file and partial map data flags are cleared.
        if (!CldMapLoader.hasLoadOldMapData()) {
            if (0 != CldMapMgrUtil.compareMapver(base2ver, defbase2ver)) {
                CldMapMgrUtil.setDistrictFileExist(false);
                CldMapMgrUtil.setUsePartMapData(false);
            }
        }
    }
    
    /**
     * Runs in task 9. It returns false at once if base1.ndz exists in data/ or data_new/.
     * Otherwise it counts root .ndz files whose names occur in the list, and more than three
     * counts as old data. Failing that, two or more nvdd_p files count as old data.
     */
    private boolean hasOldMapData() {
        boolean result = false;
        if (CldFile.isExist(CldNvBaseEnv.getAppPath() + "/data/base1.ndz") ||
                CldFile.isExist(CldNvBaseEnv.getAppPath() + "/data_new/base1.ndz") ) {
            return false;
        }
        File file = new File(CldNvBaseEnv.getAppPath());
        if (file.exists()) {
            File[] files = file.listFiles();
            String zipFileList = "dynmap.ndz,data1.ndz,data2.ndz,data3.ndz,data4.ndz,3d_a1.ndz,rjv.ndz,net.ndz,copoi.ndz,data5.ndz,patches.ndz";
            int hasSize = 0;
            for (File temp : files) {
                // indexOf matches within the comma-separated string. For example, root files
                // dynmap.ndz, data1.ndz, data2.ndz and rjv.ndz make four matches, so the result is
                // true.
                if (zipFileList.indexOf(temp.getName()) >= 0 && temp.getName().endsWith(".ndz")) {
                    hasSize++;
                    if (hasSize > 3) {
                        result = true;
                        break;
                    }
                }
            }
            if (!result) {
                hasSize = 0;
                for (File temp : files) {
                    if (CldMapLoader.existFile(temp, "^nvdd_p[\\s\\S]*.ndz$")) {
                         hasSize++;
                         if (hasSize >= 2) {
                             result = true;
                             break;
                         }
                    }
                }
            }
        }
        // Marks the old layout so setModuleParams points the map root at the app path itself.
        if (result) {
            currentNdzType = 1;
        }
        return result;
    }

    /**
     * 0 by default, 1 after hasOldMapData found old data. It is never reset, even by unInit.
     */
    private int currentNdzType = 0;

    /**
     * Runs in task 17. The callback is set before initBaseEnv.
     */
    private void initKclanEnv() {
        CldKclanEnv kclanEnv = CldKclanEnv.getInstanc();
        CldKclanCallBack kclanCallBack = new CldKclanCallBack(CldNvBaseEnv.getAppContext());
        kclanEnv.setCallBack(kclanCallBack);
        kclanEnv.initBaseEnv();
    }

    /**
     * The tunnel switch is always set when a location API exists. Smoothing with a 1000 value is
     * set only when bit 0x10 of mFuncSwitch is on.
     */
    private void initLocParams() {
        HPLocAPI locAPI = HPAppEnv.getSysEnv().getLocAPI();
        if (locAPI != null) {
            locAPI.tunnelInsSwitch((short)3);
        	if ((CldBaseGlobalvas.mFuncSwitch & 0x10L) != 0) {
        		int iTime = 1000;
        		int ret = locAPI.setSmoothParam(2, 5, iTime);
        		CldLog.i("setSmoothParam: " + ret);
        	}
		}
    }

    /**
     * Adds resdata.ndz as a pack only when the file exists. It returns 0 when the file is absent,
     * and addPack's code otherwise.
     */
    protected int initResData() {
        String zipFilePath = CldNvBaseEnv.getAppPath() + "/" + "resdata.ndz";
        int hml_err_code = 0;
        HPOSEXAPI osexAPI = CldNvBaseEnv.getHpSysEnv().getOSEXAPI();
        File f = new File(zipFilePath);
        if (f.exists()){
            hml_err_code = osexAPI.addPack(zipFilePath);
        }
        return hml_err_code;
    }


    /**
     * Runs in task 13. It applies GL control parameters under a fixed mask, hiding layer 11 when
     * the map angle view is 0 or 1. It then sets three look-down angles and the offline map
     * version for overpass junction views.
     */
    public void init3DControlParam() {
        HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
        HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();
        int Mask = 524337;
        boolean disable3DSky = false;
        int mapAngelView = CldMapApi.getMapAngleView();
        if (mapAngelView == 0 || mapAngelView == 1) {
            disable3DSky = true;
        }
        if (disable3DSky) {
            // Writes layer 11 into the first slot and sets the count to 1. The local num only
            // carries that count.
            HPOSALDefine.CNV_GL_NODISLAYERID disLayer = glctrl.getNoDisLayer();
            int[] layId = disLayer.getLayerId();
            short num = disLayer.numOfLayerId;
            layId[0] = 11;
            num = 1;
            disLayer.numOfLayerId = num;
        }

        glctrl.setSugWidthRate(2.0F);
        int ret = glApi.setContrlParam(glctrl, Mask);
        CldLog.i(TAG, "init3DControlParam：" + ret);
        HPGLAPI.HPGlSugRouteOverPassJVParams hsropJvP = new HPGLAPI.HPGlSugRouteOverPassJVParams();
        glApi.getSugRouteOverpassJVParams(hsropJvP);
        short[] iLookDownAngle = { 30, 65, 30 };
        hsropJvP.setLookDownAngle(iLookDownAngle);
        hsropJvP.sDataVersion = CldMapLoader.getOfflineMapver();
        glApi.setSugRouteOverpassJVParams(hsropJvP);
    }

    /**
     * Works on the mSysEnv field. One holder is reused: guidance parameters 3, 7 and 5 get 1, then
     * 4 gets 0, so each setData must stay before its calls.
     */
    private void setGdControlParam(HPSysEnv sysEnv){
    	HPGuidanceAPI mGuidance = mSysEnv.getGuidanceAPI();
    	 mGuidance.hwOutputDest((short) 1);
    	 HPDefine.HPLongResult result = new HPDefine.HPLongResult();
         result.setData(1);

         mGuidance.setParams(3, result); 
         mGuidance.setParams(7, result);
         mGuidance.setParams(5, result);
         result.setData(0);
         mGuidance.setParams(4, result);
         new HPDefine.HPLongResult();
    }

    /**
     * Normal and special junction pictures are on and ZV is off. isOnline does not change these
     * values.
     */
    private void setJVStatus(HPSysEnv sysEnv, boolean isOnline) {
        HPGuidanceAPI mGuidance = mSysEnv.getGuidanceAPI();
        if (mGuidance != null) {
            HPGuidanceAPI.HPGDJVStatus in_out_ptJVStatus = new HPGuidanceAPI.HPGDJVStatus();

            in_out_ptJVStatus.blNormalPic = true;
            in_out_ptJVStatus.blSpecPic = true;
            in_out_ptJVStatus.blZV = false;
            mGuidance.setJVStatus(in_out_ptJVStatus);
        }
    }

    /**
     * Both branches pass the shorter screen side first. Landscape loads the _h file as the primary
     * resource and adds the vertical one; portrait does the reverse. The common file is then added
     * last, becoming index 2.
     */
    private void setPicresParams(HPSysEnv sysEnv, int orientation) {

        HPWindowManager windowMan = new HPWindowManager(CldNvBaseEnv.getAppContext());
        Display display = windowMan.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        String pathOfPrivateRes = CldNvBaseEnv.getAppPath();
        String pathOfCommonRes = CldNvBaseEnv.getAppPath();

        HWPicresAPI picResApi = (HWPicresAPI) sysEnv.getPicresAPI();
        String privteRes_V = pathOfPrivateRes + "/" + "CarelandNaviMain.dll";
        String privteRes_H = pathOfPrivateRes + "/" + "CarelandNaviMain_h.dll";
        String publicRes_Common = pathOfCommonRes + "/" + "common_2x.dll";

        int result;
        if (outMetrics.widthPixels > outMetrics.heightPixels)
        {
            result = picResApi.initResource(outMetrics.heightPixels, outMetrics.widthPixels, privteRes_H, 1);
            picResApi.addResourceFile(privteRes_V);
        } else {
            result = picResApi.initResource(outMetrics.widthPixels, outMetrics.heightPixels, privteRes_V, 1);
            picResApi.addResourceFile(privteRes_H);
        }

        picResApi.addResourceFile(publicRes_Common);

        // Both private resources, indexes 0 and 1, map to the common resource at index 2.
        HWPicresAPI.HWResourceMapping[] in_pResMapping = new HWPicresAPI.HWResourceMapping[2];

        in_pResMapping[0] = new HWPicresAPI.HWResourceMapping();
        in_pResMapping[0].iPrivateIndex = 0;
        in_pResMapping[0].iCommonIndex = 2;
        in_pResMapping[1] = new HWPicresAPI.HWResourceMapping();
        in_pResMapping[1].iPrivateIndex = 1;
        in_pResMapping[1].iCommonIndex = 2;
        picResApi.setResourceMappings(in_pResMapping, 2);


        // Only initResource's result is logged. The results of addResourceFile and the mapping
        // calls are not checked.
        if (result == 0) {
            CldLog.i(TAG, "init resource succeed!");
        } else {
            CldLog.e(TAG, "init resource failed!");
        }

    }

    /**
     * True only when the zip has an entry named exactly navimapa.cld. Entries containing "../" are
     * skipped. Any exception while opening or reading returns false, and the zip is closed in
     * finally.
     */
    private boolean hasNaviMapaFile(String file) {
        boolean hasFile = false;
        if (CldFile.isExist(file)) {
            ZipFile zf = null;
            try {
                zf = new ZipFile(file);
                Enumeration<? extends ZipEntry> zes = zf.entries();
                while (zes.hasMoreElements()) {
                    ZipEntry ze1 = zes.nextElement();
                    if ((!ze1.getName().contains("../")) && "navimapa.cld".equals(ze1.getName())) {
                        hasFile = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return hasFile;
    }

    /**
     * Reads a string from the app's manifest meta-data for the open-platform Kintr init. It
     * returns "" if the package is not found, and null when the key is absent, following
     * Bundle.getString.
     */
    private static String getAuthValue(Context context) {
        String apiKeyValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            apiKeyValue = appInfo.metaData.getString("com.belbetra.lbsapi.API_KEY");
            CldLog.d("Tag", "api_key loaded");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKeyValue;
    }

    /**
     * Splits each ARGB int into bytes and applies them as building roof and wall colours under one
     * GL mask. For example, 0x80FF4020 gives alpha 0x80, red 0xFF, green 0x40 and blue 0x20. The
     * arithmetic shift of the sign bit is cut off by the byte cast.
     */
    public void setBuildingColor(int roofArgb, int wallLightArgb, int wallDarkArgb) {
        hasSetBuildingColor = true;
        this.roofArgb = roofArgb;
        this.wallLightArgb = wallLightArgb;
        this.wallDarkArgb = wallDarkArgb;
        HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
        HPGLAPI.HPGLControlParams in_pCtrlParams = new HPGLAPI.HPGLControlParams();
        HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR tBPColor = new HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR();
        HPOSALDefine.CNV_GL_COLOR roof = new HPOSALDefine.CNV_GL_COLOR();
        HPOSALDefine.CNV_GL_COLOR wallLight = new HPOSALDefine.CNV_GL_COLOR();
        HPOSALDefine.CNV_GL_COLOR wallDark = new HPOSALDefine.CNV_GL_COLOR();
        roof.alpha = (byte) ((roofArgb & ~0xffffff) >> 24);
        roof.red = (byte) ((roofArgb & 0xff0000) >> 16);
        roof.green = (byte) ((roofArgb & 0xff00) >> 8);
        roof.blue = (byte) (roofArgb & 0xff);
        wallLight.alpha = (byte) ((wallLightArgb & ~0xffffff) >> 24);
        wallLight.red = (byte) ((wallLightArgb & 0xff0000) >> 16);
        wallLight.green = (byte) ((wallLightArgb & 0xff00) >> 8);
        wallLight.blue = (byte) (wallLightArgb & 0xff);
        wallDark.alpha = (byte) ((wallDarkArgb & ~0xffffff) >> 24);
        wallDark.red = (byte) ((wallDarkArgb & 0xff0000) >> 16);
        wallDark.green = (byte) ((wallDarkArgb & 0xff00) >> 8);
        wallDark.blue = (byte) (wallDarkArgb & 0xff);
        tBPColor.setRoof(roof);
        tBPColor.setWallLight(wallLight);
        tBPColor.setWallDark(wallDark);
        in_pCtrlParams.settBPColor(tBPColor);
        int ret = glApi.setContrlParam(in_pCtrlParams, 8388608L);
        CldLog.d("setGLBuildingColor ret=" + ret);
    }

    /**
     * Re-applies the last colours only if setBuildingColor has run, for example after the GL
     * parameters were replaced.
     */
    public void resetBuildingColor() {
        if (hasSetBuildingColor) {
            setBuildingColor(roofArgb, wallLightArgb, wallDarkArgb);
        }
    }

    /**
     * The license result is only logged. Init goes on whether it passes or fails.
     */
    private void checkLicense(HPSysEnv sysEnv) {
        HPCommonAPI commonAPI = sysEnv.getCommonAPI();
        boolean result = commonAPI.checkLicense(CldCommonSetting.getInstatnce().getLicense());
        if (result) {
            CldLog.i(TAG, "check license succeed!");
        } else {
            CldLog.e(TAG, "check license failed!");
        }
    }

    /**
     * Runs in task 14. It reads the display control, points the bird-view scale table at the main
     * table, sets 3D, icon, metro and building values, and writes them back. It then refreshes the
     * stored manifest map info as initMapVersion does.
     */
    void initMapAfter( HPSysEnv sysEnv) {

        HPMapAPI.HPMapDisCtrl disCtrl = new HPMapAPI.HPMapDisCtrl();
        if (sysEnv != null) {
            HPMapView mapView = sysEnv.getMapView();
            mapView.getDisCtrl(disCtrl);


            disCtrl.lpMapScaleTableBirdview = disCtrl.lpMapScaleTable;
            disCtrl.ucNumOfSacleTableBirdView = 5;
            disCtrl.blDisableARoad = true;

            disCtrl.blUse2DRender = true;

            disCtrl.blNewLookDownAngle = true;

            HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
            mapView.getCenter(0, wPoint);
            // A non-positive coordinate means no usable centre, so a fixed fallback point is set.
            if (wPoint.x <= 0 || wPoint.y <= 0) {
                wPoint.x = 410817200;
                wPoint.y = 81362500;
                mapView.setCenter(0, wPoint);
            }

            float[] pfZLevelHeight = { 6, 4, 3, 2, 2 };
            disCtrl.pfZLevelHeight = pfZLevelHeight;
            disCtrl.ucMaxRoadNameLenIn3D = 10;
            disCtrl.ucShadowAlpha = 128;
            // Reads index 10 of the scale table, so that table must hold at least 11 entries.
            disCtrl.lTilePngMinScaleValue = disCtrl.lpMapScaleTable[10];
            disCtrl.eIconScalesSwitch = 11;
            disCtrl.fIconWidthScales = 1;
            disCtrl.fIconHeightScales = 1;

            disCtrl.eDisplayMetroMode = 1;

            disCtrl.floorHeightCM = 100;

            disCtrl.lBuildingMaxScaleValue = 4777;
            disCtrl.blDepthBuffer = true;
            disCtrl.ucNumOfSacleTableBirdView = disCtrl.ucNumOfSacleTable;

            mapView.setDisCtrl(disCtrl);
            HPOSALDefine.HPManifestInfo out_manifest_v2 = new HPOSALDefine.HPManifestInfo();
            CldNvBaseEnv.getHpSysEnv().getOSEXAPI().getManifestGetInfo(out_manifest_v2);
            CldMapLoader.updateMapInfo(out_manifest_v2);
            CldMapLoader.saveMapVer2File(out_manifest_v2.strMapVersion2);
        }
    }

    /**
     * When fewer than two groups exist, it calls deleteGroup(-1), adds the two default groups and
     * saves. With two or more groups the book is untouched.
     */
    public void InitAddressBook(HPSysEnv sysEnv) {
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
        if (addressBookApi.getGroupCount() < 2) {
            addressBookApi.deleteGroup(-1);
            addressBookApi.addGroup("吃喝玩乐", null);
            addressBookApi.addGroup("加油停车", null);
            addressBookApi.save();
        }
    }

    /**
     * Loads the symbol file into the HWPicresAPI installed in task 17. It is skipped when no
     * picture API is set.
     */
    private void setSymbolParams(HPSysEnv sysEnv) {
        String pathOfPrivateRes = CldNvBaseEnv.getAppPath();

        HWPicresAPI picResApi = (HWPicresAPI) sysEnv.getPicresAPI();
        String symbolFileName = pathOfPrivateRes + "/" + "carelandpicsymbol.dll";
        if ( picResApi != null ) {
	        int result = picResApi.initSymbol(symbolFileName);
	        if (result == 0) {
	            CldLog.i( "init resource succeed!");
	        } else {
	            CldLog.e("init resource failed!");
	        }
        }
    }



    private class HMIGRCopyScreenToTargetListener implements HPGraphicAPI.HPCopyScreenToTargetInterface {
        @Override
        public int OnCopyScreenToTarget(int hWnd, int lDestBytesPerPixel, byte[] lpDestBuffer, HPDefine.HPIRect lpSrcRect,
                int nDestWidth, int nDestHeight, HPDefine.HPIRect lpDestRect) {
            return 0;
        }
    }

    /**
     * Relays the wParam, lParam and extended parameter of engine messages to the registered engine
     * listeners through mNotifier. The head object is not passed on.
     */
    private class HMIOSEXMessage implements HPOSEXAPI.HPOSEXMessageInterface {

        @Override
        public int onTransferMessage(Object lpHead, int wParam, int lParam, int lExtendParam) {
            if (mNotifier != null) {
                mNotifier.messageNotify(wParam, lParam, lExtendParam);
            }
            return 0;
        }

    }

    protected class HMIOnSlaveAfterUpdateInterface implements HPMapListener.HPOnSlaveAfterUpdateInterface {
        public HMIOnSlaveAfterUpdateInterface(HPSysEnv sysEnv) {
        }

        @Override
        public int OnSlaveAfterUpdate(Object ptScreen, int hVSN) {
            return 0;
        }
    }

    /**
     * When converting day to night, the JPEG and RGB565 callbacks both pass the same fixed tuning
     * numbers. Scaling runs only if the conversion returned 0 or was not requested.
     */
    private class HMIScaleRgb565Interface implements HPGraphicAPI.HPScaleRgb565Interface {
        HPSysEnv m_SysEnv = null;

        public HMIScaleRgb565Interface(HPSysEnv sysEnv) {
            m_SysEnv = sysEnv;
        }

        @Override
        public void OnScaleRgb565(Object in_pSrcRgb565Data, int lSrcW, int lSrcH, Object out_pDestRgb565Data,
                int lDestW, int lDestH, int lRgbFilterColor, boolean blDayToNight) {
            int result = 0;
            if (m_SysEnv != null) {
                HPOSEXAPI osexApi = m_SysEnv.getOSEXAPI();
                if (blDayToNight) {
                    result = osexApi.day2NightJV((byte[]) in_pSrcRgb565Data, lSrcW, lSrcH, 480, 60, 230, 80, 35, 0);
                    CldLog.i("day2NightJV result = " + result);
                }
                if (result == 0) {
                    result = osexApi.scaleRGB565JV((byte[]) in_pSrcRgb565Data, lSrcW, lSrcH,
                        (byte[]) out_pDestRgb565Data, lDestW, lDestH, lRgbFilterColor);
                    CldLog.i("scaleRGB565JV result = " + result);
                }
            }
        }
    }

    /**
     * The result is only logged. The output size is written by the engine into out_lpWidth and
     * out_lpHeight, which must be HPIntResult.
     */
    private class HMIScaleJpegToRgb565Interface implements HPGraphicAPI.HPScaleJpegToRgb565Interface {
        HPSysEnv m_SysEnv = null;

        public HMIScaleJpegToRgb565Interface(HPSysEnv sysEnv) {
            m_SysEnv = sysEnv;
        }

        @Override
        public void OnScaleJpegToRgb565(Object in_pJpegData, int lJpegBytes, Object out_pRgb565Data, int lDestW,
                int lDestH, Object out_lpWidth, Object out_lpHeight, boolean blDayToNight) {
            int result = 0;
            if (m_SysEnv != null) {
                HPOSEXAPI osexApi = m_SysEnv.getOSEXAPI();
                if (osexApi != null) {
                    result = osexApi.scaleJPEGJV((byte[]) in_pJpegData, lJpegBytes, (byte[]) out_pRgb565Data, lDestW,
                            lDestH, (HPDefine.HPIntResult) out_lpWidth, (HPDefine.HPIntResult) out_lpHeight, 1, blDayToNight ? 1 : 0, 480, 60, 230, 80,
                            35, 0);
                    CldLog.i("OnScaleJpegToRgb565 result = " + result);
                }
            }
        }
    }

    /**
     * Read-modify-write of map parameter 7. It changes only the visible and rectangle flags, and
     * does nothing when getParams fails. Task 14 calls it with false, false.
     */
    public void setMinWindowShow(boolean isShow,boolean isRectangle){
    	HPMapView mapView = HPAppEnv.getSysEnv().getMapView();    
        HPMapAPI.HPMinWindowSettings mMinWindowSettings = new HPMapAPI.HPMinWindowSettings();
        if (0 == mapView.getParams(7, mMinWindowSettings)) {
            mMinWindowSettings.blVisible = isShow;
            mMinWindowSettings.blRectangle = isRectangle; 
            mapView.setParams(7, mMinWindowSettings);
        }
    }
    
    /**
     * Fits a square mini map into rect, sized to its shorter side rounded down to even, with a
     * 5/128 margin. For rect (0,0,300,200): min 200 and margin 7 give map bounds (7,7,194,194),
     * background (0,0,201,201) and centre (150,100). A null rect does nothing.
     */
    public void updateMinWindowSize(Rect rect){
        if(rect != null){
            HPMapView mapView = HPAppEnv.getSysEnv().getMapView();    
            HPMapAPI.HPMinWindowSettings mMinWindowSettings = new HPMapAPI.HPMinWindowSettings();
            if (0 == mapView.getParams(7, mMinWindowSettings)) {
                int min = Math.min(rect.width(), rect.height());
                int margin = min * 5 / 128;
                mMinWindowSettings.rtMinMap.left = rect.left + margin;
                mMinWindowSettings.rtMinMap.top = rect.top + margin;
                mMinWindowSettings.rtMinMap.right = rect.left + (min >> 1 << 1) + 1 - margin;
                mMinWindowSettings.rtMinMap.bottom = rect.top + (min >> 1 << 1) + 1 - margin;
                
                mMinWindowSettings.rtBackground.left = rect.left ;
                mMinWindowSettings.rtBackground.top = rect.top;
                mMinWindowSettings.rtBackground.right = rect.left + (min >> 1 << 1) + 1;
                mMinWindowSettings.rtBackground.bottom = rect.top + (min >> 1 << 1) + 1;
                
                mMinWindowSettings.disCtrl2.scx = (short) rect.centerX();
                mMinWindowSettings.disCtrl2.scy = (short) rect.centerY();
                
                mapView.setParams(7, mMinWindowSettings);
            }
        }
    }
}
