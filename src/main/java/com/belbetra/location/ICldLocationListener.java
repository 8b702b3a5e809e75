package com.belbetra.location;

/**
 * CldLocationClient的定位结果监听
 */
public interface ICldLocationListener {

    /**
     * 收到定位结果。超时重发的上次结果错误码为10000
     * 
     * @param location 定位结果
     */
    public void onReceiveLocation(CldLocation location);
}
