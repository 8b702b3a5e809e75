/*
 * Wraps the platform LocationManager to feed position and satellite updates to a single
 * ICldLocationChangeListener. It prefers a satellite provider and falls back to a network provider
 * or a CldLocationNlp helper when fixes stop. startLocation registers the listeners and starts a
 * timer that runs once per MIN_LOCAL_INTERVAL. GPS fixes arrive in CldLocationListener, which
 * stores them in static fields and forwards them, while the timer task replays the last position
 * and decides, through handler messages, when to involve the network path. Satellite details
 * gathered by CldGPSStatusListener live in four parallel arrays that both the timer task and the
 * fix listener forward. stopLocation undoes every registration, and the two period setters stop
 * and restart the whole pipeline with new intervals.
 */
package com.belbetra.location.inner;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.location.CldLocationManager;
import com.belbetra.location.ICldLocationChangeListener;
import com.belbetra.locationex.core.GCJProjection;
import com.belbetra.locationex.util.Utils;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldTask;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CldLocationGps {

	/**
	 * Static last-known position, accuracy and speed, shared by every instance and read through
	 * the static getters. Until an in-range fix replaces them, the timer task replays these
	 * initial values.
	 */
	private static double mLatitude = 22.540884;
	private static double mLongtitude = 114.029828;
	private static float mAccuracy = 15;
	private static float mSpeed = 0;

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * this object. Messages posted from the timer thread and from requestNetworkLocation are
	 * therefore handled on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// Message 0 registers the network provider for the first time.
			case 0:
				mIsUseNetwork = true;
				requestNetworkLocation();
				break;
			// Message 1 re-registers the network listener after no accepted network fix has
			// arrived for more than MIN_NET_INTERVAL/1000 timer ticks.
			case 1:
				CldLog.i("net work location reset!");
				try {
					mGpsLocationManager.removeUpdates(mNetworkListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestNetworkLocation();
				break;
			// Message 3 is posted 5 s after network updates are requested, and a real network fix
			// cancels it. If it does fire, the provider's last known location is pushed through
			// the network listener, which ignores a null location.
			case 3:
				CldLog.i("net work location delay!");
				if (mNetworkListener != null) {
					try {
						final Location location = mGpsLocationManager.getLastKnownLocation(mNlp);
						mNetworkListener.onLocationChanged(location);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Message 4 restarts the NLP helper.
			case 4:
				mLocNlp.start();
				break;
			}

		}
	};

	private ICldLocationChangeListener mCldLocationListener = null;
	/**
	 * All values are in milliseconds. MIN_LOCAL_INTERVAL is both the GPS request interval and the
	 * timer period. setUpdatePeriod and restoreUpdatePeriod change all four values together.
	 */
	private int MIN_LOCAL_INTERVAL = 1000;
	private int MIN_NET_INTERVAL = 30000;
	private int MAX_SATUPDATE_DELAY = 5000;
	private int MAX_LOCUPDATE_DELAY = 5000;
	/**
	 * Zero, so updates are requested by time alone.
	 */
	private float mMinDistance = 0;

	/**
	 * Capacity of the satellite arrays. Counts reported by GpsStatus are clamped to this value.
	 */
	final private int MAX_SATELLITE_NUM = 32;

	/**
	 * Lock taken while forwarding fixes, from both the timer thread and the fix callback. Because
	 * it is a string literal, every instance synchronizes on the same interned object.
	 */
	private String mLocSyn = "location_Synchronized";

	private LocationManager mGpsLocationManager = null;
	private String mLocationProvider = null;
	private CldNmeaListener mNmeaListener = null;
	private CldGPSStatusListener mGPSStatusListener = null;
	private CldLocationListener mLocationListener = null;
	private CldNetworkListener mNetworkListener = null;

	private double mAltitude = 0;
	private float mBearing = 0;
	private long mTime = 0;
	private int mSvCount = 0;
	/**
	 * Parallel arrays holding PRN, signal-to-noise, elevation and azimuth per slot. mSvCount
	 * counts the leading slots picked by the status listener, and slots after it may hold further
	 * visible satellites.
	 */
	private int[] mPrns = null;
	private float[] mSnrs = null;
	private float[] mElev = null;
	private float[] mAzim = null;
	/**
	 * Set when the status listener fills the arrays. Cleared by the timer when satellite updates
	 * stop for MAX_SATUPDATE_DELAY.
	 */
	private boolean mIsSatInfoFill = false;

	/**
	 * True when the latest fix carried a different time from the previous one. It gates the
	 * visible-satellite fallback in the status listener.
	 */
	private boolean mIsGpsTimeValid = false;

	/**
	 * Wall-clock time of the last GPS fix, compared against MAX_LOCUPDATE_DELAY and against a 3 s
	 * window.
	 */
	private long mLocLastUpdateTime = 0;

	private long mSatLastUpdateTime = 0;

	/**
	 * Stays zero until the first log write, so the timer's placeholder line is written only after
	 * logging has actually happened.
	 */
	private long mLastLogUpdateTime = 0;

	/**
	 * Set by an in-range GPS fix. Cleared when the provider is disabled, when the timer's monitor
	 * counter passes 3, or on stop.
	 */
	private boolean mIsGPSValide = false;

	/**
	 * Set by a network fix whose accuracy is under 2000 m.
	 */
	private boolean mIsAGPSValide = false;

	/**
	 * Tracks whether mNetworkListener is registered, so that it is removed only when it was added.
	 */
	private boolean mIsUseNetwork = false;

	private Timer mGpsCheckTimer = null;
	/**
	 * mGpsMonitorCounter counts timer ticks since the last valid GPS fix. mAGpsMonitorCounter
	 * counts ticks since the last accepted network fix, while the network listener is on.
	 */
	private int mGpsMonitorCounter = 0;
	private int mAGpsMonitorCounter = 0;

	private CldLocationManager.CldGPSInfo mGpsInfo = new CldLocationManager.CldGPSInfo();

	private Context mContext = null;

	/**
	 * Filled by background geocoding of network fixes. Returned only when there is no NLP helper.
	 */
	private String mProvince = null, mCity = null;

	/**
	 * Network provider name picked in startLocation: "network", else "passive", else null, in
	 * which case message 0 is never sent.
	 */
	private String mNlp = null;

	private CldLocationNlp mLocNlp = null;

	/**
	 * True until the NMEA log file receives its header.
	 */
	private boolean mbOpenFirst = true;

	/**
	 * Where GPS last became valid, used by the timer to measure how far the last fix is from that
	 * point. mStartLat above 1 marks it as set, and mRepeatNum counts timer replays.
	 */
	private double mStartLat = 0.0d;
	private double mStartLng = 0.0d;
	private float mfDistance = 0.0f;
	private int mRepeatNum = 0;

	/**
	 * init
	 */
	public CldLocationGps(Context context, final ICldLocationChangeListener listener) {
		// Allocates the arrays and all listeners but registers nothing; startLocation does the
		// registering.
		CldLog.i("create!");
		mContext = context;
		mGpsLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mCldLocationListener = listener;
		mPrns = new int[MAX_SATELLITE_NUM];
		mSnrs = new float[MAX_SATELLITE_NUM];
		mElev = new float[MAX_SATELLITE_NUM];
		mAzim = new float[MAX_SATELLITE_NUM];
		mGPSStatusListener = new CldGPSStatusListener();
		mLocationListener = new CldLocationListener();
		mNetworkListener = new CldNetworkListener();
		mNmeaListener = new CldNmeaListener();
		mLocNlp = new CldLocationNlp(context, listener);
	}

	/**
	 * Returns at once if already started, which mLocationProvider being non-null marks. The timer
	 * first runs after MAX_LOCUPDATE_DELAY and then every MIN_LOCAL_INTERVAL.
	 */
	public void startLocation() {
		try {
			if (null == mLocationProvider) {
				CldLog.i("startLocation! MIN_LOCAL_INTERVAL: " + MIN_LOCAL_INTERVAL);
				mLocationProvider = getLocProvider();
				if (null == mLocationProvider) {
					CldLog.e("gps provider null!");
					return;
				}
				// A provider whose name contains "gps", in any case, takes the satellite path with
				// AGPS injection, NMEA and status listeners. Any other provider is polled every 15
				// s and gets no satellite data.
				if (mLocationProvider.toLowerCase().contains("gps")) {
					if (null != mLocNlp) {
						mLocNlp.start();
					} else {
						// Tries "network" first, then "passive". If neither exists, no network
						// updates are requested.
						mNlp = "network";
						LocationProvider lp = mGpsLocationManager.getProvider(mNlp);
						if (null == lp) {
							mNlp = "passive";
							lp = mGpsLocationManager.getProvider(mNlp);
							if (null == lp) {
								mNlp = null;
							}
						}

						if (null != lp) {
							mIsUseNetwork = true;
							requestNetworkLocation();
						}
					}

					try {
						// 最大程度利用AGPS
						mGpsLocationManager.sendExtraCommand(mLocationProvider, "force_xtra_injection", null);
					} catch (Exception e) {
						// 不支持force_xtra_injection
					}
					// Satellite fixes are delivered through mLocationListener at
					// MIN_LOCAL_INTERVAL.
					mGpsLocationManager.requestLocationUpdates(mLocationProvider, MIN_LOCAL_INTERVAL,
							mMinDistance, mLocationListener);
					try {
						mGpsLocationManager.addNmeaListener(mNmeaListener);
						mGpsLocationManager.addGpsStatusListener(mGPSStatusListener);
					} catch (UnsupportedOperationException e) {
						// Android 11起不再支持GpsStatus接口，定位照常进行
					}
				} else {
					mGpsLocationManager.requestLocationUpdates(mLocationProvider, 15000, mMinDistance, mLocationListener);
				}
				// A fresh timer is created on each start, and stopLocation cancels it. The
				// null-provider guard above prevents a second timer from running alongside.
				mGpsCheckTimer = new Timer("cld-gps-check-timer");
				mGpsCheckTimer.schedule(getGpsCheckTimerTask(), MAX_LOCUPDATE_DELAY, MIN_LOCAL_INTERVAL);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rolls back a partial start and clears mLocationProvider, so a later startLocation
			// can try again.
			stopLocation();
		}
	}

	/**
	 * Acts only when started. It clears mIsGPSValide so that a restart begins in the invalid,
	 * replaying state.
	 */
	public void stopLocation() {
		try {
			if (mLocationProvider != null) {
				CldLog.i("stopLocation!");
				try {
					mGpsLocationManager.removeNmeaListener(mNmeaListener);
					mGpsLocationManager.removeGpsStatusListener(mGPSStatusListener);
				} catch (UnsupportedOperationException e) {
					// Android 11起不再支持GpsStatus接口
				}
				if (mIsUseNetwork) {
					mIsUseNetwork = false;
					mGpsLocationManager.removeUpdates(mNetworkListener);
				}
				mGpsLocationManager.removeUpdates(mLocationListener);
				if (null != mGpsCheckTimer) {
					mGpsCheckTimer.cancel();
					mGpsCheckTimer = null;
				}
				mLocationProvider = null;
				mIsGPSValide = false;
				if (null != mLocNlp) {
					mLocNlp.stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests of 1000 ms or less are ignored, as is a value equal to the current interval.
	 * Example: 10000 stops location, clamps the GPS interval to 3000, sets both delays to 15000
	 * and leaves the network interval at 30000; 60000 also makes the network interval 60000. The
	 * equality check compares against the clamped value, so calling with 10000 again still
	 * restarts.
	 */
	public void setUpdatePeriod(int updateMs) {
		CldLog.i("setUpdatePeriod: " + updateMs);
		if (MIN_LOCAL_INTERVAL == updateMs) {
			return;
		}
		if (updateMs > 1000) {
			stopLocation();
			int gpsUpMs = updateMs;
			if (gpsUpMs > 3000) {
				gpsUpMs = 3000;
			}
			MIN_LOCAL_INTERVAL = gpsUpMs;
			MAX_SATUPDATE_DELAY = gpsUpMs * 5;
			MAX_LOCUPDATE_DELAY = gpsUpMs * 5;
			if (updateMs > 30000) {
				MIN_NET_INTERVAL = updateMs;
			}
			startLocation();
		}
	}

	public void restoreUpdatePeriod() {
		CldLog.i("setUpdatePeriod default! ");
		// setUpdatePeriod only ever stores an interval above 1000, so an interval of 1000 means
		// all four values are already at their defaults.
		if (1000 == MIN_LOCAL_INTERVAL) {
			return;
		}

		stopLocation();
		MIN_LOCAL_INTERVAL = 1000;
		MIN_NET_INTERVAL = 30000;
		MAX_SATUPDATE_DELAY = 5000;
		MAX_LOCUPDATE_DELAY = 5000;

		startLocation();
	}

	public boolean isGpsValid() {
		return mIsGPSValide;
	}

	public boolean isGpsEnabled() {
		boolean bEnabled = false;
		try {
			if (mGpsLocationManager != null) {
				// Before a start this asks about the standard GPS provider, and afterwards about
				// the chosen provider. Any exception yields false.
				if (null == mLocationProvider) {
					bEnabled = mGpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				} else {
					bEnabled = mGpsLocationManager.isProviderEnabled(mLocationProvider);
				}
			}
		} catch (Exception e) {
		}
		return bEnabled;
	}

	public CldLocationManager.CldGPSInfo getGpsInfo() {
		return mGpsInfo;
	}

	/**
	 * 过滤重复prn
	 */
	private boolean isPrnFiltered(final int prn) {
		// Returns true for a PRN of 0 or below and for a PRN already among the first mSvCount
		// slots. Example: mSvCount 2 with slots [5, 12] filters 12 and 0 but keeps 7.
		if (prn > 0) {
			for (int i = 0; i < mSvCount; i++) {
				if (prn == mPrns[i]) {
					return true;
				}
			}
		} else {
			return true;
		}
		return false;
	}

	protected TimerTask getGpsCheckTimerTask() {
		// Runs on the timer thread once per MIN_LOCAL_INTERVAL. While GPS is invalid, it replays
		// the stored position with mTime advanced by 1000 ms so the listener keeps receiving
		// updates. It then updates the monitor counters.
		final TimerTask checkTimer = new TimerTask() {
			@Override
			public void run() {
				if (!mIsGPSValide) {
					// 卫星刷新超时
					if (System.currentTimeMillis() - mLocLastUpdateTime > MAX_LOCUPDATE_DELAY) {
						// Once MAX_LOCUPDATE_DELAY passes without a fix, the last satellite view
						// is resent. If satellite updates have also stopped for
						// MAX_SATUPDATE_DELAY, the arrays are cleared and nothing is resent until
						// the status listener fills them again.
						if (mIsSatInfoFill) {
							if (null != mCldLocationListener) {
								mCldLocationListener.onSatelliteStatusChange(mSvCount, mPrns, mSnrs, mElev, mAzim);
							}
						}
						if (System.currentTimeMillis() - mSatLastUpdateTime > MAX_SATUPDATE_DELAY) {
							mIsSatInfoFill = false;
							resetGpsStatus();
						}
					}

					if (CldLocationManager.isUpdatePerSec()) {
						synchronized (mLocSyn) {
							if (null != mCldLocationListener) {
								mTime += 1000;
								mCldLocationListener.onLocationChange(1, mLatitude, mLongtitude, (int) mAccuracy,
										mAltitude, mBearing, mTime, mSpeed);
							}
						}
					} else {
						// mfDistance below 1 means the distance has not yet been measured. Replays
						// continue while the last fix is more than 100 m from the start point, or
						// for the first 3 ticks. Example: with start and last fix 40 m apart,
						// replays stop once mRepeatNum reaches 3.
						if (mStartLat > 1 && mfDistance < 1) {
							final double[] ds = { mStartLat, mStartLng, mLatitude, mLongtitude };
							mfDistance = Utils.distance(ds);
						}
						if (mfDistance > 100 || mRepeatNum < 3) {
							synchronized (mLocSyn) {
								if (null != mCldLocationListener) {
									mRepeatNum += 1;
									// After 1200 replays, which is 20 minutes at the default 1000
									// ms period, the start point is dropped. Only 3 more replays
									// then follow, because mStartLat is 0 and the distance stays
									// 0.
									if (mRepeatNum > 1200) {
										mRepeatNum = 0;
										mStartLat = 0.0d;
										mfDistance = 0.0f;
									}
									mTime += 1000;
									mCldLocationListener.onLocationChange(1, mLatitude, mLongtitude, (int) mAccuracy,
											mAltitude, mBearing, mTime, mSpeed);
								}
							}
						}
					}
				}
				// Each valid fix zeroes mGpsMonitorCounter. Above 3, GPS is marked invalid and the
				// info returned by getGpsInfo is zeroed.
				if (mGpsMonitorCounter > 3) {
					mIsGPSValide = false;
					mGpsInfo.lTime = 0;
					mGpsInfo.fSpeed = 0.0f;
					mGpsInfo.iSatCount = 0;
					
					// Picks a fallback. It sends message 4 when the NLP helper exists. Otherwise,
					// if a provider name is set, it sends message 0 when the network listener is
					// not yet registered, or message 1 when it is and more than
					// MIN_NET_INTERVAL/1000 ticks have passed, which is 30 at the default.
					if (mGpsMonitorCounter > 6) {
						if (null != mLocNlp) {
							handler.sendEmptyMessage(4);
						} else if (!TextUtils.isEmpty(mNlp)) {
							if (!mIsUseNetwork) {
								handler.sendEmptyMessage(0);
							} else {
								if (mAGpsMonitorCounter > MIN_NET_INTERVAL / 1000) {
									mAGpsMonitorCounter = 0;
									mIsAGPSValide = false;
									handler.sendEmptyMessage(1);
								}
							}
						}
					}
				} else {
					mGpsMonitorCounter++;
				}

				if (mIsUseNetwork) {
					mAGpsMonitorCounter++;
				}
				// If logging is enabled but nothing has been logged for 1.1 s, a zero-satellite
				// line is written.
				if (CldLocationManager.isGpsLogEnable() && 0L != mLastLogUpdateTime
						&& System.currentTimeMillis() - mLastLogUpdateTime > 1100) {
					CldLocationManager.log("[onGpsStatusChanged] iTotalSatNum: 0", true);
				}
			}
		};
		return checkTimer;
	}

	/**
	 * 请求网络定位
	 */
	private void requestNetworkLocation() {
		try {
			// Requests network updates at MIN_NET_INTERVAL and schedules message 3 for 5 s later.
			// Exceptions are swallowed, leaving mIsUseNetwork as the caller set it.
			mGpsLocationManager.requestLocationUpdates(mNlp, MIN_NET_INTERVAL, mMinDistance, mNetworkListener);
			handler.sendEmptyMessageDelayed(3, 5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get preferred location provider
	 */
	protected String getLocProvider() {
		String provider = LocationManager.GPS_PROVIDER;
		// In GPS-first mode, the standard GPS provider is used unless the device lacks it. In that
		// case the best enabled coarse, low-power provider is chosen, which may be null and makes
		// startLocation give up.
		if (CldLocationManager.isGpsFirst()) {
			LocationProvider lp = mGpsLocationManager.getProvider(provider);
			if (null == lp) {
				final Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setPowerRequirement(Criteria.POWER_LOW);
				provider = mGpsLocationManager.getBestProvider(criteria, true);
			}
		} else {
			// Otherwise the best enabled fine provider with altitude, bearing and speed is chosen.
			// If there is none, the GPS provider name is kept.
			final Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(true);
			criteria.setBearingRequired(true);
			criteria.setSpeedRequired(true);
			final String pv = mGpsLocationManager.getBestProvider(criteria, true);
			if (!TextUtils.isEmpty(pv)) {
				provider = pv;
			}
		}
		CldLog.i("getLocProvider: " + provider);
		return provider;
	}

	public String getLocationProvince() {
		// The NLP helper answers when it exists. Otherwise the geocoded value is returned, which
		// stays null until a lookup succeeds; getLocationCity works the same way.
		if (null != mLocNlp) {
			return mLocNlp.getProvince();
		}

		return mProvince;
	}

	public String getLocationCity() {
		if (null != mLocNlp) {
			return mLocNlp.getCity();
		}

		return mCity;
	}

	public boolean isNetworkLocValid() {
		if (null != mLocNlp) {
			return mLocNlp.isValid();
		}

		// Without the helper, network location counts as valid only while the listener is
		// registered and a fix under 2000 m has been accepted.
		return mIsUseNetwork && mIsAGPSValide;
	}

	public void startNlp() {
		if (null != mLocNlp) {
			mLocNlp.start();
		}
	}

	public void stopNlp() {
		if (null != mLocNlp) {
			mLocNlp.stop();
		}
	}

	public static double getLatitude() {
		return mLatitude;
	}

	public static double getLongtitude() {
		return mLongtitude;
	}

	public static float getAccuracy() {
		return mAccuracy;
	}

	public static float getSpeed() {
		return mSpeed;
	}

	/**
	 * 清空卫星信息
	 */
	private void resetGpsStatus() {
		// Called from the timer thread. It zeroes the count and every slot of all four arrays.
		mSvCount = 0;
		for (int i = 0; i < MAX_SATELLITE_NUM; i++) {
			mPrns[i] = 0;
			mSnrs[i] = 0.0f;
			mElev[i] = 0.0f;
			mAzim[i] = 0.0f;
		}
	}

	/**
	 * GPS状态监听器
	 */
	protected class CldGPSStatusListener implements GpsStatus.Listener {

		/**
		 * Set by the NMEA listener on a GSA sentence. The next status event then lists every
		 * satellite with a PRN and signal instead of only those used in the fix, and resets the
		 * flag.
		 */
		private boolean mbGsaValid = false;

		public void setGsaValid() {
			mbGsaValid = true;
		}

		@Override
		public void onGpsStatusChanged(final int event) {
			// Only satellite-status events are handled. One pass fills the arrays with either
			// visible satellites (type 1) or satellites used in the fix (type 2), and later passes
			// may refill or append.
			if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
				int i = 0;
				int iSatType = 0;
				int iSatTotalNum = 0;
				// 原始卫星信息(接收到GSA时的)
				if (null != mGpsLocationManager) {
					GpsStatus status = null;
					try {
						status = mGpsLocationManager.getGpsStatus(null);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (null != status) {
						// getMaxSatellites gives an upper bound, clamped to 32. mSvCount is
						// lowered to the filled count further down.
						mSvCount = status.getMaxSatellites();
						mSvCount = mSvCount < MAX_SATELLITE_NUM ? mSvCount : MAX_SATELLITE_NUM;
						if (mSvCount > 0) {
							Iterator<GpsSatellite> iter = status.getSatellites().iterator();
							if (null != iter) {
								if (mbGsaValid) {
									// 使用可见卫星
									iSatType = 1;
									while (iter.hasNext()) {
										iSatTotalNum++;
										// iSatTotalNum is incremented before the capacity check,
										// so it includes the satellite that hit the limit but none
										// after it.
										if (i >= MAX_SATELLITE_NUM) {
											break;
										}

										final GpsSatellite sat = iter.next();
										if (sat.getPrn() > 0 && sat.getSnr() > 0) {
											mPrns[i] = sat.getPrn();
											mSnrs[i] = sat.getSnr();
											mElev[i] = sat.getElevation();
											mAzim[i] = sat.getAzimuth();
											i++;
										}
									}
									mbGsaValid = false;
								} else {
									// 使用活跃卫星(即真实参与的卫星)
									iSatType = 2;
									while (iter.hasNext()) {
										iSatTotalNum++;
										if (i >= MAX_SATELLITE_NUM) {
											break;
										}
										final GpsSatellite sat = iter.next();
										if (sat.usedInFix() && sat.getSnr() > 0) {
											mPrns[i] = sat.getPrn();
											mSnrs[i] = sat.getSnr();
											mElev[i] = sat.getElevation();
											mAzim[i] = sat.getAzimuth();
											i++;
										}
									}
								}
							}

							// 卫星太少，尝试显示可见卫星
							iter = status.getSatellites().iterator();
							// If fewer than 3 slots were filled, a fix arrived within the last 3
							// s, and its time was new, the arrays are refilled from slot 0 with
							// every satellite whose SNR is positive (type 3).
							if (null != iter && i < 3) {
								if (System.currentTimeMillis() - mLocLastUpdateTime < 3000) {
									if (mIsGpsTimeValid) {
										i = 0;
										iSatType = 3;
										iSatTotalNum = 0;
										while (iter.hasNext()) {
											iSatTotalNum++;
											if (i >= MAX_SATELLITE_NUM) {
												break;
											}

											final GpsSatellite sat = iter.next();
											if (sat.getSnr() > 0) {
												mPrns[i] = sat.getPrn();
												mSnrs[i] = sat.getSnr();
												mElev[i] = sat.getElevation();
												mAzim[i] = sat.getAzimuth();
												i++;
											}
										}
									}
								}
							}
						}
						// Becomes the number of filled slots unless getMaxSatellites reported
						// fewer. Example: a maximum of 12 with 8 filled gives 8.
						mSvCount = i < mSvCount ? i : mSvCount;

						// PRNs past the filled slots are zeroed, while the other three arrays keep
						// their old values there.
						for (int j = i; j < MAX_SATELLITE_NUM; j++) {
							mPrns[j] = 0;
						}

						// Appends the remaining satellites that are not among the counted ones, up
						// to capacity. Example: with 3 counted out of 10 visible, up to 7 more are
						// added after slot 2.
						Iterator<GpsSatellite> iter = status.getSatellites().iterator();
						if (null != iter) {
							while (iter.hasNext() && i < MAX_SATELLITE_NUM) {
								final GpsSatellite sat = iter.next();
								if (!isPrnFiltered(sat.getPrn())) {
									mPrns[i] = sat.getPrn();
									mSnrs[i] = sat.getSnr();
									mElev[i] = sat.getElevation();
									mAzim[i] = sat.getAzimuth();
									i++;
								}
							}
						}

						// The fill flag and timestamp let the timer detect when the satellite view
						// goes stale.
						mIsSatInfoFill = true;
						mSatLastUpdateTime = System.currentTimeMillis();
						if (CldLocationManager.isGpsLogEnable()) {
							CldLocationManager.log("[onGpsStatusChanged] iTotalSatNum: " + iSatTotalNum + ", mSvCount: "
									+ mSvCount + ", iSatType: " + iSatType + "\r\n", true);
							mLastLogUpdateTime = System.currentTimeMillis();
						} else {
							CldLog.d("[onGpsStatusChanged] iTotalSatNum: " + iSatTotalNum + ", mSvCount: "
									+ mSvCount + ", iSatType: " + iSatType);
						}
					}
				}
			}
		}
	}

	/**
	 * 卫星监听器
	 */
	protected class CldLocationListener implements LocationListener {
		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(final String provider, final int status, final Bundle extras) {
			CldLog.i("onStatusChanged! provider: " + provider + ", status: " + status);
			// Status changes are only logged; validity is left to the timer task.
			if (status == LocationProvider.OUT_OF_SERVICE) {
				CldLog.e("LocationProvider.OUT_OF_SERVICE!! provider: " + provider);
			}
		}

		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(final String provider) {
			CldLog.i("onProviderEnabled! provider: " + provider);
		}

		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(final String provider) {
			// Clearing validity right away makes the timer start replaying and counting on its
			// next tick.
			mIsGPSValide = false;
			CldLog.i("onProviderDisabled! provider: " + provider);
		}

		// 位置发生变化的时候，位置更新
		@Override
		public void onLocationChanged(final Location location) {

			if (null == location) {
				return;
			}

			// A GPS fix stops the network listener and the NLP helper. They start again only
			// through handler messages or startNlp.
			if (mIsUseNetwork) {
				mIsUseNetwork = false;
				mGpsLocationManager.removeUpdates(mNetworkListener);
			}
			
			if (null != mLocNlp) {
				mLocNlp.stop();
			}

			if (CldLocationManager.isGpsLogEnable()) {
				String logStr = "[onLocationChanged] ";
				CldLocationManager.log(logStr + "Lat:" + String.valueOf(location.getLatitude()) + ",Lon:"
						+ String.valueOf(location.getLongitude()) + ",hasA:" + String.valueOf(location.hasAltitude())
						+ ",Alt:" + String.valueOf(location.getAltitude()) + ",hasB:"
						+ String.valueOf(location.hasBearing()) + ",Bea:" + String.valueOf(location.getBearing())
						+ ",hasS:" + String.valueOf(location.hasSpeed()) + ",Speed:"
						+ String.valueOf(location.getSpeed()) + ",Acc:" + String.valueOf(location.getAccuracy())
						+ ",Time:" + String.valueOf(location.getTime()) + ",Duration:"
						+ String.valueOf(MIN_LOCAL_INTERVAL) + "\r\n", true);
				mLastLogUpdateTime = System.currentTimeMillis();
			} else {
				String logStr = "[onLocationChanged] ";
				CldLog.d(logStr + "Lat:" + String.valueOf(location.getLatitude()) + ",Lon:"
						+ String.valueOf(location.getLongitude()) + ",hasA:" + String.valueOf(location.hasAltitude())
						+ ",Alt:" + String.valueOf(location.getAltitude()) + ",hasB:"
						+ String.valueOf(location.hasBearing()) + ",Bea:" + String.valueOf(location.getBearing())
						+ ",hasS:" + String.valueOf(location.hasSpeed()) + ",Speed:"
						+ String.valueOf(location.getSpeed()) + ",Acc:" + String.valueOf(location.getAccuracy())
						+ ",Time:" + String.valueOf(location.getTime()) + ",Duration:"
						+ String.valueOf(MIN_LOCAL_INTERVAL));
			}

			// An unchanged time means the receiver repeated its last fix.
			if (mTime != location.getTime()) {
				mIsGpsTimeValid = true;
			} else {
				mIsGpsTimeValid = false;
			}
			double lon = location.getLongitude();
			double lat = location.getLatitude();
			float spd = 0.0f;
			if (location.hasSpeed()) {
				spd = location.getSpeed();
			}

			// Fixes outside longitude 70–140 and latitude 5–75 are not stored. The locals are
			// zeroed so the fix cannot mark GPS valid, and the satellite count is zeroed. The
			// listener still receives the previously stored position with this fix's time.
			// Example: latitude 40, longitude 10 is rejected.
			if ((lon < 70 || lon > 140) || (lat < 5 || lat > 75)) {
				lat = 0;
				lon = 0;
				mSvCount = 0;
			} else {
				mLatitude = lat;
				mLongtitude = lon;
				mSpeed = spd;

				// The first in-range fix after an invalid period becomes the replay start point
				// and resets the replay counters.
				if (!mIsGPSValide) {
					mStartLat = mLatitude;
					mStartLng = mLongtitude;
					mfDistance = 0.0f;
					mRepeatNum = 0;
				}
			}

			mTime = location.getTime();
			// Missing accuracy, altitude or bearing is reported as 0.
			mAccuracy = location.hasAccuracy() ? location.getAccuracy() : 0;
			mAltitude = location.hasAltitude() ? location.getAltitude() : 0;
			mBearing = location.hasBearing() ? location.getBearing() : 0;

			// Uses the same lock that the timer task takes for its replays.
			synchronized (mLocSyn) {
				if (null != mCldLocationListener) {
					mCldLocationListener.onLocationChange(1, mLatitude, mLongtitude, (int) mAccuracy, mAltitude,
							mBearing, mTime, mSpeed);
				}

				mGpsInfo.lTime = mTime;
				mGpsInfo.fSpeed = mSpeed;
			}

			// Only an in-range fix marks GPS valid and zeroes the monitor counter.
			if (lat > 0 && lon > 0) {
				mIsGPSValide = true;
				mGpsMonitorCounter = 0;
			}

			// The listener receives the count before it is floored. Example: 2 satellites are
			// forwarded as 2, then the field and iSatCount become 3.
			if (mIsSatInfoFill && mIsGPSValide) {
				if (null != mCldLocationListener) {
					mCldLocationListener.onSatelliteStatusChange(mSvCount, mPrns, mSnrs, mElev, mAzim);
				}

				if (mSvCount < 3) {
					mSvCount = 3;
				}
				mGpsInfo.iSatCount = mSvCount;
			}

			// Feeds the timer's stale check and the status listener's 3 s window.
			mLocLastUpdateTime = System.currentTimeMillis();
		}
	}

	/**
	 * network卫星监听器
	 */
	protected class CldNetworkListener implements LocationListener {
		/**
		 * The geocoding task reads these fields when it runs, so it sees the adjusted values, or
		 * newer ones if another fix has arrived since.
		 */
		double lon = 0.0;
		double lat = 0.0;

		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(final String provider, final int status, final Bundle extras) {
			CldLog.i("Network onStatusChanged! provider: " + provider + ", status: " + status);

		}

		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(final String provider) {
			CldLog.i("Network onProviderEnabled! provider: " + provider);
		}

		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(final String provider) {
			CldLog.i("Network onProviderDisabled! provider: " + provider);
		}

		// 位置发生变化的时候，位置更新
		@Override
		public void onLocationChanged(final Location location) {
			if (null == location) {
				return;
			}

			// Network fixes are ignored while GPS is valid.
			if (isGpsValid()) {
				return;
			}

			// A fix arrived, so the delayed last-known replay is cancelled.
			handler.removeMessages(3);

			if (CldLocationManager.isGpsLogEnable()) {
				CldLocationManager.log("[onLocationChanged Network]\r\n", true);
				CldLocationManager.log("Lat:" + String.valueOf(location.getLatitude()) + ",Lon:"
						+ String.valueOf(location.getLongitude()) + ",hasA:" + String.valueOf(location.hasAltitude())
						+ ",Alt:" + String.valueOf(location.getAltitude()) + ",hasB:"
						+ String.valueOf(location.hasBearing()) + ",Bea:" + String.valueOf(location.getBearing())
						+ ",hasS:" + String.valueOf(location.hasSpeed()) + ",Speed:"
						+ String.valueOf(location.getSpeed()) + ",Acc:" + String.valueOf(location.getAccuracy())
						+ ",Time:" + String.valueOf(location.getTime()) + "\r\n", true);
			} else {
				CldLog.i("Network Lat:" + String.valueOf(location.getLatitude()) + ",Lon:"
						+ String.valueOf(location.getLongitude()) + ",hasA:" + String.valueOf(location.hasAltitude())
						+ ",Alt:" + String.valueOf(location.getAltitude()) + ",hasB:"
						+ String.valueOf(location.hasBearing()) + ",Bea:" + String.valueOf(location.getBearing())
						+ ",hasS:" + String.valueOf(location.hasSpeed()) + ",Speed:"
						+ String.valueOf(location.getSpeed()) + ",Acc:" + String.valueOf(location.getAccuracy())
						+ ",Time:" + String.valueOf(location.getTime()) + "\r\n");
			}

			lon = location.getLongitude();
			lat = location.getLatitude();
			int radius = (int) location.getAccuracy();
			// Uses the same bounds as GPS. Out-of-range fixes are dropped without changing any
			// state.
			if ((lon < 70 || lon > 140) || (lat < 5 || lat > 75)) {
				return;
			}

			// Only fixes with accuracy under 2000 m are forwarded, as type 2 with zero altitude,
			// bearing, time and speed, and only they reset the network monitor.
			if (radius < 2000) {
				if (null != mCldLocationListener) {
					final double offSetLoc[] = new double[2];
					// Projects with GCJProjection, which fills index 0 with longitude and index 1
					// with latitude, then adds fixed offsets before forwarding.
					GCJProjection.project(lon, lat, offSetLoc);
					lon = offSetLoc[0] + 0.092695;
					lat = offSetLoc[1] + 0.065917;
					mCldLocationListener.onLocationChange(2, lat, lon, radius, 0.0, 0.0f, 0, 0f);
				}

				mAGpsMonitorCounter = 0;
				mIsAGPSValide = true;
				
				// Geocoder lookups block, so they run on a background task. Only the first address
				// is used, and an empty result or an IOException leaves the province and city
				// unchanged.
				CldTask.execute(new Runnable() {
					
					@Override
					public void run() {
						final Geocoder geoCoder = new Geocoder(mContext);
						try {
							final List<Address> list = geoCoder.getFromLocation(lat, lon, 1);
							if (list.size() > 0) {
								final Address address = list.get(0);
								mProvince = address.getAdminArea();
								mCity = address.getLocality();
								if (CldLocationManager.isGpsLogEnable()) {
									CldLocationManager.log(
											"address: " + address.getAdminArea() + address.getLocality()
													+ address.getSubLocality() + address.getThoroughfare(), true);
								} else {
									CldLog.i("address: " + address.getAdminArea() + address.getLocality()
											+ address.getSubLocality() + address.getThoroughfare());
								}
							}
						} catch (IOException e) {
						}
					}
				});
			}
		}
	}

	/**
	 * GPS实时NMEA输出
	 */
	protected class CldNmeaListener implements GpsStatus.NmeaListener {

		@Override
		public void onNmeaReceived(final long timestamp, final String nmea) {
			// Forwards the raw sentence. With logging on, it appends the sentence to a ".nmea"
			// file beside the GPS log, and the header is written once per object because
			// mbOpenFirst is never reset. Exceptions are swallowed so they do not escape into the
			// platform callback.
			try {
				if (null != mCldLocationListener) {
					mCldLocationListener.onOutputNmeaData(timestamp, nmea);
				}

				if (CldLocationManager.isGpsLogEnable()) {
					final String logFile = CldLocationManager.getGpsLogFile() + ".nmea";
					if (mbOpenFirst) {
						mbOpenFirst = false;
						CldLog.logToFileNoSizeLimit(logFile, CldLog.getLogHeader("[gps nmea]"), false);
					}

					CldLog.logToFileNoSizeLimit(logFile, nmea, false);
				}

				if (null != mGPSStatusListener) {
					// In NMEA, "GSA,A,2" and "GSA,A,3" are automatic-mode 2D and 3D fixes, and
					// either one flags the status listener.
					if (nmea.contains("GSA,A,2") || nmea.contains("GSA,A,3")) {
						mGPSStatusListener.setGsaValid();
					}
				}

			} catch (Exception e) {
			}
		}

	}
}
