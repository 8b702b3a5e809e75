/*
 * Restriction calculation module singleton. Its constructor takes each engine API from the
 * navigation environment obtained through ExtPrUtil, creates a fresh HyRtEnv and ModAssistor, and
 * stores them in inherited fields. init stores the user settings, initialises the assistor, and
 * then writes default display scale indexes by reading, changing and writing back the HC user
 * setting. Most other methods delegate to ModAssistor or place callbacks into mHyEnv.settings.
 */
package com.belbetra.nv.hy.main;

import android.os.SystemClock;

import com.belbetra.nv.hy.base.HpExs;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.HyRtEnv;
import com.belbetra.nv.hy.base.UserSetting;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.ExtPrUtil;

/**
 * <b>限行计算模块</b></br>
 */

public class HyModule extends HyObject {
	private HyModule(){
		sysEnv=ExtPrUtil.getNaviEnv();
		comApi=sysEnv.getCommonAPI();
		gdApi=sysEnv.getGuidanceAPI();
		locApi=sysEnv.getLocAPI();
		rstApi=sysEnv.getRestrictAPI();
		vocApi=sysEnv.getVoiceAPI();
		rpApi=sysEnv.getRoutePlanAPI();
		searchApi=sysEnv.getPOISearchAPI();
		mHyEnv = new HyRtEnv();
		modAsst=new ModAssistor();
		DebugUtil.log("hy268_module","createtime="+System.currentTimeMillis()+",elapsetime="+SystemClock.elapsedRealtime());
	}
	public static HyModule getIns(){
		return ModuleHolder.hyModule;
	}
	/**
	 * 获取当前用户设置
	 */
	public UserSetting getUserSetting(){
		return mHyEnv.settings.clone();
	}
	public void setUserSetting(UserSetting in_setting){
		// A null argument is ignored and the previous settings are kept.
		if (in_setting!=null){
			mHyEnv.settings=in_setting;
		}
	}
	
	public VehicleBean getVehicle(){
		return modAsst.getVehicle();
	}
	
	public VehicleBean getPresetVehicle(){
		return modAsst.getPresetVehicle();
	}
	public void setPresetVehicle(VehicleBean in_presetVeh){
		modAsst.setPresetVehicle(in_presetVeh);
	}
	
	/**
	 * Overwrites the current vehicle's size, axle, type and plate fields with fixed values and
	 * saves them through its assistor.
	 */
	public void setTestVeh(){
		VehicleBean veh=getVehicle();
		veh.height=5;
		veh.weight=50;
		veh.width=4;
		veh.length=16;
		veh.axles=4;
		veh.vehno="粤A12345";
		veh.vehtype=4;
		veh.assistor().save();
	}
	
	public boolean setVehicle(VehicleBean in_param){
		return modAsst.setVehicle(in_param);
	}
	public int init(UserSetting settings){
		long tick=System.currentTimeMillis();
		// Settings are stored before modAsst.init, and the scale defaults are written after it.
		// The method always returns 0; the elapsed time is only logged.
		setUserSetting(settings);
		modAsst.init();
		initDisplayScaleIndex();
		long tdiff=System.currentTimeMillis()-tick;
		DebugUtil.log("hy268_module","init kill ="+tdiff);
		return 0;
	}
	public int unInit(){
		return 0;
	}
	public void reset(int uFlag){
		modAsst.reset(uFlag);
	}
	/**
	 * 设置日期是否有效
	 */
	public void setDateValid(boolean bValid){
		modAsst.setDateValid(bValid);
	}
	/**
	 * 设置时间是否有效
	 */
	public void setTimeValid(boolean bValid){
		modAsst.setTimeValid(bValid);
	}
	/**
	 * 设置用户设置参数
	 * @param in_hcUserSetting
	 */
	public void setHCUserSetting(HpExs.HCUserSetting in_hcUserSetting){
		modAsst.setHCUserSetting(in_hcUserSetting);
	}
	/**
	 * 获取用户设置参数
	 */
	public HpExs.HCUserSetting getHCUserSetting(){
		HpExs.HCUserSetting out_hcUserSetting = new HpExs.HCUserSetting();
		modAsst.getHCUserSetting(out_hcUserSetting);
		return out_hcUserSetting;
	}
	
	
	private void initDisplayScaleIndex(){
		// The current values are read first so that every field other than the scale indexes is
		// written back unchanged. Slots 0, 3 and 4 get 10, slots 1 and 2 get 3, and slots 5 and 6
		// get 6, for both 2D and 3D, so both arrays need at least 7 entries.
		HpExs.HCUserSetting hcUserSetting=getHCUserSetting();
		hcUserSetting.b5DisplayIndex=10;
		hcUserSetting.b5Display3DIndex=10;
		//2D 地图放大等级
		hcUserSetting.DisplayScaleIndex[2]=3;
		hcUserSetting.DisplayScaleIndex[1]=3;
		hcUserSetting.DisplayScaleIndex[6]=6;
		hcUserSetting.DisplayScaleIndex[5]=6;
		hcUserSetting.DisplayScaleIndex[0]=10;
		hcUserSetting.DisplayScaleIndex[4]=10;
		hcUserSetting.DisplayScaleIndex[3]=10;
		
		//3D 地图放大等级
		hcUserSetting.Display3DScaleIndex[2]=3;
		hcUserSetting.Display3DScaleIndex[1]=3;
		hcUserSetting.Display3DScaleIndex[6]=6;
		hcUserSetting.Display3DScaleIndex[5]=6;
		hcUserSetting.Display3DScaleIndex[0]=10;
		hcUserSetting.Display3DScaleIndex[4]=10;
		hcUserSetting.Display3DScaleIndex[3]=10;
		setHCUserSetting(hcUserSetting);
	}
	
	
	public void setMapMode(){
		rstApi.setInitFlag(1);
	}
	/**
	 * 设置更新数据回调函数
	 */
	public void setUpdateRecall(HpExs.IUpdateLimitListenter in_pUpdateRecall){
		// A null callback or environment leaves the existing callback in place.
		if (mHyEnv==null||in_pUpdateRecall==null)return;
		mHyEnv.settings.pUpdateLimit=in_pUpdateRecall;
	}
	/**
	 * 设置获取时间回调函数
	 */
	public void setTimeRecall(HpExs.IGetTimeListenter in_pTimeRecall){
		if (mHyEnv==null||in_pTimeRecall==null)return;
		mHyEnv.settings.pTimeRecall=in_pTimeRecall;
	}
	private static class ModuleHolder{
		/**
		 * Lazily created once on the first getIns call through holder class initialisation.
		 */
		private static final HyModule hyModule=new HyModule();
	}
	
	
}
