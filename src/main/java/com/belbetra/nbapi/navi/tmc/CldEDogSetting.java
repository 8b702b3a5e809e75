/*
 * Keeps the escort broadcast switches for safety, camera and traffic messages. Each switch is
 * stored in CldSetting under a fixed key and mirrored into CldNvSetting, so the saved preference
 * and the live voice setting match. Reads default to true when nothing has been saved.
 * setEdogSetting pushes all three saved values back into CldNvSetting, for example after
 * recoveryNaviSetting has reinitialised its parameters.
 */
package com.belbetra.nbapi.navi.tmc;

import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.setting.CldSetting;

public class CldEDogSetting {

	/**
	 * Changing any of these key strings orphans values already saved under the old key.
	 */
	private final static String EDOG_SETTING_SAFE = "e_dog_safe";
	private final static String EDOG_SETTING_CAMREA = "e_dog_camera";
	private final static String EDOG_SETTING_TMC = "e_dog_tmc";
	
	/**
	 * 是否播报安全信息
	 * @return
	 */
	public static boolean isPlaySafe() {
		return CldSetting.getBoolean(EDOG_SETTING_SAFE, true);
	}

	/**
	 * 设置是否播报安全信息
	 * 
	 * @param isSafe
	 */
	public static void setPlaySafe(boolean isSafe) {
		// The value is saved first, then applied live. Writing only one side would leave the
		// stored and active switch out of step.
		CldSetting.put(EDOG_SETTING_SAFE, isSafe);
		CldNvSetting.setSafeVoiceSwitch(isSafe);
	}

	/**
	 * 是否播报摄像头信息
	 * @return
	 */
	public static boolean isPlayCamera() {
		return CldSetting.getBoolean(EDOG_SETTING_CAMREA, true);
	}

	/**
	 * 设置是否播报摄像头信息
	 * 
	 * @param isCamera
	 */
	public static void setPlayCamera(boolean isCamera) {
		CldSetting.put(EDOG_SETTING_CAMREA, isCamera);
		CldNvSetting.setCameraVoiceSwitch(isCamera);
	}
	
	/**
	 * 是否播报路况信息
	 * @return
	 */
	public static boolean isPlayTmc() {
		return CldSetting.getBoolean(EDOG_SETTING_TMC, true);
	}

	/**
	 * 设置是否播报路况信息
	 * 
	 * @param isTmc
	 */
	public static void setPlayTmc(boolean isTmc) {
		CldSetting.put(EDOG_SETTING_TMC, isTmc);
		CldNvSetting.setTmcVoiceSwitch(isTmc);
	}
	
	
	/**
	 * 恢复设置为初始化状态
	 */
	public static void recoveryNaviSetting(){
		CldNvSetting.initParams();
	}
	/**
	 * 按已保存的开关设置护航的播报项
	 */
	public static void setEdogSetting(){
		CldNvSetting.setCameraVoiceSwitch(CldSetting.getBoolean(EDOG_SETTING_CAMREA, true));
		CldNvSetting.setSafeVoiceSwitch(CldSetting.getBoolean(EDOG_SETTING_SAFE, true));
		CldNvSetting.setTmcVoiceSwitch(CldSetting.getBoolean(EDOG_SETTING_TMC, true));
	}
}
