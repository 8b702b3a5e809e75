package com.fenvitia.freighthelper;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * The application: keeps the context for the managers that ask for it and names the folder that
 * photos are taken into before they are compressed and uploaded.
 */
public class MainApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * @return the folder for pictures on their way to an upload, made if it is not there
     */
    public static String getTmpCacheFilePath() {
        File dir = new File(mContext.getCacheDir(), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
