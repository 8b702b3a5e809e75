/*
 * Replays NMEA sentences from GPS_EMU.LOG in the app path as if they came from a GPS receiver.
 * start() reads the whole file on a named background thread and hands the lines to
 * MockGpsProvider. That task loops over them until stop() clears mMockGpsProviderTask, parsing
 * each line through the locator API into mLocData. Only lines whose parse result is 1 or 2 are
 * queued as fixes; each queued fix posts a map location update, calls both location listeners and
 * then waits refreshRate milliseconds. The static flag, listener and mGpsTime are shared by every
 * instance.
 */
package com.belbetra.nv.location;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Looper;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;
import hmi.packages.HPSysEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * gps仿真
 */
@TargetApi(11)
public class CldGpsEmulator {
    /**
     * Read and written only through the static accessors; start() and stop() do not consult it.
     */
    private static boolean isGpsEmu    = false;
    private static ILocatorListener locatorListener   = null ; 
    /**
     * Pause in milliseconds after each queued fix; the default of 1000 gives one fix per second of
     * replay.
     */
    int refreshRate = 1000;
    
    public static void setLocatorListener(ILocatorListener locatorListener) {
        CldGpsEmulator.locatorListener = locatorListener;
    }


    public static boolean isGpsEmu() {
        return isGpsEmu;
    }

    public static void setGpsEmu(boolean isGpsEmu) {
        CldGpsEmulator.isGpsEmu = isGpsEmu;
    }


    private HPLocAPI.HPLocData   mLocData;
    private HPLocAPI.HPLocGpsMsgParams mGpsMsgParams;
    private HPLocAPI.HPLocGpsData mGpsData;
    private HPLocAPI.HPLocGpsSatellite mLocGpsSatellite;
    private HPLocAPI mLocator;
    private HPLocAPI.HPLOCFormatNmeaResult mNmeaOut;
    private MockGpsProvider   mMockGpsProviderTask = null;

    /**
     * Links the parse-output object to the GPS data held by mGpsMsgParams, which is attached to
     * mLocData, and to mLocData's local date-time, so formatNmeaText results can be queued through
     * mLocData.
     */
    public CldGpsEmulator() {
	    mLocData = new HPLocAPI.HPLocData();
        mGpsMsgParams = new HPLocAPI.HPLocGpsMsgParams();
        mGpsData = mGpsMsgParams.getLocator();
        mLocData.getMsgParams().setLocSignal(mGpsMsgParams);
        mLocData.getMsgParams().setMsgQueueType(0);
        mLocGpsSatellite = new HPLocAPI.HPLocGpsSatellite();
        mNmeaOut = new HPLocAPI.HPLOCFormatNmeaResult();
        mNmeaOut.setRawPosition(mGpsData);
        mNmeaOut.setLocalDateTime(mLocData.getLocalDateTime());
        mNmeaOut.setSatellite(mLocGpsSatellite);
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        mLocator = sysEnv.getLocAPI();
        mLocator.initGpsRawPosition(mNmeaOut.getRawPosition());
    }
    
    /**
	 * 打印NMEA格式化结果类型
	 * 
	 * @param etype
	 */
    private void printf_Messages(int etype) {
        // Maps the locator's format result codes 0 to 7 to names for the debug log; any other code
        // logs as unknown.
        String msg = "unknown";
        switch (etype) {
            // 新数据
            case 0:
                msg = "eLocFormatType_GPRMC_Ready";
                break;
            // GPS搜星, 精度低
            case 1:
                msg = "eLocFormatType_GPRMC_V";
                break;
            // 有效数据
            case 2:
                msg = "eLocFormatType_GPRMC_A";
                break;
            // GPS数据
            case 3:
                msg = "eLocFormatType_GPGGA";
                break;
            // GPS状态
            case 4:
                msg = "eLocFormatType_GPGSA";
                break;
            // 卫星数据
            case 5:
                msg = "eLocFormatType_Satellite";
                break;
            // 格式化中
            case 6:
                msg = "eLocFormatType_Ing";
                break;
            // 不支持的NMEA格式
            case 7:
                msg = "eLocFormatType_Failed";
                break;
            default:
                msg = "unknown";
        }
        CldLog.d("formatNmeaText: " + msg);
    } 
    
    /**
     * Takes effect in a running replay, because doInBackground reads refreshRate again before
     * every sleep; the same value also goes to CldAndGpsEmulator.
     */
    public void setGpsEmuSpeed(int refreshRate){
    	this.refreshRate = refreshRate;
    	CldAndGpsEmulator.setSleepMs(refreshRate);
    }
    
    /**
     * Keeps the high speed as the larger of the stored and the current value: stored 60 and
     * current 72 gives 72, current 50 leaves 60. Does nothing if there is no position info.
     */
    public static void recordSpeed(){
    	CldLocator.GPSPosInfo gpsPosInfo = CldLocator.getGpsPosInfo();
    	if(gpsPosInfo != null){
    		CldDriveAchievement.getInstance().setSpeedAverage((float)gpsPosInfo.gpsInfo.dSpeed);
    		
    		double hSpeed = CldDriveAchievement.getInstance().getHighSpeed();
    		if(gpsPosInfo.gpsInfo.dSpeed > hSpeed){
    			hSpeed = gpsPosInfo.gpsInfo.dSpeed;
    		}
    		CldDriveAchievement.getInstance().setHighSpeed((float)hSpeed);
    	}
    }
    
    /**
     * 读取GPS_EMU.LOG中的NMEA数据并开始仿真
     */
    public void start(){
    	Thread thr = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Looper.prepare();
					List<String>data = new ArrayList<String>();
					// A missing log file makes the thread return without creating a task, so no
					// replay starts.
					String strGpsLog = CldNvBaseEnv.getAppPath() + "/" + "GPS_EMU.LOG";
					File fileGpsLog = new File(strGpsLog);
					if(!fileGpsLog.exists()){
						return;
					}
					InputStream is = new FileInputStream(fileGpsLog);
					if (is != null) {
						InputStreamReader inputreader = new InputStreamReader(is);
						BufferedReader buffReader = new BufferedReader(inputreader);

						String line;
						// 分行读取
						while ((line = buffReader.readLine()) != null) {
							data.add(line);
						}
						buffReader.close();
					}
					// All lines are held in memory and passed as one array, so the file is read
					// once and replayed from memory on every pass.
					final String[]coordinates = new String[data.size()];
					data.toArray(coordinates);
					mMockGpsProviderTask = new MockGpsProvider();
					mMockGpsProviderTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, coordinates);
				} catch (Exception e) {
				}
			}
		},"cld-nemagps-emu-thread");
		thr.start();
    }
    
    public void stop(){
    	try {
    		mMockGpsProviderTask.cancel(true);
    		mMockGpsProviderTask = null;
		} catch (Exception e) {
		}
    }
    
    private class MockGpsProvider extends AsyncTask<String, Integer, Void> {
        public Integer index = new Integer (0);
        @Override
        protected Void doInBackground(String... data) {
            // The outer loop restarts from the first line after each full pass, so a replay
            // repeats until stop() sets the task field to null.
            while (mMockGpsProviderTask != null) {
                index = 0;
                for (String nmea : data) {
                    if(mMockGpsProviderTask == null){
                    	break;
                    }
                    publishProgress(index);
                    // The line terminator is appended before parsing, and the length passed to
                    // formatNmeaText includes it.
                    nmea += "\r\n";
                    // While a route is being planned or replanned the line is skipped with a
                    // one-second pause instead of being parsed, so those lines are lost for this
                    // pass.
                    if (CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute() ) {
                        index ++;
                        CldTask.sleep(1000);
                        continue;
                    }
                    
                    // The same mNmeaOut is reused for every line, so its position and satellite
                    // fields are overwritten each call.
                    int eType = mLocator.formatNmeaText(5, nmea, nmea.length(), mNmeaOut, null);
                    if (2 == eType
                            || 1 == eType) {
                        // Result 2 sets blGPRMC to 1 and result 1 sets it to 0; both kinds are
                        // still queued.
                        mLocData.blGPRMC = (2 == eType ? 1
                                : 0);
                        mLocData.iValidSatellites = mLocGpsSatellite.iSatellitesInView;
                        modifyGpsTime(mLocData.getLocalDateTime());
                        mLocator.addDataToQueue(mLocData, mLocGpsSatellite);
                        CldMapUpdater.postLocUpdateCallBack();
                        if (locatorListener != null) {
                            locatorListener.onLocChange(15, 0, 0);
                        }
                        if (CldLocator.getLocationListener() != null) {
                            CldLocator.getLocationListener().onLocationChanged();
                        }
                        // cancel(true) from stop() interrupts this thread; either sleep throws or
                        // the flag check does, and the break ends the current pass.
                        try {
                            Thread.sleep(refreshRate);
                            if (Thread.currentThread().isInterrupted()) {
                                throw new InterruptedException("");
                            }
                        } catch (InterruptedException e) {
                            break;
                        }
                        CldLocator.recordLoc4RegionMsg();
                        CldGpsEmulator.recordSpeed();
                    }
                    index ++;
                } 
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
    private static HPDefine.HPSysTime mGpsTime = new HPDefine.HPSysTime();
    /**
     * Saves the parsed time fields into the static mGpsTime, then overwrites the passed time in
     * place with server time, so the queued data carries server time while getGpsTime returns the
     * parsed one.
     */
    private void modifyGpsTime(HPDefine.HPSysTime time){
        mGpsTime.Day = time.Day;
        mGpsTime.DayOfWeek = time.DayOfWeek;
        mGpsTime.Hour = time.Hour;
        mGpsTime.Milliseconds = time.Milliseconds;
        mGpsTime.Minute = time.Minute;
        mGpsTime.Month = time.Month;
        mGpsTime.Second = time.Second;
        mGpsTime.Year = time.Year;
        long utc = CldKDeviceAPI.getSvrTime();
        Calendar c = Calendar.getInstance();
        // Server time is treated as seconds since the epoch, hence the factor of 1000 for
        // Calendar, which then splits it into fields in the default time zone.
        c.setTimeInMillis(utc*1000);
        time.Year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added: January gives 1.
        time.Month = c.get(Calendar.MONTH) + 1;
        time.Day = c.get(Calendar.DAY_OF_MONTH);
        time.Hour = c.get(Calendar.HOUR_OF_DAY);
        time.Minute = c.get(Calendar.MINUTE);
        time.Second = c.get(Calendar.SECOND);
        time.Milliseconds = c.get(Calendar.MILLISECOND);
    }
    
    /**
     * Returns the shared static object itself, whose fields change on every queued fix.
     */
    public static HPDefine.HPSysTime getGpsTime(){
        return mGpsTime;
    }
}
