/*
 * Receives device location fixes and caller-supplied positions, turns them into the navigation
 * engine's location record, and queues that record for the engine. It also tracks average speed,
 * the current district and the last known position for other callers. start registers a
 * CldLocationChangeListener, whose constructor creates the shared static buffers and locator that
 * inflateLocation, addData2Queue and setLocation all use. Device fixes take one of two paths in
 * onLocationChange: network fixes recenter the map, and GPS fixes go through inflateLocation and
 * then addData2Queue. setLocation pushes a supplied point down the same path, and for ten seconds
 * afterwards isUseCustomLocation makes the device callbacks return early.
 */
package com.belbetra.nv.location;

import android.content.Context;

import com.belbetra.kclan.env.CldKclanEnv;
import com.belbetra.location.CldLocationManager;
import com.belbetra.location.ICldLocationChangeListener;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.math.CldMathApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.setting.CldSetting;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.Calendar;
import java.util.HashMap;

public class CldLocator {

	/**
	 * Snapshot built by getGpsPosInfo: dSpeed is in km/h, dAvgSpeed is the running average or the
	 * current speed under emulation, and iSigStrn ranges from 1 to 100.
	 */
	public static class GPSInfo {
		public HPDefine.HPSysTime time = null;
		public double dSpeed = 0;
		public double dAvgSpeed = 0;
		public int iSatNum = 0;
		public int iSigStrn = 0;

		@Override
		public String toString() {
			return "GPSInfo [time=" + time + ", dSpeed=" + dSpeed + ", dAvgSpeed=" + dAvgSpeed + ", iSatNum=" + iSatNum + ", iSigStrn="
					+ iSigStrn + "]";
		}

	}

	/**
	 * getGpsPosInfo fills only gpsInfo, x, y and z, taken from the engine's last GPS data; the
	 * other fields keep their defaults.
	 */
	public static class GPSPosInfo {
		public GPSInfo gpsInfo;
		public int x;
		public int y;
		public int z;
		public long lCellId;
		public short nDirection;
		public long lRoadUId;
	}

	/**
	 * Built lazily on the first call to getLocationProvinceShortName, and rebuilt if it is ever
	 * found empty.
	 */
	private static HashMap<Integer, String> provinceShortNameMap;

	/**
	 * Looks up the province id of the cached district; when the location is invalid it uses key
	 * 10000, and an id missing from the map falls back to the same character.
	 */
	public static String getLocationProvinceShortName() {
		if (provinceShortNameMap == null || provinceShortNameMap.size() == 0) {
			provinceShortNameMap = new HashMap<Integer, String>();
			provinceShortNameMap.put(10000, "京");
			provinceShortNameMap.put(20000, "津");
			provinceShortNameMap.put(30000, "沪");
			provinceShortNameMap.put(40000, "渝");

			provinceShortNameMap.put(130000, "冀");
			provinceShortNameMap.put(140000, "晋");
			provinceShortNameMap.put(150000, "蒙");
			provinceShortNameMap.put(210000, "辽");
			provinceShortNameMap.put(220000, "吉");
			provinceShortNameMap.put(230000, "黑");
			provinceShortNameMap.put(320000, "苏");
			provinceShortNameMap.put(330000, "浙");
			provinceShortNameMap.put(340000, "皖");
			provinceShortNameMap.put(350000, "闽");
			provinceShortNameMap.put(360000, "赣");
			provinceShortNameMap.put(370000, "鲁");
			provinceShortNameMap.put(410000, "豫");
			provinceShortNameMap.put(420000, "鄂");
			provinceShortNameMap.put(430000, "湘");
			provinceShortNameMap.put(440000, "粤");
			provinceShortNameMap.put(450000, "桂");
			provinceShortNameMap.put(460000, "琼");
			provinceShortNameMap.put(510000, "川");
			provinceShortNameMap.put(520000, "贵");
			provinceShortNameMap.put(530000, "云");
			provinceShortNameMap.put(540000, "藏");
			provinceShortNameMap.put(610000, "陕");
			provinceShortNameMap.put(620000, "甘");
			provinceShortNameMap.put(630000, "青");
			provinceShortNameMap.put(640000, "宁");
			provinceShortNameMap.put(650000, "新");
		}

		int key = 10000;
		if (isLocationValid()) {
			// mLocDistrictID is whatever start, getLocationDistrictID or the recordLoc4RegionMsg
			// callback last stored, so the result can lag behind the real position.
			key = (int) CldSearchUtils.getProvinceId(CldNvBaseEnv.getHpSysEnv(), mLocDistrictID);
		}
		if (provinceShortNameMap.containsKey(key)) {
			return provinceShortNameMap.get(key);
		}

		return "京";
	}

	/**
	 * Each holder keeps a single listener; calling a setter replaces the previous one, and passing
	 * null silences it.
	 */
	private static ILocatorListener locatorListener;
	private static ILocationListener mLocationListener;

	public static void setLocatorListener(ILocatorListener listener) {
		locatorListener = listener;
	}

	public static ILocatorListener getLocatorListener() {
		return locatorListener;
	}

	public static void postLocDistrictChange(int districtId, String cityName) {
		if (locatorListener != null) {
			locatorListener.onLocDistrictChange(districtId, cityName);
		}
	}

	public static void setLocationListener(ILocationListener locationListener) {
		mLocationListener = locationListener;

	}

	public static ILocationListener getLocationListener() {
		return mLocationListener;
	}

	/**
	 * Set to true by an accepted network fix or a valid GPS fix; nothing in this class resets it.
	 */
	public static boolean isLocationSuccess = false;

	/**
	 * Creating the listener initialises the shared static engine buffers, so this must run before
	 * setLocation can queue anything. The district is restored from the "regmsg_id" setting that
	 * recordLoc4RegionMsg writes, and defaults to 440300 when none is stored.
	 */
	public static void start(Context context) {
		CldLocationManager locationManager = CldLocationManager.getInstance();
		locationManager.setLocationListener(new CldLocationChangeListener());
		locationManager.setContext(context);
		locationManager.startLocation();

		// 上次离线的城市
		mLocDistrictID = CldSetting.getInt("regmsg_id", 440300);
	}

	/**
	 * Stops device updates only; cached positions, averages and listeners are kept.
	 */
	public static void stop() {
		CldLocationManager locationManager = CldLocationManager.getInstance();
		locationManager.stopLocation();
	}

	/**
	 * 自定义的位置监听者
	 * 
	 */
	public static class CldLocationChangeListener implements ICldLocationChangeListener {

		/**
		 * Assigns static fields, so creating a second instance replaces the buffers that
		 * setLocation and addData2Queue use. The satellite-signal params are attached to the
		 * message params before the raw GPS record is initialised.
		 */
		public CldLocationChangeListener() {
			mLocData = new HPLocAPI.HPLocData();
			mGpsMsgParams = new HPLocAPI.HPLocGpsMsgParams();
			mLocData.getMsgParams().setLocSignal(mGpsMsgParams);
			mLocGpsSatellite = new HPLocAPI.HPLocGpsSatellite();
			mLocData.getMsgParams().setMsgQueueType(0);
			mSysEnv = CldNvBaseEnv.getHpSysEnv();
			mLocator = mSysEnv.getLocAPI();
			// 初始化Loc数据
			mLocator.initGpsRawPosition(mLocData.getMsgParams().getGpsMsgParam().getLocator());
		}

		@Override
		public void onLocationChange(int locType, double latitude, double longtitude, int accuracy, double altitude, float bearing, long time,
				float speed) {
			// A position supplied through setLocation in the last ten seconds takes priority, so
			// the device fix is dropped.
			if (isUseCustomLocation()) {
				return;
			}

			// firstDirect starts true, so this runs only after setLocation has cleared it; the
			// first device fix after that switches the distances from 10/10 back to 75/50.
			if (!firstDirect) {
				mLocator.setGRPDistance((short) 75, (short) 50);
				CldGuide.setNearDestDistance();
				firstDirect = true;
				setIsArrivalDestRecall(false);

				CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + "/loc-custom.log", "setFirstDirctLocator 0");
			}

			try {
				// While the engine is not ready, the emulator is on, or a route is being planned
				// or replanned, nothing is queued and recordLoc4RegionMsg is skipped as well.
				if (!CldEngine.getInstance().isCoreInitOK() || CldGpsEmulator.isGpsEmu() || CldRoute.isPlanningRoute()
						|| CldRoute.isYawingReplanningRoute()) {
					return;
				}

				recordLoc4RegionMsg();

				if (mSysEnv == null) {
					return;
				}

				HPCommonAPI commonapi = mSysEnv.getCommonAPI();

				// locType 2 is the network fix. Degrees are scaled to 1/3600000 of a degree, so
				// 116.4 becomes 419,040,000.
				if (locType == 2) {
					HPDefine.HPWPoint pos = new HPDefine.HPWPoint();
					pos.x = (long) (longtitude * 3600000.0d);
					pos.y = (long) (latitude * 3600000.0d);
					netPosition.x = pos.x;
					netPosition.y = pos.y;

					int nls = 0;
					// The upload path runs only when server switch 1021 returns 1.
					nls = CldKConfigAPI.getInstance().getSvrSwitch(1021);
					if (mLocator != null && 1 == nls) {
						HPLocAPI.HPLocUploadPosition locPos = mLocator.new HPLocUploadPosition();
						locPos.lX = (int) pos.x;
						locPos.lY = (int) pos.y;
						locPos.lZ = 0;
						locPos.lSpeed = 0;
						// The server's UTC seconds are converted to milliseconds and split into
						// calendar fields, and the engine then converts those fields back into its
						// own timestamp.
						long utc = CldKclanEnv.getInstanc().getSvrUTC() * 1000l;
						HPDefine.HPSysTime tmDate = new HPDefine.HPSysTime();
						splitDateTime(utc, tmDate);
						HPDefine.HPLong64Result lData64 = new HPDefine.HPLong64Result();
						commonapi.dateTimeToUTCTimesStamp(tmDate, lData64);
						locPos.lTime = lData64.getData();

						// The nearest road is searched within 100 of the point; when no road is
						// found, 0 is stored as its UID.
						HPRoutePlanAPI.HPRoadUID rUID = CldRoute.getNearestRoadUIDByPoint(pos, 100);
						locPos.lRoadUID = rUID != null ? rUID.UID : 0;

						int retValue = mLocator.addUpLoadPosition(locPos);
						CldLog.i("addUpLoadPosition retValue:" + retValue);
					}

					// With a planned route, a network fix only updates netPosition and the upload;
					// the map and the cached position stay on the route's locator.
					if (CldRoute.isPlannedRoute()) {
						return;
					}

					// When AGPS has been disabled, the next network fix only re-enables it and is
					// then dropped, so enableAGps(false) discards exactly one more network fix.
					if (!mEnableAGps) {
						mEnableAGps = true;
						return;
					}

					// Points for which CldCoordUtil.getCoordType returns 0 are not applied.
					if (CldCoordUtil.getCoordType(pos.y, pos.x) == 0) {
						return;
					}

					// Without a map view, the position cache, the success flag and the callbacks
					// are all left untouched.
					HPMapView mapView = mSysEnv.getMapView();
					if (mapView != null) {
						mapView.setCenter(0, pos);

						setLocationPosition(pos);
						isLocationSuccess = true;

						if (CldLocationManager.isGpsLogEnable()) {
							String log = "[use nlp] ";
							log += "x:" + pos.x + ", y: " + pos.y + "\r\n";
							CldLocationManager.log(log, true);
						}

						CldMapUpdater.postLocUpdateCallBack();
						if (locatorListener != null) {
							locatorListener.onLocChange(accuracy, time, speed);
						}
					}
					return;
				}

				// gprmcValid stays 0 for an invalid fix, and the satellite list is cleared to zero
				// entries before the record is queued.
				int gprmcValid = 0;
				boolean bGpsValid = CldLocationManager.getInstance().isGpsValid();
				if (!bGpsValid) {
					inflateGpsSatellite(0, null, null, null, null, mLocGpsSatellite);
				} else {
					isLocationSuccess = true;

					// This compares against the previous fix held in mLatitude/mLongtitude, so it
					// must run before those fields are overwritten below. A movement of more than
					// 6 meters lifts a speed below 3 up to 3.
					if (speed < 3) {
						int x = (int) (mLongtitude * 3600000.0d);
						int y = (int) (mLatitude * 3600000.0d);
						int x1 = (int) (longtitude * 3600000.0d);
						int y1 = (int) (latitude * 3600000.0d);
						double dist = mSysEnv.getMathAPI().getLengthByMeterEx(x, y, x1, y1);
						if (dist > 6) {
							speed = 3;
						}
					}

					// The post-increment makes this fire on every 32nd valid fix. Times above
					// 4,000,000,000 are treated as milliseconds and divided, so 5,000,000,000
					// becomes 5,000,000.
					if (mModifyUtcCounter++ > 30) {
						long l = time;
						if (l > 4000000000l) {
							l /= 1000l;
						}
						CldKclanEnv.getInstanc().setCurUTC(l);
						mModifyUtcCounter = 0;
					}

					mLatitude = latitude;
					mLongtitude = longtitude;
					mAltitude = altitude;

					gprmcValid = 1;
					// Speed is converted to km/h. The first 10 samples build a plain sum; after
					// that, each sample shifts the total by its difference from the average. For
					// example, an average of 50 with a new 60 gives a total of 510 and an average
					// of 51.
					double speedtemp = speed * 3.6;
					if (mTotalSpeedNum < 10) {
						mTotalSpeed += speedtemp;
						++mTotalSpeedNum;
					} else {
						mTotalSpeed += (speedtemp - mAvgSpeed);
					}
					mAvgSpeed = mTotalSpeed / mTotalSpeedNum;
					CldDriveAchievement.getInstance().setSpeedAverage((float) mAvgSpeed);

					float highestspeed = CldDriveAchievement.getInstance().getHighSpeed();
					// The stored top speed is replaced only when the new speed exceeds it by more
					// than 0.0001.
					CldDriveAchievement.getInstance().setHighSpeed((float) ((speedtemp - highestspeed) > 0.0001 ? speedtemp : highestspeed));

				}

				// convertWGS84Coords rewrites the same locator record that inflateLocation just
				// filled, so it must run between filling the record and queueing it.
				inflateLocation(latitude, longtitude, accuracy, altitude, bearing, time, speed, mLocData);
				commonapi.convertWGS84Coords(mLocData.getMsgParams().getGpsMsgParam().getLocator());
				addData2Queue(gprmcValid, mLocData, mLocGpsSatellite);

				// Bit 4 of enginInitType gates the map-update callback.
				if ((CldEngine.getInstance().enginInitType & 4) > 0) {
					CldMapUpdater.postLocUpdateCallBack();
				}

				// The accuracy reported to the listener is 15 for a valid GPS fix and -1
				// otherwise, whatever accuracy the device gave.
				if (locatorListener != null) {
					if (bGpsValid) {
						locatorListener.onLocChange(15, time, speed);
					} else {
						locatorListener.onLocChange(-1, time, speed);
					}
				}

				if (mLocationListener != null) {
					mLocationListener.onLocationChanged();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onSatelliteStatusChange(int mSvCount, int[] mPrns, float[] mSnrs, float[] mElev, float[] mAzim) {
			// During the custom-location window, satellite data is ignored as well, so
			// setLocation's fixed satellite count stays in place.
			if (isUseCustomLocation()) {
				return;
			}
			inflateGpsSatellite(mSvCount, mPrns, mSnrs, mElev, mAzim, mLocGpsSatellite);
		}

		/**
		 * NMEA output is ignored.
		 */
		@Override
		public void onOutputNmeaData(long timestamp, String output) {
		}

		/**
		 * 生成卫星信息
		 * 
		 * @param mSvCount
		 * @param mPrns
		 * @param mSnrs
		 * @param mElev
		 * @param mAzim
		 * @param statellites
		 */
		protected void inflateGpsSatellite(int mSvCount, int[] mPrns, float[] mSnrs, float[] mElev, float[] mAzim,
				HPLocAPI.HPLocGpsSatellite statellites) {
			// The count is clamped to 0..12; only that many array entries are read, and negative
			// values become 0 before being narrowed to byte or short. For example, a count of 15
			// fills 12 items.
			int iSatNum = mSvCount;
			if (iSatNum < 0) {
				iSatNum = 0;
			}

			if (iSatNum >= 12) {
				iSatNum = 12;
			}

			// This also writes SatelliteNum into the shared record, which addData2Queue reads when
			// setting the status bits.
			mLocData.getMsgParams().getGpsMsgParam().getLocator().SatelliteNum = iSatNum;
			statellites.iSatellitesInView = (short) iSatNum;
			HPLocAPI.HPLocGpsSatelliteItem[] items = statellites.getItems();
			for (int i = 0; i < iSatNum; i++) {
				items[i].ucSatelliteID = (byte) (mPrns[i] < 0 ? 0 : mPrns[i]);
				items[i].iNSRate = (short) (mSnrs[i] < 0 ? 0 : mSnrs[i]);
				items[i].iAngleOfElevation = (short) (mElev[i] < 0 ? 0 : mElev[i]);
				items[i].iAzimuth = (short) (mAzim[i] < 0 ? 0 : mAzim[i]);
			}
		}
	}

	/**
	 * 添加位置数据到队列
	 * 
	 * @param gprmc
	 */
	protected static void addData2Queue(int gprmc, HPLocAPI.HPLocData locData, HPLocAPI.HPLocGpsSatellite statellites) {
		// Bit 1 is always set in the status, and bit 8 is added for fewer than 3 satellites, so 2
		// satellites give 9. The count is read from the shared mLocData whichever record is passed
		// in.
		locData.blGPRMC = gprmc;

		int vds = 1;

		// 导航使用方式，若GPS卫星数小于3视为异常信息，不再导航使用
		if (mLocData.getMsgParams().getGpsMsgParam().getLocator().SatelliteNum < 3) {
			vds |= 8;
		}
		mLocData.getMsgParams().getGpsMsgParam().getLocator().ValidateDataStatus = vds;

		locData.iValidSatellites = statellites.iSatellitesInView;

		mLocator.addDataToQueue(locData, statellites);
	}

	/**
	 * These buffers are created once by the listener constructor and reused for every queued
	 * record, so each queued record overwrites the previous one's contents.
	 */
	private static HPLocAPI.HPLocData mLocData = null;
	private static HPLocAPI.HPLocGpsMsgParams mGpsMsgParams = null;
	private static HPLocAPI.HPLocGpsSatellite mLocGpsSatellite = null;
	private static HPLocAPI mLocator = null;
	private static HPSysEnv mSysEnv = null;
	/**
	 * Time of the last setLocation or refreshUseCustomLocTime call; isUseCustomLocation compares
	 * against it.
	 */
	private static long lightLocationTime = 0;
	/**
	 * Set by setLocationPosition; setLocation uses it as the start of its speed interval.
	 */
	private static long lastLocationTime = 0;
	/**
	 * Speed derived in setLocation; it never stays below 3.
	 */
	private static long lastLightSpeed = 0;
	private static long lastBearing = 0;
	/**
	 * Records which distance pair was applied last: false after setLocation sets 10/10, true after
	 * a device fix restores 75/50.
	 */
	private static boolean firstDirect = true;
	/**
	 * Last network fix, in 1/3600000-degree units; it is updated even when the fix is not applied
	 * to the map.
	 */
	private static HPDefine.HPWPoint netPosition = new HPDefine.HPWPoint();

	private static void setIsArrivalDestRecall(boolean open) {
	}

	/**
	 * netPosition is returned only when the location is valid but GPS is not; otherwise the cached
	 * position is returned, which may be null.
	 */
	public static HPDefine.HPWPoint getGPSOrNetPosition() {
		if (isLocationValid()) {
			if (isGpsValid()) {
				return getLocationPosition();
			} else {
				return netPosition;
			}
		} else {
			return getLocationPosition();
		}
	}

	/**
	 * 生成位置信息
	 * 
	 * @param latitude
	 * @param longtitude
	 * @param accuracy
	 * @param altitude
	 * @param bearing
	 * @param time
	 * @param locData
	 */
	protected static void inflateLocation(double latitude, double longtitude, int accuracy, double altitude, float bearing, long time,
			float speed, HPLocAPI.HPLocData locData) {
		// Fills the locator record of the shared mLocData; only the date-time split below goes
		// into the locData argument.
		HPLocAPI.HPLocGpsData gpsData = mLocData.getMsgParams().getGpsMsgParam().getLocator();
		int x = (int) (longtitude * 3600 * 1000.0d);
		int y = (int) (latitude * 3600 * 1000.0d);
		int z = (int) (altitude > 0 ? altitude : 0);
		long utcTime = time;
		int gpsTime = parseTime(utcTime);
		float gpsBearing = bearing;
		float gpsSpeed = speed;
		// 转换speed的单位为节
		gpsSpeed = (float) (gpsSpeed * 3.6 * 3600 / 1.852);
		gpsData.X = x;
		gpsData.Y = y;
		gpsData.Z = z;
		gpsData.OriginX = x;
		gpsData.OriginY = y;
		gpsData.OriginZ = z;
		gpsData.GPSTime = gpsTime;
		gpsData.GPSCourse = (short) gpsBearing;
		gpsData.GPSSpeed = (int) gpsSpeed;
		gpsData.DriveSpeed = 0;
		gpsData.GyroSpeed = 0;
		splitDateTime(utcTime, locData.getLocalDateTime());
	}

	/**
	 * 生成时间
	 * 
	 * @param utcdt
	 *            utc时间
	 * @return
	 */
	protected static int parseTime(long utcdt) {
		// Packs the time as HHMMSS, so 14:05:09 becomes 140509.
		HPDefine.HPSysTime sdt = new HPDefine.HPSysTime();
		splitDateTime(utcdt, sdt);
		return sdt.Hour * 10000 + sdt.Minute * 100 + sdt.Second;
	}

	/**
	 * 拆分时间
	 * 
	 * @param utcdt
	 *            utc时间
	 * @param sdt
	 *            系统时间结构
	 */
	protected static void splitDateTime(long utcdt, HPDefine.HPSysTime sdt) {
		// A value of 0 or below keeps the current time. Fields come from the default time zone,
		// and the month is shifted because Calendar months start at 0.
		Calendar c = Calendar.getInstance();
		if (utcdt > 0) {
			c.setTimeInMillis(utcdt);
		}
		sdt.Year = c.get(Calendar.YEAR);
		sdt.Month = c.get(Calendar.MONTH) + 1;
		sdt.Day = c.get(Calendar.DATE);
		sdt.Hour = c.get(Calendar.HOUR_OF_DAY);
		sdt.Minute = c.get(Calendar.MINUTE);
		sdt.Second = c.get(Calendar.SECOND);
		sdt.Milliseconds = c.get(Calendar.MILLISECOND);
	}

	/**
	 * Last valid GPS fix in degrees; the values stay 0 until the first valid fix arrives.
	 */
	private static double mLatitude = 0.0f;
	private static double mLongtitude = 0.0f;
	private static double mAltitude = 0.0f;

	/**
	 * Returns null while the latitude is exactly 0; otherwise the order is longitude, latitude,
	 * altitude.
	 */
	public static double[] getLocationPos() {
		return (0.0 == mLatitude) ? null : new double[] { mLongtitude, mLatitude, mAltitude };
	}

	private static boolean mNeedCheckGpsSwitch = true;
	private static boolean mEnableAGps = true;

	private static boolean isClickGpsTips = false;

	/**
	 * Does a synchronous lookup within 200 of the cached position when the district file exists;
	 * otherwise it returns the cached id unchanged.
	 */
	public static int getLocationDistrictID() {
		if (CldMapMgrUtil.isDistrictFileExist() && getLocationPosition() != null) {
			HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
			HPDefine.HPWPoint pos = getLocationPosition();
			HPDefine.HPLongResult ret = new HPDefine.HPLongResult();
			pPOISearchApi.getDistrictIDByCoord(pos, 200, ret);
			mLocDistrictID = ret.getData();
		}
		return mLocDistrictID;
	}

	/**
	 * Under navigation simulation, the simulated district replaces the real one.
	 */
	public static int getNaviDistrictId() {
		if (CldGuide.isInNaviEmuStatus()) {
			return CldSimulate.getInstance().getSimulateDistrictId();
		}
		return getLocationDistrictID();
	}

	public static boolean ismNeedCheckGpsSwitch() {
		return mNeedCheckGpsSwitch;
	}

	private static double mAvgSpeed = 0.0f;
	private static double mTotalSpeed = 0.0f;
	private static int mTotalSpeedNum = 0;

	// 上次位置所在的district
	private static int mLocDistrictID = 440300;

	/**
	 * Last point for which a district lookup succeeded in recordLoc4RegionMsg; it starts at 0,0.
	 */
	private static HPDefine.HPWPoint mLastLocPos = new HPDefine.HPWPoint();
	private static int mModifyUtcCounter = 0;

	/**
	 * pos holds the previous point from setLocation, and posCustom is scratch space for the
	 * distance calculation.
	 */
	private static HPDefine.HPWPoint pos = new HPDefine.HPWPoint();
	private static HPDefine.HPWPoint posCustom = new HPDefine.HPWPoint();

	private static boolean isNearDestLightId = false;

	public static boolean isNearDestLight() {
		return isNearDestLightId;
	}

	public static void setLoadPassengers(boolean hasLoadPassengers) {
	}

	/**
	 * The coordinates are already in 1/3600000-degree units; they are cast to long here and
	 * divided back to degrees before inflateLocation. A point with a zero latitude or longitude is
	 * ignored, as is any call made before start has created the buffers.
	 */
	public static void setLocation(LatLng latLng, boolean nearDestLight) {
		isNearDestLightId = nearDestLight;

		CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + "/loc-custom.log", "setLocation isNearDestLightId:" + nearDestLight);
		if (latLng == null || latLng.latitude == 0 || latLng.longitude == 0) {
			return;
		}
		if (mLocData == null || mLocGpsSatellite == null) {
			return;
		}
		if (firstDirect) {
			mLocator.setGRPDistance((short) 10, (short) 10);
			firstDirect = false;
			setIsArrivalDestRecall(true);

			CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + "/loc-custom.log", "setFirstDirctLocator 2");
		}
		CldGuide.setNearDestDistance();
		// 计算速度
		double distance = 0;
		// A speed is estimated only when a previous point and a previous timestamp exist. The
		// distance is divided by milliseconds and multiplied by 1000, so 50 over 5000 ms gives 10.
		if (lastLocationTime > 0 && pos.x > 0 && pos.y > 0) {
			long time = System.currentTimeMillis() - lastLocationTime;
			posCustom.x = (long) latLng.longitude;
			posCustom.y = (long) latLng.latitude;

			if (time > 0) {
				distance = CldMathApi.calWorldLineLen(pos, posCustom);
				long speedTemp = (long) (distance / time * 1000);
				if (speedTemp <= 16.7) {// 限制在60公里以内
					lastLightSpeed = speedTemp;
				}
			}
		}
		lightLocationTime = System.currentTimeMillis();
		long currentX = (long) latLng.longitude - pos.x;
		long currentY = (long) latLng.latitude - pos.y;
		double bearingTemp = 0;
		double bearing = 0;
		if (distance != 0) {
			if (currentX == 0 && currentY == 0) {
				bearing = lastBearing;
			} else {
				// acos of dy over the length measures the angle from the +y axis, so a point
				// straight along +x gives 90; a negative dx mirrors the angle, so a point along -x
				// gives 270.
				bearing = Math.toDegrees(Math.acos(currentY / Math.sqrt(currentX * currentX + currentY * currentY)));
				if (currentX < 0) {
					bearing = 360 - bearing;
				}

				bearingTemp = bearing;
				// A turn of more than 70 degrees from the previous bearing is halved toward it;
				// from 0, a new bearing of 100 becomes 50. Across the wrap, 350 to 10 is a
				// 20-degree turn to the right and stays unchanged.
				boolean rigth = bearing > lastBearing ? true : false;
				double angle = Math.abs(bearing - lastBearing);
				if (angle > 180) {
					angle = 360 - angle;
					rigth = !rigth;
				}
				if (angle > 70) {
					if (rigth) {
						bearing -= angle / 2;
					} else {
						bearing += angle / 2;
					}
				}
				// Brings the result back into 0..360 after the halving step.
				bearing = (bearing + 360) % 360;
			}
		} else {
			bearing = lastBearing;
		}
		pos.x = (long) latLng.longitude;
		pos.y = (long) latLng.latitude;
		posCustom.x = pos.x;
		posCustom.y = pos.y;
		setLocationPosition(pos);
		lastLightSpeed = lastLightSpeed < 3 ? 3 : lastLightSpeed; 

		CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + "/loc-custom.log", "distance:" + distance + ",lastLightSpeed:" + lastLightSpeed + ",lastBearing:"
				+ lastBearing + ",bearingTemp:" + bearingTemp + ",location:[" + (long) latLng.longitude + "," + (long) latLng.latitude + "],time:"
				+ System.currentTimeMillis() / 1000);
		// A fixed 6 satellites keeps addData2Queue from adding the under-3-satellites bit.
		mLocData.getMsgParams().getGpsMsgParam().getLocator().SatelliteNum = 6;
		// The record is queued with a fixed accuracy of 10, an altitude of 50, the current time as
		// its time and lastLightSpeed as its speed.
		inflateLocation(latLng.latitude / 3600000, latLng.longitude / 3600000, 10, 50, (int) (bearing), System.currentTimeMillis(),
				lastLightSpeed, mLocData);
		addData2Queue(1, mLocData, mLocGpsSatellite);
		lastBearing = (long) bearing;

		if ((CldEngine.getInstance().enginInitType & 4) > 0) {
			CldMapUpdater.postLocUpdateCallBack();
		}
		if (locatorListener != null) {
			locatorListener.onLocChange(15, lightLocationTime, lastLightSpeed);
		}

		// 本次若不是灯光引导也要更新当前地图状态
		CldMapController.getInstatnce().updateMap(true);
	}

	/**
	 * Stays true for ten seconds after the last setLocation or refresh call.
	 */
	public static boolean isUseCustomLocation() {
		return System.currentTimeMillis() - lightLocationTime < 10000;
	}

	public static void refreshUseCustomLocTime() {
		lightLocationTime = System.currentTimeMillis();
	}

	/**
	 * 记录位置（region message）<br>
	 * 如果地点和上次记录是同一个地点，则至少60秒才记录<br>
	 * 如果地点不是同一个地点，则至少10秒才记录，然后检查district id是否改变了，如果改变了，就记住新的位置，并通知，让中心发送城市<br>
	 */
	public static void recordLoc4RegionMsg() {
		// Recordings are at least 10 s apart. Within 60 s, a point is also skipped when it lies
		// within 33000 units of the last recorded point on both axes.
		HPDefine.HPWPoint pnt = getLocationPosition();
		if (null == pnt) {
			return;
		}

		long time = System.currentTimeMillis();
		if (time - m_lRecordTime < 10 * 1000) { // 10秒才能记录
			return;
		}

		boolean bTooClose = false;
		if (Math.abs(mLastLocPos.x - pnt.x) < 33000 && Math.abs(mLastLocPos.y - pnt.y) < 33000) {
			bTooClose = true;
		}

		if (time - m_lRecordTime < 60 * 1000 && bTooClose) { // 60秒才能记录
			return;
		}

		// The time is stamped before the asynchronous lookup, so calls made during the lookup are
		// throttled too, and a failed lookup still uses up the slot.
		m_lRecordTime = time;
		HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
		pPOISearchApi.asyncGetDistrictIDByCoord(pnt, 20, new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
			@Override
			public void OnGetNearestInfo(int lRet, int ulParam, String out_puiName, int lDistrictID) {
				if (lRet < 0) {
					return;
				}

				// Persists the point and district; start restores the district from this setting
				// on the next launch.
				CldSetting.put("regmsg_x", pnt.x);
				CldSetting.put("regmsg_y", pnt.y);
				CldSetting.put("regmsg_id", lDistrictID);

				// A new district notifies with false. The first success that finds the district
				// unchanged notifies with true once, and firstGetDistrictIDSucess prevents any
				// repeat.
				if (mLocDistrictID != lDistrictID) {
					mLocDistrictID = lDistrictID;
					CldEngine.notifyCityChange(false);
				} else {
					// 首次成功
					if (firstGetDistrictIDSucess) {
						firstGetDistrictIDSucess = false;
						CldEngine.notifyCityChange(true);
					}
				}

				mLastLocPos.x = pnt.x;
				mLastLocPos.y = pnt.y;
			}
		}, 1010);
	}

	public static boolean firstGetDistrictIDSucess = true;

	private static long m_lRecordTime = 0; // 上次记录位置的时间，注意：精确到ms

	public static void enableAGps(boolean enable) {
		mEnableAGps = enable;
	}

	public static void enableCheckGpsSwitch(boolean enable) {
		mNeedCheckGpsSwitch = enable;
	}

	public static GPSInfo getGpsInfo() {
		GPSPosInfo pi = getGpsPosInfo();
		return (null == pi) ? null : pi.gpsInfo;
	}

	/**
	 * Returns null unless the engine's last record has GPRMC set to 1.
	 */
	public static GPSPosInfo getGpsPosInfo() {
		HPLocAPI pLocApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
		HPDefine.HPIntResult out_piValidSatellites = new HPDefine.HPIntResult();
		HPDefine.HPIntResult out_pblGPRMC = new HPDefine.HPIntResult();
		HPDefine.HPSysTime out_pDatetime = new HPDefine.HPSysTime();

		HPLocAPI.HPLocGpsSatellite out_pGpsSatellite = new HPLocAPI.HPLocGpsSatellite();
		HPLocAPI.HPLocGpsMsgParams out_pGPS = new HPLocAPI.HPLocGpsMsgParams();

		pLocApi.getLastInfo(out_piValidSatellites, out_pblGPRMC, out_pDatetime, out_pGpsSatellite, out_pGPS, null);

		GPSPosInfo gpsPosInfo = null;
		if (out_pblGPRMC.getData() == 1) {
			gpsPosInfo = new GPSPosInfo();
			gpsPosInfo.gpsInfo = new GPSInfo();

			HPLocAPI.HPLocGpsData gpsData = out_pGPS.getLocator();

			// Undoes the scaling used in inflateLocation, turning the stored value back into km/h.
			gpsPosInfo.gpsInfo.dSpeed = gpsData.GPSSpeed / 3600.0 * 1.852;
			gpsPosInfo.gpsInfo.iSatNum = gpsData.SatelliteNum;
			gpsPosInfo.gpsInfo.iSatNum = (gpsPosInfo.gpsInfo.iSatNum < 12) ? gpsPosInfo.gpsInfo.iSatNum : 12;

			if (CldGpsEmulator.isGpsEmu()) {
				gpsPosInfo.gpsInfo.time = CldGpsEmulator.getGpsTime();
				gpsPosInfo.gpsInfo.dAvgSpeed = gpsPosInfo.gpsInfo.dSpeed;
			} else {
				gpsPosInfo.gpsInfo.time = out_pDatetime;
				gpsPosInfo.gpsInfo.dAvgSpeed = mAvgSpeed;
			}

			// 状态强度 用卫星数表示
			/*
			 * 卫星数0~5，强度 = 卫星数*100/6+1; 卫星数6~9，强度根据信号强度比例算 卫星数大于9 ,
			 * 强度=100
			 */
			if (gpsPosInfo.gpsInfo.iSatNum < 6) {
				// Fewer than 6 satellites map linearly, so 3 satellites give 51.
				gpsPosInfo.gpsInfo.iSigStrn = gpsPosInfo.gpsInfo.iSatNum * 100 / 6 + 1;
			} else if (gpsPosInfo.gpsInfo.iSatNum <= 9) {
				// For 6 to 9 satellites, each SNR is capped at 80. A sum of 240 or more gives 100;
				// otherwise the strength is 84 + 16·sum/240, so a sum of 120 gives 92.
				int iTotalRate = 0;
				HPLocAPI.HPLocGpsSatelliteItem[] items = out_pGpsSatellite.getItems();
				for (int i = 0; i < gpsPosInfo.gpsInfo.iSatNum; i++) {
					int iRate = items[i].iNSRate;
					if (iRate >= 80) {
						iRate = 80;
					}
					iTotalRate += iRate;
				}
				if (iTotalRate >= 3 * 80) {
					gpsPosInfo.gpsInfo.iSigStrn = 100;
				} else {
					gpsPosInfo.gpsInfo.iSigStrn = 16 * iTotalRate / (3 * 80) + 84;
				}
			} else {
				gpsPosInfo.gpsInfo.iSigStrn = 100;
			}

			gpsPosInfo.x = gpsData.X;
			gpsPosInfo.y = gpsData.Y;
			gpsPosInfo.z = gpsData.Z;
		}

		return gpsPosInfo;
	}

	private static HPDefine.HPWPoint locPostion = new HPDefine.HPWPoint();

	/**
	 * Returns the shared instance, so callers see later updates. When nothing is cached yet, the
	 * last WGS84 fix is converted and cached; with no fix either, the result is null.
	 */
	public static HPDefine.HPWPoint getLocationPosition() {
		if (locPostion.x > 0) {
			return locPostion;
		} else if (mLatitude > 0) {
			locPostion = CldCoordUtil.wgs84ToCLD(mLatitude, mLongtitude, 50);
			return locPostion;
		}
		return null;
	}

	/**
	 * Copies the coordinates into the shared point and stamps lastLocationTime, which
	 * setLocation's speed estimate relies on.
	 */
	public static void setLocationPosition(HPDefine.HPWPoint postion) {
		if (postion != null) {
			locPostion.x = postion.x;
			locPostion.y = postion.y;
			lastLocationTime = System.currentTimeMillis();
		}
	}

	private static HPLocAPI.HPLocCurrentPosition locCurrentPosition = new HPLocAPI.HPLocCurrentPosition();

	/**
	 * GetCurrentPosition可取得当前位置的经纬度和点的可靠程度
	 * 
	 * @return 当前位置
	 */
	public static HPLocAPI.HPLocCurrentPosition getCurrentPosition() {
		// During route planning the engine is not queried, and the last cached position is
		// returned instead.
		if (CldRoute.isPlanningRoute() || CldRoute.isYawingReplanningRoute()) {
			return locCurrentPosition;
		}

		HPLocAPI pLocApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
		HPLocAPI.HPLocCurrentPosition pCurrentPosition = pLocApi.getCurrentPosition();
		if (pCurrentPosition != null) {
			locCurrentPosition = pCurrentPosition;
		}
		// This may return null, while the cache keeps the previous non-null position for use
		// during planning.
		return pCurrentPosition;
	}

	/**
	 * GetCurrentPosition可取得当前地图中心点坐标
	 * 
	 * @return 当前地图中心点坐标
	 */
	public static HPDefine.HPWPoint getCurrentPositionEx() {
		return CldMapApi.getNMapCenter();
	}

	/**
	 * Falls back to the engine's last GPRMC flag when the location manager reports GPS as invalid.
	 */
	public static boolean isGpsValid() {
		if (CldLocationManager.getInstance().isGpsValid()) {
			return true;
		} else {
			HPLocAPI pLocApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
			HPDefine.HPIntResult out_piValidSatellites = new HPDefine.HPIntResult();
			HPDefine.HPIntResult out_pblGPRMC = new HPDefine.HPIntResult();
			HPLocAPI.HPLocGpsSatellite out_pGpsSatellite = new HPLocAPI.HPLocGpsSatellite();
			pLocApi.getLastInfo(out_piValidSatellites, out_pblGPRMC, null, out_pGpsSatellite, null, null);
			return out_pblGPRMC.getData() == 1;
		}
	}

	public static boolean isLocationValid() {
		if (CldLocationManager.getInstance().isLocationValid()) {
			return true;
		} else {
			return isGpsValid();
		}
	}

	public static double getGpsAvgSpeed() {
		return mAvgSpeed;
	}

	public static boolean isClickGpsTips() {
		return isClickGpsTips;
	}

	public static void setClickGpsTips(boolean isClickGpsTips) {
		CldLocator.isClickGpsTips = isClickGpsTips;
	}

}
