/*
 * Gathers cell-tower, Wi-Fi and GPS observations on an Android device into shared state, builds a
 * JSON location request from them through an ILocationProvider, and returns a LocationInfo taken
 * from a cache, from the GPS fix or from the provider's network lookup. Phone-state, GPS and
 * network listeners and a broadcast receiver, registered in init and setUseGps, update the static
 * cell lists, the Wi-Fi scan list and the two Location fields in the background, some of them
 * under the service's monitor. getLocation reads that state to form a cache key and a neighbour
 * string and consults Cache. On a miss or a stale hit it builds and encrypts a request with
 * getEncryptLocReq and asks the provider. init must run before other calls, and destroy
 * unregisters everything and drops the singleton so the next getInstance starts fresh.
 */
package com.belbetra.locationex;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.location.CldLocationManager;
import com.belbetra.location.inner.CldLocationGps;
import com.belbetra.location.inner.CldLoctionUpl;
import com.belbetra.locationex.cell.Cdma;
import com.belbetra.locationex.cell.Gsm;
import com.belbetra.locationex.core.GCJProjection;
import com.belbetra.locationex.log.Log;
import com.belbetra.locationex.log.Storage;
import com.belbetra.locationex.protocol.CellInfoBean;
import com.belbetra.locationex.protocol.ClientInfo;
import com.belbetra.locationex.protocol.DataInfo;
import com.belbetra.locationex.protocol.LocationRequest;
import com.belbetra.locationex.protocol.WifiInfoBean;
import com.belbetra.locationex.provider.DefaultLocationProvider;
import com.belbetra.locationex.provider.ILocationProvider;
import com.belbetra.locationex.util.Des;
import com.belbetra.locationex.util.Utils;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldNetUtil;
import com.belbetra.utils.CldNumber;
import com.belbetra.utils.CldTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * 定位服务
 */
public class LocationService implements ILocationService {

	/**
	 * Single shared instance; getInstance creates it lazily and destroy sets it back to null.
	 */
	private static LocationService locationService = null;
	
	private Context ctx = null;
	
	/**
	 * Forced back to 9 whenever airplane mode is on; handleGsmLocChange and handleCdmaLocChange
	 * set it to 1 or 2 when they accept a cell, and it selects which list feeds the cache key and
	 * the request.
	 */
	private int iCellType = 9; // 基站类型，1:gsm，2:cdma，9:未知

	private ConnectivityManager cm = null;

	private WifiManager wifiManager = null;

	private TelephonyManager tm = null;

	private LocationManager lm = null;

	// gps定位监听
	private LocationListener locListenerGps = null;

	// 网络定位监听
	private LocationListener locListenerNet = null;

	// gps卫星状态监听
	private GpsStatus.Listener gpsStatusListener = null;

	// gps信号强度
	private float fGpsSig = 0;

	// gps定位结果
	private Location locGps = null;

	// 网络定位结果
	private Location locNet = null;

	// gps定位时间
	private long lGpsLocal = 0;

	// 加密算法
	private Des des = null;

	// 移动基站监听
	private PhoneStateListener psl = null;

	// 基站信号强度
	private int iCellSig = -113;

	// 广播接收器
	private MyBroadcastReceiver myBroadcastRece = new MyBroadcastReceiver();

	// 当前接入点
	private WifiInfo wiAccess = null;

	// 上次定位请求参数
	private String strLastLocReq = null;
	
	// 上次缓存定位请求参数
	private String strLastReqKey = null;

	// 上次定位结果
	private LocationInfo locationInfoLast = null;

	// 上次定位响应时间
	private long lLastResp = 0;

	// 上次定位请求时间
	private long lastLocRequestTime = 0;

	// 上次写日志时间
	private long lLastLog = 0;

	// 是否正在打开gps
	private boolean bPendGps = false;

	// 基站已经发生变化，注意：并不一定GSM和CDMA基站有更换
	private boolean bCellOrGpsLocChanged = false;

	// 上次基站定位事件
	private long lLastCellLocChange = 0;

	// 上次强制刷新基站位置的时间
	private long lastCellLocUpdateTime = 0;

	// 上次收到gps状态通知时间
	private long lLastGpsEvent = 0;

	// 上次wifi扫描时间
	private long lastWifiUpdateTime = 0;

	/**
	 * Latest Wi-Fi scan, sorted strongest first by setWifiOrder. It is static so isReady can read
	 * it, and the receiver replaces it with the list from getScanResults on each scan.
	 */
	private static List<ScanResult> lstScanResult = new ArrayList<>();

	// gsm基站集合
	private static List<Gsm> lstGsm = new ArrayList<>();

	// cdma基站集合
	private static List<Cdma> lstCdma = new ArrayList<>();

	// 是否在请求服务器时，内部请求一次系统网络定位
	private boolean bReqNet = true;

	// 定位请求次数
	private int locCount = 0;

	// mac地址
	private String strMac = null;

	// 缓存上次信号最强的热点，热点变化时强制定位更新
	private String lastBestMac = null;

	/**
	 * Last status read in handleGpsStatusChange; destroy clears it.
	 */
	private GpsStatus gpsStatus = null;
	
	/**
	 * Coordinates last sent as GPS by getLocReq; the initial values are what the getters return
	 * until a GPS-backed request has been built.
	 */
	private double mLatitude = 22.540884;
	
	private double mLongtitude = 114.029828;
	
	public double getLatitude() {
		return mLatitude;
	}

	public double getLongtitude() {
		return mLongtitude;
	}
	
	/**
	 * Created on the first getLocReq from this service, its context and the ConnectivityManager;
	 * getEncryptLocReq and encript depend on that having happened.
	 */
	private ILocationProvider locationProvider = null;

	/**
	 * Synchronized so two threads calling first at once still share one instance.
	 */
	public static synchronized ILocationService getInstance() {
		if (locationService == null)
			locationService = new LocationService();
		return locationService;
	}

	private LocationService() {
	}

	/**
	 * 初始化服务
	 */
	public void init(Context ctx) {
		// Keeps the application context, which lives as long as the process, rather than whatever
		// context the caller passed.
		this.ctx = ctx.getApplicationContext();
		Utils.writeCat("version ", getVersion());

		// Empty Location objects so resetGpsData, getReqCacheKey and getLocReq can use locGps and
		// locNet before any fix without null checks.
		locGps = new Location("gps");
		locNet = new Location("network");

		// 初始化wifi信息监听器
		initWifiListener();

		// 初始化基站监听器
		initPhoneStateListener();
	}

	/**
	 * 设置是否使用gps
	 */
	public void setUseGps(boolean bUseGps) {
		// No-op when GPS use is already in the requested state.
		if (bUseGps == Const.bUseGps)
			return;

		// Returns early while a toggle is still registering or removing listeners.
		if (bPendGps)
			return;

		bPendGps = true;

		// LocationManager is fetched lazily here and in reqSystemNetLoc, because init does not
		// fetch it.
		if (lm == null)
			lm = (LocationManager) Utils.getService(ctx, Context.LOCATION_SERVICE);

		Const.bUseGps = bUseGps;
		if (Const.bUseGps) {
			initGpsLocListener();
			initGpsStatusListener();
			Utils.writeCat("use gps");
		} else {
			removeGpsLocListener();
			removeGpsStatusListener();
			Utils.writeCat("not use gps");
		}

		bPendGps = false;
	}
	
	/**
	 * 设置是否上传日志压缩包
	 */
	public void setUpZip(boolean bUp) {
		if (bUp) {
			Storage.upZip(ctx.getApplicationContext());
		} else {
			Storage.stopUpZip(ctx.getApplicationContext());
		}
	}

	/**
	 * 设置是否使用定位缓存
	 */
	public void setUseCache(boolean bUseCache) {
		Const.bUseCache = bUseCache;
		if (Const.bUseCache)
			Utils.writeCat("set use cache");
		else
			Utils.writeCat("set not use cache");
	}

	/**
	 * 获取位置信息
	 * 
	 * @see LocationInfo
	 */
	public synchronized LocationInfo getLocation() throws Exception {
		// Picks among four sources: the previous result when called again within 1000 ms of the
		// last response, the GPS fix when the key has a gps segment, a provider network lookup, or
		// a cached entry. Every path that builds a key writes the chosen result back to Cache and
		// stamps lLastResp. The result can be null when the key is empty, meaning no cell and no
		// usable Wi-Fi, or when the chosen lookup fails isLocCorrect.
		LocationInfo locationInfo = null;

		// Counts every call, throttled ones included; from the eleventh call on, uncached network
		// lookups also run the system network location.
		locCount++;
		
		// 请求过于频繁时，直接返回上次有效定位结果
		if (locReqFreq(lLastResp) && null != locationInfoLast) {
			lLastResp = Utils.getTime();
			locationInfo = locationInfoLast;
		} else {
			String strKey = getReqCacheKey();
			Utils.writeCat("postXml key:", strKey);
			// Nothing is cached here and null is returned; this happens when getReqCacheKey found
			// neither cell data nor Wi-Fi.
			if (strKey.equals("")) {
				Utils.writeCat("no postXml key, pass");
			} else {
				StringBuilder sbNb = getReqNearBys();
				// 判断地址是否在缓存内
				LocationInfo locationInfoTemp = Cache.getInstance().get(strKey, sbNb);
				if (locationInfoTemp == null) { // 缓存内无对应地址
					// gps优先
					if (strKey.indexOf("#gps") != -1) { // 通过gps定位获取
						Utils.writeCat("get loc from gps");
						bReqNet = false;
						// Called only for its side effects: refreshing cell and Wi-Fi data and
						// possibly writing the log; the encrypted request is discarded.
						getEncryptLocReq(false);
						// getGpsLoc returns null for a fix that fails isLocCorrect, and that null
						// is what gets cached and returned.
						locationInfoLast = getGpsLoc(locGps);

					} else { // 网络定位
						// 前10次定位不请求系统网络定位
						bReqNet = (locCount <= 10) ? false : true;
						String strLocReq = getEncryptLocReq(false);
						// 该次定位请求和上次相同的话，不请求网络定位，根据wifi列表情况也可以判断
						if (strLocReq.equals(strLastLocReq) && null != locationInfoLast) {
							// This early return skips Cache.add and the strLastReqKey update
							// below; only lLastResp is refreshed.
							Utils.writeCat("block same postXml");
							lLastResp = Utils.getTime();
							locationInfo = locationInfoLast;
							return locationInfo;
						}

						strLastLocReq = strLocReq;
						Utils.writeCat("get loc from locationService");
						LocationInfo locationInfoNow = getNetworkLocation(strLastLocReq);
						// 同一缓存key下，距离不可接受的定位结果不做处理
						if (Utils.distAccept(locationInfoNow, locationInfoLast) || !strKey.equals(strLastReqKey)) {
							locationInfoLast = locationInfoNow;
						}
					}

				} else { // 缓存内有对应地址
					// locNeedUpdate measures from lastLocRequestTime, which callers set through
					// setLastLocRequestTime and the Wi-Fi receiver forces to 1024 when the
					// strongest access point disappears.
					if (locNeedUpdate()) { // 已经超过5分钟，要强制定位更新
						Utils.writeCat("force loc");
						Utils.writeCat("get loc from locationService");
						bReqNet = true;
						String strLocReq = getEncryptLocReq(false);
						// 该次定位请求和上次相同的话，不请求网络定位，根据wifi列表情况也可以判断
						if (strLocReq.equals(strLastLocReq) && null != locationInfoLast) {
							Utils.writeCat("block same postXml");
							lLastResp = Utils.getTime();
							locationInfo = locationInfoLast;
							return locationInfo;
						}

						strLastLocReq = strLocReq;
						locationInfoLast = getNetworkLocation(strLastLocReq);
					} else { // 未超过5分钟，读取缓存数据
						// In debug builds the system network lookup is suppressed; otherwise
						// bReqNet keeps its earlier value.
						if (Const.bDebug)
							bReqNet = false;
						getEncryptLocReq(false);
						locationInfoLast = locationInfoTemp;
					}
				}
				
				
				// The entry is rewritten with the chosen result and the current neighbour string
				// on every path, including a plain cache hit.
				Cache.getInstance().add(strKey, locationInfoLast, sbNb);
				
				sbNb.delete(0, sbNb.length());
				
				lLastResp = Utils.getTime();
				
				// Remembered so the next network lookup can tell whether the key changed before
				// applying the distance check.
				strLastReqKey = strKey;
				
				locationInfo = locationInfoLast;
			}
		}
		return locationInfo;
	}

	/**
	 * 设置授权信息
	 * 
	 * @see Const
	 */
	public void setAuth(String strLicense) {
		// Expects exactly three fields split by "##": "s##l##c" sets strSrc to "s", strLicense to
		// "l" and strClientId to "c"; any other shape only logs and leaves Const unchanged.
		if (strLicense == null || strLicense.indexOf("##") == -1) {
			Utils.writeCat("illegal auth, error 1");
		} else {
			String[] sa = strLicense.split("##");
			if (sa.length != 3) {
				Utils.writeCat("illegal auth, error 2");
			} else {
				Const.strSrc = sa[0];
				Const.strLicense = sa[1];
				Const.strClientId = sa[2];
			}
		}
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		Utils.writeCat("destroy locationService");
		
		try {
			// Unregistering throws if the receiver is not registered; the failure is logged and
			// the reference is dropped either way.
			ctx.unregisterReceiver(myBroadcastRece);
		} catch (Exception exception) {
			Utils.writeCat("unregister broadcast rece fail");
		} finally {
			myBroadcastRece = null;
		}
		
		// These removals use lm, which is only nulled further down, so the order matters.
		removeGpsLocListener();
		removeNetLocListener();
		removeGpsStatusListener();
		
		try {
			tm.listen(psl, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
			Utils.printE(e);
		}
		// The static cell lists and flags are cleared explicitly because statics outlive this
		// instance.
		Cache.getInstance().resetCache();
		
		bPendGps = false;
		Const.bUseGps = false;
		lLastResp = 0;
		
		lstGsm.clear();
		lstCdma.clear();
		iCellSig = -113;
		
		resetWifiData();
		
		strLastLocReq = null;
		locationInfoLast = null;
		
		resetGpsData();
		gpsStatus = null;
		
		ctx = null;
		tm = null;
		lm = null;
		locListenerGps = null;
		gpsStatusListener = null;
		// With the singleton gone, getInstance builds a new service, which needs init again before
		// use.
		locationService = null;
		
		System.gc();
	}

	/**
	 * 获取当前版本
	 */
	public String getVersion() {
		return "1.0.0.20151225" ;
	}

	/**
	 * 初始化wifi监听器
	 */
	private void initWifiListener() {
		// Starts a first scan and then routes scan results, Wi-Fi state changes and screen-on
		// events to MyBroadcastReceiver.
		wifiManager = (WifiManager) Utils.getService(ctx, Context.WIFI_SERVICE);
		updateWifi();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		ctx.registerReceiver(myBroadcastRece, intentFilter);
	}

	/**
	 * 初始化GSM,CDMA监听
	 */
	private void initPhoneStateListener() {
		cm = (ConnectivityManager) Utils.getService(ctx, Context.CONNECTIVITY_SERVICE);
		try {
			// Asks the platform to re-deliver the cell location; the timestamp starts the
			// 30-second refresh in cellLocNeedUpdate, which stays idle while it is 0, as it is if
			// this call throws.
			CellLocation.requestLocationUpdate();
			lastCellLocUpdateTime = Utils.getTime();
		} catch (Exception exception) {
		}
		tm = (TelephonyManager) Utils.getService(ctx, Context.TELEPHONY_SERVICE);
		psl = new PhoneStateListener() {

			@SuppressLint("SimpleDateFormat")
			public void onCellLocationChanged(CellLocation cellLoc) {
				// 这个函数有移动基站切换才触发
				if (null != cellLoc) {
					if (CldLocationManager.isGpsLogEnable()) {
						CldLocationManager.log("[cellchange]\r\n", true);
					} else {
						CldLog.d("[cellchange] " + cellLoc.toString());
					}
					
					// Makes the next getEncryptLocReq write a log entry, subject to needWriteLog's
					// 5-second limit.
					bCellOrGpsLocChanged = true;
					// Debounce: any pending change is dropped, and if the last accepted change was
					// under 8 s ago this one is delayed 8 s, so a burst of changes is handled once
					// with the newest location.
					handler.removeMessages(0);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = cellLoc;
					if (cellLocChangeFast())
						handler.sendMessageDelayed(msg, 8000);
					else
						handler.sendMessage(msg);
				}
			}

			// True only when a cell change was accepted before and under 8000 ms ago;
			// lLastCellLocChange is 0 until handleGsmLocChange or handleCdmaLocChange accepts one.
			private boolean cellLocChangeFast() {
				boolean bFast = false;
				if (lLastCellLocChange != 0) {
					long l = Utils.getTime() - lLastCellLocChange;
					Utils.writeCat("cell loc change time#", l, "ms");
					if (l < 8000)
						bFast = true;
				}
				return bFast;
			}

			public void onSignalStrengthsChanged(SignalStrength sigStren) {
				Utils.writeCat("cell sig stren changed");
				handleCellSigStrenChange(sigStren);
			}

			public void onServiceStateChanged(ServiceState servState) {
				// Losing service empties both cell lists and resets the signal to -113 dBm.
				int iState = servState.getState();
				switch (iState) {
				case ServiceState.STATE_OUT_OF_SERVICE:
					lstGsm.clear();
					lstCdma.clear();
					iCellSig = -113;
					break;
				}
			}
		};
		try {
			// Only signal strength and cell location events are requested; exceptions from
			// registering are ignored.
			tm.listen(psl, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
					| PhoneStateListener.LISTEN_CELL_LOCATION);
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化gps卫星状态监听
	 */
	private void initGpsStatusListener() {
		// Skipped when there is no GPS provider; any earlier listener is removed first so repeated
		// toggles never register two.
		if (Utils.hasGPSProvider(lm)) {
			removeGpsStatusListener();
			gpsStatusListener = new GpsStatus.Listener() {

				@Override
				public void onGpsStatusChanged(int iEvent) {
					try {
						handleGpsStatusChange(iEvent);
					} catch (Exception e) {

					}
				}
			};
			try {
				lm.addGpsStatusListener(gpsStatusListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				final CellLocation cellLoc = (CellLocation) msg.obj;
				CldTask.execute(new Runnable() {

					@Override
					public void run() {
						try {
							handleCellLocChange(cellLoc);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void handleCellLocChange(CellLocation cellLoc) {
		// Locking on the service serialises background updates to both cell lists and to the cell
		// type with the request building.
		synchronized (this) {
			// Utils.getCellType yields 1 for GSM and 2 for CDMA; other values only log.
			int iCellLocType = Utils.getCellType(cellLoc, ctx);
			switch (iCellLocType) {
			case 1:
				Utils.writeCat("cell loc type is gsm");
				if (cellLoc != null) {
					if (tm != null) {
						handleGsmLocChange(cellLoc);
					}
				}
				break;

			case 2:
				Utils.writeCat("cell loc type is cdma");
				if (cellLoc != null) {
					handleCdmaLocChange(cellLoc);
				}
				break;

			default:
				Utils.writeCat("cell loc type is ", iCellLocType);
				break;
			}

			// Only fills an unknown type; the GSM and CDMA handlers already set 1 or 2 when they
			// accept a cell.
			if (iCellType == 9)
				iCellType = iCellLocType;

			try {
				appendOtherCell();
				// Example: type 2 with an empty CDMA list but LTE cells added to lstGsm by
				// appendOtherCell switches to 1, so the GSM entries drive the key and the request.
				if (iCellType == 2) {
					if (null != lstGsm && lstGsm.size() > 0
							&& (lstCdma == null || lstCdma.size() == 0))
						iCellType = 1;
				}
			} catch (Exception e) {
			}
			if (CldLocationManager.isGpsLogEnable()) {
				CldLocationManager.log("[cellchange] gsm: " + lstGsm.size() + ", cdma: " + lstCdma.size() + ", type: "
						+ iCellType + "\r\n", true);
			} else {
				CldLog.d("[cellchange] gsm: "  + lstGsm.size() + ", cdma: " + lstCdma.size() + ", type: " + iCellType);
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void appendOtherCell() {
		// The CellInfo API needs SDK 17; at most the first 30 reported cells (indexes 0 to 29) are
		// examined, and entries are appended to both lists, skipping pairs already present.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			List<CellInfo> cls = tm.getAllCellInfo();
			if (cls != null && cls.size() >= 1) {// 至少有一个基站
				int mcc = 0;
				int mnc = 0;
				for (int i = 0; i < cls.size() && i <=  29; i++) {
					CellInfo cell = cls.get(i);
					int dbm = 0;
					int cid = -1;
					int lac = -1;
					if (cell instanceof CellInfoGsm) {
						CellInfoGsm gsmCell = (CellInfoGsm) cell;
						dbm = gsmCell.getCellSignalStrength().getDbm();
						CellIdentityGsm cig = gsmCell.getCellIdentity();
						cid = cig.getCid();
						lac = cig.getLac();
						mcc = cig.getMcc();
						mnc = cig.getMnc();
					} else if (cell instanceof CellInfoCdma) {
						CellInfoCdma cdmaCell = (CellInfoCdma) cell;
						// CDMA strength is converted from the ASU level by Utils.asu2Dbm, unlike
						// the other types, which report dBm directly.
						dbm = Utils.asu2Dbm(cdmaCell.getCellSignalStrength().getAsuLevel());
						CellIdentityCdma cic = cdmaCell.getCellIdentity();
						cid = cic.getBasestationId();
						lac = cic.getSystemId();
						// The platform reports Integer.MAX_VALUE for identity fields it cannot
						// provide, so those cells are skipped along with negative ids.
						if (cid >= 0 && lac >= 0 && Integer.MAX_VALUE != cid && Integer.MAX_VALUE != lac &&  (!isInCdmaList(cid, lac))) {
							String[] saMccMnc = Utils.getMccMnc(tm);
							Cdma cdma = new Cdma();
							cdma.setMcc(saMccMnc[0]);
							// Every CDMA entry built here gets mnc "03", whereas
							// handleCdmaLocChange takes the mnc from Utils.getMccMnc.
							cdma.setMnc("03");
							cdma.setSid(lac);
							cdma.setBid(cid);
							cdma.setNid(cic.getNetworkId());
							cdma.setSig(dbm);
							cdma.setLat(cic.getLatitude());
							cdma.setLon(cic.getLongitude());
							lstCdma.add(cdma);
						}
						// Skips the shared GSM append at the end of the loop body so a CDMA cell
						// is not also stored as a Gsm.
						continue;
					} else if (cell instanceof CellInfoLte) {
						CellInfoLte ltcCell = (CellInfoLte) cell;
						dbm = ltcCell.getCellSignalStrength().getDbm();
						CellIdentityLte cil = ltcCell.getCellIdentity();
						cid = cil.getCi();
						lac = cil.getTac();
						mcc = cil.getMcc();
						mnc = cil.getMnc();
					} else if (cell instanceof CellInfoWcdma) {
						CellInfoWcdma wcdmaCell = (CellInfoWcdma) cell;
						// Below SDK 18 nothing is read, cid and lac stay -1, and the cell is
						// skipped by the check below.
						if (android.os.Build.VERSION.SDK_INT >= 18) {
							dbm = wcdmaCell.getCellSignalStrength().getDbm();
							CellIdentityWcdma ciw = wcdmaCell.getCellIdentity();
							cid = ciw.getCid();
							lac = ciw.getLac();
							mcc = ciw.getMcc();
							mnc = ciw.getMnc();
						}
					}

					// GSM, LTE and WCDMA cells all land in lstGsm; for LTE the ci and tac values
					// go into cid and lac.
					if (cid >= 0 && lac >= 0 && Integer.MAX_VALUE != cid && Integer.MAX_VALUE != lac &&  (!isInGsmList(cid, lac))) {
						Gsm gsm = new Gsm();
						gsm.setMcc(String.valueOf(mcc));
						gsm.setMnc(String.valueOf(mnc));
						gsm.setLac(lac);
						gsm.setCid(cid);
						gsm.setSig(dbm);
						lstGsm.add(gsm);
					}
				}
			}
		}
	}
	
	/**
	 * Linear search matching bid against cid and sid against lac.
	 */
	private boolean isInCdmaList(int cid, int lac) {
		boolean flag = false;
		for (int k = 0; k < lstCdma.size(); k++) {
			Cdma c = lstCdma.get(k);
			if (c.getBid() == cid && c.getSid() == lac) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private boolean isInGsmList(int cid, int lac) {
		// A pair with both values 0 is reported as present, so such a cell is never appended.
		if (cid != 0 || lac != 0) {
			for (int k = 0; k < lstGsm.size(); k++) {
				Gsm g = lstGsm.get(k);
				if (g.getCid() == cid && g.getLac() == lac) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * True when under 1000 ms has passed since the given time; a time of 0 never counts as
	 * frequent.
	 */
	private boolean locReqFreq(long lLastSaveTime) {
		boolean bFreq = false;
		long l = Utils.getTime() - lLastSaveTime;
		if (l < 1000) {
			Utils.writeCat("block frequent postXml");
			bFreq = true;
		}
		return bFreq;
	}

	/**
	 * The change flag is consumed on every call even when the 5-second window blocks the write: a
	 * change followed by a call 3000 ms after the last log returns false and clears the flag, so
	 * the next write waits for another change.
	 */
	private boolean needWriteLog() {
		boolean bNeedWriteLog = false;

		long l = Utils.getTime() - lLastLog;
		if (bCellOrGpsLocChanged) {
			Utils.writeCat("cell or gps loc changed, write log");
			bNeedWriteLog = true;
		}

		if (l < 5000) {
			Utils.writeCat("block frequent write log");
			bNeedWriteLog = false;
		}

		bCellOrGpsLocChanged = false;
		return bNeedWriteLog;
	}

	/**
	 * 产生缓存key
	 */
	private String getReqCacheKey() {
		// In airplane mode all cell data is discarded, so only Wi-Fi can form a key.
		if (Utils.airPlaneModeOn(ctx)) {
			Utils.writeCat("air plane mode on");
			iCellType = 9;
			lstGsm.clear();
			lstCdma.clear();
		}

		String strKey = "";
		String strCacheType = "";
		
		// The gps or network segment of the key depends on whether locGps passes Utils.coordInCN;
		// a reset locGps takes the network segment unless coordInCN accepts its zero coordinates.
		if (Utils.coordInCN(locGps)) {
			strCacheType = "gps";
		} else {
			strCacheType = "network";
		}
		
		// Refreshes the connected access point; with Wi-Fi off, the scan list and connection are
		// cleared, which can turn a "cellwifi" key into "cell".
		if (wifiManager.isWifiEnabled())
			wiAccess = wifiManager.getConnectionInfo();
		else
			resetWifiData();
		switch (iCellType) {
		// Example: mcc "1", mnc "2", sid 10, nid 20, bid 30, network segment and no scan but a
		// useful connection give "1#2#10#20#30#network#cellwifi".
		case 2:// cdma
			if (lstCdma.size() > 0) {
				Cdma cdma = lstCdma.get(0);
				StringBuilder sb = new StringBuilder();
				sb.append(cdma.getMcc()).append("#");
				sb.append(cdma.getMnc()).append("#");
				sb.append(cdma.getSid()).append("#");
				sb.append(cdma.getNid()).append("#");
				sb.append(cdma.getBid()).append("#");
				sb.append(strCacheType).append("#");
				if (lstScanResult.size() > 0)
					sb.append("cellwifis");
				else
					sb.append(wifiUseful(wiAccess) ? "cellwifi" : "cell");
				strKey = sb.toString();
			}
			break;
		case 1:// gsm
			// Example: mcc "1", mnc "2", lac 100, cid 200, gps segment and a non-empty scan give
			// "1#2#100#200#gps#cellwifis".
			if (lstGsm.size() > 0) {
				Gsm gsm = lstGsm.get(0);
				StringBuilder sb = new StringBuilder();
				sb.append(gsm.getMcc()).append("#");
				sb.append(gsm.getMnc()).append("#");
				sb.append(gsm.getLac()).append("#");
				sb.append(gsm.getCid()).append("#");
				sb.append(strCacheType).append("#");
				if (lstScanResult.size() > 0)
					sb.append("cellwifis");
				else
					sb.append(wifiUseful(wiAccess) ? "cellwifi" : "cell");
				strKey = sb.toString();
			}
			break;
		case 9:
			// With unknown cell type the key is "#wifi" when any scan result or a useful
			// connection exists; otherwise it stays empty.
			if (lstScanResult.size() > 0 || wifiUseful(wiAccess))
				strKey = "#wifi";
			Utils.writeCat("cell type unknown");
			break;
		}

		// Also covers a known cell type whose list is empty, which falls back to the Wi-Fi key.
		if (TextUtils.isEmpty(strKey) && (lstScanResult.size() > 0 || wifiUseful(wiAccess)))
			strKey = "#wifi";
			
		return strKey;
	}
	
	private boolean wifiUseful(WifiInfo wi) {
		boolean bUseful = true;
		// A connection counts only with a non-null BSSID other than the all-zero one.
		if (wi == null || wi.getBSSID() == null) {
			bUseful = false;
		} else {
			if (wi.getBSSID().equals("00:00:00:00:00:00")) {
				bUseful = false;
			}
		}
		return bUseful;
	}

	/**
	 * 获得附近基站及wifi信息，用于缓存匹配
	 */
	private StringBuilder getReqNearBys() {
		if (Utils.airPlaneModeOn(ctx)) {
			iCellType = 9;
			lstGsm.clear();
			lstCdma.clear();
		}

		StringBuilder sb = new StringBuilder(700);

		// Only GSM neighbours are listed; CDMA contributes nothing to the neighbour string.
		switch (iCellType) {
		case 1:// gsm
			for (int i = 0; i < lstGsm.size(); i++) {
				// Index 0 is the serving cell, already part of the cache key, so only neighbours
				// are appended as "#mnc|lac|cid".
				if (i == 0)
					continue;
				Gsm gsm = lstGsm.get(i);
				sb.append("#").append(gsm.getMnc());
				sb.append("|").append(gsm.getLac());
				sb.append("|").append(gsm.getCid());
			}
			break;
		}

		// The MAC is read once and kept in strMac, and only attempted while wiAccess is set; an
		// empty result is stored as null so a later call retries.
		if ((strMac == null || strMac.length() < 1) && wiAccess != null) {
			strMac = CldPhoneNet.getMacAddress();
			if (strMac == null || strMac.length() < 1) {
				strMac = null;
			}
		}

		// wifi
		if (wifiManager.isWifiEnabled()) {
			String strAcc = null;
			String strType = null;
			String strAccAdd = null;
			String strBssid = null;
			if (wifiUseful(wiAccess)) {
				strAcc = "access";
				strAccAdd = wiAccess.getBSSID();
			} else {
				strAcc = "";
				strAccAdd = "";
			}
			boolean bAccessInNb = false;
			for (int i = 0; i < lstScanResult.size(); i++) {
				strBssid = lstScanResult.get(i).BSSID;
				strType = "nb";
				// A scan entry matching the connected BSSID is tagged "access" instead of "nb"; if
				// none matches, the connection is appended at the end.
				if (strAccAdd.equals(strBssid)) {
					strType = "access";
					bAccessInNb = true;
				}
				sb.append(String.format("#%s,%s", strBssid, strType));
			}

			if (!bAccessInNb && strAccAdd.length() > 0) {
				sb.append("#").append(strAccAdd);
				sb.append(",").append(strAcc);
			}
		} else {
			resetWifiData();
		}

		// Drops the leading "#": neighbours "2|100|201" and scan "X,nb" produce "2|100|201#X,nb".
		if (sb.length() > 0) {
			sb.deleteCharAt(0);
		}

		return sb;
	}
	
	private synchronized String getLocReq(Log log, boolean bBrief, double longtitude, double latitude, String src) {
		// Fills a ClientInfo and a DataInfo from the GPS state, the passed coordinates, the cell
		// lists and the Wi-Fi scan, serialises them through locationProvider and strips default
		// fields from the text. bBrief drops licence, client id, IMSI, MAC, network type,
		// interface type, version, rgeo and the connected access point block. A non-null log
		// receives the same data plus encrypted identifiers.
		String strIsCdma = "0";
		String strHasGps = "0";
		String strGpsLon = "0";
		String strGpsLat = "0";
		String strAccu = "0";
		String strSpeed = "0";
		// These are reset on every call; the checks below treat this fixed value like an empty one
		// and reload from CldPhoneManager or TelephonyManager when tm is set.
		Const.strImei = "888888888888888";
		Const.strImsi = "888888888888888";
		Const.strPhnum = "";
		String strNettype = "";
		String strInftype = "";
		String strNetLon = "", strNetLat = "";

		// A valid fix from CldLocationManager wins; otherwise a src of "gps" makes the passed
		// coordinates, with CldLoctionUpl accuracy and speed, count as GPS.
		boolean isGpsValid = CldLocationManager.getInstance().isGpsValid();

		if (locationProvider == null) {
			locationProvider = new DefaultLocationProvider(this, ctx, cm);
		}

		if (2 == iCellType)
			strIsCdma = "1";

		// GPS fields are sent only while locGps is not expired; an expired fix is cleared here.
		if (!gpsLocExpired()) {
			if (log != null)
				log.setGps(locGps, fGpsSig);
			if (isGpsValid || (!TextUtils.isEmpty(src) && src.equals("gps"))) {
				strHasGps = "2";
				double lon, lat, acc, spd;
				if (isGpsValid) {
					lon = CldLocationGps.getLongtitude();
					lat = CldLocationGps.getLatitude();
					acc = CldLocationGps.getAccuracy();
					spd = CldLocationGps.getSpeed();
				} else {
					lon = longtitude;
					lat = latitude;
					acc = CldLoctionUpl.mAccuracy;
					spd = CldLoctionUpl.mSpeed;
				}
				this.mLongtitude = lon;
				this.mLatitude = lat;
				strGpsLon = Log.fmatStr(lon, "#.000000");
				strGpsLat = Log.fmatStr(lat, "#.000000");
				strAccu = Log.fmatStr(acc, "#.0");
				// Speed is scaled by 3.6 before formatting, so 10 becomes "36.0".
				strSpeed = Log.fmatStr(spd * 3.6, "#.0");
			}
		} else {
			Utils.writeCat("gps loc expired, reset it");
			resetGpsData();
		}

		// When set, this blocks for about 2.5 s while the system network provider runs.
		if (bReqNet)
			reqSystemNetLoc();

		// A positive passed longitude is used as the network position; otherwise locNet supplies
		// it, which is 0,0 for a fresh Location with no fix.
		if (longtitude > 0) {
			strNetLon = Log.fmatStr(longtitude, "#.000000");
			strNetLat = Log.fmatStr(latitude, "#.000000");
		} else {
			strNetLon = String.valueOf(locNet.getLongitude());
			strNetLat = String.valueOf(locNet.getLatitude());
		}
		if (tm != null) {
			if (Const.strImei == null || Const.strImei.equals("")
					|| Const.strImei.equals("888888888888888")) {
				Const.strImei = CldPhoneManager.getImei();
			}
			if (Const.strImei == null)
				Const.strImei = "";

			if (Const.strImsi == null || Const.strImsi.equals("")
					|| Const.strImsi.equals("888888888888888")) {
				try {
					Const.strImsi = tm.getSubscriberId();
				} catch (Exception e) {
				}
			}
			if (Const.strImsi == null)
				Const.strImsi = "";

			if (Const.strPhnum == null || Const.strPhnum.equals("")) {
				try {
					Const.strPhnum = tm.getLine1Number();
				} catch (Exception e) {

				}
			}
			if (Const.strPhnum == null)
				Const.strPhnum = "";
		}

		// When CldNetUtil reports -1, the connection is forgotten and the network and interface
		// types stay empty; otherwise interface type is "2" for a useful connection, "1" for Wi-Fi
		// on without one.
		int nettype = CldNetUtil.getNetworkType(cm.getActiveNetworkInfo());
		if (nettype != -1) {
			strNettype = CldNetUtil.getNetType(tm);
			if (wifiManager.isWifiEnabled()) {
				if (wifiUseful(wiAccess))
					strInftype = "2";
				else
					strInftype = "1";
			} else {
				resetWifiData();
			}
		} else {
			wiAccess = null;
		}

		if (log != null) {
			if (des == null)
				des = new Des();
			// Identifiers reach the log only through Des encryption; the request itself carries
			// the IMEI as is.
			log.imei = des.encrypt(Const.strImei);
			log.imsi = des.encrypt(Const.strImsi);
			log.mac = des.encrypt(strMac);
		}

		ClientInfo clientInfo = new ClientInfo();
		clientInfo.cdma = CldNumber.parseInt(strIsCdma);
		// GPS fields and network fields are exclusive; network coordinates and src are sent only
		// without GPS and with a positive passed longitude.
		if (isGpsValid || (!TextUtils.isEmpty(src) && src.equals("gps"))) {
			clientInfo.gps = strHasGps;
			clientInfo.glng = strGpsLon;
			clientInfo.glat = strGpsLat;
			clientInfo.precision = strAccu;
			clientInfo.speed = strSpeed;
		} else if (longtitude > 0) {
			clientInfo.nlng = strNetLon;
			clientInfo.nlat = strNetLat;
			clientInfo.src = src;
		}
		
		clientInfo.imei = Const.strImei;
		
		if (!bBrief) {
			clientInfo.license = Const.strLicense;
			clientInfo.clientid = Const.strClientId;
			clientInfo.imsi = Const.strImsi;
			clientInfo.mac = strMac;
		}
		
		DataInfo dataInfo = new DataInfo();
		if (!bBrief) {
			dataInfo.setNettype(strNettype);
			dataInfo.setInftype(strInftype);
		}
		
		CellInfoBean cellInfoBean = new CellInfoBean();
		Gsm gsmTmp;
		
		List<CellInfoBean> nbs = new ArrayList<CellInfoBean>();
		if (null != lstGsm && lstGsm.size() > 0 || null != lstCdma && lstCdma.size() > 0) {
			switch (iCellType) {
			case 2:// cdma
				if (lstCdma.size() > 0) {
					if (log != null) {
						log.setCdma(lstCdma);
					}
					Cdma cdma = lstCdma.get(0);
					cellInfoBean.setMcc(CldNumber.parseShort(cdma.getMcc()));
					// For CDMA the bean's mnc field carries the sid, lac carries the nid and
					// cellid carries the bid.
					cellInfoBean.setMnc((short) cdma.getSid());
					cellInfoBean.setLac(cdma.getNid());
					cellInfoBean.setCellid(cdma.getBid());
					cellInfoBean.setSignal((short) cdma.getSig());
					
					// Base-station coordinates are included only when both are positive.
					if(cdma.getLon() > 0 && cdma.getLat() > 0){
						cellInfoBean.setLng(cdma.getLon());
						cellInfoBean.setLat(cdma.getLat());
					}
					if(lstGsm.size() > 0 )
					{
						// In CDMA mode every GSM entry, from index 0, becomes a neighbour.
						for (int i = 0; i < lstGsm.size(); i++) {
							gsmTmp = lstGsm.get(i);
							CellInfoBean nbCellInfoBean = new CellInfoBean();
							nbCellInfoBean.setLac(gsmTmp.getLac());
							nbCellInfoBean.setCellid(gsmTmp.getCid());
							nbCellInfoBean.setSignal((short) gsmTmp.getSig());
							nbCellInfoBean.setMnc(Utils.getShort(gsmTmp.getMnc(), (short) -1));
							nbs.add(nbCellInfoBean);
						}
					}
				}
				break;
			case 1:// gsm
				if (lstGsm.size() > 0) {
					if (log != null) {
						log.setGsm(lstGsm);
					}
					gsmTmp = lstGsm.get(0);
					cellInfoBean.setMcc(Utils.getShort(gsmTmp.getMcc(), (short) -1));
					cellInfoBean.setMnc(Utils.getShort(gsmTmp.getMnc(), (short) -1));
					cellInfoBean.setLac(gsmTmp.getLac());
					cellInfoBean.setCellid(gsmTmp.getCid());
					cellInfoBean.setSignal((short) gsmTmp.getSig());

					// In GSM mode index 0 is the serving cell and the rest, from index 1, are
					// neighbours.
					for (int i = 1; i < lstGsm.size(); i++) {
						gsmTmp = lstGsm.get(i);
						CellInfoBean nbCellInfoBean = new CellInfoBean();
						nbCellInfoBean.setLac(gsmTmp.getLac());
						nbCellInfoBean.setCellid(gsmTmp.getCid());
						nbCellInfoBean.setSignal((short) gsmTmp.getSig());
						nbCellInfoBean.setMnc(Utils.getShort(gsmTmp.getMnc(), (short) -1));
						nbs.add(nbCellInfoBean);
					}
				}
				break;
			case 9:
				break;
			}
		}

		WifiInfoBean mmac = new WifiInfoBean();
		List<WifiInfoBean> macs = new ArrayList<WifiInfoBean>();
		if (wifiManager.isWifiEnabled()) {
			ScanResult scanResult = null;
			WifiInfoBean wifi = null;
			if (log != null) {
				log.setWifi(lstScanResult);
			}
			if(wifiUseful(wiAccess)) {
				mmac.setMac(wiAccess.getBSSID());
				mmac.setSignal((short) wiAccess.getRssi());
				mmac.setName(wiAccess.getSSID());
			}
			for (int i = 0; i < lstScanResult.size(); i++) {
				scanResult = lstScanResult.get(i);
				wifi = new WifiInfoBean();
				wifi.setMac(scanResult.BSSID);
				wifi.setSignal((short) scanResult.level);
				// The connected access point is left out of macs when not brief, since it goes
				// into mmac; in brief mode every scan entry is listed.
				if (!wifi.getMac().equals(mmac.getMac()) || bBrief) {
					macs.add(wifi);
				}
			}
		} else {
			resetWifiData();
		}

		dataInfo.setCell(cellInfoBean);
		dataInfo.setNbs(nbs);
		// mmac is attached only outside brief mode and with a nonzero signal, so a connection
		// reporting RSSI 0 is left out.
		if (!bBrief && mmac.getSignal() != 0) {
			dataInfo.setMmac(mmac);
		}
		dataInfo.setMacs(macs);

		LocationRequest locRequest = new LocationRequest();
		locRequest.setDi(dataInfo);
		locRequest.setHi(clientInfo);
		if (!bBrief) {
			locRequest.setVer("1.0");
			locRequest.setRgeo(true);
		}

		String sbReq = locationProvider.getRequest(locRequest);
		// These replacements strip fields that hold default or empty values; they match exact
		// substrings, so they only apply when getRequest writes the fields in this order without
		// extra spaces.
		sbReq = sbReq.replace(",\"rgeo\":false", "");
		sbReq = sbReq.replace(",\"macs\":[]", "");
		sbReq = sbReq.replace(",\"nbs\":[]", "");
		sbReq = sbReq.replace("\"lat\":0.0,\"lng\":0.0,", "");
		sbReq = sbReq.replace("\"lng\":0.0,\"lat\":0.0,", "");
		sbReq = sbReq.replace("\"mcc\":-1,\"mnc\":-1,", "");
		sbReq = sbReq.replace("\"mcc\":0,", "");
		sbReq = sbReq.replace(",\"hi\":{\"cdma\":0}", "");
			if (CldLocationManager.isGpsLogEnable()) {
				CldLocationManager.log("[nlpreq]" + sbReq + "\r\n", true);
			} else {
				CldLog.d("gsm: " + lstGsm.size() + ", cdma: " + lstCdma.size() + ", type: " + iCellType);
				CldLog.d("[nlpreq]" + sbReq);
			}
			return sbReq;
	}

	// 按信号强度从强到弱排列wifi列表
	@SuppressLint("UseSparseArrays")
	private void setWifiOrder(List<ScanResult> lstScanResult) {
		// Drops weak entries, replaces "*" in SSIDs with "." and null SSIDs with "null", then
		// rewrites the list in place ordered by level, strongest first.
		try {
			if (lstScanResult == null || lstScanResult.size() < 1)
				return;

			Utils.writeCat("set wifi order");

			ScanResult scanResult = null;
			HashMap<Integer, ScanResult> hashLevels = new HashMap<Integer, ScanResult>();
			for (int i = 0; i < lstScanResult.size(); ++i) {
				scanResult = lstScanResult.get(i);

				if (!wifiSigFine(scanResult.level))
					continue;

				if (scanResult.SSID != null)
					scanResult.SSID = scanResult.SSID.replace("*", ".");
				else
					scanResult.SSID = "null";

				hashLevels.put(scanResult.level, scanResult);

				// The loop stops after index 30 is processed, so at most 31 entries are
				// considered.
				if (i > 29)
					break;
			}

			// Reverse key order puts the highest level first, e.g. levels -75, -40 and -60 come
			// out as -40, -60, -75.
			TreeMap<Integer, ScanResult> treeLevel = new TreeMap<Integer, ScanResult>(
					Collections.reverseOrder());
			treeLevel.putAll(hashLevels);

			lstScanResult.clear();
			for (Object scanKey : treeLevel.keySet()) {
				lstScanResult.add(treeLevel.get(scanKey));
			}
			hashLevels.clear();
			treeLevel.clear();
		} catch (Exception e) {
		}
	}
	
	private boolean wifiSigFine(int iLev) {
		boolean bFine = false;
		// Maps the RSSI onto 20 buckets; only bucket 0, the weakest, is rejected.
		int innSigLev = WifiManager.calculateSignalLevel(iLev, 20);
		if (innSigLev >= 1) {
			bFine = true;
		}
		return bFine;
	}

	private synchronized String getEncryptLocReq(boolean bBrief) {

		// Refreshes cell and Wi-Fi data first so the request reflects current scans, then builds
		// it with or without a Log depending on needWriteLog and returns the provider's encrypted
		// form.
		updateCellWifi();

		String locReq = "";

		if (needWriteLog()) {
			Utils.writeCat("write log");

			Log log = new Log();
			locReq = getLocReq(log, bBrief, 0, 0, null);
			Storage.getInstance().writeLog(log, ctx);
			log.destroy();
			// Stamped only after a write, starting the 5-second gap needWriteLog enforces.
			lLastLog = Utils.getTime();
		} else {
			Utils.writeCat("not write log");
			locReq = getLocReq(null, bBrief, 0, 0, null);
		}
		Utils.writeCat("pre locationService postXml:", locReq.toString());

		return locationProvider.getEncrptRequest(locReq);
	}

	private synchronized void updateCellWifi() {
		// Cell location is re-requested at most every 30 s and Wi-Fi rescanned at most every 20 s.
		if (cellLocNeedUpdate()) {
			try {
				CellLocation.requestLocationUpdate();
			} catch (Exception exception) {
			}
			lastCellLocUpdateTime = Utils.getTime();
			Utils.writeCat("force update cell loc");
		}

		if (wifiNeedUpdate()) {
			updateWifi();
		}
	}

	public synchronized String getOneLocReq(double longtitude, double latitude, String src) {
		// Turns off the system network lookup for this one brief request so it does not block 2.5
		// s, then restores the previous setting.
		boolean bNet = bReqNet;
		bReqNet = false;
		updateCellWifi();
		String ret = getLocReq(null, true, longtitude, latitude, src);
		bReqNet = bNet;
		return ret;
	}

	public synchronized String encript(String msg) {
		// Relies on locationProvider, which only exists after getLocReq has run once.
		return locationProvider.getEncrptRequest(msg);
	}

	private boolean cellLocNeedUpdate() {
		boolean bUpdate = false;
		// Never refreshes in airplane mode or before a first request has stamped
		// lastCellLocUpdateTime.
		if (Utils.airPlaneModeOn(ctx))
			bUpdate = false;
		else if (lastCellLocUpdateTime == 0)
			bUpdate = false;
		else if (Utils.getTime() - lastCellLocUpdateTime >= 30000)
			bUpdate = true;
		return bUpdate;
	}

	private boolean wifiNeedUpdate() {
		// Rescans only with Wi-Fi on, after a first scan time exists, and when 20000 ms or more
		// have passed since it.
		boolean bUpdate = true;
		if (!wifiManager.isWifiEnabled())
			bUpdate = false;
		else if (lastWifiUpdateTime == 0)
			bUpdate = false;
		else if (Utils.getTime() - lastWifiUpdateTime < 20000)
			bUpdate = false;
		return bUpdate;
	}

	private LocationInfo getGpsLoc(Location locGps) {
		// Rounds through Log.fmatStr strings: six decimals for coordinates and one for accuracy,
		// speed and bearing. The time is the moment of this call, not the fix time.
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setProvider("gps");
		double dLon = locGps.getLongitude();
		locationInfo.setLon(Double.valueOf(Log.fmatStr(Double.valueOf(dLon),
				"#.000000")));
		double dLat = locGps.getLatitude();
		locationInfo.setLat(Double.valueOf(Log.fmatStr(Double.valueOf(dLat),
				"#.000000")));
		float fAccu = locGps.getAccuracy();
		locationInfo.setAccuracy(Float.valueOf(Log.fmatStr(
				Float.valueOf(fAccu), "#.0")));
		locationInfo.setSpeed(Float.valueOf(Log.fmatStr(
				Float.valueOf(locGps.getSpeed()), "#.0")));
		locationInfo.setBearing(Float.valueOf(Log.fmatStr(
				Float.valueOf(locGps.getBearing()), "#.0")));
		locationInfo.setTime(Utils.getTime());
		if (!isLocCorrect(locationInfo)) {
			Utils.writeCat("gps loc not correct");
			locationInfo = null;
		}
		return locationInfo;
	}

	private LocationInfo getNetworkLocation(String reqContent) throws Exception {
		LocationInfo locationInfo = null;
		// A provider result failing isLocCorrect is turned into null.
		locationInfo = locationProvider.getNetworkLocation(reqContent);
		if (!isLocCorrect(locationInfo)) {
			locationInfo = null;
		}
		return locationInfo;
	}

	public boolean isLocCorrect(LocationInfo locationInfo) {
		boolean bCorrect = true;
		// Rejects null, retype "5" or "6", and longitude below 1. A GPS result with accuracy over
		// 500 is also rejected when Wi-Fi is on and the scan is non-empty.
		if (locationInfo == null) {
			bCorrect = false;
		} else if (locationInfo.getRetype().equals("5")) {
			bCorrect = false;
		}
		else if (locationInfo.getRetype().equals("6")) {
			bCorrect = false;
		}
		else if (locationInfo.getLon() < 1) {
			bCorrect = false;
		} else if (locationInfo.getProvider().equals("gps")
				&& locationInfo.getAccuracy() > 500
				&& wifiManager.isWifiEnabled()
				&& lstScanResult.size() > 0) {
			Utils.writeCat("gps accu is too low");
			bCorrect = false;
		}
		return bCorrect;
	}

	private boolean gpsLocExpired() {
		// A fix is expired when the LocationManager is missing, the gps provider is disabled, or
		// over 20000 ms have passed since it; with no fix stamped (0) it never expires.
		boolean bExpired = false;

		long l = Utils.getTime() - lGpsLocal;

		if (lGpsLocal != 0) {
			if (lm == null) {
				bExpired = true;
			} else {
				if (!lm.isProviderEnabled("gps")) {
					bExpired = true;
				} else {
					if (l > 20000)
						bExpired = true;
				}
			}
		}
		return bExpired;
	}

	private boolean locNeedUpdate() {
		boolean bNeedUpdate = false;
		// Example: lastLocRequestTime forced to 1024 makes now minus 1024 exceed 300000 ms, so the
		// next cached hit is refreshed; before the first response (lLastResp 0) nothing is forced.
		long l = Utils.getTime() - lastLocRequestTime;
		if (lLastResp == 0) {
			bNeedUpdate = false;
		} else {
			if (l > 300000L) {
				bNeedUpdate = true;// 超过5分钟，强制更新
			}
		}

		return bNeedUpdate;
	}

	private void handleCellSigStrenChange(SignalStrength sigStren) {
		if (tm != null) {
			// GSM-side strength on LTE is parsed from SignalStrength.toString(); otherwise it
			// comes from the GSM ASU value.
			if (sigStren.isGsm()) {
				if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
					// 从SignalStrength的字符串中解析lte信号强度
					try {
						// Field 9 is used when it is within -113 to -51 dBm; otherwise field 8 is
						// converted from ASU, and any parse failure falls back to the GSM ASU
						// value.
						String[] parts = sigStren.toString().split(" ");
						int dbm = CldNumber.parseInt(parts[9]);
						if (dbm <= -51 && dbm >= -113) {
							iCellSig = dbm;
						} else {
							dbm = Utils.asu2Dbm(CldNumber.parseInt(parts[8]));
							iCellSig = dbm;
						}
					} catch (Exception e) {
						iCellSig = Utils.asu2Dbm(sigStren
								.getGsmSignalStrength());
					}
				} else {
					iCellSig = Utils.asu2Dbm(sigStren
							.getGsmSignalStrength());
				}

				// Only the serving cell at index 0 receives the new strength.
				if (null != lstGsm && lstGsm.size() > 0)
					lstGsm.get(0).setSig(iCellSig);
				CldLog.d("gsm signal: " + iCellSig);
			} else {
				// Keeps the lower of the CDMA and EVDO dBm values, e.g. -80 and -95 give -95.
				iCellSig = sigStren.getCdmaDbm();
				int ndBm = sigStren.getEvdoDbm();
				if (iCellSig >= ndBm)
					iCellSig = ndBm;
				if (null != lstCdma && lstCdma.size() > 0)
					lstCdma.get(0).setSig(iCellSig);
				CldLog.d("cdma signal: " + iCellSig);
			}
		}
	}

	/**
	 * 初始化定位监听器
	 */
	private void initGpsLocListener() {
		try {
			// Any existing listener is removed first so only one is ever registered.
			if (!Utils.hasGPSProvider(lm)) {
				Utils.writeCat("no gps provider");
			} else {
				removeGpsLocListener();
				locListenerGps = new LocationListener() {

					public void onLocationChanged(Location location) {
						CldLog.d("gps loc changed");
						// A new fix flags a change for logging, is shifted by changeLocation and
						// stamps lGpsLocal, which gpsLocExpired measures from.
						bCellOrGpsLocChanged = true;
						locGps = changeLocation(location);
						lGpsLocal = Utils.getTime();
					}

					public void onProviderDisabled(String strProvider) {
						Utils.writeCat("gps provider disabled");
						resetGpsData();
					}

					public void onProviderEnabled(String strProvider) {
						Utils.writeCat("gps provider enabled");
					}

					public void onStatusChanged(String strProvider,
							int iStatus, Bundle bundle) {
						switch (iStatus) {
						case LocationProvider.AVAILABLE:
							Utils.writeCat("gps available");
							break;
						case LocationProvider.OUT_OF_SERVICE:
							Utils.writeCat("gps out of serv");
							resetGpsData();
							break;
						case LocationProvider.TEMPORARILY_UNAVAILABLE:
							Utils.writeCat("gps tmp unavailable");
							resetGpsData();
							break;
						}
					}
				};

				// Asks the gps provider to inject assistance data before updates start.
				lm.sendExtraCommand("gps",
						"force_xtra_injection", null);

				// Updates at most every 900 ms with no minimum distance, delivered on the main
				// looper.
				lm.requestLocationUpdates("gps",
						900,
						0, locListenerGps, Looper.getMainLooper());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 注销定位监听器
	 */
	private void removeGpsLocListener() {
		// GPS data is cleared before unregistering so no stale fix survives even if removeUpdates
		// throws.
		resetGpsData();
		try {
			if (locListenerGps != null)
				lm.removeUpdates(locListenerGps);
		} catch (Exception e) {
			Utils.printE(e);
		} finally {
			locListenerGps = null;
		}
	}

	/**
	 * 注销定位监听器
	 */
	private void removeNetLocListener() {
		// A fresh Location replaces the old fix so a stale network position is not reused.
		locNet = new Location("network");
		try {
			if (locListenerNet != null) {
				lm.removeUpdates(locListenerNet);

			}

		} catch (Exception e) {
			Utils.printE(e);
		} finally {
			locListenerNet = null;
		}
	}

	/**
	 * 注销gps卫星监听器
	 */
	private void removeGpsStatusListener() {
		fGpsSig = 0;
		try {
			if (gpsStatusListener != null)
				lm.removeGpsStatusListener(gpsStatusListener);
		} catch (Exception e) {
			Utils.printE(e);
		} finally {
			gpsStatusListener = null;
		}
	}

	/**
	 * 卫星通过状态
	 */
	@SuppressLint("SdCardPath")
	private void handleGpsStatusChange(int iEvent) {
		// Ignores events while the gps provider is disabled or no LocationManager exists.
		if (lm == null || !lm.isProviderEnabled("gps")) // 未使用gps
			return;

		int iCount = 0;
		switch (iEvent) {
		case GpsStatus.GPS_EVENT_STOPPED:
			Utils.writeCat("gps event stopped");
			resetGpsData();
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// Satellite updates closer than 3000 ms apart are ignored.
			if (gpsEventFreq()) {
				Utils.writeCat("gps event fren, block");
				break;
			}
			lLastGpsEvent = Utils.getTime();

			Utils.writeCat("gps event satellite status");
			fGpsSig = 0;

			gpsStatus = lm.getGpsStatus(null);
			int iMaxSatellite = gpsStatus.getMaxSatellites();
			Iterator<GpsSatellite> iter = gpsStatus.getSatellites().iterator();

			// fGpsSig ends as the sum of the SNR values of the satellites read, not an average.
			while (iter.hasNext() && iCount <= iMaxSatellite) {
				fGpsSig += iter.next().getSnr();
				iCount++;
			}

			Utils.writeCat(Integer.valueOf(iCount), "/",
					Integer.valueOf(iMaxSatellite), " satellites");
			Utils.writeCat("gps signal ", fGpsSig);

			break;
		}
	}

	private boolean gpsEventFreq() {
		boolean bFreq = false;

		long l = Utils.getTime() - lLastGpsEvent;
		// No earlier event (0) is never frequent; otherwise under 3000 ms counts as frequent.
		if (lLastGpsEvent == 0)
			bFreq = false;
		else if (l < 3000)
			bFreq = true;

		return bFreq;
	}

	private Gsm getGsm(CellLocation cellLoc) {
		// Serving GSM cell: mcc and mnc come from the operator via Utils.getMccMnc, and the signal
		// is the last value from handleCellSigStrenChange.
		GsmCellLocation gsmLoc = (GsmCellLocation) cellLoc;
		String[] saMccMnc = Utils.getMccMnc(tm);
		Gsm gsm = new Gsm();
		gsm.setMcc(saMccMnc[0]);
		gsm.setMnc(saMccMnc[1]);
		gsm.setLac(gsmLoc.getLac());
		gsm.setCid(gsmLoc.getCid());
		gsm.setSig(iCellSig);
		return gsm;
	}

	private Gsm getGsm(NeighboringCellInfo nbCellInfo) {
		String[] saMccMnc = Utils.getMccMnc(tm);
		Gsm gsm = new Gsm();
		gsm.setMcc(saMccMnc[0]);
		gsm.setMnc(saMccMnc[1]);
		gsm.setLac(nbCellInfo.getLac());
		gsm.setCid(nbCellInfo.getCid());
		
		// 基站强度线性关系公式
//		dBm = -113 + 2 * ASU
//		ASU = (dBm + 113) / 2
//		其中:
//		ASU 用于android，表示信号强度的值
//		dBm 信号强度值
		
		int iRssi = nbCellInfo.getRssi();
		// Neighbour strength is the cell's RSSI converted from ASU.
		gsm.setSig(Utils.asu2Dbm(iRssi));

		return gsm;
	}

	private void handleGsmLocChange(CellLocation cellLoc) {
		int lac = ((GsmCellLocation) cellLoc).getLac();
		int cid = ((GsmCellLocation) cellLoc).getCid();
		// A lac outside 0 to 65535, or lac and cid both 0, leaves the lists and type untouched.
		if (lac < 0 || lac > 65535) {

		} else if (lac == 0 && cid == 0) {

		} else {
			iCellType = 1;
			// The list is rebuilt with the serving cell at index 0, which getReqCacheKey and
			// getLocReq rely on.
			lstGsm.clear();
			lstGsm.add(getGsm(cellLoc));
			lLastCellLocChange = Utils.getTime();

			// Below SDK 17 neighbours come from getNeighboringCellInfo; from 17 on appendOtherCell
			// supplies them.
			if (Build.VERSION.SDK_INT < 17) {
				List<NeighboringCellInfo> lstNbCellInfo = null;
				try {
					lstNbCellInfo = tm.getNeighboringCellInfo();
				} catch (Exception e) {
					e.printStackTrace();// 有的手机拿不到信息会抛异常，所以这里防护一下，
					// 防止crash，只是会失去获取邻基站信息
				}
				if (lstNbCellInfo != null) {
					for (NeighboringCellInfo nbCellInfo : lstNbCellInfo) {
						cid = nbCellInfo.getCid();
						// Keeps the list at 30 cells at most and only takes neighbour cids in 0 to
						// 65535.
						if (lstGsm.size() <=  29)// 最多保存30个基站
						{
							if (cid >= 0 && cid <= 65535) {
								lstGsm.add(getGsm(nbCellInfo));
							}
						} else {
							break;
						}
					}
				}
			}
		}
	}

	private void handleCdmaLocChange(CellLocation cellLoc) {
		CdmaCellLocation cdmaLoc = (CdmaCellLocation) cellLoc;
		int sid = cdmaLoc.getSystemId();
		int nid = cdmaLoc.getNetworkId();
		int bid = cdmaLoc.getBaseStationId();
		// All three ids being -1 means no CDMA cell, and the list is left as it was.
		if (-1 == sid && -1 == nid && -1 == bid) {

		} else {
			iCellType = 2;
			// The list is rebuilt with this cell alone; appendOtherCell may add more afterwards.
			lstCdma.clear();
			String[] saMccMnc = Utils.getMccMnc(tm);
			Cdma cdma = new Cdma();
			cdma.setMcc(saMccMnc[0]);
			cdma.setMnc(saMccMnc[1]);
			cdma.setSid(sid);
			cdma.setNid(nid);
			cdma.setBid(bid);
			cdma.setSig(iCellSig);
			cdma.setLat(cdmaLoc.getBaseStationLatitude());
			cdma.setLon(cdmaLoc.getBaseStationLongitude());
			lstCdma.add(cdma);
			lLastCellLocChange = Utils.getTime();
		}
	}

	private void resetWifiData() {
		lstScanResult.clear();
		wiAccess = null;
	}

	private void resetGpsData() {
		// Resetting locGps also changes the gps segment of the next cache key, since it depends on
		// locGps.
		locGps.reset();
		fGpsSig = 0;
		lGpsLocal = 0;
	}

	private void updateWifi() {
		if (wifiManager.isWifiEnabled()) {
			// Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION; the time is stamped at
			// request, not at delivery.
			wifiManager.startScan();
			lastWifiUpdateTime = Utils.getTime();
			CldLog.d("scan wifis ..");
		}
	}

	private void reqSystemNetLoc() {
		// Starts from an empty Location so only a fix received during this call is used.
		locNet = new Location("network");
		if (lm == null)
			lm = (LocationManager) Utils.getService(ctx, Context.LOCATION_SERVICE);
		
		if (!Utils.hasNetworkProvider(lm)) {
			Utils.writeCat("no net provider found");
		}  else if (!lm.isProviderEnabled("network")) {
			Utils.writeCat("net provider disabled");
		}  else {
			// Only logs; the lookup still proceeds without a Wi-Fi scan.
			if (!wifiManager.isWifiEnabled() || lstScanResult.size() == 0) {
				Utils.writeCat("sys net loc only in wifis mode");
			}
			
			Utils.writeCat("get sys net loc");
			if (locListenerNet == null)
				locListenerNet = new LocationListener() {

					public void onLocationChanged(Location location) {
						Utils.writeCat("net loc changed");
						locNet = changeLocation(location);
					}

					public void onProviderDisabled(String strProvider) {
						Utils.writeCat("net provider disabled");
						locNet.reset();
					}

					public void onProviderEnabled(String strProvider) {
						Utils.writeCat("net provider enabled");
					}

					public void onStatusChanged(String strProvider,
							int iStatus, Bundle bundle) {
						switch (iStatus) {
						case LocationProvider.AVAILABLE:
							Utils.writeCat("net available");
							break;
						case LocationProvider.OUT_OF_SERVICE:
							Utils.writeCat("net out of serv");
							locNet.reset();
							break;
						case LocationProvider.TEMPORARILY_UNAVAILABLE:
							Utils.writeCat("net tmp unavailable");
							locNet.reset();
							break;
						}
					}
				};

			try {
				lm.requestLocationUpdates("network",
						1000, 10, locListenerNet,
						Looper.getMainLooper());
			} catch (Exception e) {
			}

			// Sleeps the calling thread 2.5 s so main-looper callbacks can fill locNet, then stops
			// updates.
			CldTask.sleep(2500);
			
			if (lm != null)
				lm.removeUpdates(locListenerNet);
		}
	}
	
	public long getLastLocRequestTime() {
		return lastLocRequestTime;
	}
	
	public void setLastLocRequestTime(long lastLocRequestTime) {
		this.lastLocRequestTime = lastLocRequestTime;
	}
	 
	public static boolean isReady() {
		// True as soon as any cell list or the Wi-Fi scan holds data.
		return lstGsm != null && lstGsm.size() > 0 || lstCdma != null && lstCdma.size() > 0 || lstScanResult != null && lstScanResult.size() > 0;
	}

	// 国内坐标做偏移转换
	 private Location changeLocation(Location location) {
		 // Alters the given Location in place: coordinates accepted by Utils.coordInCN are
		 // projected by GCJProjection and then shifted by fixed offsets; others are returned
		 // unchanged.
		 if (location != null && Utils.coordInCN(location)) {
			 double[] offSetLoc = new double[2];
			 GCJProjection.project(location.getLongitude(), location.getLatitude(), offSetLoc);
			 location.setLatitude(offSetLoc[1] + 0.065917);
			 location.setLongitude(offSetLoc[0] + 0.092695);
		 } 
		 return location;
	}
	 
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) { 
			// Ignores events after destroy or before wifiManager exists, and intents without an
			// action.
			if (wifiManager == null || intent == null)
				return;

			String strAction = intent.getAction();
			if (TextUtils.isEmpty(strAction))
				return;

			// wifi列表更新
			if (strAction.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				// Scan results are read on a background task under the service's lock so they do
				// not change while a request or cache key is being built.
				CldTask.execute(new Runnable() {
				@Override
				public void run() {
				synchronized (LocationService.this) {
				try {
					// The list from getScanResults replaces the field and is then sorted in place;
					// a failure leaves the previous list unless it was null.
					lstScanResult = wifiManager.getScanResults();
				} catch (Exception localException) {
				}

				if (lstScanResult != null) {
					CldLog.d("scan wifis end! size: " + lstScanResult.size());
				}

				if (lstScanResult == null)
					lstScanResult = new ArrayList<ScanResult>();

				setWifiOrder(lstScanResult);
				Utils.writeCat("found ", lstScanResult.size(), " wifis");
				lastWifiUpdateTime = Utils.getTime();

				// bssid是否变换
				if (lstScanResult.size() > 0) {
					try {
						// Tracks the strongest access point; when the remembered one is absent
						// from a new scan, the strongest entry becomes the new one.
						if (!TextUtils.isEmpty(lastBestMac)) {
							boolean bFind = false;
							for (int i = 0; i < lstScanResult.size(); i++) {
								String s = lstScanResult.get(i).BSSID;
								if (lastBestMac.equals(s)) {
									bFind = true;
									break;
								}
							}

							if (!bFind) {
								// 1024 is far enough in the past that locNeedUpdate sees over
								// 300000 ms elapsed and forces the next cached hit to be
								// refreshed.
								lastLocRequestTime = 1024L;
								lastBestMac = lstScanResult.get(0).BSSID;
							}
						} else {
							lastBestMac = lstScanResult.get(0).BSSID;
						}

						CldLog.d("lastBestMac: " + lastBestMac);
					} catch (Exception exception) {
					}
				}

				return;
				}
				}
				});
				return;
			}

			// wifi状态，打开或者关闭
			if (strAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				int iState = wifiManager.getWifiState();
				// Disabled, disabling and unknown states clear the scan list and connection; other
				// states leave them.
				switch (iState) {
				case WifiManager.WIFI_STATE_DISABLED:
					resetWifiData();
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					resetWifiData();
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					resetWifiData();
					break;
				}
				return;

			}

			// 亮屏后产生基站回调
			if (strAction.equals(Intent.ACTION_SCREEN_ON)) {
				try {
					// After screen-on, a fresh cell location and a Wi-Fi scan are requested, and
					// the cell timestamp restarts the 30-second cycle.
					CellLocation.requestLocationUpdate();
					lastCellLocUpdateTime = Utils.getTime();
				} catch (Exception localException1) {
				}
				updateWifi();
				Utils.writeCat("screen on");
			}
		}
	};
}
