/*
 * Keeps on/off switches for kclan road-condition, traffic, fellow, event and parking features,
 * each saved under its own "cld_kclan_" key through CldSetting. Every getter reads storage again
 * on each call and overwrites its static field, so the fields mirror storage and do not cache it.
 * Three setters also push the change into the CldKNvTmc singleton: the RC switch, view TMC and
 * view RC event. The others only write storage. init and uninit apply the view switches to that
 * engine on startup and shutdown.
 */
package com.belbetra.nv.setting;

import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.setting.CldSetting;

//kclan 设置类，管理有关kclan 基本信息
public class CldKclanSetting {

	private static boolean isRcOpen = false;
	private static boolean isRouteTmcOpen = false;
	private static boolean isViewTmcOpen = false;
	private static boolean isViewKFellowOpen = false;
	private static boolean isRouteKFellowOpen = false;
	private static boolean isViewRcEventOpen = false;
	private static boolean isRouteRcEventOpen = false;
	private static boolean isParkOpen = false;
	
	/**
	 * The RC switch is forced on here whatever was stored. The view switches are read and written
	 * back unchanged, which fires their engine calls (for example enableTmc) so that the engine
	 * matches storage. The route switches are not touched.
	 */
	public static void init(){
		setRcOpen(true);
		setViewTmcOpen(isViewTmcOpen());
		setViewKFellowOpen(isViewKFellowOpen());
		setViewRcEventOpen(isViewRcEventOpen());
		setParkOpen(isParkOpen());
	}
	
	/**
	 * These false values are saved to storage. The next init therefore reads them back and keeps
	 * view TMC, fellow and RC event off until a setter turns them on. Park and route switches keep
	 * their stored values.
	 */
	public static void uninit(){
		setRcOpen(true);
		setViewKFellowOpen(false);
		setViewRcEventOpen(false);
		setViewTmcOpen(false);
	}
	
	public static boolean isRcOpen() {
		isRcOpen = CldSetting.getBoolean("cld_kclan_isRcOpen", true);
		return isRcOpen;
	}

	public static void setRcOpen(boolean isRcOpen) {
		CldKclanSetting.isRcOpen = isRcOpen;
		CldSetting.put("cld_kclan_isRcOpen", isRcOpen);
		CldKNvTmc.getInstance().openOrCloseKtmcByConditions(isRcOpen);
	}

	public static boolean isRouteTmcOpen() {
		isRouteTmcOpen = CldSetting.getBoolean("cld_kclan_isRouteTmcOpen", true);
		return isRouteTmcOpen;
	}

	public static void setRouteTmcOpen(boolean isTmcOpen) {
		CldKclanSetting.isRouteTmcOpen = isTmcOpen;
		CldSetting.put("cld_kclan_isRouteTmcOpen", isTmcOpen);
	}

	/**
	 * The key lacks "View", unlike the field. The view switches default to false while the route
	 * switches default to true.
	 */
	public static boolean isViewTmcOpen() {
		isViewTmcOpen = CldSetting.getBoolean("cld_kclan_isTmcOpen", false);
		return isViewTmcOpen;
	}

	public static void setViewTmcOpen(boolean isTmcOpen) {
		CldKclanSetting.isViewTmcOpen = isTmcOpen;
		CldSetting.put("cld_kclan_isTmcOpen", isTmcOpen);
		CldKNvTmc.getInstance().enableTmc(isTmcOpen);
	}

	public static boolean isViewKFellowOpen() {
		isViewKFellowOpen = CldSetting.getBoolean("cld_kclan_isKFellowOpen", false);
		return isViewKFellowOpen;
	}

	public static void setViewKFellowOpen(boolean isKFellowOpen) {
		CldKclanSetting.isViewKFellowOpen = isKFellowOpen;
		CldSetting.put("cld_kclan_isKFellowOpen", isKFellowOpen);
	}

	public static boolean isRouteKFellowOpen() {
		isRouteKFellowOpen = CldSetting.getBoolean("cld_kclan_isRouteKFellowOpen", true);
		return isRouteKFellowOpen;
	}
	public static void setRouteKFellowOpen(boolean isKFellowOpen) {
		CldKclanSetting.isRouteKFellowOpen = isKFellowOpen;
		CldSetting.put("cld_kclan_isRouteKFellowOpen", isKFellowOpen);
	}
	
	public static boolean isViewRcEventOpen() {
		isViewRcEventOpen = CldSetting.getBoolean("cld_kclan_isRcEventOpen", false);
		return isViewRcEventOpen;
	}

	/**
	 * One flag drives two engine calls: whether the event icons are shown, and where they are
	 * placed.
	 */
	public static void setViewRcEventOpen(boolean isRcEventOpen) {
		CldKclanSetting.isViewRcEventOpen = isRcEventOpen;
		CldSetting.put("cld_kclan_isRcEventOpen", isRcEventOpen);
		CldKNvTmc.getInstance().setBlDisplayREIcon(isRcEventOpen);
		CldKNvTmc.getInstance().setEIconDisplayLocation(isRcEventOpen);
	}

	public static boolean isRouteRcEventOpen() {
		isRouteRcEventOpen = CldSetting.getBoolean("cld_kclan_isRouteRcEventOpen", true);
		return isRouteRcEventOpen;
	}
    public static void setRouteRcEventOpen(boolean isRcEventOpen) {
    	CldKclanSetting.isRouteRcEventOpen = isRcEventOpen;
    	CldSetting.put("cld_kclan_isRouteRcEventOpen", isRcEventOpen);
	}

    public static boolean isParkOpen() {
  		isParkOpen = CldSetting.getBoolean("cld_kclan_isParkOpen", false);
  		return isParkOpen;
  	}

  	public static void setParkOpen(boolean isParkOpen) {
  		CldKclanSetting.isParkOpen = isParkOpen;
  		CldSetting.put("cld_kclan_isParkOpen", isParkOpen);
  	}
    
}
