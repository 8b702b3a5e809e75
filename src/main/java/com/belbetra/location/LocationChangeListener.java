package com.belbetra.location;

import android.location.Location;

/**
 * 位置信息变化接口
 * 
 */
public interface LocationChangeListener {

    /**
     * 监听到位置信息后回调
     * 
     * @param location
     *            - 位置信息，详见android Location
     */
    public void onLocationChanged(Location location);

}
