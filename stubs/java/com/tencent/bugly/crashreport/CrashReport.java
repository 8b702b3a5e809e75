package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the crash report service: there is no report server here, so initialising only
 * marks the report as started, and the test crashes throw on the calling thread.
 */
public class CrashReport {

    private static boolean sInited;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sInited = context != null && appId != null;
    }

    public static void testJavaCrash() {
        throw new RuntimeException("test java crash, crash report started: " + sInited);
    }

    public static void testNativeCrash() {
        throw new RuntimeException("test native crash, crash report started: " + sInited);
    }
}
