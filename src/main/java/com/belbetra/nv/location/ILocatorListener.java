package com.belbetra.nv.location;

/**
 * locator的定位回调接口
 */
public interface ILocatorListener {

	/**
	 * 定位点变化时回调
	 * @param type 精度，-1 表示无效定位
	 * @param gpsTime 定位时间
	 * @param speed 速度
	 */
	void onLocChange(int type, long gpsTime, float speed);

	/**
	 * 定位所在区域变化时回调
	 */
	void onLocDistrictChange(int curLocDistrictID, String curtrictName);
}
