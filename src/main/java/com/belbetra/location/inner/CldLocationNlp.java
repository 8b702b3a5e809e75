/*
 * Gives city, province and freshness of a network location. When a process-wide
 * ICldLocationNetwork has been set through setNlpInterface, every call is delegated to it;
 * otherwise an internal CldLocationClient runs and its listener caches what it receives. The
 * delegate is checked in the constructor and again on each call, and only the constructor calls
 * its init, so it should be set before construction.
 */
package com.belbetra.location.inner;

import android.content.Context;

import com.belbetra.location.CldLocation;
import com.belbetra.location.CldLocationClient;
import com.belbetra.location.CldLocationOption;
import com.belbetra.location.ICldLocationChangeListener;
import com.belbetra.location.ICldLocationListener;

public class CldLocationNlp {
	private CldLocationClient locClient = null;		//内部自己定位
	private ICldLocationChangeListener mLocListener = null;
	private String mProvince = null;
	private String mCity = null;
	private long mLastLocTime = 0;
	/**
	 * Static, so one delegate set once applies to every instance.
	 */
	private static ICldLocationNetwork mNlp = null;	//对应外界接口

	public CldLocationNlp(Context context, ICldLocationChangeListener listener) {
		locClient = new CldLocationClient(context);
		if(mNlp != null){
			mNlp.init(context, listener);
		} else {
			CldLocationOption locOpts = new CldLocationOption();
			// Location mode 2 and a 30 000 ms network scan span configure the internal client,
			// which is used only when no delegate exists.
			locOpts.setLocationMode(2);
			locOpts.setNetworkScanSpan(30 * 1000);
			locClient.setLocOption(locOpts);
			locClient.registerLocationListener(new CldLocationListener());
			mLocListener = listener;
		}
	}
	
	void start(){
		if(mNlp != null){
			mNlp.start();
		} else if (locClient != null){
			locClient.start();
		}
	}
	
	void stop(){
		if(mNlp != null){
			mNlp.stop();
		} else if (locClient != null){
			locClient.stop();
		}	
	}
	
	public String getCity(){
		return mNlp != null ? mNlp.getCity() : mCity;
	}
	
	public String getProvince(){
		return mNlp != null ? mNlp.getProvince() : mProvince;
	}
	
	public boolean isValid(){
		// Valid when the last cached fix is at most 60 000 ms old; before any fix mLastLocTime is
		// 0, so the difference is the whole epoch time and the result is false.
		return mNlp != null ? mNlp.isValid() : System.currentTimeMillis() - mLastLocTime <= 60000;
	}
	
	public static void setNlpInterface(ICldLocationNetwork nlp){
		mNlp = nlp;
	}
	
	private class CldLocationListener implements ICldLocationListener {
		@Override
		public void onReceiveLocation(CldLocation location) {
			// Fixes with a non-zero error code are dropped, leaving the previous city, province
			// and time in place.
			if (location == null || location.getErrCode() != 0) {
				return;
			}
			double lat = location.getLatitude();
			double lon = location.getLongitude();
			float accuracy = location.getAccuracy();
			String city = location.getCity();
			String province = location.getProvince();
			mProvince = province;
			mCity = city;
			mLastLocTime = System.currentTimeMillis();
			if (mLocListener != null){
				// Reports type 2 with accuracy truncated to int, and the remaining fields passed
				// as zero.
				mLocListener.onLocationChange(2, lat, lon, (int)accuracy, 0.0, 0.0F, 0L, 0.0F);
			}
		}
	}
}
