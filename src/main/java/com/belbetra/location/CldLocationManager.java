/*
 * Holds process-wide location state behind a lazily created singleton: a CldLocationGps that does
 * the tracking, plus static switches for GPS priority, per-second updates and file logging that
 * other classes read through static getters. setContext and setLocationListener must come before
 * the first startLocation, because that call builds the CldLocationGps from them once and reuses
 * it after that. Most queries return null or false until startLocation has run.
 */
package com.belbetra.location;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.belbetra.location.inner.CldLocationGps;
import com.belbetra.location.inner.CldLoctionUpl;
import com.belbetra.locationex.provider.DefaultLocationProvider;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CldLocationManager {
    private static Context mCtx = null;
    private static CldLocationManager mCldLocMgr = null;
    /**
     * Set once: setLocationListener ignores new values while a listener is stored.
     */
    private ICldLocationChangeListener mLocListener = null;
    private CldLocationGps mGpsLoc = null;
    private static boolean mbGpsLogEnable = false;
    private static boolean mbGpsFirst = true;
    /**
     * Default log file path, replaced by setGpsLogFile; log reads it only on its first file write.
     */
    private static String mstrGpsLogFile = "/sdcard/CLDLBSLOG.TR";
    //更新周期，0为不设置
    private int mUpdatePeriod = 0;
    /**
     * The path log actually writes to. It is copied from mstrGpsLogFile the first time a file
     * write finds storage mounted, and mbOpenFirst marks that the device header is still to be
     * written.
     */
    private static String mLocLogFile = null;
    private static boolean mbOpenFirst = true;
    private static boolean  mbUpdatePerSec = true;
    public static class CldGPSInfo{
        //时间
        public long lTime = 0;
        //速度
        public float fSpeed = 0; 
        //卫星个数
        public int iSatCount = 0;
    }
    
    public static class CldLocType{
        public static final int GPS = 1;
        public static final int NLP = 2;
    }
    
    private static String mLocPackageVersion = "3.0"; 
    
    private CldLocationManager() {
    }

    /**
     * Creates the instance on the first call; the second check inside the class lock keeps two
     * threads that both saw null from each creating one.
     */
    public static CldLocationManager getInstance() {
        if (mCldLocMgr == null) {
            synchronized (CldLocationManager.class) {
                if (mCldLocMgr == null) {
                    mCldLocMgr = new CldLocationManager();
                }
            }
        }

        return mCldLocMgr;
    }

    /**
     * 设置Context
     * 
     * @param ctx
     *            - 上下文
     */
    public void setContext(Context ctx) {
        // Static and shared by every caller; it only takes effect if set before the first
        // startLocation.
        CldLocationManager.mCtx = ctx;
    }

    /**
     * 设置监听接口
     * 
     * @param loclistener
     *            - 详见ICldLocationChangeListener
     */
    public void setLocationListener(ICldLocationChangeListener loclistener) {
        // A null argument leaves the field null, so a later call can still set it; once a non-null
        // listener is stored, it is never replaced.
        if (mLocListener==null) {
            this.mLocListener = loclistener;
        }
    }
    
    
    
    /**
     * 设置Gps Provider优先, 默认优先
     * 
     * @param bFirst
     *            - true gps provider优先
     */
    public void setGpsFirst(boolean bFirst) {
        mbGpsFirst = bFirst;
    }
    /**
     * 获取Gps Provider优先
     * 
     * @return 是否gps优先
     */
    public static boolean isGpsFirst() {
        return mbGpsFirst;
    }

    /**
     * 开始监听位置信息
     */
    public void startLocation() {
        // The CldLocationGps is made once, with the context and listener current at that moment.
        // The update period is pushed only when it is non-zero, and the upload component starts
        // alongside tracking.
        if (mGpsLoc == null)
            mGpsLoc = new CldLocationGps(mCtx, mLocListener);
        if (mUpdatePeriod != 0)
            mGpsLoc.setUpdatePeriod(mUpdatePeriod);

        mGpsLoc.startLocation();
        CldLoctionUpl.start();
        
    }

    /**
     * 停止监听位置信息
     */
    public void stopLocation() {
        if (mGpsLoc != null)
            mGpsLoc.stopLocation();
        CldLoctionUpl.stop();

    }

    /**
     * 获取省名称 如 广东省
     * 
     */
    public String getLocationProvince() {
        String strProvince = null;
        if (mGpsLoc != null)
            strProvince = mGpsLoc.getLocationProvince();
        return strProvince;
    }

    /**
     * 获取定位到的市 如 深圳
     * 
     */
    public String getLocationCity() {

        String strCity = null;
        if (mGpsLoc != null)
            strCity = mGpsLoc.getLocationCity();
        return strCity;
    }
    
    /**
     * 获取 gps信息
     * 
     * @return - CldGPSInfo.
     */
    public CldGPSInfo getGpsInfo() {
        CldGPSInfo gpsinfo = null;
        // Returns null unless tracking exists and reports a valid GPS fix.
        if (mGpsLoc != null && mGpsLoc.isGpsValid()) {
            gpsinfo = mGpsLoc.getGpsInfo();
         }
        return gpsinfo;
    }
    
    /**
     * 设置gps启用位置记录,记录在日志文件
     * 
     * @param bEnable
     *            是否启用, 默认false
     */
    public void setGpsLogSwith(boolean bEnable) {
        mbGpsLogEnable = bEnable;
    }
    
    /**
     * 是否gps记录已启动
     * 
     * @return - true 已启动
     */
    public static boolean isGpsLogEnable(){
        return mbGpsLogEnable;
    }
    /**
     * 设置gps记录路径文件
     * 
     * @param pathFile
     *            文件路径，默认/sdcard/CLDLBSLOG.TR 
     */
    public void setGpsLogFile(String pathFile) {
        mstrGpsLogFile = pathFile;
    }
    /**
     * 获取gps记录路径文件
     * 
     */
    public static String getGpsLogFile() {
        return mstrGpsLogFile;
    }
    
    /**
     * 位置信息是否有效，是否启动监听并获取到位置信息
     * 
     * @return 是否有效
     */
    public boolean isLocationValid() {

        // True when either the GPS fix or the network fix is valid; false before startLocation.
        return (mGpsLoc != null && (mGpsLoc.isGpsValid() || mGpsLoc
                .isNetworkLocValid()));
    }

  
    /**
     * 当前gps位置信息是否有效，是否启动监听并获取到位置信息
     * 
     * @return gps是否有效
     */
    public boolean isGpsValid() {

        return (mGpsLoc != null && mGpsLoc.isGpsValid());
    }

    /**
     * gps是否启用
     * 
     * @return gps是否启动
     */
    public boolean isGpsEnabled() {

        return (mGpsLoc != null && mGpsLoc.isGpsEnabled());
    }
    
    /**
     * 设置内部位置服务器URL
     * @param url
     */
    public void setInnerLocUrl(String url){
        DefaultLocationProvider.setInnerProviderUrl(url);
    }

    /**
     * 设置外部位置服务器URL
     * 
     * @param url
     */
    public void setLocUrl(String url) {
        DefaultLocationProvider.setProviderUrl(url);
    }
    
    /**
     * Acts only on an existing tracker, so before startLocation it does nothing; stopNlp behaves
     * the same way.
     */
    public void startNlp() {
        if (mGpsLoc != null) {
            mGpsLoc.startNlp();
        }
    }
    
    public void stopNlp() {
        if (mGpsLoc != null) {
            mGpsLoc.stopNlp();
        }
    }
    
    //设置每秒更新
    public void setUpdatePerSec(boolean isUpdatePerSec){
        mbUpdatePerSec = isUpdatePerSec;
    }
    //是否每秒更新
    public static boolean isUpdatePerSec(){
        return mbUpdatePerSec;
    }
    
    public static void log(String strLog, boolean bWriteToFile){
        Log.i("CldLocationManager", strLog);
        if(bWriteToFile){
            if(mLocLogFile==null){
                // If external storage is not mounted, the line is dropped and the next call tries
                // again, because mLocLogFile stays null.
                if (!Environment.MEDIA_MOUNTED
                        .equals(Environment.getExternalStorageState()))
                    return;
                mLocLogFile = CldLocationManager.getGpsLogFile();
                mbOpenFirst = true;
            }
            // Writes are serialized on the path string. Each call opens the file in append mode
            // and closes it again.
            synchronized(mLocLogFile){//write log file
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(mLocLogFile,true);
                    // The header with package version, device, model and Android release is
                    // written once per process, on the first open that succeeds.
                    if(mbOpenFirst){
                        fileOutputStream.write(("location info for com.belbetra.location V"+mLocPackageVersion+"\r\n").getBytes());
                        fileOutputStream.write("=========================================\r\n".getBytes());
                        fileOutputStream.write(("device: "+Build.DEVICE+"\r\n").getBytes());
                        fileOutputStream.write(("model: "+Build.MODEL+"\r\n").getBytes());
                        fileOutputStream.write(("build: "+Build.VERSION.RELEASE+"\r\n").getBytes());
                        fileOutputStream.write("=========================================\r\n".getBytes());
                        mbOpenFirst = false;
                    }
                    
                    Calendar cal = new GregorianCalendar();
                    // Prefixes the hour, minute and second: 9:05:03 gives [09:05:03] followed by
                    // four spaces and the text. A CRLF is added when the text lacks one.
                    String strLog2File = String.format("[%02d:%02d:%02d]    %s",
                            cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),
                            cal.get(Calendar.SECOND),strLog);
                    if(!strLog.endsWith("\r\n")){
                        strLog2File = strLog2File + "\r\n";
                    }
                        
                    fileOutputStream.write(strLog2File.getBytes());
                    fileOutputStream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }//write log file
        }

    }

}
