/*
 * Keeps process-wide crash settings in static fields and acts as an uncaught-exception handler
 * that shows the error and kills the process. Callers take the single instance and call init
 * before start, which launches CldAppMonitorService; that service reads the path and filters back
 * through the static getters.
 */
package com.belbetra.log;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbetra.utils.CldTask;

/**
 * [捕捉异常类] <br>
 */
public class CldCrashHandler implements Thread.UncaughtExceptionHandler {


    private static CldCrashHandler mHandler = null;
    /**
     * Path used until init runs.
     */
    private static String mLogFileName = "/sdcard/logtrace.cr";
    private static boolean mbShowErr = true;
    private static Context mCtx = null;
    private static String mLogHeader = null;
    private static String[] mLogFilter = null;

    private CldCrashHandler() {
    }

    /**
     * [单键模式] <br>
     */
    public static synchronized CldCrashHandler getInstance() {
        if (mHandler == null) {
            mHandler = new CldCrashHandler();
        }
        return mHandler;
    }

    /**
     * [初始化上下文及trace日志文件路径] <br>
     */
    public void init(Context pkgCtx, String pathFile) {
        mCtx = pkgCtx;
        // A path that is empty or contains the text "null" anywhere falls back to logtrace.cr on
        // external storage.
        if (!TextUtils.isEmpty(pathFile) && !pathFile.contains("null")) {
            mLogFileName = pathFile;
        } else {
            mLogFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/logtrace.cr";
        }
    }

    /**
     * [启动日志监测服务] <br>
     */
    public void start() {
        // mCtx is set only by init, so start must follow it.
        Intent intent = new Intent(mCtx, CldAppMonitorService.class);
        mCtx.startService(intent);
    }

    /***
     * [获取trace信息保存文件名] <br>
     */
    public static String getTraceLogFile() {
        return mLogFileName;
    }

    @Override
    public synchronized void uncaughtException(Thread thread, Throwable ex) {
        // Uses the first non-null of the localized message, the plain message and toString.
        String tmpmsg = ex.getLocalizedMessage();

        if (tmpmsg == null) {
            tmpmsg = ex.getMessage();
        }
        if (tmpmsg == null) {
            tmpmsg = ex.toString();
        }
        final String msg = tmpmsg;

        if (mbShowErr) {
            // A Toast needs a Looper, so a new thread prepares one and loops while the crashing
            // thread waits.
            new Thread("cld-crash-handler-thread") {
                @Override
                public void run() {
                    if (mCtx != null) {
                        Looper.prepare();
                        Toast.makeText(mCtx.getApplicationContext(), "程序出错啦: " + msg, Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }
            }.start();
        }

        ex.printStackTrace();

        // The 3-second wait gives the toast thread time before the process is killed.
        CldTask.sleep(3 * 1000);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    public void addLogFilter(String[] filter) {
        mLogFilter = filter;
    }
    
    public static String[] getLogFilter() {
        return mLogFilter;
    }
    
    public void setLogHeader(String header) {
        mLogHeader = header;
    }

    public static String getLogHeader() {
        return mLogHeader;
    }
    
    public void setShowErrToast(boolean bShowErrToast) {
        mbShowErr = bShowErrToast;
    }
}
