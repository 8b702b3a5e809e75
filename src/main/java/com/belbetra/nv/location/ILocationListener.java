package com.belbetra.nv.location;

/**
 * locator的回调接口
 */
public interface ILocationListener {

	/**
	 * 位置变化时回调
	 */
	void onLocationChanged();
}
