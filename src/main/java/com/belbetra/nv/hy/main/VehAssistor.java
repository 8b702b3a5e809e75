/*
 * Wraps one VehicleBean and turns its raw size, weight, plate and start-time fields into the
 * level-coded truck, route-plan and restriction-query structures the HP engine APIs take.
 * Conversions go through four replaceable strategies (level rules, comparator, type converter,
 * file I/O). save, read and saveBean sync the wrapped bean with the shared mHyEnv.vehicles under
 * mTkPLock. Saving also pushes the bean to the distance-limit filter, writes it to the parameter
 * file and uploads it.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.hy.base.HyDefineD;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.prod.RuleCvtVehicle;
import com.belbetra.nv.hy.prod.RuleP2DLevel;
import com.belbetra.nv.hy.prod.VehComparator;
import com.belbetra.nv.hy.prod.VehFileAction;
import com.belbetra.nv.hy.utils.MxxUtil;
import com.belbetra.nv.hy.utils.holiday.HolidayManager;
import com.belbetra.ols.module.hy.CldHyAPI;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldOlsResultListener;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;

import java.io.File;
import java.util.Calendar;

public class VehAssistor extends HyObject {
	
	private VehicleBean 	mVehice = null;
	/**
	 * Default strategy objects; each setter below swaps one and returns this so calls can be
	 * chained.
	 */
	private ItfSets.IRuleP2DLevel 		p2LListener = new RuleP2DLevel();
	private ItfSets.IHyxComparator 		hyComparator = new VehComparator();
	private ItfSets.IRuleCvtVehicle 	wCvtListener = new RuleCvtVehicle();
	private ItfSets.IVehFileAction 		pVehFileAct = new VehFileAction();
	
	public VehAssistor(VehicleBean in_objBean) {
		this.hyassert();
		this.mVehice = in_objBean;
	}
	
	public VehAssistor setP2LListener(ItfSets.IRuleP2DLevel in_p2LListener) {
		this.p2LListener = in_p2LListener;
		return this;
	}
	
	public VehAssistor setVehComparator(ItfSets.IHyxComparator in_hyComparator) {
		this.hyComparator = in_hyComparator;
		return this;
	}
	
	public VehAssistor setVehComparator(ItfSets.IRuleCvtVehicle in_wCvtListener) {
		this.wCvtListener = in_wCvtListener;
		return this;
	}
	
	public VehAssistor setVehFileAction(ItfSets.IVehFileAction in_pVehFileAct) {
		this.pVehFileAct = in_pVehFileAct;
		return this;
	}
	
	/**
	 * Width and height share rule0, while weight and axle weight use rule1.
	 */
	public int getWidthLevel() {
		return p2LListener.rule0(mVehice.width);
	}
	
	public int getHeightLevel() {
		return p2LListener.rule0(mVehice.height);
	}
	
	public int getWeightLevel() {
		return p2LListener.rule1(mVehice.weight);
	}
	
	/**
	 * Per-axle weight, e.g. weight 18 over 3 axles gives 6; with zero or negative axles the whole
	 * weight is returned so the division never runs on zero.
	 */
	public float getAxlesWeight() {
		return mVehice.axles > 0 ? mVehice.weight / mVehice.axles : mVehice.weight;
	}
		
	public int getAxlesWeightLevel() {
		return p2LListener.rule1(getAxlesWeight());
	}
	
	/**
	 * Builds the path once from the parameter directory and file name, then caches it in
	 * mHyEnv.paths so later calls reuse it.
	 */
	private String getParamFullPath() {
		if (TextUtils.isEmpty(mHyEnv.paths.szVehParamPath)) {
			mHyEnv.paths.szVehParamPath = mHyEnv.paths.szParamPath + File.separator + 
					mHyEnv.settings.szTkParamFName;
		}
		return mHyEnv.paths.szVehParamPath;
	}
	
	/**
	 * When the bean differs from the shared one, it becomes the shared bean and is written with
	 * the previous bean. When the comparator finds them equal but the uids differ, nothing is
	 * written and false is returned.
	 */
	public boolean save() {
		boolean result = true;
		if(!this.isSame()) {
			VehicleBean oldObjBean = mHyEnv.vehicles;
			mHyEnv.vehicles = mVehice;
			saveBean(mVehice, oldObjBean);
		}
		else if(!mHyEnv.vehicles.equals_uid(mVehice)) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Filter update, file write and upload run under mTkPLock, the same lock read() takes, so a
	 * read cannot interleave with a half-finished save.
	 */
	private void saveBean(final VehicleBean in_newVeh, final VehicleBean in_oldVeh) {
		synchronized (mTkPLock) {
			CldDisLimit.getIns().setVehFilter(in_newVeh);
			pVehFileAct.write(getParamFullPath(), in_newVeh, in_oldVeh);
			/*
			 *  上传车辆信息
			 */
			upload();
		}
	}
	
	/**
	 * 同步保存
	 */
	void saveme() {
		// Writes without checking isSame and passes no previous bean.
		saveBean(mVehice, null);
	}
	
	/**
	 * The callback only logs the error code, so upload failures never reach save's return value.
	 */
	private void upload() {
		CldHyAPI.getInstance().addTruckInfo(mVehice, new ICldOlsResultListener() {
			@Override
			public void onGetResult(CldErrCode cldErrCode) {
				if (cldErrCode != null) {
					CldLog.d("hy268_log", "addTruckInfo:errCode=" + cldErrCode.errCode + ",errMsg="
							+ cldErrCode.errMsg);
				} else {
					CldLog.w("hy268_log", "addTruckInfo:cldErrCode is null!");
				}
			}
		});
	}
	
	/**
	 * The wrapped bean is replaced by whatever the file action returns. The shared mHyEnv.vehicles
	 * changes only when that result is non-null.
	 */
	public VehicleBean read() {
		synchronized (mTkPLock) {
			 this.mVehice = (VehicleBean) pVehFileAct.read(this.getParamFullPath());
			 if(this.mVehice != null)
			 	mHyEnv.vehicles = this.mVehice;
		}
		return this.mVehice;
	}
	
	public VehicleBean load() {
		return read();
	}
	
	/**
	 * Beans with the same uid count as the same outright; only beans with different uids go
	 * through the comparator.
	 */
	public boolean isSame() {
		return !mHyEnv.vehicles.equals_uid(mVehice) ? 
				this.compareTo(mHyEnv.vehicles) :
					true;
	}
	
	public boolean compareTo(VehicleBean in_Bean) {
		return hyComparator.compare(mVehice, in_Bean);
	}
	
	/**
	 * vehtype values 1 to 4 index the name table directly; any other value falls back to entry 0.
	 */
	public String getVehTypeText() {
		String szVehType = HyDefineD.ConstR.SZ_VehTypeName[0];
		if(mVehice.vehtype >= 1 && mVehice.vehtype <= 4)
			szVehType = HyDefineD.ConstR.SZ_VehTypeName[mVehice.vehtype];
		return szVehType;
	}
	
	public boolean isOverload() {
		return mVehice.xweight > 0 && 
				MxxUtil.floatCmpV(mVehice.weight, 0.1f) && 
				MxxUtil.floatCmpV(mVehice.weight, mVehice.xweight);
				
	}
	
	/**
	 * Checks only the five physical dimensions. The overload below also requires unladen and rated
	 * weights and a plate number.
	 */
	public boolean isAllSetted(){
		return MxxUtil.floatCmpV(mVehice.weight, 0.1f) && 
				MxxUtil.floatCmpV(mVehice.height, 0.1f) &&
				MxxUtil.floatCmpV(mVehice.length, 0.1f) &&
				MxxUtil.floatCmpV(mVehice.width, 0.1f) &&
				MxxUtil.floatCmpV(mVehice.axles, 0.1f);
	}
	
	/**
	 * Fields are checked in a fixed order and only the first missing one is reported. out_destri
	 * is written only on failure and may be null.
	 */
	public boolean isAllSetted(HPDefine.HPString out_destri) {
		boolean bVal = false;
		String szError = "";
		if(!MxxUtil.floatCmpV(mVehice.weight, 0.1f)) {
			szError = "车重未设置";
		}
		else if(!MxxUtil.floatCmpV(mVehice.vweight, 0.1f)){
			szError = "空载重量未设置";
		}
		else if(!MxxUtil.floatCmpV(mVehice.aweight, 0.1f)) {  
			szError = "核载重量未设置";
		}
		else if(!MxxUtil.floatCmpV(mVehice.height, 0.1f)) {
			szError = "车高未设置";
		}
		else if(!MxxUtil.floatCmpV(mVehice.length, 0.1f)) {
			szError = "车长未设置";
		}
		else if(!MxxUtil.floatCmpV(mVehice.width, 0.1f)) {
			szError = "车宽未设置";
		}
		else if(!MxxUtil.floatCmpV(mVehice.axles, 0.1f)) {
			szError = "车轴数未设置";
		}
		else if(TextUtils.isEmpty(mVehice.vehno)){
			szError = "车牌未设置";
		}
		else {
			bVal = true;
		}
		if(!bVal) {
			if(out_destri != null)
				out_destri.setData(szError);
		}
		return bVal;
	}
	
	/**
	 * With bUseHVType the plate type is fixed at 4 and weight, axle load and vehicle type are
	 * zeroed. Otherwise the bean's plate type and converted vehicle type are used, and the weight
	 * levels are either computed or fixed at 1 depending on bUseLoad.
	 */
	public HPOSALDefine.HPTruckSetting createHPSetting(boolean bUseHVType, boolean bUseLoad, boolean bOlineVeh) {
		HPOSALDefine.HPTruckSetting hpSetting = new HPOSALDefine.HPTruckSetting();
		if(bUseHVType) {
			if(bOlineVeh) 
				hpSetting.uiLicenseNumberType = 4;
			else
				hpSetting.uiLicenseNumberType = 4;
			hpSetting.iHeight = (short) this.getHeightLevel();
			hpSetting.iWidth = (short) this.getWidthLevel();
			hpSetting.iWeight = 0;
			hpSetting.iAxleLoad = 0;
			hpSetting.ulVehicleType = 0;
		}
		else { 
			hpSetting.uiLicenseNumberType = (short) mVehice.vehlctype;
			hpSetting.ulVehicleType = this.getHPVehType();
			hpSetting.iHeight = (short) this.getHeightLevel();
			hpSetting.iWidth = (short) this.getWidthLevel();
			if(bUseLoad) {
				hpSetting.iWeight = (short) this.getWeightLevel();
				hpSetting.iAxleLoad = (short) this.getAxlesWeightLevel();
			} 
			else {
				hpSetting.iAxleLoad = 1;
				hpSetting.iWeight = 1;
			} 
		}
		hpSetting.LicenseNumber = mVehice.vehno;
		return hpSetting;
	}
	
	public HPOSALDefine.HPTruckSetting createHPSetting() {
		return createHPSetting(false, true, false);
	}
	
	/**
	 * Unlike createHPSetting, hidden weight limits are sent as 0 rather than 1.
	 */
	public HPOSALDefine.HPTruckSetting createDisHPSetting(boolean bWtLimitVisible) {
		HPOSALDefine.HPTruckSetting hpSetting = new HPOSALDefine.HPTruckSetting();
		hpSetting.uiLicenseNumberType = (short) mVehice.vehlctype;
		hpSetting.ulVehicleType = this.getHPVehType();
		hpSetting.iHeight = (short) this.getHeightLevel();
		hpSetting.iWidth = (short) this.getWidthLevel();
		if(bWtLimitVisible) {
			hpSetting.iWeight = (short) this.getWeightLevel();
		 	hpSetting.iAxleLoad = (short) this.getAxlesWeightLevel(); 
		} 
		else {
			hpSetting.iAxleLoad = 0;
			hpSetting.iWeight = 0;
		} 		
		hpSetting.LicenseNumber = mVehice.vehno;
		return hpSetting;
	}
	
	/**
	 * Length is scaled by ten and truncated, e.g. 4.25 becomes 42.
	 */
	public HPRoutePlanAPI.HPRPVehicleSetting createHPRPVehicleSetting() {
		HPRoutePlanAPI.HPRPVehicleSetting hpRpVeh = new HPRoutePlanAPI.HPRPVehicleSetting();
		hpRpVeh.LoadLevel = p2LListener.rule1(mVehice.aweight);
		hpRpVeh.SelfLevel = p2LListener.rule1(mVehice.vweight);
		hpRpVeh.IfTruck = (short) (mVehice.carmode == 0 ? 0 : 1);
		hpRpVeh.NumAxles = (short)mVehice.axles;
		hpRpVeh.Length = (int)(mVehice.length * 10);
		return hpRpVeh;
	}
	
	public int getDataVehType() {
		return wCvtListener.getDTType(mVehice.vehtype);
	}
	
	public int getHPVehType() {
		return wCvtListener.getHPType(mVehice.vehtype);
	}
	
	/**
	 * With the parameter time the start is minutes after midnight, e.g. 7:30 gives 450.
	 */
	private int getLocalStartMins(boolean bUseParamTime) {		
		int mins = 0;
		if(bUseParamTime) {
			mins = mVehice.sthour * 60 + mVehice.stminute;
		}
		else {
			mins = MxxUtil.getCurMinutes();
		}
		return mins;
	}
	
	/**
	 * Calendar months are zero-based, hence the minus one; the time is pinned to 08:00:00.
	 */
	private Calendar getLocalCalendar(boolean bUseParamDate) {
		
		Calendar calendar = null;
		if(bUseParamDate) {
			calendar = Calendar.getInstance();
			/**
			 * 08:00:00
			 */
			calendar.set(mVehice.styear, mVehice.stmonth - 1, mVehice.stday, 8, 0, 0);
		}
		else {
			calendar = MxxUtil.getCurCalendar();
		}
		return calendar;
	}
	
	/**
	 * A null hpSetting falls back to createHPSetting(). The flags are inverted before use:
	 * bUseParamTimed true selects the current date, and bUseNowTime true selects the bean's stored
	 * start time.
	 */
	public HPRestrictAPI.HPRestrictDriveCondition createHPDrive(HPOSALDefine.HPTruckSetting hpSetting, boolean bUseParamTimed, boolean bUseNowTime) {
		HPRestrictAPI.HPRestrictDriveCondition driveCond = new HPRestrictAPI.HPRestrictDriveCondition();
		HPOSALDefine.HPTruckSetting tkSettings;
		
		if(hpSetting != null)
			tkSettings = hpSetting;
		else 
			tkSettings = createHPSetting();
		
		driveCond.LicenseNumber = tkSettings.LicenseNumber;
		if(tkSettings.uiLicenseNumberType == 8) 
			driveCond.BlueYellowPlate = 2;
		else
			driveCond.BlueYellowPlate = 1;	
		driveCond.VehicleType = (short) getDataVehType();
		driveCond.WeightGrade = tkSettings.iWeight;
		
		Calendar calendar = getLocalCalendar(!bUseParamTimed);
		driveCond.Year = (short) calendar.get(Calendar.YEAR);
		driveCond.Month = (short) (calendar.get(Calendar.MONTH) + 1);
		driveCond.Date = (short) calendar.get(Calendar.DATE);
		// Years of 2000 or earlier are raised to 2001.
		if(driveCond.Year <= 2000) {
			driveCond.Year = 2001;
		}
		
		driveCond.FromTime = (short) getLocalStartMins(!bUseNowTime);
		driveCond.TimeSpan = 0;
		driveCond.DateSpan = 0;
		
		// The calendar is reset from the clamped fields so the weekday lookup matches the year
		// actually sent.
		calendar.set(driveCond.Year, driveCond.Month - 1, driveCond.Date);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK yields 1 to 7, so WeekMapped is indexed from 1.
		driveCond.Week = HyDefineD.ConstR.WeekMapped[week];
		// Packs year, month and day into one decimal number laid out as yyyymmdd for the holiday
		// lookup.
		int driveDate = driveCond.Year * 10000 + driveCond.Month * 100 + driveCond.Date;
		int holiday = HolidayManager.getInstance().checkDateHoliday(driveDate);
		// A lookup result of 1 marks a holiday and 2 marks a working day. Any other result leaves
		// both flags at 0.
		driveCond.IsHoliday = (short)(holiday == 1 ? 1 : 0);
		driveCond.IsWorkday = (short)(holiday == 2 ? 1 : 0);
		return driveCond;
	}
}
