package com.belbetra.mapapi.tmc;

import com.belbetra.nv.location.CldLocator;

/**
 * E狗操作接口
 * <p/>
 * E狗使用的相关监听回调<br/>
 */
public interface IEDogListener {

	/**
	 * E狗语音播报.<br/>
	 * 
	 * @param desc   语音内容.<br/>
	 */
	public void onVoicePlay(String desc);

	/**
	 * 更新E狗的GPS信息和摄像头信息.<br/>
	 * 
	 * @param isRepeatOneData	     是否重复数据.<br/>
	 * @param gpsInfo             GPS信息对象.<br/>
	 * @param cameraInfo          摄像头对象.<br/>
	 * @param activeEdogData      电子狗数据.<br/>
	 *                        
	 */
	public void onUpdateGPSCameraInfo(boolean isRepeatOneData, CldLocator.GPSInfo gpsInfo,
			CldCameraInfo cameraInfo, byte[] activeEdogData);

	/**
	 * 更新道路播报内容.<br/>
	 * 
	 * @param roadName 播报内容.<br/>
	 */
	public void onUpdateRoadBroadcast(String roadName);

	/**
	 * 距离变化回调.<br/>
	 * 
	 * @param distance            距离.
	 */
	public void onDistanceChanged(int distance);

}
