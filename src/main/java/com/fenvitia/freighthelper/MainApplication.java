package com.fenvitia.freighthelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.belbetra.mapapi.map.CldMap;
import com.belbetra.navisdk.CldNaviEngineManager;
import com.belbetra.navisdk.CldNaviManager;
import com.belbetra.nv.frame.ICldOlsInitCallBack;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.fenvitia.api.trunk.TimeEarlyWarningService;
import com.fenvitia.freighthelper.bean.eventbus.AuthEvent;
import com.fenvitia.freighthelper.db.DbManager;
import com.fenvitia.freighthelper.manager.MiPushMsgManager;
import com.fenvitia.freighthelper.utils.CldCrashReport;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: keeps the context for the managers that ask for it, names the folder that
 * photos are taken into before they are compressed and uploaded, and starts what the screens rest
 * on: crash report, the navigation SDK, the driver's companies, the app's database, push and the
 * task time warnings.
 */
public class MainApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since the steps below and getContext rely on it; before onCreate runs,
        // getContext returns null.
        mContext = getApplicationContext();
        new CldCrashReport().init(mContext);
        // the driver's companies, which every delivery request names; the delivery service knows
        // the driver by the device, so they are asked for once the SDK's start has registered it
        CldNaviEngineManager.getInstance().olsInitListener = new ICldOlsInitCallBack() {
            @Override
            public void onInitDuid() {
                CldKDeliveryAPI.getInstance().init(null);
            }
        };
        CldNaviManager.getInstance().init(mContext, new CldMap.NaviInitListener() {
            // Only the key check result is acted on; the start, success and failure of the SDK's
            // start are ignored here.
            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
            }

            @Override
            public void initFailed(String err) {
            }

            /**
             * The pages that depend on the SDK's key check refresh when its answer comes.
             */
            @Override
            public void onAuthResult(int keyAuthResult, String reason) {
                EventBus.getDefault().post(new AuthEvent());
            }
        });
        // the app's tables live in the SDK's database, opened once the SDK has its context
        DbManager.init(mContext);
        MiPushMsgManager.getInstance().initPush(mContext);
        // The warning service is started on every start of the process.
        startService(new Intent(mContext, TimeEarlyWarningService.class));
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * @return the folder for pictures on their way to an upload, made if it is not there
     */
    public static String getTmpCacheFilePath() {
        // Needs onCreate to have run, since mContext is null before it. The path is returned
        // whether or not mkdirs succeeds.
        File dir = new File(mContext.getCacheDir(), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
