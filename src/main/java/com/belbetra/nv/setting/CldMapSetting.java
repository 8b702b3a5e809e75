/*
 * Keeps map display settings (angle view, zoom, last exit position, icon flags) in step across
 * three places: the live map through CldMapApi, persistent storage through CldSetting, and
 * defaults from mapOptions. initParams moves stored values into the map, saveParams copies the
 * live map state back to storage, and resetParams applies the mapOptions defaults. Render mode
 * skips storage and reads or writes HPMapView user settings directly. Call setMapOptions before
 * initParams or resetParams, or the defaults come from a freshly built CldMapOptions.
 */
package com.belbetra.nv.setting;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapOptions;
import com.belbetra.setting.CldSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;

/**
 * 地图设置.
 * 
 */
public class CldMapSetting {

	/**
	 * This key stores the zoom level (mapScal), not the mapLevel string.
	 */
	private static final String KEY_MAP_SETTING_LEVEL = "cldmapsetting_mapScal";
	private static final String KEY_MAP_SETTING_ANGLEVIEW = "cldmapsetting_mapAngleView";
	private static final String KEY_MAP_SETTING_COLLECTIONICON = "cldmapsetting_isShowCollectionIcon";
	private static final String KEY_MAP_SETTING_OFFENUSEICON = "cldmapsetting_isShowOffenUseIcon";
	private static final String KEY_MAP_SETTING_LOC_X = "lastExitNaviPos_x";
	private static final String KEY_MAP_SETTING_LOC_Y = "lastExitNaviPos_y";

	/**
	 * Static, but reached through instance getters and setters. It is set only to "A" by
	 * initParams and is never saved.
	 */
	private static String mapLevel = null;
	
	
	private static boolean isShowCollectionIcon = false;
	private static boolean isShowOffenUseIcon = false;
	/**
	 * Written by setMapScal, resetParams and saveParams, but getMapScal returns the live zoom from
	 * CldMapApi instead.
	 */
	private static int mapScal = 16;
	private static long lastExitNaviPos_x = 0 ,lastExitNaviPos_y = 0;
	private static CldMapOptions mapOptions = new CldMapOptions();
	
	public CldMapSetting() {

	}
	public static void setMapOptions(CldMapOptions options)
	{
		mapOptions = options;
	}
	/**
	 * @return the mapLevel
	 */
	public String getMapLevel() {
		return mapLevel;
	}

	/**
	 * @param level
	 *            the mapLevel to set
	 */
	public void setMapLevel(String level) {
		mapLevel = level;
	}

	/**
	 * Each coordinate loads lazily, and 0 marks it unloaded, so a real 0 coordinate is read from
	 * storage on every call. If nothing is stored, the coordinate falls back to
	 * mapOptions.mapCenter. A new point is returned each time.
	 */
	public static HPDefine.HPWPoint getLastExitNaviPos() {
		if(0L==lastExitNaviPos_x){
			lastExitNaviPos_x = CldSetting.getLong(KEY_MAP_SETTING_LOC_X, mapOptions.mapCenter.x);
		}
		if(0L==lastExitNaviPos_y){
			lastExitNaviPos_y = CldSetting.getLong(KEY_MAP_SETTING_LOC_Y, mapOptions.mapCenter.y);
		}
		HPDefine.HPWPoint naviPos=new HPDefine.HPWPoint();
		naviPos.x = lastExitNaviPos_x;
		naviPos.y = lastExitNaviPos_y;
		CldLog.d("lastpos", "get last pos:("+lastExitNaviPos_x+","+lastExitNaviPos_y+")");
		return naviPos;
	}

	public static void setLastExitNaviPos(HPDefine.HPWPoint lastExitNaviPos) {
		// A null point is ignored. Otherwise both coordinates are cached and saved.
		if(lastExitNaviPos!=null){
			lastExitNaviPos_x = lastExitNaviPos.x;
			lastExitNaviPos_y = lastExitNaviPos.y;
			CldSetting.put(KEY_MAP_SETTING_LOC_X, lastExitNaviPos_x);
			CldSetting.put(KEY_MAP_SETTING_LOC_Y, lastExitNaviPos_y);
			CldLog.d("lastpos", "set last pos:("+lastExitNaviPos_x+","+lastExitNaviPos_y+")");
		}
	}
	
	public static int setMapRenderMode(int mapRenderMode) {
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		HPMapAPI.HPMapUserSettings userSetting = new HPMapAPI.HPMapUserSettings();
		// Read-modify-write: the current user settings are fetched first, so only eRenderMode
		// changes and the other fields keep their values. The result of setUserSettings is
		// returned to the caller.
		mapView.getUserSettings(userSetting);
		userSetting.eRenderMode = (short)mapRenderMode;
		return mapView.setUserSettings(userSetting);
	}
	
	public static int getMapRenderMode() {
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		HPMapAPI.HPMapUserSettings userSetting = new HPMapAPI.HPMapUserSettings();
		mapView.getUserSettings(userSetting);
		return userSetting.eRenderMode;
	}
	/**
	 * @return the mapAngleView
	 */
	public static int getMapAngleView() {
		return CldMapApi.getMapAngleView();
	}

	/**
	 * @param mapAngleView
	 *            the mapAngleView to set
	 */
	public static void setMapAngleView(int mapAngleView) {
		CldMapApi.setMapAngleView(mapAngleView);
		// The stored value is read back from CldMapApi, not taken from the argument, so storage
		// holds what the map actually applied.
		CldSetting.put(KEY_MAP_SETTING_ANGLEVIEW,getMapAngleView());
	}

	public static boolean isShowCollectionIcon() {
		return isShowCollectionIcon;
	}

	public static void setShowCollectionIcon(boolean isShowCollectionIcon) {
		CldMapSetting.isShowCollectionIcon = isShowCollectionIcon;
		CldSetting.put(KEY_MAP_SETTING_COLLECTIONICON, isShowCollectionIcon);
	}

	public static boolean isShowOffenUseIcon() {
		return isShowOffenUseIcon;
	}

	public static void setShowOffenUseIcon(boolean isShowOffenUseIcon) {
		CldMapSetting.isShowOffenUseIcon = isShowOffenUseIcon;
		CldSetting.put(KEY_MAP_SETTING_OFFENUSEICON, isShowOffenUseIcon);
	}

	/**
	 * @return the mapScal
	 */
	public static int getMapScal() {
		return CldMapApi.getZoomLevel();
	}

	/**
	 * @param mapScal
	 *            the mapScal to set
	 */
	public static void setMapScal(int mapScal) {
		// Zoom is not saved here; saveParams writes it under KEY_MAP_SETTING_LEVEL.
		CldMapApi.setZoomLevel(mapScal);
		CldMapSetting.mapScal = mapScal;
	}

	public static void initParams() {
		// Angle view and zoom come from storage, defaulting to 0 and mapOptions.zoomLevel, before
		// the map is centred on the last exit position. The icon setters below also save back the
		// values they load.
		setMapAngleView(CldSetting.getInt(KEY_MAP_SETTING_ANGLEVIEW, 0));
		setMapScal(CldSetting.getInt(KEY_MAP_SETTING_LEVEL, mapOptions.zoomLevel));
		CldMapApi.setNMapCenter(getLastExitNaviPos());
		mapLevel = "A";
		setShowCollectionIcon(CldSetting.getBoolean(KEY_MAP_SETTING_COLLECTIONICON, false));
		setShowOffenUseIcon(CldSetting.getBoolean(KEY_MAP_SETTING_OFFENUSEICON, false));
	}

	/**
	 * 恢复到默认设置. 地图方式沿用原来设置.
	 */
	public static void resetParams(){
		mapScal = mapOptions.zoomLevel;
		setMapAngleView(mapOptions.mapViewMode);
		setMapScal(mapScal);
		HPDefine.HPWPoint point=new HPDefine.HPWPoint();
		point.x = mapOptions.mapCenter.x;
		point.y = mapOptions.mapCenter.y;
		// Saving the default centre as the last exit position means a later getLastExitNaviPos or
		// initParams starts from this point.
		setLastExitNaviPos(point);
		CldMapApi.setNMapCenter(point);
		setShowCollectionIcon(false);
		setShowOffenUseIcon(false);
    }
	
	public static void saveParams(){
		// Zoom and centre are taken from the live map, not from the cached fields. If
		// getNMapCenter returns null, the saved position is left as it was.
		CldSetting.put(KEY_MAP_SETTING_OFFENUSEICON,CldMapSetting.isShowOffenUseIcon);
		CldSetting.put(KEY_MAP_SETTING_COLLECTIONICON,CldMapSetting.isShowCollectionIcon);
		CldSetting.put(KEY_MAP_SETTING_ANGLEVIEW,getMapAngleView());
		mapScal = CldMapApi.getZoomLevel();
		CldSetting.put(KEY_MAP_SETTING_LEVEL,CldMapSetting.mapScal);
		setLastExitNaviPos(CldMapApi.getNMapCenter());
	}
}
