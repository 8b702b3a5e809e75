package com.belbetra.locationex;

import android.content.Context;

/**
 * 定位服务接口
 */
public interface ILocationService {

	/***
	 * 获取定位信息
	 * 
	 * @return LocationInfo
	 */
	public LocationInfo getLocation() throws Exception;

	/***
	 * 定位初始化
	 * 
	 * @param context
	 */
	public void init(Context context);

	/***
	 * 获取SDK版本
	 * 
	 * @return
	 */
	public String getVersion();

	/***
	 * 设置鉴权
	 * 
	 * @param auth
	 *            鉴权串
	 */
	public void setAuth(String auth);

	/***
	 * 定位结果是否使用缓存
	 * 
	 * @param isUseCache
	 *            true使用缓存（默认），false不使用缓存
	 */
	public void setUseCache(boolean isUseCache);

	/***
	 * 是否使用GPS
	 * 
	 * @param isUseGps
	 *            true使用GPS，false不使用GPS（默认）
	 */
	public void setUseGps(boolean isUseGps);

	/***
	 * 是否开启高频采集上传
	 * 
	 * @param upZip
	 *            true开启，false不开启
	 */
	public void setUpZip(boolean upZip);

	/***
	 * 释放资源
	 */
	public void destroy();
}
