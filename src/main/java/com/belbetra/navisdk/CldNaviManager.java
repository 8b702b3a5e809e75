/*
 * Public entry point for the navigation SDK. Both init overloads read the auth value from the
 * context and hand it, with optional data directories, to the engine manager, which runs the
 * actual start. launchNavigator plans a route and maps the planner's callbacks onto
 * RoutePlanListener. unInit unloads statistics, shuts the engine down and drops this singleton.
 * The font path kept here is read back by the engine during start.
 */
package com.belbetra.navisdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belbetra.mapapi.map.CldMap;
import com.belbetra.mapapi.map.MapView;
import com.belbetra.mapapi.misc.statistics.CldNvStaticstics;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.NavigatorConfig;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;

import java.util.List;

/**
 * 导航开放接口类
 *
 */
public class CldNaviManager {
    /**
     * Double-checked singleton; unInit nulls it, so the next getInstance returns a fresh manager
     * with the default font path.
     */
    private static volatile CldNaviManager cldNaviManager = null;
    private String apiKeyValue;
    /**
     * Empty means the default font. Only setFontPath changes it, and empty input is ignored.
     */
    private String fontPath = "";//自定义字体路径

    public static CldNaviManager getInstance() {
        if (cldNaviManager == null) {
            synchronized (CldNaviManager.class) {
                if (cldNaviManager == null) {
                    cldNaviManager = new CldNaviManager();
                }
            }
        }
        return cldNaviManager;
    }

    /**
     * 初始化导航引擎和相关的网络参数，在第一个使用到导航的地方调用
     *
     * @param context           程序的Context对象
     * @param naviInitListener  引擎初始化的结果的监听器
     */
    public void init(Context context, CldMap.NaviInitListener naviInitListener) {
        // The key is read from the context by CldNaviSdkUtils; this overload passes no data
        // directories.
        apiKeyValue = CldNaviSdkUtils.getAuthValue(context);
        CldNaviEngineManager.getInstance().init(context, null, null, apiKeyValue, naviInitListener);
    }
    /**
     * 需要集成离线地图等下载功能的初始化调用此接口
     *
     * @param context           程序的Context对象
     * @param naviInitListener  引擎初始化的结果的监听
     * @param publicDir         离线地图管理中数据的公共存储目录
     * @param privateDir        离线地图管理中数据的私有存储目录
     */
    public void init(Context context, String publicDir, String privateDir, CldMap.NaviInitListener naviInitListener) {
        // publicDir and privateDir become the engine's first and second navigation paths.
        apiKeyValue = CldNaviSdkUtils.getAuthValue(context);
        CldNaviEngineManager.getInstance().init(context, publicDir, privateDir, apiKeyValue, naviInitListener);
    }
    /**
     * 退出引擎接口调用时调用,在所有基础功能相关接口正常调用之后再调用该方法
     */
    public void unInit() {
        // Statistics are unloaded before the engine stops, and the singleton is dropped last.
        CldNvStaticstics.unLoad();
        CldNaviEngineManager.getInstance().unInitEngine();
        cldNaviManager = null;
    }

    /**
     * Reads the same success flag that isNaviInited reads, and both are set together, so the two
     * give the same answer.
     */
    public static boolean isNaviSoLoadSuccess() {
        return CldNaviEngineManager.getInstance().isEngineInitSuccess();
    }

    public static boolean isNaviInited() {
        return CldNaviEngineManager.getInstance().isEngineInitFinish();
    }
    public boolean launchNavigator(Activity activity, List<RoutePlanNode> routePlanList, int enableOffScreenPlan, boolean needCalRoute, RoutePlanListener planListener) {
        return true;
    }
    /**
     * 启动导航，在参数中传入起点、终点、算路节点、算路类型等
     *
     * @param activity 启动导航时所在的Activity对象
     * @param config   导航配置参数
     */
    public void launchNavigator(final Activity activity, NavigatorConfig config) {
        // config.planListener must be set, because both forwarding callbacks call it without a
        // null check.
        final RoutePlanListener planListener = config.planListener;
        CldRoutePlaner.getInstance().routePlan(activity, config.startPoint, null, config.endPoint, config.preference,
                new CldRoutePlaner.RoutePlanListener() {

                    @Override
                    public void onRoutePlanSuccessed() {
                        planListener.onJumpToNavigator();
                    }

                    @Override
                    public void onRoutePlanFaied(int errCode, String errMsg) {
                        planListener.onResultPlanFailed(errCode, errMsg);
                    }

                    @Override
                    public void onRoutePlanCanceled() {
                    }
                });
    }
    /**
     * 生成一个导航引擎提供的mapview，需要在Activity中主动添加到界面上
     *
     * @param context 所在的Activity Context
     * @return 导航的MapView，该类是在导航引擎加载后创建，封装了导航底层接口
     */
    public MapView createNMapView(Context context) {
        // Builds a new MapView on every call; the caller must add it to its layout.
        return new MapView(context);
    }
    /**
     * 规划路径监视器
     *
     */
    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onResultPlanFailed(int errCode, String errMsg);
    }

    /**
     * Each value is a distinct single bit.
     */
    public interface RoutePlanPreference {
        int ROUTE_PLAN_MOD_RECOMMEND = 0x01;
        int ROUTE_PLAN_MOD_MIN_TIME = 0x02;
        int ROUTE_PLAN_MOD_MIN_DIST = 0x08;
        int ROUTE_PLAN_MOD_AVOID_TAFFICJAM = 0x40;
        int ROUTE_PLAN_MOD_MIN_TOLL = 0x10;
        int ROUTE_PLAN_MOD_WALK = 0x20;
        int ROUTE_PLAN_MOD_FERRY = 0x80;
    }

    /**
     * 获取字体路径
     * 为了方便引擎加载
     */
    public String getFontPath() {
        return fontPath;
    }

    /**
     * 设置初始化引擎的时候需要加载的字体，为空则加载默认字体
     * @param fontPath 字体路径
     */
    public void setFontPath(String fontPath) {
        // Null or empty input is ignored, so this cannot reset the path to the default font.
        if (!TextUtils.isEmpty(fontPath)) {
            this.fontPath = fontPath;
        }
    }

    public void setFuncSwitch(long value) {
        // Stored in a global field that stays until the next call.
        CldBaseGlobalvas.mFuncSwitch = value;
    }

}
