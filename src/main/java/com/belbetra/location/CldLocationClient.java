/*
 * Wraps a LocationManagerProxy so a caller can set options, start and stop updates, and receive
 * each fix as a CldLocation through ICldLocationListener. start reads the current
 * CldLocationOption once, maps its mode to a provider name and a GPS switch, and registers an
 * inner listener. That listener logs each MapLocation, records its time, caches it as
 * mLastLocation and passes it on. A Handler watchdog re-delivers the last known fix with error
 * code 10000 when no fix arrived within mlTimeOutMs.
 */
package com.belbetra.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.location.inner.CldLoctionUpl;
import com.belbetra.locationex.Const;
import com.belbetra.locationex.LocationManagerProxy;
import com.belbetra.locationex.MapLocation;
import com.belbetra.locationex.MapLocationListener;
import com.belbetra.locationex.MapLocationManager;
import com.belbetra.log.CldLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CldLocationClient {

    /**
     * Message 0 is first posted 5000 ms after start and re-posts itself every mlTimeOutMs only
     * while that value is positive. With the default 0, the single check replays the last fix, if
     * there is one, and then stops. Example: timeout 3000 and last fix 4000 ms ago gives 4000 >
     * 3000, so the fix is sent again with error code 10000.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 超时检查：超时未收到新点则回调最后位置
            case 0:
                if(mLocListener!=null && 
                        (System.currentTimeMillis()-mlLastLocTime)>mlTimeOutMs){
                    CldLocation ll = getLastKnownLocation();
                    if(ll!=null){
                        ll.setErrCode(10000);
                        mLocListener.onReceiveLocation(ll);
                    }
                }
                if (mlTimeOutMs > 0) {
                    handler.sendEmptyMessageDelayed(0, mlTimeOutMs);
                }
                break;
            default:
                break;

            }
        }
    };
    
    private final String mVersion = "2.0.0";
    private LocationManagerProxy mLocClient = null;
    private CldLocationOption mLocOption = new CldLocationOption();
    private ICldLocationListener mLocListener = null;
    private LocationListener mInnerLocListener = new LocationListener();
    /**
     * mbIsStarted makes repeated start or stop calls do nothing. mbIsUplOpen records whether start
     * also started CldLoctionUpl, so stop stops it only in that case.
     */
    private boolean mbIsStarted = false;
    private boolean mbIsUplOpen = false;
    
    //超时时间(ms)
    private long mlTimeOutMs = 0;
    //最后收到点的时间
    private long mlLastLocTime = 0;
    /**
     * Null until the first fix reaches the inner listener; from then on getLastKnownLocation
     * returns it instead of asking the proxy.
     */
    private CldLocation mLastLocation = null; 
    
    /**
     * Initialises CldBase with the application context if nothing has done so yet, so the client
     * can be built before the base library is set up.
     */
    public CldLocationClient(Context context) {
        if(!CldBase.isInit()){
            CldBaseParam param = new CldBaseParam();
            param.ctx = context.getApplicationContext();
            CldBase.init(param);
        }
        mLocClient = LocationManagerProxy.getInstance(context);
    }

    /**
     * 设置定位参数
     * 
     * @param option
     *            定位参数
     */
    public void setLocOption(CldLocationOption option) {
        if (option != null) {
            // Stores a copy, so later edits to the caller's object have no effect; a null option
            // keeps the current one. start reads the option only when it runs.
            mLocOption = new CldLocationOption(option);
        }

    }

    /**
     * @return 当前定位参数
     */
    public CldLocationOption getLocOption() {
        // Returns the stored object itself, not a copy, so edits made to it are seen by the next
        // start or getLastKnownLocation.
        return mLocOption;
    }

    /**
     * 设置定位监听者
     * 
     * @param listener
     *            定位数据监听者
     */
    public void registerLocationListener(ICldLocationListener listener) {
        mLocListener = listener;
    }

    /**
     * 开始定位 定位结果异步返回
     */
    public void start() {
        if (mLocClient != null && !mbIsStarted) {
            CldLog.d("CldLocationClient start!");
            // This is a global flag in Const, changed each time updates actually start.
            Const.bDebug = false;
            mbIsStarted = true;
            boolean bGps = false;
            String location_provider = "lbs";
            final long minTime = mLocOption.getNetworkScanSpan();
            final long gpsTime = mLocOption.getGpsScanSpan();
            final float minDistance = mLocOption.getMinDistance();
            int iLocType = mLocOption.getLocationMode();
            MapLocationManager.setCoordType(mLocOption.getCoordType());
            // Mode 1 asks for the gps provider with GPS on. Mode 4 uses lbs but still turns GPS
            // on. Mode 2, and any other value, uses lbs with GPS off. Only the two GPS-enabled
            // modes also start the upload component.
            switch(iLocType){
            default:
            case 2:
                location_provider = "lbs";
                break;
            case 1:
                bGps = true;
                location_provider = "gps";
                break;
            case 4:
                bGps = true;
                location_provider = "lbs";
                break;    
            }
            mLocClient.setGpsEnable(bGps);
            mLocClient.requestLocationUpdates(
                      location_provider,
                      minTime,
                      gpsTime,
                      minDistance,
                      mInnerLocListener);
            if(bGps){
                CldLoctionUpl.start();
                mbIsUplOpen = true;
            }

            // The first timeout check comes after a fixed 5000 ms, whatever mlTimeOutMs is.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * 停止定位
     */
    public void stop() {

        if (mLocClient != null && mbIsStarted) {
            CldLog.d("CldLocationClient stop!");
            mbIsStarted = false;
            // The pending check is cancelled first, so a timeout replay cannot fire after updates
            // have stopped.
            handler.removeMessages(0);
            mLocClient.removeUpdates(mInnerLocListener);
            if(mbIsUplOpen){
                CldLoctionUpl.stop();
                mbIsUplOpen = false;
            }
        }

    }

    /**
     * 销毁客户端
     */
    public void destroy() {
        // Afterwards mLocClient is null, so later start and stop calls do nothing.
        handler.removeMessages(0);
        if (mLocClient != null) {
            mLocClient.destory();
            mLocClient = null;
        }
    }

    
    /**
     * 客户端定位服务是否启动
     * 
     * @return 是否启动
     */
    public boolean isStarted() {
        return mbIsStarted;
    }

    /**
     * 最后一次定位数据
     * 
     * @return 最后一次定位数据
     */
    public CldLocation getLastKnownLocation() {
        CldLocation ll;
        // With no cached fix, the mode is mapped to a provider name as in start, and the proxy's
        // last fix for that provider and coordinate type is converted. The result is null if the
        // proxy has none.
        if (mLastLocation == null) {

            String location_provider = "lbs";
            int iLocType = mLocOption.getLocationMode();
            switch(iLocType){
            default:
            case 2:
                location_provider = "lbs";
                break;
            case 1:
                location_provider = "gps";
                break;
            case 4:
                location_provider = "lbs";
                break;    
            }
            MapLocation loc = mLocClient.getLastKnownLocation(
                    location_provider ,
                    mLocOption.getCoordType());
            ll = newLocation(loc);
        }else{
            ll = mLastLocation;
        }
        return ll;
    }

    /**
     * 客户端版本
     * 
     * @return 客户端版本
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 启动位置信息log日志记录，日志记录在存储卡上
     * 
     * @param context
     *            用于显示提示，可为null
     */
    public void enableLog(Context context) {
        Calendar cal = new GregorianCalendar();
        // The name is CLDLOC_ followed by year, month, day, hour, minute and second, each
        // zero-padded; Calendar months start at 0, hence the +1.
        String strFileName = String.format("CLDLOC_%04d%02d%02d%02d%02d%02d.LOG", cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

        // The file goes on the first storage card path. With the manager's switch on, the inner
        // listener sends each fix line to CldLocationManager.log instead of CldLog. That method
        // keeps the first path it wrote to, so calling this again later keeps using the earlier
        // file.
        String strPath = CldPhoneStorage.getInstance().getStorageCardPaths().get(0) + "/" + strFileName;
        CldLocationManager cldLocMgr = CldLocationManager.getInstance();
        cldLocMgr.setGpsLogFile(strPath);
        cldLocMgr.setGpsLogSwith(true);
        if (context != null) {
            Toast.makeText(context, "开启日志记录功能!", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 设置超时时间
     *  @param lTimeOutMs 超时时间(ms)
     */
    public void setTimeOutMs(long lTimeOutMs){
        // Values of 2000 ms or less become 2000: 1500 gives 2000, and 5000 stays 5000. Set it
        // before start, because a watchdog that ran with 0 has stopped and only restarts on the
        // next start.
        if(lTimeOutMs>2000){
            mlTimeOutMs = lTimeOutMs;
        }else{
            mlTimeOutMs = 2000;
        }
    }

    /**
     * Only the MapLocation overload of onLocationChanged does any work; the Location overload and
     * the provider and status callbacks are left empty.
     */
    private class LocationListener implements MapLocationListener {

        @Override
        public void onLocationChanged(Location location) {
            
        }

        @Override
        public void onProviderDisabled(String provider) {
            
        }

        @Override
        public void onProviderEnabled(String provider) {
            
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            
        }

        @Override
        public void onLocationChanged(MapLocation location) {
            if (location != null) {
                double dAlt = location.getAltitude();
                double dLat = location.getLatitude();
                double dLong = location.getLongitude();
                float fAcc = location.getAccuracy();
                float fBear = location.getBearing();
                float fSpeed = location.getSpeed();
                long lTime = location.getTime();
                String address = location.getAddress();
                String adcode = location.getAdCode();
                String district = location.getDistrict();
                String city = location.getCity();
                String cityCode = location.getCityCode();
                String province = location.getProvince();

                String strLoc = "lat:" + dLat + ","
                        + "lon:" + dLong
                        + "alt:" + dAlt + ","
                        + "acc:" + fAcc + ","
                        + "bear:" + fBear + ","
                        + "spd:" + fSpeed + ","
                        + "time:" + lTime + ","
                        + "provice:" + province
                        + "city:" + city + ","
                        + "code:" + cityCode + ","
                        + "dist:" + district + ","
                        + "addr:" + address + ","
                        + "adcode:" + adcode;
                if(CldLocationManager.isGpsLogEnable()){
                    CldLocationManager.log("[nlp]" + strLoc + "\r\n",true);
                }else{
                    CldLog.d(strLoc);
                }
                // The receipt time and the cache are updated before the listener runs, so the
                // watchdog measures silence from this fix and getLastKnownLocation already returns
                // it.
                mlLastLocTime = System.currentTimeMillis();
                mLastLocation = newLocation(location);

                if(mLocListener!=null){
                    mLocListener.onReceiveLocation(mLastLocation);
                }
            }
        }
    }

    /**
     * Returns null for null input. Otherwise it copies the Location fields through the copy
     * constructor and adds the address fields, leaving the error code at 0.
     */
    private CldLocation newLocation(MapLocation location){
        CldLocation cloc;
        if(location==null){
            cloc = null;
        }else{
            cloc = new CldLocation(location);
            cloc.setProvince(location.getProvince());
            cloc.setCity(location.getCity());
            cloc.setCityCode(location.getCityCode());
            cloc.setDistrict(location.getDistrict());
            cloc.setAddress(location.getAddress());
            cloc.setAdCode(location.getAdCode());
        } 
        return cloc;
    }
}
