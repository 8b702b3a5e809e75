package com.belbetra.nv.map;

/**
 * 地图刷新时位置更新的监听
 */
public interface IMapUpdateLocationListener {

	/**
	 * 刷新位置
	 */
	public void refreshLocation();
}
