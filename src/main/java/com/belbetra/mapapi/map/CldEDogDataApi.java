/*
 * Reads electronic-eye and safety-alert data from the guidance engine and packs it into a
 * CldCameraInfo for callers in this package. getCameraInfo takes the current pin extension object
 * and builds a description from its type code. It then fills in one of three cases: a region speed
 * check with start, end and limit; a single camera with its limit and a check against GPS speed;
 * or a safety record with its code and id. GPS validity and speed come from the guide record and
 * the locator, and lane data is read only when the lane count is positive.
 */
package com.belbetra.mapapi.map;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.tmc.CldCameraInfo;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.navisdk.utils.CldGuideRecord;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPOSALDefine;

public class CldEDogDataApi {
	protected final String TAG = "CLDLOG";
	private static CldEDogDataApi eDogDataApi = new CldEDogDataApi();

	private CldEDogDataApi() {
	}

	static CldEDogDataApi getInstance() {
		return eDogDataApi;
	}

	private boolean hasCamera = false;
	private boolean isSpeeding = false;
	private int normalElecId = -1;
	private String elecDes = "";
	private int gpsSpeed = -1;
	private boolean isRegion = false;
	private int averSpeed = -1;
	private int mLaneNum = -1;
	private byte[] mType = null;
	private boolean isGpsValid = false;

	private long mStartTime = 0;
	private String mTmcContent = "";

	/*
	 * 返回车道线信息的数据
	 */
	byte[] getRoadLanelInfo() {
		// This local shadows the mType field. The result is null when there are no lanes,
		// otherwise the engine's lane info for up to MAX_LANE_NUM lanes.
		byte[] mType = null;
		if (getRoamLaneNum() > 0) {
			mType = CldGuide.getRoamLaneInfo(MAX_LANE_NUM);
		}
		return mType;
	}

	public void setTmcContent(String mText) {
		this.mTmcContent = mText;
	}

	/*
	 * 返回车道线数量
	 */
	private static final int MAX_LANE_NUM = 9;

	private int getRoamLaneNum() {
		// Clamps the engine count into the range 0 to MAX_LANE_NUM, so 12 gives 9 and -1 gives 0.
		int numOfLane = CldGuide.getRoamLaneNum(MAX_LANE_NUM);
		if (numOfLane > 0) {
			if (numOfLane > MAX_LANE_NUM)
				numOfLane = MAX_LANE_NUM;
		} else {
			numOfLane = 0;
		}
		return numOfLane;
	}

	boolean isGpsValid() {
		boolean lisGpsValid = false;
		// A finished location in the guide record counts as valid GPS even when the locator
		// reports no fix.
		if (CldGuideRecord.getInStance().isLocFInish()) {
			lisGpsValid = true;
		} else {
			lisGpsValid = CldLocator.isGpsValid();
		}
		return lisGpsValid;
	}

	/**
	 * 获取电子眼显示信息
	 * @param mObject  电子眼信息
	 * @return
	 */
	private String getElecDesc(Object mObject) {
		// A null argument, or an object of neither type, gives type 0, which matches no case, so
		// the result is an empty string.
		String RecordDesc = "";
		int Type = 0;
		int RecordId = 0;

		if (mObject == null) {
			return RecordDesc;
		}

		if (mObject instanceof HPCommonAPI.HPCamera) {
			HPCommonAPI.HPCamera Safty1 = (HPCommonAPI.HPCamera) mObject;
			Type = Safty1.TypeCode;
		} else if (mObject instanceof HPCommonAPI.HPSafety) {
			HPCommonAPI.HPSafety Safty2 = (HPCommonAPI.HPSafety) mObject;
			Type = Safty2.TypeCode;
			RecordId = Safty2.RecordID;
		}

		// RecordId is set only for HPSafety, so this combination applies only to safety records;
		// it takes its own text instead of the plain 1001 case.
		if (Type == 1001 && RecordId == 1900)//注意急弯 ,分类：安全提示    RecordId = 1900
			RecordDesc += "注意急弯";
		else {
			switch (Type) {
			case 1:
				RecordDesc += "闯红灯限速";
				break;
			case 2:
				RecordDesc += "固定限速";
				break;
			case 3:
				RecordDesc += "流动限速";
				break;
			case 4:
				RecordDesc += "区间测速";
				break;
			case 5:
				RecordDesc += "监控摄像头";
				break;
			case 6:
				RecordDesc += "禁止停车";
				break;
			case 7:
				RecordDesc += "变道监控";
				break;
			case 8:
				// Type 8 adds nothing, so it gives the same empty description as an unknown code.
				RecordDesc += "";
				break;
			case 9:
				RecordDesc += "铁路道口";
				break;
			case 10:
				RecordDesc += "公交车道监控";
				break;
			case 11:
				RecordDesc += "事故多发路段";
				break;
			case 12:
				RecordDesc += "急下坡";
				break;
			case 13:
				RecordDesc += "学校路段";
				break;
			case 14:
				RecordDesc += "区间限速";
				break;
			//安全提示
			case 1001:
				RecordDesc += "向左急弯";
				break;
			case 1002:
				RecordDesc += "向右急弯";
				break;
			case 1003:
				RecordDesc += "反向弯路";
				break;
			case 1004:
				RecordDesc += "连续弯路";
				break;
			case 1005:
				RecordDesc += "村庄路段";
				break;
			case 1006:
				RecordDesc += "学校路段";
				break;
			case 1007:
				RecordDesc += "注意危险";
				break;
			case 1008:
				RecordDesc += "事故多发路段";
				break;
			case 1009:
				RecordDesc += "急上坡";
				break;
			case 1010:
				RecordDesc += "急下坡";
				break;
			case 1011:
				RecordDesc += "落石路段";
				break;
			case 1012:
				RecordDesc += "傍山险路";
				break;
			case 1013:
				RecordDesc += "横风路段";
				break;
			case 1014:
				RecordDesc += "易滑路段";
				break;
			case 1015:
				RecordDesc += "堤坝路段";
				break;
			case 1016:
				RecordDesc += "铁路道口";
				break;
			case 1017:
				RecordDesc += "铁路道口";
				break;
			case 1018:
				RecordDesc += "驼峰桥";
				break;
			case 1019:
				RecordDesc += "连续下坡路段";
				break;
			case 1020:
				RecordDesc += "轮渡区域";
				break;
			default:
				break;
			}
		}
		return RecordDesc;
	}

	CldCameraInfo getCameraInfo() {
		CldCameraInfo mEDogInfo = null;
		// When there is no pin info, the method returns null and leaves gpsSpeed and isSpeeding as
		// they were.
		Object mObject = CldGuide.getPinExInfo();

		if (mObject != null) {
			mEDogInfo = new CldCameraInfo();

			mEDogInfo.desc = getElecDesc(mObject);
			int speed = 0;
			// Refreshes the gpsSpeed field on every call; it is 0 when GPS is invalid or no GPS
			// info exists.
			gpsSpeed = getSpeed();
			if (mObject instanceof HPOSALDefine.NaviCamera) {
				HPOSALDefine.NaviCamera Safty1 = (HPOSALDefine.NaviCamera) mObject;
				int typecode = Safty1.TypeCode;
				if (typecode == 4) { // 区间测速
					
					// Values of cameratype set in this method: 2 for a region check, 1 for other
					// cameras, and 3 for safety records.
					mEDogInfo.cameratype = 2;
					
					HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(false);  //当前已经读取到的位置点的信息
					HPGuidanceAPI.HPGDPinExInfo regionCamera = getRegionSpeedLimit(gdInfo);
					mEDogInfo.regionCamera = regionCamera;
					// Both ends are fetched with getPinExPointByIndex(0, 1) and (0, 2). The
					// engine's y goes into latitude and x into longitude before conversion to map
					// coordinates.
					if(regionCamera != null){
						HPGuidanceAPI gdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
						HPDefine.HPWPoint worldPoint = new HPDefine.HPWPoint();
						//起点
						gdApi.getPinExPointByIndex(0, 1, worldPoint);
						LatLng  postion = new LatLng().latitude(worldPoint.y).longitude(worldPoint.x);
						mEDogInfo.regionStart =  CoordinateConverter.CldConverLatLng(postion);
						
						//终点
						worldPoint = new HPDefine.HPWPoint();
						gdApi.getPinExPointByIndex(0, 2, worldPoint);
						postion = new LatLng().latitude(worldPoint.y).longitude(worldPoint.x);
						mEDogInfo.regionEnd =  CoordinateConverter.CldConverLatLng(postion);

						// In project type 2, a positive lTKSpeedLimit takes priority over
						// lSpeedLimit. Either value is masked to its low 16 bits, so 0x10050
						// becomes 0x50, which is 80.
						if(CldNvBaseEnv.getProjectType() == 2 && regionCamera.lTKSpeedLimit>0){
							speed = (regionCamera.lTKSpeedLimit) & 0xFFFF;
						}else{
							speed = (regionCamera.lSpeedLimit) & 0xFFFF;
						}
						mEDogInfo.speed = speed;
					}
				} else {
					// The same project type 2 rule applies to single cameras: a positive Z
					// replaces SpeedLimit.
					if(CldNvBaseEnv.getProjectType() == 2 && Safty1.Z>0){
						speed = Safty1.Z;
					}else{
						speed = Safty1.SpeedLimit;
					}
					// A limit of 0 never counts as speeding, so 72 against 60 sets the flag but 72
					// against 0 does not. This method only ever sets the flag and never clears it.
					if (gpsSpeed > speed && speed >0) {
						isSpeeding = true;
					}
					HPCommonAPI.HPCamera safty = (HPCommonAPI.HPCamera) mObject;
					mEDogInfo.typeCode = safty.TypeCode;
					mEDogInfo.cameratype = 1;
					mEDogInfo.speed = speed;
				}
			} else if (mObject instanceof HPCommonAPI.HPSafety) {
				// Safety records carry no speed, only a type code, a record id and cameratype 3.
				HPCommonAPI.HPSafety safty2 = (HPCommonAPI.HPSafety) mObject;
				mEDogInfo.typeCode = safty2.TypeCode;
				mEDogInfo.recordId = safty2.RecordID;
				mEDogInfo.cameratype = 3;
			} 
		}
		return mEDogInfo;
	}

	private int getSpeed() {
		int speed;
		if (!isGpsValid()) {
			speed = 0;
		} else {
			CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
			if (gpsInfo == null) {
				speed = 0;
			} else {
				// The speed is truncated to an int, so 59.9 becomes 59.
				speed = (int) gpsInfo.dSpeed;
			}
		}
		return speed;
	}

	protected boolean isShowElecBgImage() {
		// Returns true when normalElecId lies outside 54710 to 54930 inclusive; the initial value
		// of -1 gives true.
		if (normalElecId < 54710 || normalElecId > 54930) {
			return true;
		}
		return false;
	}

	/**
	 * 区间测速
	 * 
	 * @param gdInfo
	 * @return
	 */
	private HPGuidanceAPI.HPGDPinExInfo getRegionSpeedLimit(HPGuidanceAPI.HPGDInfo gdInfo) {
		if (null != gdInfo) {

			HPGuidanceAPI.HPGDPinExInfo mSafty = gdInfo.getPinEx();
			// A region pin is accepted only when eType is 1 or 3 and lCode is 4; anything else
			// gives null and skips the region fields in getCameraInfo.
			if ((1 == mSafty.eType || 3 == mSafty.eType)  && mSafty.lCode == 4) {
				CldLog.i("GD", "RegionSpeedLimit");
				return mSafty;
			}
		}
		return null;
	}
	
	/**
	 * 获取当前gps信息
	 * @return
	 */
	CldLocator.GPSInfo getGPSInfo(){
		// Returns null unless isGpsValid holds, so callers must check for null.
		CldLocator.GPSInfo gpsInfo = null;
		if (isGpsValid()) {
			gpsInfo = CldLocator.getGpsInfo();
		}
		return gpsInfo;
	}

}
