package com.belbetra.mapapi.listener;

import com.belbetra.mapapi.model.LatLng;

/**
 * 位置变化监听
 *
 */
public interface ILocationChangeListener {
	/**
	 * 监听位置变化
	 * @param latlng 当前位置
	 * @param time 时间
	 * @param accuracy 精度
	 */
	void onLocationChanged(LatLng latlng, long time, float accuracy);
}
