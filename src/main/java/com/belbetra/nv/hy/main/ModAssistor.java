/*
 * Sets up and restores the vehicle restriction module state kept in the shared mHyEnv inherited
 * from HyObject, and drives the inherited gdApi and rstApi engines. init runs fixed steps in
 * order: paths and recovery defaults, the limit data manager, persisted key values and the stored
 * vehicle, engine voice and restriction settings with their callbacks, then map limit display and
 * route parameters. reset rolls selected groups of settings back to the recovery defaults and
 * writes changed ones through MxxUtil. The restriction engine's callbacks write impact data into
 * mHyEnv and notify the HMI listener.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.main.mgr.LimitDataMgr;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.ExtPrUtil;
import com.belbetra.nv.hy.utils.MxxUtil;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRestrictAPI;

import java.io.File;

public class ModAssistor extends HyObject {

	public ModAssistor() {

		hyassert();
	}

	/**
	 * The order matters: loadEnvParam reads recoverVar, which initBase creates, and
	 * initLimitRelate reads bShowFlag and cal_mode, which loadEnvParam loads. Each step is timed
	 * as the difference of two currentTimeMillis readings.
	 */
	void init() {
	    long cur = System.currentTimeMillis();
	    initBase();
	    DebugUtil.log("hy268_module","init initBase kill="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    initLimitMgr();
	    DebugUtil.log("hy268_module","init initLimitMgr kill="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    loadEnvParam();
	    DebugUtil.log("hy268_module","init loadEnvParam kill="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    initHpSettings();
	    DebugUtil.log("hy268_module","init initHpSettings kill="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    initLimitRelate();
	    DebugUtil.log("hy268_module","init initLimitRelate kill="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    initSearchType();
	    DebugUtil.log("hy268_module","init initSearchType kill="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    checkLastValid();
	    DebugUtil.log("hy268_module","init initBase kill ="+(System.currentTimeMillis()-cur));
	    
	    cur = System.currentTimeMillis();
	    initDebugLog();
	    DebugUtil.log("hy268_module","init initDebugLog kill="+(System.currentTimeMillis()-cur));
	}
	
	/**
	 * TextUtils.isEmpty is true for both null and "", so either case gets the default parameter
	 * file name.
	 */
	private void initBase(){
		mHyEnv.paths.szNaviPath  = CldNvBaseEnv.getAppPath();
		mHyEnv.paths.szParamPath      = CldNvBaseEnv.getAppParamFilePath();
		mHyEnv.paths.szLogPath        = CldNvBaseEnv.getAppLogFilePath();
		mHyEnv.paths.szUserParamPath  = CldNvBaseEnv.getUserParamFilePath();
		
		if(TextUtils.isEmpty(mHyEnv.settings.szTkParamFName)){
			mHyEnv.settings.szTkParamFName = "NaviTruckParams.cld";
		}

		// For example, a szParamPath of "/p" gives "/p/NaviTruckParams.cld", since File.separator
		// is "/" on Android.
		mHyEnv.paths.szVehParamPath =  mHyEnv.paths.szParamPath 
	                                  +File.separator
	                                  +mHyEnv.settings.szTkParamFName;
		
		mHyEnv.recoverVar    = ParamFactory.getRecoverBaseParams();
		// calpara comes from the recovery cal_mode, not from the stored one, because loadEnvParam
		// has not yet run at this point in init.
		mHyEnv.calpara       = ParamFactory.getCalRParam(mHyEnv.recoverVar.cal_mode);
	}
	/**
	 * Each flag reads its stored key and passes the matching recoverVar field as the fallback, so
	 * the engine-type defaults apply until the user stores a value.
	 */
	private void loadEnvParam(){

		mHyEnv.bShowFlag = MxxUtil.getKValue("navi_layer_limit_state", 
                                             mHyEnv.recoverVar.bShowFlag);
		mHyEnv.bShowWeight = MxxUtil.getKValue("navi_layer_limit_weight", 
                                               mHyEnv.recoverVar.bShowWeight);
		mHyEnv.bCalForbiddenHw = MxxUtil.getKValue("navi_forbid_hw_flag", 
                                                   mHyEnv.recoverVar.bCalForbiddenHw);
		mHyEnv.bHideNotImpact = MxxUtil.getKValue("navi_filter_not_impact_limit", 
                                                  mHyEnv.recoverVar.bHideNotImpact);
		
		VehicleBean vparam = mHyEnv.vehicles.assistor().load();
		// When no vehicle loads, the preset vehicle is saved so that a later load finds it; if
		// there is no preset either, nothing is saved.
		if( vparam == null) {
		    vparam = mHyEnv.settings.presetVeh;
	        if( vparam != null){
	            vparam.assistor().save();
	        }
		}
		
		mHyEnv.bSDateValid = MxxUtil.getKValue("navi_truck_start_date", 
                                               mHyEnv.recoverVar.bSDateValid);
		mHyEnv.bSTimeValid = MxxUtil.getKValue("navi_truck_start_time", 
                                               mHyEnv.recoverVar.bSTimeValid);
		mHyEnv.cal_mode    = MxxUtil.getInt("navi_current_route_mode", 
                                            mHyEnv.recoverVar.cal_mode);
		mHyEnv.bAlwayPopWDlg = MxxUtil.getKValue("navi_alway_pop_weight_dlg",
                                                 mHyEnv.recoverVar.bAlwayPopWDlg);
		mHyEnv.bCarAvoidLimit = MxxUtil.getKValue("navi_car_type_avoid_limit",
                                                  mHyEnv.recoverVar.bCarAvoidLimit);
		mHyEnv.sLmtType    = MxxUtil.getInt("navi_default_limit_geo_type",
                                            mHyEnv.recoverVar.sLmtType);
	}
	
	//如果是线上版本，最后依据测试标志决定
	private void checkLastValid() {
		// Only a changed carmode is saved through saveme, so an equal value causes no write.
		if(  !ExtPrUtil.isTestVerson() ) { 
			if( mHyEnv.vehicles.carmode != mHyEnv.recoverVar.cal_mode ){
			    mHyEnv.vehicles.carmode = mHyEnv.recoverVar.cal_mode;
			    mHyEnv.vehicles.assistor().saveme();
			}
		}
	}
	
	private void initLimitMgr(){
		// Each call replaces any earlier manager with a new one.
		mHyEnv.lmtMgr = new LimitDataMgr();
	}
	
    private void setHmiNotifyEvent(){
        // Both null checks make an update that arrives before a listener is registered do nothing;
        // the listener always receives (0, 0).
        if( mHyEnv.settings != null ) {
            if( mHyEnv.settings.pUpdateLimit != null ) {
                mHyEnv.settings.pUpdateLimit.update(0, 0);
            }
        }
    }
	
	private void initHpSettings(){
		
		final HPGuidanceAPI.HPGDVoiceSettings pVoiceSettings = new HPGuidanceAPI.HPGDVoiceSettings(); 
		// The current voice settings are read first and written back, so only the fields changed
		// here differ.
		gdApi.getVoiceSettings(pVoiceSettings);
		pVoiceSettings.blRestrict = true;
	    // A masked result of 2 enables the truck speed limit tip: type 3 gives 3 & 2 = 2 and
	    // enables it, while type 1 gives 0 and leaves it as read.
	    if (  ( CldEngine.getInstance().enginInitType 
                & 2)==2 ){
	        pVoiceSettings.blTkSpeedLimitTip = true;
	    }
		gdApi.setVoiceSettings(pVoiceSettings);
		
		HPDefine.HPLongResult result = new HPDefine.HPLongResult();
		result.setData(0);
		gdApi.setParams(15, result); 

		final HPRestrictAPI.HPRestrictUserSetting pRestUserSettings 
		                       = new HPRestrictAPI.HPRestrictUserSetting();
		// The same read-modify-write pattern keeps the other user setting fields.
		rstApi.getUserSetting(pRestUserSettings);
		pRestUserSettings.blSugRouteRestrict = 0; //算路不规避违章
		rstApi.setUserSetting(pRestUserSettings);
		
        // 给模块注册回调接口
        mHyEnv.in_pReCallApi = new HPRestrictAPI.HPRestrictRecallApi();
        
        // 在这里直接实现回调接口类
        HPRestrictAPI.HPRestrictRouteRestrictUpdatedInterface mOnRouteRestrictUpdated = new HPRestrictAPI.HPRestrictRouteRestrictUpdatedInterface() {
            @Override
            public int OnRouteRestrictUpdated(int impactNums, int frontDistance){
                // The count, distance, flag and tick are all stored before setHmiNotifyEvent, so
                // the listener sees the new values.
                mHyEnv.numOfImpact = impactNums;
                mHyEnv.frontDis = frontDistance;
                mHyEnv.bUpdateFlag = true;
                mHyEnv.tickUpdate = System.currentTimeMillis();
                setHmiNotifyEvent();
    			DebugUtil.log("hy268_log",
    					      "Hp:OnRouteRestrictUpdated:mHyEnv.tickUpdate="
    					      +mHyEnv.tickUpdate+",mHyEnv.numOfImpact="+
    					      mHyEnv.numOfImpact+",impactNums="+impactNums);              
                return 0;
            }
        };
        
        mHyEnv.in_pReCallApi.setmOnRouteRestrictUpdated(mOnRouteRestrictUpdated);
        
        HPRestrictAPI.HPRestrictQueryValueInterface mOnRouteRestrictQueryValue = new HPRestrictAPI.HPRestrictQueryValueInterface() {
            @Override
            public int OnRouteRestrictQueryValue(int uReserv0,int uReserv1){
                // Any uReserv0 other than 0 or 1 gets -1.
                int retVal = -1;
                //0：当前时间值，通过时间取下
                if( uReserv0 == 0 ) {
                   retVal = MxxUtil.getCurMinutes(); 
                }
                else if(uReserv0 == 1) {
                  //暂未使用
                   retVal = 0;
                }
                return retVal;
            }
        };
        mHyEnv.in_pReCallApi.setmOnRouteRestrictQueryValue(mOnRouteRestrictQueryValue);
        // Both callbacks are set on in_pReCallApi before it is handed to the engine.
        rstApi.setRecallApi(mHyEnv.in_pReCallApi);
        
        CldDisLimit.getIns().setResultTypeParam(0);
        //算路，诱导规避限行点前后间隔距离范围
        HPDefine.HPLongResult mTIParam = new HPDefine.HPLongResult();
        mTIParam.setData(mHyEnv.settings.intervalsForRLimit);
        rstApi.setParams(5, mTIParam);
        
        //算路，诱导规避限行点扫描距离
        HPDefine.HPLongResult mTDParam = new HPDefine.HPLongResult();
        mTDParam.setData(mHyEnv.settings.maxDisScaned);
        rstApi.setParams(4, mTDParam);
        
        // This call reads the user setting again after the write above, so the blSugRouteRestrict
        // value set there is kept.
        setHCRtAvoidLimit(true);
	}
	
	private void initLimitRelate () {
		CldDisLimit.getIns().setLimitVisible(mHyEnv.bShowFlag);
		CldDisLimit.getIns().setVehFilter(mHyEnv.vehicles);
		
		// A cal_mode of 0 passes true, and any other value, such as 1, passes false.
		CldHyRoute.setRpLimitParam(mHyEnv.cal_mode==0?true:false);
	}
	
	private void initSearchType(){
	}
	
	/**
	 * uflag 1 resets the vehicle and the start date, start time, route mode and dialog flags;
	 * uflag 0 resets the weight, avoidance and display flags. Every value, including others, then
	 * runs the sLmtType, checkLastValid and initLimitRelate steps.
	 */
	void reset(int uflag){
		

        if (uflag == 1) {
            // The new vehicle starts from a clone of the preset, or a new bean if there is none.
            // It keeps the current avoidwt and isplaywt and a non-empty vehno, then is saved.
            boolean avoidwt = mHyEnv.vehicles.avoidwt;
            boolean isplaywt = mHyEnv.vehicles.isplaywt;
            VehicleBean vehObj = null;
            if (mHyEnv.settings.presetVeh != null) {
                vehObj = mHyEnv.settings.presetVeh.clone();
            } else {
                vehObj = new VehicleBean();
            }
            vehObj.avoidwt = avoidwt;
            vehObj.isplaywt = isplaywt;
            if ( !TextUtils.isEmpty(mHyEnv.vehicles.vehno) ) {
                vehObj.vehno = mHyEnv.vehicles.vehno;
            }
            vehObj.assistor().save();
			
			// Each flag is written to its key only when it differs from the recovery value, so
			// unchanged keys are not rewritten.
			if(mHyEnv.bSDateValid != mHyEnv.recoverVar.bSDateValid) {
				mHyEnv.bSDateValid = mHyEnv.recoverVar.bSDateValid;
				MxxUtil.setKValue("navi_truck_start_date",
                                  mHyEnv.recoverVar.bSDateValid);	
			}
			
			if(mHyEnv.bSTimeValid != mHyEnv.recoverVar.bSTimeValid) {
				mHyEnv.bSTimeValid = mHyEnv.recoverVar.bSTimeValid;
				MxxUtil.setKValue("navi_truck_start_time",
                                  mHyEnv.recoverVar.bSTimeValid);			
			}
			
			if(mHyEnv.cal_mode != mHyEnv.recoverVar.cal_mode) {
				mHyEnv.cal_mode = mHyEnv.recoverVar.cal_mode;
				MxxUtil.setKValue("navi_current_route_mode",
                                  mHyEnv.recoverVar.cal_mode);			
			}
			
			if(mHyEnv.bAlwayPopWDlg != mHyEnv.recoverVar.bAlwayPopWDlg) {
				mHyEnv.bAlwayPopWDlg = mHyEnv.recoverVar.bAlwayPopWDlg;
				MxxUtil.setKValue("navi_alway_pop_weight_dlg", 
								  mHyEnv.recoverVar.bAlwayPopWDlg);			
			}   
		}
		
		if( uflag == 0) {
			// wt is true only for carmode 1. Both flags follow it, and the vehicle is saved only
			// if either of them differed.
			boolean wt = (mHyEnv.vehicles.carmode == 1); 
			if( mHyEnv.vehicles.avoidwt != wt || 
			    mHyEnv.vehicles.isplaywt != wt ){
				mHyEnv.vehicles.avoidwt  = wt;
				mHyEnv.vehicles.isplaywt = wt;
				mHyEnv.vehicles.assistor().save();
			}
			
			if( mHyEnv.bShowFlag != mHyEnv.recoverVar.bShowFlag ) {
				CldDisLimit.getIns().setLimitVisible(mHyEnv.recoverVar.bShowFlag);
			}
			
			if(mHyEnv.bShowWeight != mHyEnv.recoverVar.bShowWeight) {
				mHyEnv.bShowWeight = mHyEnv.recoverVar.bShowWeight;
				MxxUtil.setKValue("navi_layer_limit_weight",
                                  mHyEnv.recoverVar.bShowWeight);	
			} 		
			
			if(mHyEnv.bCalForbiddenHw != mHyEnv.recoverVar.bCalForbiddenHw) {
				mHyEnv.bCalForbiddenHw = mHyEnv.recoverVar.bCalForbiddenHw;
				MxxUtil.setKValue("navi_forbid_hw_flag",
                                  mHyEnv.recoverVar.bCalForbiddenHw);			
			}
			
			if(mHyEnv.bHideNotImpact != mHyEnv.recoverVar.bHideNotImpact) {
				mHyEnv.bHideNotImpact = mHyEnv.recoverVar.bHideNotImpact;
				MxxUtil.setKValue("navi_filter_not_impact_limit",
                                  mHyEnv.recoverVar.bHideNotImpact);			
			}
			
			if(mHyEnv.bCarAvoidLimit != mHyEnv.recoverVar.bCarAvoidLimit) {
				mHyEnv.bCarAvoidLimit = mHyEnv.recoverVar.bCarAvoidLimit;
				MxxUtil.setKValue("navi_car_type_avoid_limit", 
						  	      mHyEnv.recoverVar.bCarAvoidLimit);			
			}
			// Route avoidance is switched back on after the flags are reset.
			setHCRtAvoidLimit(true);
		}
		
		if( mHyEnv.sLmtType != mHyEnv.recoverVar.sLmtType ) {
			// Only the in-memory value changes here; no key is written.
			mHyEnv.sLmtType =  mHyEnv.recoverVar.sLmtType;
		}

		// checkLastValid runs after the uflag blocks so the vehicle's carmode matches the recovery
		// cal_mode. initLimitRelate then reapplies visibility, the vehicle filter and the route
		// parameter from the updated fields.
		checkLastValid();
		
		initLimitRelate ();
	}

	VehicleBean getVehicle() {
		// Callers get the result of clone() rather than the shared mHyEnv.vehicles reference.
		return mHyEnv.vehicles.clone();		
	}
	
	VehicleBean getPresetVehicle() {
		return ( mHyEnv.settings.presetVeh != null)?
				mHyEnv.settings.presetVeh.clone():null;		
	}
	
	void setPresetVehicle(VehicleBean in_presetVeh){
		// null is ignored and keeps the previous preset; a non-null bean is stored as passed,
		// without cloning.
		if( in_presetVeh != null)   {
			mHyEnv.settings.presetVeh = in_presetVeh;
		}
	}
	
	boolean setVehicle (VehicleBean in_param) {
		// Returns the save result, or false for null.
		if( in_param != null )  {
			return in_param.assistor().save();	
		}
		
		return false;
	}
	
	void setDateValid(boolean bValid)  {
		// The key is written only on a change.
		if( mHyEnv.bSDateValid != bValid ) {
			 mHyEnv.bSDateValid = bValid; 
			 MxxUtil.setKValue("navi_truck_start_date", bValid);	
		}			
	}
	void setTimeValid(boolean bValid)  {
		if( mHyEnv.bSTimeValid != bValid ) {
			 mHyEnv.bSTimeValid = bValid; 
			 MxxUtil.setKValue("navi_truck_start_time", bValid);			
		}					
	}
	
	void setHCUserSetting(HPRestrictAPI.HPRestrictUserSetting in_pUsersetting){
		if( in_pUsersetting != null) {
			rstApi.setUserSetting(in_pUsersetting);
		}	
	}
	void getHCUserSetting(HPRestrictAPI.HPRestrictUserSetting  out_pUsersetting){
		// The engine fills the caller's object.
		rstApi.getUserSetting(out_pUsersetting);
	}
	
	void initDebugLog(){
	}
	
	void setHCRtAvoidLimit(boolean bRtAvoidLimit){
		// This is a read-modify-write, so only b1AvoidRestrict changes. The fresh object always
		// passes the null check in setHCUserSetting.
		HPRestrictAPI.HPRestrictUserSetting  out_pUsersetting 
		                  = new HPRestrictAPI.HPRestrictUserSetting();
		getHCUserSetting(out_pUsersetting);
		out_pUsersetting.b1AvoidRestrict = bRtAvoidLimit;
		setHCUserSetting(out_pUsersetting);		
	}
	
	
}
