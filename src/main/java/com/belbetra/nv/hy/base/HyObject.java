/*
 * Base class that keeps module-wide state in static fields, so every subclass shares one copy: the
 * runtime environment, the assistor, the platform API handles, the log tags and four lock objects.
 * hyassert stops use while mHyEnv is unset. generateid hands out negative ids that decrease with
 * each call.
 */
package com.belbetra.nv.hy.base;

import com.belbetra.nv.hy.main.ModAssistor;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;

public class HyObject {

    protected final static String LOG_TAG = "hy268_log";
    private final static String TAG = "hy268_";

    protected final static String LOG_TAG_FR = "hy268_refresh";

    protected final static String LOG_TAG_PARA = "hy268_param";
    protected final static String LOG_TAG_PF = "hy268_performance";
    protected final static String LOG_TAG_LIMIT = "hy268_limit";
    protected final static String LOG_TAG_NEXTLIMIT = "hy268_nextlimit";
    protected final static String LOG_TAG_OLPRIOR = "hy268_olprior";
    protected final static String LOG_TAG_DISPLAY = "hy268_display";
    protected final static String LOG_TAG_MOD = "hy268_module";
    protected static ModAssistor modAsst = null;

    /**
     * Null until assigned; while it stays null, hyassert throws.
     */
    protected static HyRtEnv mHyEnv = null;
    
    /**
     * These monitors are static, so code in any subclass instance that synchronizes on one of them
     * competes with every other holder of the same lock.
     */
    protected static Object mTkPLock = new Object();
    protected static Object mParseLmtLock = new Object();
    protected static Object mAttArrayLock = new Object();
    protected static Object mUidBufferLock = new Object();
    
    /**
     * The method never returns false. It either throws NullPointerException or returns true, so a
     * call is useful only as a guard.
     */
    protected boolean hyassert() {
        boolean bAssert = true;
        if(mHyEnv == null) {
            throw new NullPointerException("hy mudule hadn't initialized!");
        }
        return bAssert;
    }
    
    protected static HPPOISearchAPI searchApi;
    protected static HPRoutePlanAPI rpApi;
    protected static HPLocAPI locApi;
    protected static HPRestrictAPI rstApi;
    protected static HPGuidanceAPI gdApi;
    protected static HPVoiceAPI vocApi;
    protected static HPCommonAPI comApi;
    protected static HPSysEnv sysEnv;
    
    /**
     * The counter starts at RouteIdx.Invalid (-255). generateid pre-decrements it, so calls return
     * -256, then -257 and so on, below every RouteIdx constant. Because the method is static
     * synchronized, the class monitor serializes concurrent decrements.
     */
    protected static int uid = RouteIdx.Invalid;
    protected synchronized static int generateid(){
        return --uid;
    }
}
