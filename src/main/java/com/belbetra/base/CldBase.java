/*
 * Holds one static CldBaseParam for the process and a flag that makes setup run once. init stores
 * it and starts the phone, network, runtime and Wi-Fi helpers, initLight only stores it, and
 * unInit shuts the HTTP client. The getters read through the stored object, so they need init or
 * initLight first, or mBase is null.
 */
package com.belbetra.base;

import android.content.Context;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.device.CldRuntime;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.wifi.CldWifiUtil;

public class CldBase {
    private static boolean mIsInit = false;
    private static CldBaseParam mBase = null;

    public static void init(CldBaseParam base) {
        // Ignored when already set up or base is null, so a second call keeps the first parameter
        // object.
        if (!mIsInit && null != base) {
            mBase = base;
            CldPhoneManager.init();
            CldPhoneNet.init();
            CldRuntime.init(base.ctx);
            CldWifiUtil.init(base.ctx);
            mIsInit = true;
        }
    }
    
    /**
     * Skips the helper setup, and because it sets the flag, a later init does nothing.
     */
    public static void initLight(CldBaseParam base) {
        if (!mIsInit && null != base) {
            mBase = base;
            mIsInit = true;
        }
    }

    public static void unInit() {
        if (mIsInit) {
            CldHttpClient.unInit();
            mIsInit = false;
        }
    }

    public static Context getAppContext() {
        return mBase.ctx;
    }
    
    
    public static String getAppPath() {
    	return mBase.appPath;
    }
    
    /**
     * Writes into the caller's own CldBaseParam, since mBase holds that same reference.
     */
    public static void setAppPath(String path) {
    	mBase.appPath = path;
    }
    
    public static boolean isInit() {
        return mIsInit;
    }
}
