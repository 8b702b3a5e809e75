package com.belbetra.nv.map;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;

/**
 * 地图刷新的监听，通过 CldMapController.mapUpdateListener 设置
 */
public interface IMapUpdateListener {

	/**
	 * 地图刷新前
	 */
	public void onBefore(Object in_ptCurrentSettings, Object in_out_ptScreen,
			Object in_out_ptDisCtrl, Object out_ptSlaveSettings);

	/**
	 * 地图刷新
	 */
	public void onUpdate(boolean isUpdateMap);

	/**
	 * 地图刷新后
	 */
	public void onAfter(Object in_ptScreen, boolean isBelowMapMark, int hVSN);

	/**
	 * 瓦片刷新
	 */
	public void onTileRefreh();

	/**
	 * 限行信息刷新
	 */
	public void updateRestrictNotify();

	/**
	 * 地图通知
	 */
	public boolean OnNotify(int type, Object arg1);

	/**
	 * 绘制安全提示
	 */
	public void onDrawSafety(HPCommonAPI.HPSafety SafetyInfo, HPDefine.HPPoint screenPoint,
			byte isPlaying, short hVsn);

	/**
	 * 绘制电子眼
	 */
	public void onDrawCamera(HPCommonAPI.HPCamera cameraInfo, HPDefine.HPPoint pointEnterScreen,
			HPDefine.HPPoint pointExistScreen, byte blCustomCamera, byte blPlaying, short hVsn);

	/**
	 * 绘制天空
	 */
	public boolean onDrawSky(HPDefine.HPIRect skyRect, HPMapAPI.HPMapScreenSettings in_ptScreen,
			HPDefine.HPPoint out_ptSkyCenter, int hVsn);

	/**
	 * 绘制沿路扩展点
	 */
	public void onDrawAlongRoutePinEx(Object pPinExInfo, Object pPinExDetail,
			HPDefine.HPPoint pPoint, short hVsn);
}
