/*
 * Collects recent position fixes and uploads them in batches to the provider's upload URL. A
 * repeating task takes one request into a shared list on each run: the current GPS request when
 * GPS is valid, otherwise the latest network request left by updatePos. Once the list qualifies,
 * it is joined into a JSON requests array, passed through LocationService.encript and posted.
 * Positions are compared in thousandths of an arc-second, and a point within 3000 units of the
 * previous one on both axes is skipped.
 */
package com.belbetra.location.inner;

import android.text.TextUtils;

import com.belbetra.location.CldLocationManager;
import com.belbetra.locationex.LocationService;
import com.belbetra.locationex.provider.DefaultLocationProvider;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.utils.CldTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class CldLoctionUpl {
	/**
	 * Handle of the scheduled gather task; null means not started, which keeps repeated start
	 * calls from scheduling twice.
	 */
	private static ScheduledFuture<?> mTimer = null;
	private static List<String> mPosReqs = new ArrayList<String>();
	/**
	 * Latest network-derived request from updatePos, consumed and reset to null by the gather task
	 * under mLocObj.
	 */
	private static String mNlpReq = null;
	private static Object mLocObj = new Object();
	private static long mLastUpTime = 0;
	private static long mLastUpdate = 0;
	/**
	 * Last GPS point, shared by updatePos with src "gps" and the gather task's GPS branch;
	 * mLastCldX/Y track every other source separately.
	 */
	private static long mLastX = 0;
	private static long mLastY = 0;
	private static long mLastCldX = 0;
	private static long mLastCldY = 0;
	public static float mAccuracy = 15f;
	public static float mSpeed = 0;

	public static void start() {
		if (mTimer == null) {
			// First run after 10 000 ms, then every 10 000 ms.
			mTimer = CldTask.schedule(gatherTask(), 10000, 10000);
			CldLog.d("loc upl start!");
		}
	}

	public static void stop() {
		if (mTimer != null) {
			// Passing false lets a run already in progress finish.
			mTimer.cancel(false);
			mTimer = null;
			CldLog.d("loc upl stop!");
		}
	}
	
	public static void updatePos(double longtitude, double latitude, String src) {
		if(TextUtils.isEmpty(src)){
			return;
		}
		long curTime = System.currentTimeMillis();
		// At most one accepted call per 10 seconds across all sources; the time is stored before
		// the distance check, so a rejected nearby point still starts a new 10-second window.
		if(mLastUpdate <= 0 || (curTime - mLastUpdate >= 10*1000)) {
			mLastUpdate = curTime;
		} else {
			return;
		}
		synchronized (mLocObj) {
			// Degrees times 3 600 000 gives thousandths of an arc-second; e.g. longitude 113.5
			// becomes 408 600 000, so the 3000 threshold below is 3 arc-seconds.
			long x = (long) (longtitude * (3600 * 1000));
			long y = (long) (latitude * (3600 * 1000));
			if(src.equals("gps")) {
				if(Math.abs(x - mLastX) < 3000 && Math.abs(y - mLastY) < 3000) {
					CldLog.d("dis of two is too close!");
					return;
				}
				mLastX = x;
				mLastY = y;
			} else {
				if(Math.abs(x - mLastCldX) < 3000 && Math.abs(y - mLastCldY) < 3000) {
					CldLog.d("dis of two is too close!");
					return;
				}
				mLastCldX = x;
				mLastCldY = y;
			}
			try {
				// Overwrites any request not yet gathered, so only the newest network point
				// survives between runs.
				mNlpReq = ((LocationService)LocationService.getInstance()).getOneLocReq(longtitude, latitude, src);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected static TimerTask gatherTask() {
		/***
		 * 定位采集定时器
		 */
		final TimerTask checkTimer = new TimerTask() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				//采集一个定位点，满足条件时批量上传
				if (CldLocationManager.getInstance().isGpsValid()) {   //GPS点
					String req = null;
					try {
						req = ((LocationService)LocationService.getInstance()).getOneLocReq(0, 0, null);
					} catch (Exception e) {
						return;
					}
					double lat = ((LocationService)LocationService.getInstance()).getLatitude();
					double lon = ((LocationService)LocationService.getInstance()).getLongtitude();
					long x = (long) (lon * (3600 * 1000));
					long y = (long) (lat * (3600 * 1000));
					if(Math.abs(x - mLastX) < 3000 && Math.abs(y - mLastY) < 3000) {
						CldLog.d("dis of two is too close!");
						return;
					}	
					mLastX = x;
					mLastY = y;
					mPosReqs.add(req);
					CldLog.d("gather req(gps): " + req);
				} else {                //网络点更新
					synchronized (mLocObj) {
						if(mNlpReq != null) {
							mPosReqs.add(mNlpReq);
							CldLog.d("gather req(net): " + mNlpReq);
							mNlpReq = null;
						}
					}
				}
				int locNum = mPosReqs.size();
				// Uploads when at least one entry is pending and either no upload has happened
				// yet, 5 minutes have passed since the last one, or 6 entries are pending; e.g. 3
				// entries two minutes after an upload wait, while a sixth entry triggers the
				// upload.
				if (locNum < 1 || (mLastUpTime > 0 && (System.currentTimeMillis() - mLastUpTime) < 5 * 60 * 1000 && locNum < 6)) {
					return; // 不到一条，或未满5分钟且不足6条时不上传
				}
				String rss = "{\"requests\":[";
				synchronized (mLocObj) {
					for (int i = 0; i < locNum; ++i) {
						rss += mPosReqs.get(i);
						if (i < locNum - 1) {
							rss += ",";
						}
					}
					mPosReqs.clear();
				}
				rss += "]}";
				if(CldLocationManager.isGpsLogEnable()){
					CldLocationManager.log(rss + "\r\n", true);
				} else {
					CldLog.d(rss);
				}
				String req = ((LocationService)LocationService.getInstance()).encript(rss);
				String url = DefaultLocationProvider.getProviderUpUrl();
				try {
					CldLog.d("gather url: " + url + ", tid: " + Thread.currentThread().getId());
					// ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the chars
					// returned by encript are sent as bytes unchanged.
					byte[] br = CldHttpClient.postb(url, req.getBytes("iso8859-1"), false, true);
					if(br != null) {
						CldLog.d("gather res: " + new String(br));
					}
					// Set whether or not a response body came back, so the 5-minute window
					// restarts after every post that does not throw.
					mLastUpTime = System.currentTimeMillis();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		};
		return checkTimer;
	}
}
