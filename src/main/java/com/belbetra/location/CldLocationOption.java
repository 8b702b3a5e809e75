/*
 * Holds the settings CldLocationClient reads when it starts: positioning mode, minimum GPS and
 * network intervals in ms, minimum distance and coordinate type. Each setter clamps or ignores
 * out-of-range input.
 */
package com.belbetra.location;

import android.text.TextUtils;

public class CldLocationOption {

    // 定位模式：1 仅gps，2 仅网络定位，4 gps与网络定位同时
    private	int mLocMode = 4;
    private float mMinDistance = 10f;
    private int mGpsScanSpan = 1000;
	private int mNetworkScanSpan = 30000 ;
    /**
     * Default coordinate type name, passed by CldLocationClient to MapLocationManager and the
     * proxy.
     */
    private String mCoordType = "cld017";
	
	/**
	 * Copies every field, so CldLocationClient keeps its own instance apart from the caller's.
	 */
	public CldLocationOption(CldLocationOption other){
	    this.mLocMode = other.mLocMode;
	    this.mGpsScanSpan = other.mGpsScanSpan;
	    this.mNetworkScanSpan = other.mNetworkScanSpan;
	    this.mMinDistance = other.mMinDistance;
	    this.mCoordType = other.mCoordType;
	}
	
	public CldLocationOption(){
	    
	}
	/**
	 * 设置定位模式
	 * @param locMode 定位模式
	 */
	public void setLocationMode(int locMode){
	    // Only 1 and 2 are kept; any other value, such as 0 or 3, becomes 4.
	    if(locMode==2
	            ||locMode==1){
	        mLocMode = locMode;
	    }else{
	        mLocMode = 4;
	    }
	}
	
	/**
     * 获取定位模式
     * @return 定位模式
     */
    public int getLocationMode(){
        return mLocMode;
    }
    /**
     * 设置gps最小采样间隔
     * @param spanMs gps最小采样间隔，最小1000ms
     */
	public void setGpsScanSpan(int spanMs){
        // Below 1000 ms becomes 1000, so 500 gives 1000.
        if(spanMs<1000){
            mGpsScanSpan = 1000;
        }else{
            mGpsScanSpan = spanMs;
        }
	}
	
    /**
     * 获取设置gps最小采样间隔
     */
    public int getGpsScanSpan(){
        return mGpsScanSpan;
    }
    
    /**
     * 设置networkscan最小采样间隔
     * @param spanMs networkscan最小采样间隔，最小3000ms
     */
	public void setNetworkScanSpan(int spanMs){
        // Below 3000 ms becomes 3000; the default of 30000 is above that floor.
        if(spanMs<3000){
            mNetworkScanSpan = 3000;
        }else{
            mNetworkScanSpan = spanMs;
        }
	}
    /**
     * 设置最小更新距离，小于0时取0
     */
	public void setMinDistance(float minDistance){
        if(minDistance<0){
            mMinDistance = 0;
        }else{
            mMinDistance = minDistance;
        }
	}
    /**
     * 获取设置的最小更新距离
     */
	public float getMinDistance(){
        return mMinDistance;
	}
	
	public void setCoordType(String type){
	    // Null or empty input keeps the current type.
	    if(!TextUtils.isEmpty(type)){
	        mCoordType = type;
	    }
	    
	}
	
	public String getCoordType(){
	    return mCoordType;
	}
	
    /**
     * 获取networkscan最小采样间隔
     */
	public int getNetworkScanSpan(){
        return mNetworkScanSpan;
	}
}
