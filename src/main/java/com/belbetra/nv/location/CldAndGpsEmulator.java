/*
 * Replays recorded positions from AND_GPS_EMU.LOG in the app directory into the locator queue, as
 * if they came from a live receiver. start() builds shared static buffers (location record,
 * message params, satellite block) and launches one background thread. That thread reads the log
 * line by line, parses each fix, fills the satellite and position records, converts the
 * coordinates, queues them, and notifies the map and the locator listener. Pacing follows the
 * ten-character time mark at the start of each line, and the file replays again after each pass.
 * stop() raises the cancel flag, interrupts the thread and drops the buffers, so a later start()
 * builds fresh ones.
 */
package com.belbetra.nv.location;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.utils.CldNumber;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Calendar;

/**
* 从日志文件 AND_GPS_EMU.LOG 回放GPS数据的模拟器。
* <ul>
* <li>启动{@link #start() }后，按日志中的时间标记间隔处理GPS数据</li>
* <li>停止{@link #stop() }，退出回放处理。</li>
* </ul>
*/
public class CldAndGpsEmulator {

	/**
	 * Checked once per log line by the replay thread; stop() sets it so the current pass ends
	 * early.
	 */
	private static boolean mbCancel = false;
	/**
	 * Pause after each group of lines that share a time mark while lines are being pushed; changed
	 * through setSleepMs.
	 */
	private static long mSleepMs = 1000;
	/**
	 * Non-null from start() until stop(); start() does nothing while it is set.
	 */
	private static Thread mThread = null;
	/**
	 * Reused for every queued fix: each line overwrites its fields instead of allocating a new
	 * record.
	 */
	private static HPLocAPI.HPLocData mLocData = null;
	private static HPLocAPI.HPLocGpsMsgParams mGpsMsgParams = null;
	private static HPLocAPI.HPLocGpsSatellite mLocGpsSatellite = null;
	private static HPLocAPI mLocator = null;
	/**
	 * Holds the log's own timestamp of the last queued fix, saved before the queued copy is
	 * switched to server time.
	 */
	private static HPDefine.HPSysTime mGpsTime = new HPDefine.HPSysTime();
	
	/**
	* 启动回放线程：循环读取日志文件，每读完一遍等待10秒后重新开始。
	*/
	public static void start() {
		if (mThread == null) {
			mLocData = new HPLocAPI.HPLocData();
			mGpsMsgParams = new HPLocAPI.HPLocGpsMsgParams();
			// Links the GPS message params into the location record, so later
			// getGpsMsgParam().getLocator() lookups reach the block initialised below.
			mLocData.getMsgParams().setLocSignal(mGpsMsgParams);
			mLocGpsSatellite = new HPLocAPI.HPLocGpsSatellite();
			mLocData.getMsgParams().setMsgQueueType(0);
			mLocator = CldNvBaseEnv.getHpSysEnv().getLocAPI();
			mLocator.initGpsRawPosition(mLocData.getMsgParams().getGpsMsgParam().getLocator());

			mbCancel = false;
			mThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						while (true) {
							String path = CldNvBaseEnv.getAppPath() + "/" + "AND_GPS_EMU.LOG";
							BufferedReader br = new BufferedReader(new FileReader(path));
							// Each pass through the file starts from an invalid fix, no satellites
							// and the default position.
							boolean bLastGpsValid = false;
							int mSvCount = 0;
							int invalidCount = 0;
							long lastUpdateGpsTime = 0;
							float lastSpeed = 0.0f;
							float bearing = 0.0f;
							float accurace = 15.0f;
							long time = 0;
							double altitude = 0.0f;
							// 收到有效定位之前使用的默认坐标
							double lastLat = 22.540884;
							double lastLon = 114.029828;
							String timeMark = null;
							String strLine = null;
							while ((strLine = br.readLine() )!= null) {
								if(mbCancel){
									break;
								}
								// Only lines that start with "[" and are longer than ten
								// characters count, because the first ten characters form the time
								// mark.
								if(strLine.length() > 10 && strLine.startsWith("[")){
									String nowTime = strLine.substring(0 , 10);
									if (timeMark == null) {
										timeMark = nowTime;
									}
									// While a route is being planned or replanned, lines are read
									// but not pushed, and pacing uses a fixed 1000 ms instead of
									// mSleepMs.
									if (!CldRoute.isPlanningRoute() && !CldRoute.isYawingReplanningRoute()) {
										// 日志行格式: [时间]{Lat:..,Lon:..,hasA:..,Alt:..,hasB:..,Bearing:..,hasS:..,Speed:..,Accuracy:..,Time:..,mSvCount: ..}
										int svCount = 0;
										svCount = strLine.indexOf("mSvCount:");
										// The line is cut to start at mSvCount:, so the Lat:
										// lookup below runs only on that tail. The first two such
										// lines since the last parsed fix are skipped outright;
										// from the third on they fall through and re-push the last
										// known position.
										if(svCount > 0){
											strLine = strLine.substring(svCount);
											mSvCount = CldNumber.parseInt(strLine);
											invalidCount++;
											if(invalidCount < 3){
												continue;
											}
										}
										
										long curTimeMillis = System.currentTimeMillis();
										int latBegin = strLine.indexOf("Lat:");
										int timeEnd = strLine.indexOf("Time:");
										if(latBegin > 0 && timeEnd > latBegin){
											strLine = strLine.substring(latBegin);
											String[] params = strLine.split(",");
											// Needs at least ten comma-separated fields from Lat:
											// onward: 0 lat, 1 lon, 2/3 altitude flag and value,
											// 4/5 bearing, 6/7 speed, 8 accuracy, 9 time. A flag
											// without true zeroes its value.
											if((params != null) && (params.length >= 10)){
												invalidCount = 0;
												double lat = CldNumber.parseDouble(params[0]);
												double lon = CldNumber.parseDouble(params[1]);
												if(params[2].contains("hasA:true")){
													altitude = CldNumber.parseDouble(params[3]);
												}else{
													altitude = 0.0f;
												}
												if(params[4].contains("hasB:true")){
													bearing = CldNumber.parseFloat(params[5]);
												}else{
													bearing = 0.0f;
												}
												float speed;
												if(params[6].contains("hasS:true")){
													speed = CldNumber.parseFloat(params[7]);
												}else{
													speed = 0.0f;
												}
												accurace = CldNumber.parseFloat(params[8]);
												time = CldNumber.parseLong(params[9]);
												// A fix outside longitude 70..140 or latitude 5..75
												// is marked invalid and keeps the previous position;
												// lat 0, lon 0 leaves lastLat and lastLon unchanged.
												if((lon < 70.0f)
														|| (lon > 140.0f)
														|| (lat < 5.0f)
														|| (lat > 75.0f)){
													
													bLastGpsValid = false;
													mSvCount = 0;
												}else{
													bLastGpsValid = true;
													lastUpdateGpsTime = curTimeMillis;
													lastLat = lat;
													lastLon = lon;
													lastSpeed = speed;
												}
												CldLog.v("Lat:" + lat + ",Lon:" + lon + ",Alt:" + altitude + ",Bea:" + bearing + ",Speed:" + speed + ",Acc:" + accurace + ",Time:" + time + ", mSvCount: " + mSvCount);
											}
										}
										
										// Wall-clock staleness check: with no in-range fix for
										// over 3 s, the data goes out invalid with no satellites.
										// lastUpdateGpsTime starts at 0, so every line before the
										// first in-range fix is sent as invalid.
										if(curTimeMillis - lastUpdateGpsTime > 3000){
											bLastGpsValid = false;
											mSvCount = 0;
										}
										inflateGpsSatellite(mSvCount, mLocGpsSatellite);
										// Position and speed come from the last valid fix, while
										// altitude, bearing, accuracy and time come from the
										// latest parsed line.
										inflateLocation(lastLat, lastLon, (int)accurace, altitude, bearing, time, lastSpeed, mLocData);
										// Converts the record's coordinates in place before
										// queueing, so the queue receives converted values, not
										// raw WGS84.
										CldNvBaseEnv.getHpSysEnv().getCommonAPI().convertWGS84Coords(mLocData.getMsgParams().getGpsMsgParam().getLocator());
										addData2Queue(bLastGpsValid?1:0, mLocData, mLocGpsSatellite);
										CldMapUpdater.postLocUpdateCallBack();
										ILocatorListener listener = CldLocator.getLocatorListener();
										if (listener != null) {
										    listener.onLocChange(
										        15, 
										        0L, 
										        0.0f);
										}
										CldLocator.recordLoc4RegionMsg();
										CldGpsEmulator.recordSpeed();
										// Sleeps only when the mark changes. For three lines
										// stamped A followed by lines stamped B, the thread pushes
										// the three A lines with no pause, pushes the first B
										// line, and then sleeps mSleepMs.
										if(!timeMark.equals(nowTime)){
											timeMark = nowTime;
											Thread.sleep(mSleepMs);
										}
									} else if(!timeMark.equals(nowTime)){
										timeMark = nowTime;
										Thread.sleep(1000);
									}
								}
							}
							// After the last line or a cancel, the reader is closed and the file
							// replays from the top after 10 s.
							br.close();
							Thread.sleep(10000);
						}
					}catch (Exception e) {
						// An interrupt from stop() makes a sleep throw InterruptedException, which
						// lands here and ends the thread; a missing log file ends it the same way.
						e.printStackTrace();
					}
				}
			}, "cld-andgps-emu-thread");
			mThread.start();
		}
	}

	/**
	* 停止回放线程
	*/
	public static void stop() {
		// Clearing mThread lets a later start() create a new thread and new buffers.
		mbCancel = true;
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
			mLocGpsSatellite = null;
			mGpsMsgParams = null;
			mLocData = null;
		}
	}
	
	
	public static HPDefine.HPSysTime getGpsTime() {
		return mGpsTime;
	}
	
	public static void setSleepMs(long ms) {
		mSleepMs = ms;
	}
	
	/**
	 * Writes into mLocData's GPS block, so start() must have run. Coordinates become degrees ×
	 * 3,600,000 (114.029828 gives 410507380), altitude is clamped to 0 or above, time is packed as
	 * HHMMSS, and the time is also split into the record's local date-time.
	 */
	protected static void inflateLocation(double latitude, double longtitude, int accuracy, double altitude, float bearing, long time, float speed, HPLocAPI.HPLocData locData) {
		HPLocAPI.HPLocGpsData gpsData = mLocData.getMsgParams().getGpsMsgParam().getLocator();
		int x = (int)(longtitude * 3600.0 * 1000.0);
		int y = (int)(latitude * 3600.0 * 1000.0);
		int z = altitude > 0.0 ? (int)altitude:0;
		long utcTime = time;
		int gpsTime = parseTime(utcTime);
		float bearingValue = bearing;
		float speedValue = speed;
		
		// Scales speed by 3.6 × 3600 / 1.852 before truncating; a value of 10 becomes 69978.
		speedValue = (float) (speedValue * 3.6 * 3600.0 / 1.852);
		gpsData.X = x;
		gpsData.Y = y;
		gpsData.Z = z;
		gpsData.OriginX = x;
		gpsData.OriginY = y;
		gpsData.OriginZ = z;
		gpsData.GPSTime = gpsTime;
		gpsData.GPSCourse = (short) bearingValue;
		gpsData.GPSSpeed = (int)speedValue;
		gpsData.DriveSpeed = 0;
		gpsData.GyroSpeed = 0;
		
		splitDateTime(utcTime, locData.getLocalDateTime());
	}
	
	/**
	 * Packs local clock time as HHMMSS, so 14:05:09 gives 140509.
	 */
	protected static int parseTime(long utcdt) {
		HPDefine.HPSysTime sdt = new HPDefine.HPSysTime();
		splitDateTime(utcdt, sdt);
		return sdt.Hour * 10000 + sdt.Minute * 100 + sdt.Second;
	}
	
	/**
	 * Uses the default time zone; Calendar months count from 0, hence the +1.
	 */
	protected static void splitDateTime(long utcdt, HPDefine.HPSysTime sdt) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(utcdt);
		sdt.Year = c.get(Calendar.YEAR);
		sdt.Month = c.get(Calendar.MONTH) + 1;
		sdt.Day = c.get(Calendar.DAY_OF_MONTH);
		sdt.Hour = c.get(Calendar.HOUR_OF_DAY);
		sdt.Minute = c.get(Calendar.MINUTE);
		sdt.Second = c.get(Calendar.SECOND);
		sdt.Milliseconds = c.get(Calendar.MILLISECOND);
	}
	
	/**
	 * Clamps the count to 0..12 (15 becomes 12) and fills that many items with values derived from
	 * the index: ID i, rate 4i, elevation and azimuth 30i. The item array must hold at least 12
	 * entries.
	 */
	protected static void inflateGpsSatellite(int mSvCount, HPLocAPI.HPLocGpsSatellite statellites) {
		int iSatNum = mSvCount;
		if(iSatNum < 0){
			iSatNum = 0;
		}
		if(iSatNum >= 12){
			iSatNum = 12;
		}
		
		mLocData.getMsgParams().getGpsMsgParam().getLocator().SatelliteNum = iSatNum;
		statellites.iSatellitesInView = (short) iSatNum;
		HPLocAPI.HPLocGpsSatelliteItem[] items = statellites.getItems();
		for(int i = 0 ; i < iSatNum ; i++){
			items[i].ucSatelliteID = (byte) (i);
			items[i].iNSRate = (short) (i * 4);
			items[i].iAngleOfElevation = (short) (i * 30);
			items[i].iAzimuth = (short) (i * 30);
		}
	}

	/**
	 * Sets blGPRMC to the validity flag and sets status bit 1, adding bit 8 when there are fewer
	 * than three satellites (two satellites gives 9). It then swaps in server time and hands the
	 * record to the locator.
	 */
	protected static void addData2Queue(int gprmcA, HPLocAPI.HPLocData locData, HPLocAPI.HPLocGpsSatellite statellites) {
		int vds = 1;
		locData.blGPRMC = gprmcA;
		// 卫星数不足3颗时附加标志位
		if(mLocData.getMsgParams().getGpsMsgParam().getLocator().SatelliteNum < 3){
			vds |= 8;
		}
		mLocData.getMsgParams().getGpsMsgParam().getLocator().ValidateDataStatus = vds;
		
		locData.iValidSatellites = statellites.iSatellitesInView;
		modifyGpsTime(locData.getLocalDateTime());
		mLocator.addDataToQueue(locData, statellites);
	}
	
	/**
	 * Copies the log time into mGpsTime first, then overwrites the record's local time with server
	 * time (in seconds, hence × 1000); reversing the steps would make getGpsTime return server
	 * time.
	 */
	private static void modifyGpsTime(HPDefine.HPSysTime time){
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
		c.setTimeInMillis(utc * 1000);
		time.Year = c.get(Calendar.YEAR);
		time.Month = c.get(Calendar.MONTH) + 1;
		time.Day = c.get(Calendar.DAY_OF_MONTH);
		time.Hour = c.get(Calendar.HOUR_OF_DAY);
		time.Minute = c.get(Calendar.MINUTE);
		time.Second = c.get(Calendar.SECOND);
		time.Milliseconds = c.get(Calendar.MILLISECOND);
	}
}
