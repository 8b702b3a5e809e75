/*
 * Runs a polling loop that asks a location service for network fixes and sends each fix to a map
 * location handler as message 100, unless a recent GPS fix should win. getInstance builds one
 * shared instance, sets up the service and its auth string, and re-arms the loop; run drives the
 * loop on whatever thread executes it; destory stops it and releases the service. Each request
 * first passes an auth gate whose state lives in AuthManager and is reset after 1000 requests.
 * setRequestTime sets the wait between requests and can cut a wait that is already running short.
 */
package com.belbetra.locationex;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.locationex.core.AuthManager;
import com.belbetra.locationex.core.ClientInfoUtil;
import com.belbetra.locationex.core.LocationException;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldTask;

public class NetworkLocationManager implements Runnable {
    private static NetworkLocationManager _instance;
    /** 网络请求循环标志 */
    private static volatile boolean threadFlag = true;
    private ILocationService locationService = null;
    /** 首次定位标志 */
    private static volatile boolean locFirstTime = true;
    /**
     * Set by setRequestTime and cleared after a request that completes; while it is true, each
     * wait loop stops after its first one-second sleep.
     */
    private static volatile boolean resetRequest = false;
    private Context context;
    private Thread runThread = null;
    /**
     * Milliseconds, used in whole seconds by the wait loops: 2000 gives two one-second sleeps,
     * 3500 gives three, and anything under 1000 still gives one.
     */
    private long sleepTime = 2000;
    private long mPriorityWaitingTime = 1 * 60 * 1000;
    private int mPriority;
    private MapLocationManager.MapLocationHandler mapLocationHandler;

    protected NetworkLocationManager(final Context context, final MapLocationManager.MapLocationHandler mapLocationHandler) {
        this.context = context;
        locationService = LocationServiceFactory.getInstance();
        ClientInfoUtil.getInstance(context);
        locationService.init(context);
        // Joins a fixed prefix, the client key, the IMEI and the package name with "##" and ",".
        locationService.setAuth("yun_droid_lbssdk##" + ClientInfoUtil.getKey(context) + "##"
                + CldPhoneManager.getImei() + "," + ClientInfoUtil.getPackageName()); // 设置鉴权串

        this.mapLocationHandler = mapLocationHandler;
    }

    /**
     * Only the first call after destory builds the instance, so later calls keep its context and
     * handler; every call re-arms the request loop.
     */
    public static NetworkLocationManager getInstance(final Context context, final MapLocationManager.MapLocationHandler mapLocationHandler) {
        // The class lock covers only the null check and construction, so concurrent first calls
        // still build a single instance.
        synchronized (NetworkLocationManager.class) {
            if (_instance == null) {
                _instance = new NetworkLocationManager(context, mapLocationHandler);
            }
        }
        threadFlag = true;
        return _instance;
    }

    /**
     * Clearing threadFlag ends the loop at its next check, and the interrupt cuts a running sleep
     * short. Clearing _instance makes the next getInstance build a new service.
     */
    public void destory() {
        threadFlag = false;
        if (runThread != null){
            runThread.interrupt();
        }
        locationService.destroy();
        _instance = null;
    }

    @Override
    public void run() {
        if (mPriority == 1){
            CldTask.sleep(mPriorityWaitingTime);//优先级为1时，进行网络定位流程前等待1分钟
        }
        while (threadFlag) {
            // Stored on each pass so that destory can interrupt the thread running the loop.
            runThread = Thread.currentThread();
            LocationInfo locationInfo = null;
            MapLocation aloc = null;
            try {
                // Because && binds tighter than ||, location being disabled always skips the
                // request. isOverTime runs only when mGpsFixed is set, and it may clear that flag.
                if (MapLocationManager.mGpsFixed && !isOverTime()
                        || !MapLocationManager.locEnable) {// GPS已获取时且没有超时就不请求网络定位
                    try {
                        int loop = (int) (sleepTime / 1000);
                        do {
                            Thread.sleep(1000);
                        } while (!resetRequest && --loop > 0);
                    } catch (Exception e) {
                        // Restores the interrupt status, so any later sleep in this pass throws at
                        // once instead of waiting.
                        Thread.currentThread().interrupt();
                    }
                    // The continue is inside the try, so the finally block still runs: a skipped
                    // pass sends nothing and then waits a second time.
                    continue;
                }
                CldLog.d("request location! network start");
                // The flag is static, so only the first pass in the process gets the retries: a 2
                // s wait, then up to six attempts one second apart, about 8 s at most.
                if (locFirstTime) {// 第一次定位：先等待，再最多尝试6次
                    locFirstTime = false;
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e1) {
                        Thread.currentThread().interrupt();
                    }
                    int tryNum = 0;
                    while (tryNum < 6) {
                        CldLog.d("request location! tryNum: " + tryNum);
                        // A try counts even when the service is not ready, so an unready service
                        // uses up all six tries.
                        if (LocationService.isReady()) {
                            locationInfo = authNetworkLocation();
                            if (null != locationInfo) {
                                break;
                            } else {
                                CldLog.d("request location! try fail!");
                            }
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            Thread.currentThread().interrupt();
                        }
                        if (!threadFlag)
                            break;
                        tryNum++;
                    }
                } else {
                    // Later passes make a single attempt and rely on the loop interval for the
                    // next one.
                    locationInfo = authNetworkLocation();
                }

                if (null != locationInfo) {
                    aloc = transformLocation(locationInfo);
                    CldLog.d("request location! network ok!");
                } else
                    CldLog.d("request location! network fail!");
                // Reached only when no exception was thrown; after an exception resetRequest stays
                // set, so the waits stay at one second.
                resetRequest = false;
            } catch (LocationException e) {
                // 异常时仍由finally发送结果并等待
            } catch (Exception e) {
                // 异常时仍由finally发送结果并等待
            } finally {
                // The GPS checks are repeated after the request, so a GPS fix that arrived in the
                // meantime blocks the network result.
                if (aloc != null && MapLocationManager.locEnable
                        && (!MapLocationManager.mGpsFixed || isOverTime())) { // GPS的结果优先，判断网络结果
                    Message msg = new Message();
                    msg.obj = aloc;
                    msg.what = 100;
                    mapLocationHandler.sendMessage(msg);
                    CldLog.d("request location! send msg!");
                }
                try {
                    int loop = (int) (sleepTime / 1000);
                    do {
                        Thread.sleep(1000);
                    } while (!resetRequest && --loop > 0);
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** 设置请求间隔 */
    public void setRequestTime(long requestTime) {
        // Values at or below 3000 become 3000, for example 1000 becomes 3000 and 5000 stays 5000.
        // Setting resetRequest ends the current wait after its current second.
        if (requestTime > 3000) {
            sleepTime = requestTime;
            CldLog.d("set request time: " + sleepTime);
        } else {
            sleepTime = 3000;
            CldLog.d("set request time: " + sleepTime);
        }
        resetRequest = true;
    }

    /** 网络定位，附带权限验证 */
    private LocationInfo authNetworkLocation() throws Exception {
        LocationInfo locationInfo = null;
        // AuthState values other than -1 and 1 return null and make no request.
        if (AuthManager.AuthState == -1) {//未开始鉴权
            boolean success = AuthManager.getKeyAuth(context);
            if (success) {
                locationInfo = getNetworkLocation();
            }
        } else if (AuthManager.AuthState == 1) {//已鉴权
            locationInfo = getNetworkLocation();
        }
        return locationInfo;
    }

    public void setUseGps(boolean useGps) {
        locationService.setUseGps(useGps);
    }

    /** 网络定位 */
    private LocationInfo getNetworkLocation() {
        LocationInfo locationInfo = null;
        try {
            // Service exceptions are swallowed and give null, but the attempt is still counted
            // below.
            locationInfo = locationService.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        verifyOverAuthSpan();
        return locationInfo;
    }

    /** 验证鉴权时长 */
    private void verifyOverAuthSpan() {
        // Every attempt that reaches here counts, failed ones included. At exactly 1000 the state
        // goes back to -1, so the next authNetworkLocation authenticates again.
        AuthManager.LocaitonCount++;
        if (AuthManager.LocaitonCount == 1000) {//定位达到1000次则重新鉴权
            AuthManager.AuthState = -1;
            AuthManager.LocaitonCount = 0;
        }
    }
    
    /**
     * Compares against the last GPS fix time in shared state. A fix at t and a check at t+12000
     * returns true and also clears mGpsFixed for every reader.
     */
    private boolean isOverTime() {
        boolean overTime = false;
        long currTime = System.currentTimeMillis();
        if (currTime - MapLocationManager.mLastGpsFixedTime > 10000) {
            MapLocationManager.mGpsFixed = false;
            overTime = true;
        }
        return overTime;
    }

    /**
     * A null or empty provider falls back to "lbs"; city, address and adcode are also copied into
     * the extras bundle.
     */
    private MapLocation transformLocation(LocationInfo locationInfo) {
        MapLocation androidLocation = new MapLocation("lbs");
        String provider = locationInfo.getProvider();
        if (!TextUtils.isEmpty(provider)) {
            androidLocation.setProvider(provider);
        } else{
            androidLocation.setProvider("lbs");
        }
        androidLocation.setLatitude(locationInfo.getLat());
        androidLocation.setLongitude(locationInfo.getLon());
        androidLocation.setAccuracy(locationInfo.getAccuracy());
        androidLocation.setTime(locationInfo.getTime());
        androidLocation.setProvince(locationInfo.getProvince());
        androidLocation.setCity(locationInfo.getCity());
        androidLocation.setDistrict(locationInfo.getDistrict());
        androidLocation.setAddress(locationInfo.getAddress());
        androidLocation.setAdCode(locationInfo.getAdcode());
        Bundle bundle = new Bundle();
        bundle.putString("city", locationInfo.getCity());
        bundle.putString("address", locationInfo.getAddress());
        bundle.putString("adcode", locationInfo.getAdcode());
        androidLocation.setExtras(bundle);
        return androidLocation;
    }
}
