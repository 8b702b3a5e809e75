/*
 * A mutable bundle of every input a route plan needs, plus the error-info object a planner fills
 * on failure. The inputs are start, destination, pass and avoid points, mode, network mode,
 * option, and truck and enterprise settings. The defaults describe a single recommend-mode plan
 * with online-priority networking and route-condition avoidance on. clone builds a new instance
 * that copies scalar values and copies truck and enterprise settings into new objects. It shares
 * the list and error-info objects with the source.
 */
package com.belbetra.nv.route.entity;

import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.assist.RoutePlanNetMode;
import com.belbetra.nv.route.assist.RoutePlanOption;

import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;

/**
 * 算路参数
 */
public class RoutePlanParam {
	/** 起点 */
	public HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
	/** 终点 */
	public HPRoutePlanAPI.HPRPPosition destination = new HPRoutePlanAPI.HPRPPosition();
	/** 途经点 */
	public ArrayList<HPRoutePlanAPI.HPRPPosition> passLst = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
	/** 避让点列表 */
	public ArrayList<HPRoutePlanAPI.HPRPPosition> avoidLst = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
	/** 算路模式 */
	public int planMode = RoutePlanMode.MOD_RECOMMEND;
	/** 网络算路模式 */
	public int planNetMode = RoutePlanNetMode.NET_MODE_ONLINEPRIORITY;
	/** 是否恢复上次路径进行重算路 */
	public boolean isRecoverLastRoute = false;
	/** 算路选项 */
	public int planOption = RoutePlanOption.OP_SINGLE;
	/** 算路失败返回参数 */
	public HPRoutePlanAPI.HPRPErrorInfo errInfo = new HPRoutePlanAPI.HPRPErrorInfo();
	/** 车辆参数 */
	public HPOSALDefine.HPTruckSetting truckSetting = null;
	/** 压线预警标识 */
	public boolean truckWeightFlag = false;
	/** 压线预警语音标识 */
	public boolean truckWeightPalyFlag = false;
	/** 企业信息（公司id和运单id） */
	public EnterpriseRoutePlanParam enterpriseParam = null;
	/** 是否回避路径配置 (路径是否带回避路况信息) */
	public boolean avoidLimit = true;
	/** 是否货车 */
	public boolean isTruck = false;
	/** 途经路段uidatas */
	public ArrayList<String> passRoutes = new ArrayList<String>();
	/** 是否清除引擎回避uid*/
	public boolean isClearAvoidUids;
	 /**
	  * The clone shares passLst, avoidLst and errInfo with this object, so adding a pass point
	  * through either instance changes both. passRoutes and isClearAvoidUids are not carried over;
	  * the clone keeps their defaults, an empty list and false. enterpriseParam stays null when
	  * the source has none.
	  */
	 public RoutePlanParam clone() {
		RoutePlanParam rp = new RoutePlanParam();
		rp.start.uiName = start.uiName;
		rp.start.setPoint(start.getPoint());
		rp.destination.uiName = destination.uiName;
		rp.destination.setPoint(destination.getPoint());
		rp.passLst = passLst;
		rp.avoidLst = avoidLst;
		rp.planMode = planMode;
		rp.planNetMode = planNetMode;
		rp.isRecoverLastRoute = isRecoverLastRoute;
		rp.planOption = planOption;
		rp.errInfo = errInfo;
		// A null truck setting stays null in the clone. Otherwise each field is copied into a
		// fresh HPTruckSetting, so reassigning a field on one setting object does not affect the
		// other.
		if (this.truckSetting != null) {
			rp.truckSetting = new HPOSALDefine.HPTruckSetting();
			rp.truckSetting.iAxleLoad = this.truckSetting.iAxleLoad;
			rp.truckSetting.iWeight = this.truckSetting.iWeight;
			rp.truckSetting.iWidth = this.truckSetting.iWidth;
			rp.truckSetting.iHeight = this.truckSetting.iHeight;
			rp.truckSetting.ulVehicleType = this.truckSetting.ulVehicleType;
			rp.truckSetting.uiLicenseNumberType = this.truckSetting.uiLicenseNumberType;
			rp.truckSetting.LicenseNumber = this.truckSetting.LicenseNumber;
		} else {
			rp.truckSetting = null;
		}
		if (enterpriseParam != null) {
			EnterpriseRoutePlanParam enterpriseParamNew = new EnterpriseRoutePlanParam();
			enterpriseParamNew.corpid = enterpriseParam.corpid;
			enterpriseParamNew.taskid = enterpriseParam.taskid;
			rp.enterpriseParam = enterpriseParamNew;
		}
		rp.truckWeightFlag = truckWeightFlag;
		rp.truckWeightPalyFlag = truckWeightPalyFlag;
		rp.avoidLimit = avoidLimit;
		rp.isTruck = isTruck;
		return rp;
	}
}
