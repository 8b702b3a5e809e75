/*
 * Keeps the electronic-dog voice switches for safety reminders, cameras and traffic rules in
 * persistent settings and mirrors each into the navigation engine's settings. Each setter writes
 * the stored flag and the engine switch together; getters read only the stored flag and default to
 * true when nothing was saved. setEdogSetting pushes the three stored flags into the engine again,
 * while recoveryNaviSetting hands over to CldNvSetting.initParams without touching the stored
 * flags.
 */
package com.belbetra.mapapi.tmc;

import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.setting.CldSetting;

/**
 * E狗语音播报设置类
 * <p>
 *  电子狗语音播报设置类，用于控制电子狗的各个播报开关，开关状态保存在设置中<br/>
 */

public class CldEDogSetting {
	/**
	 * Keys under which the switches are stored; renaming one leaves earlier saved values unread
	 * and that switch falls back to true.
	 */
	private final static String EDOG_SETTING_SAFE = "e_dog_safe"; //安全提醒
	private final static String EDOG_SETTING_CAMREA = "e_dog_camera"; //摄像头信息
	private final static String EDOG_SETTING_TMC = "e_dog_tmc"; //交规
	
	/**
	 * 语音播报安全提醒
	 */
	public static boolean isPlaySafe(){
		return CldSetting.getBoolean(EDOG_SETTING_SAFE, true);
	}
	
	/**
	 * 设置语音播报安全提醒
	 */
	public static void setPlaySafe(boolean isSafe){
		CldSetting.put(EDOG_SETTING_SAFE, isSafe);
		CldNvSetting.setSafeVoiceSwitch(isSafe);
		
	}
	
	/**
	 * 语音播报摄像头信息
	 */
	public static boolean isPlayCamera(){
		return CldSetting.getBoolean(EDOG_SETTING_CAMREA, true);
	}
	
	/**
	 * 设置语音播报摄像头信息
	 */
	public static void setPlayCamera(boolean isCamera){
		CldSetting.put(EDOG_SETTING_CAMREA, isCamera);
		CldNvSetting.setCameraVoiceSwitch(isCamera);
	}
	
	/**
	 * 语音播报交通规则
	 */
	public static boolean isPlayTmc(){
		return CldSetting.getBoolean(EDOG_SETTING_TMC, true);
	}
	
	/**
	 * 设置语音播报交通规则
	 */
	public static void setPlayTmc(boolean isTmc){
		CldSetting.put(EDOG_SETTING_TMC, isTmc);
		CldNvSetting.setTmcVoiceSwitch(isTmc);
	}
	
	/**
	 * 恢复导航语音播报的参数
	 */
	public static void recoveryNaviSetting(){
		CldNvSetting.initParams();
	}
	
	/**
	 * 把保存的E狗语音播报参数应用到导航设置
	 */
	public static void setEdogSetting(){
		CldNvSetting.setCameraVoiceSwitch(CldSetting.getBoolean(EDOG_SETTING_CAMREA, true));
		CldNvSetting.setSafeVoiceSwitch(CldSetting.getBoolean(EDOG_SETTING_SAFE, true));
		CldNvSetting.setTmcVoiceSwitch(CldSetting.getBoolean(EDOG_SETTING_TMC, true));
	}
	
}
