/*
 * Finds the restriction polygons that contain a map point and reports whether a restriction there
 * is active, about to start or just ended, in minutes. searchPointPolygonLimits finds the point's
 * city and searches its restriction items once per city into a reused array of 100 items. It then
 * keeps the items whose shape polygon contains the point. getPointInvalidPolygon narrows these
 * with CldDisLimit, and getPointNearStart and getPointJustEnd run the time-window checks on each
 * remaining item and merge the results. The cache fields live on the singleton, so the items
 * returned are the cached array objects and a later search for another city refills them in place.
 */
package com.belbetra.nv.hy.main;

import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.VehicleBean;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPMathAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPRestrictAPI.HPRestrictDriveCondition;
import hmi.packages.HPRestrictAPI.HPRestrictItem;
import hmi.packages.HPRestrictAPI.HPRestrictTimeRange;
import hmi.packages.HPRestrictAPI.HPRetrictLimitRule;

import java.util.ArrayList;
import java.util.Calendar;

public class CldRoamLimit extends HyObject{
	/**
	 * Created eagerly; the private constructor makes getIns the only way to reach it.
	 */
	static CldRoamLimit instance = new CldRoamLimit();
	
	/**
	 * Starts at 0, so if the first point's city ID is 0 the search is skipped and no items are
	 * found.
	 */
	int mLastSearchDistrict = 0;//上次搜索行政区，用于避免重复搜索
	HPRestrictItem[] mLastSearchItems = null; // 上次搜索结果，数组复用以避免频繁创建对象
	/**
	 * Set only when rstApi.search returns zero or more; otherwise the previous count stays.
	 */
	int mLastSearchCount = 0;// 上次搜索的结果数
	
	private CldRoamLimit() {
	}
	
	public static CldRoamLimit getIns() {
		return instance;
	}
	
	
	/************************************************************
	 * 当前限行
	 ***********************************************************/
	
	int getCurrentVehicleType( int plateNoEnd ){
		// Maps plate endings 1 to 4 to single bit flags; for example 3 gives 0x40, and any other
		// value gives 0.
		return (plateNoEnd == 1) ? 0x100 : ((plateNoEnd == 2) ? 0x80 : ((plateNoEnd == 3) ? 0x40 :
				(plateNoEnd == 4) ? 0x20 : 0));
	}
	
	/**
	 * 限行开始距离检测
	 * @param itemlimit 限行项属性
	 * @param rule  限行规则
	 * @param minute 多长时间提醒
	 * @return 返回距离限行开始的距离 0:限行阶段；-1: 不在限行阶段；大于0：开始限行的时间
	 */
	int isRuleNearStart(HPRestrictItem itemlimit, HPRetrictLimitRule rule, int minute) {
		VehicleBean vParam = HyModule.getIns().getVehicle();
		if(rule.LimitDateType == 0) //不限时间
			return -1;
		HPLongResult restrictFlag = new HPLongResult();
		// Passes false, so validity is decided by CldDisLimit's drive-condition check rather than
		// by rstApi.isValidRule.
		if(!isRuleValid(itemlimit.iDistrictOrder, rule.LimitID, rule.LimitUID, false, restrictFlag)){
			return -1 ;
		}
		
		int curtime = 0;
		// If both vehicle time fields are zero or less, the system clock is used; otherwise the
		// vehicle's hour and minute are used, so 8:30 gives 510 minutes.
		if(vParam.sthour<=0&&vParam.stminute<=0){
			Calendar calendar = Calendar.getInstance();
			curtime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE); // 当前时间（分）
		}else{
			curtime = vParam.sthour*60 + vParam.stminute;
		}
		
		HPRestrictTimeRange trange = new HPRestrictTimeRange();
		HPLongResult HPLong = new HPLongResult();
		HPLongResult HPLong1 = new HPLongResult();
		
		for (int i = 0; i < rule.NumTimeLimits; i++) {
			// The holders are reset before every call, so each time range is read with this item's
			// own layer and object index.
			HPLong.setData(itemlimit.lLayerIndex);
			HPLong1.setData(itemlimit.lObjIndex);
			int bonline = itemlimit.bOnline ? 1 : 0;
			rstApi.getRuleTimeLimitByIndex( itemlimit.iDistrictOrder, rule, i, trange, HPLong, HPLong1,bonline);
		 
			// Range ends are inclusive, and ranges are tried in index order, so the first range
			// that contains the time or starts soon decides the result; for example, a time of 510
			// with range 540–600 and minute 60 returns 30.
			if(curtime>=trange.FromTime&&curtime<=trange.ToTime)//限行阶段
				return 0;
			int diff = trange.FromTime - curtime;
			if(diff>0&&diff<=minute)//minute之前
				return diff;
		}
			
		return -1;
	}
	
	/**
	 * 是否是一段规则有效值
	 * @param in_lDistrictOrder 限行ID
	 * @param in_ulRuleID 规则ID
	 * @param in_ulRuleUID UID
	 * @param bCheckTime 是否校验时间
	 * @param out_lRestrainFlags 当前状态
	 */
	public boolean isRuleValid(int in_lDistrictOrder, int in_ulRuleID, int in_ulRuleUID, boolean bCheckTime, HPLongResult out_lRestrainFlags){
		int ret ;
		if(bCheckTime)
			ret = rstApi.isValidRule(in_lDistrictOrder, in_ulRuleID, in_ulRuleUID, out_lRestrainFlags);
		else{
			// Writes FromTime -1 and TimeSpan 0 into the object returned by getDriveCondition,
			// then checks the rule with mode 2.
			HPRestrictDriveCondition driveParams = CldDisLimit.getIns().getDriveCondition();
			driveParams.FromTime = -1;
			driveParams.TimeSpan = 0;
			ret = CldDisLimit.getIns().checkLimitRuleByUID(in_lDistrictOrder, in_ulRuleID, in_ulRuleUID, 2, driveParams, out_lRestrainFlags);
		}
		// Any result above zero counts as valid; zero or negative is invalid.
		return(ret > 0) ? true : false;
	}
	
	/**
	 * 限行结束距离检测
	 * @param itemlimit 限行项属性
	 * @param rule 限行规则
	 * @param minute 多长时间提醒
	 * @return 返回距离限行结束的距离 0:限行阶段；-1: 不在限行阶段；大于0：结束限行的时间
	 */
	int isRuleJustEnd(HPRestrictItem itemlimit, HPRetrictLimitRule rule, int minute) {
		VehicleBean vParam = HyModule.getIns().getVehicle();
		if(rule.LimitDateType == 0) //不限时间
			return -1;
		HPLongResult restrictFlag = new HPLongResult();
		if(!isRuleValid(itemlimit.iDistrictOrder, rule.LimitID, rule.LimitUID, false, restrictFlag)){
			return -1 ;
		}
		
		int curtime = 0;
		if(vParam.sthour<=0&&vParam.stminute<=0){
			Calendar calendar = Calendar.getInstance();
			curtime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE); // 当前时间（分）
		}else{
			curtime = vParam.sthour*60 + vParam.stminute;
		}
		
		HPRestrictTimeRange trange = new HPRestrictTimeRange();
		HPLongResult HPLong = new HPLongResult();
		HPLongResult HPLong1 = new HPLongResult();
		
		for (int i = 0; i < rule.NumTimeLimits; i++) {
			HPLong.setData(itemlimit.lLayerIndex);
			HPLong1.setData(itemlimit.lObjIndex);
			int bonline = itemlimit.bOnline ? 1 : 0;
			rstApi.getRuleTimeLimitByIndex( itemlimit.iDistrictOrder, rule, i, trange, HPLong, HPLong1,bonline);
		 
			if(curtime>=trange.FromTime&&curtime<=trange.ToTime)//限行阶段
				return 0;
			// A diff of 0 is never returned here, because a time equal to ToTime already returned
			// 0 above; for example, ToTime 600, time 601 and minute 2 give 1.
			int diff = curtime - trange.ToTime;
			if(diff>=0&&diff<=minute)//结束后minute之内
				return diff;
		}
			
		return -1;
	}
	
	
	
	/**
	 * 根据查点查找遍历获取所在的多边形范围的限行
	 * @param searchpoint
	 * @return ArrayList<HPRestrictItem> 限行列表
	 */
	ArrayList<HPRestrictItem> searchPointPolygonLimits(HPWPoint searchpoint){
		HPPOISearchAPI psApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
		HPLongResult plDistrict = new HPLongResult();
		psApi.getDistrictIDByCoord(searchpoint,10,plDistrict);
		
		if(mLastSearchItems == null)
		{
			mLastSearchItems = new HPRestrictItem[100];
			for(int i=0; i<mLastSearchItems.length; i++)
				mLastSearchItems[i] = new HPRestrictItem();
		}
		// The cache is keyed by the city ID, not by the raw district value.
		int district = (int) CldSearchUtils.getCityId(sysEnv, plDistrict.getData());// 获取行政区域代码
		if(district != mLastSearchDistrict)
		{
			HPLongResult tmpResult = new HPLongResult();
			// Passes the array capacity in; rstApi.search reports the found count back through the
			// same holder.
			tmpResult.setData(100);
			if(rstApi.search(district, mLastSearchItems, tmpResult, 4) >= 0)
				mLastSearchCount = tmpResult.getData();
			
			mLastSearchDistrict = district;
		}
		
		ArrayList<HPRestrictItem> limititems = new ArrayList<HPRestrictItem>();

		// Buffers are allocated on every call; outPoints holds x and y interleaved for up to 2000
		// points.
		HPWPoint[] points = new HPWPoint[2000]; // 2000控制点
		HPLongResult numPoints = new HPLongResult();
		int[] outPoints = new int[4000]; // 2000控制点x,y
		for (int i = 0; i < points.length; i++)
			points[i] = new HPWPoint();
		
		HPMathAPI mathApi = CldNvBaseEnv.getHpSysEnv().getMathAPI();
		
		for(int i=0; i<mLastSearchCount; i++){
			// The capacity is restored for each item, because getShapePointByItem replaces it with
			// the actual point count.
			numPoints.setData(2000);
			int ret = rstApi.getShapePointByItem(mLastSearchItems[i], points, numPoints);
			if(ret == 0){
				for (int j = 0; j < numPoints.getData(); j++) {
					// j << 1 is 2j, so point 3 fills slots 6 and 7.
					outPoints[j << 1] = (int)points[j].x;
					outPoints[(j << 1) + 1] = (int)points[j].y;
				}
				ret = mathApi.isPointInPolygon((int)searchpoint.x, (int)searchpoint.y, numPoints.getData(), outPoints);
				// Only a result of exactly 1 counts as inside.
				if(ret==1)
					limititems.add(mLastSearchItems[i]);
			}
		}
		// An empty result becomes null; callers test for null, not for empty.
		if(limititems.size()<=0) limititems = null;
		return limititems;
	}
	/**
	 * 根据查点查找遍历获取所在的多边形范围的禁行限行
	 * @param searchpoint
	 * @return ArrayList<HPRestrictItem> 限行列表
	 */
	private ArrayList<HPRestrictItem> getPointInvalidPolygon(HPWPoint searchpoint){
		ArrayList<HPRestrictItem> items = searchPointPolygonLimits(searchpoint);
		if(items == null) return null;
		
		ArrayList<HPRestrictItem> limititems = new ArrayList<HPRestrictItem>();
		HPRestrictItem item;
		HPRetrictLimitRule rule = new HPRetrictLimitRule();
		HPLongResult restrictFlags = new HPLongResult();
		for(int i=0; i<items.size(); i++){
			item = items.get(i);
			// Only rule index 0 of each item is examined, and the item is kept when
			// checkDisLimitRuleByUID returns 0.
			if(rstApi.getLimitRuleByItem(item, 0, rule) == 0){
				int ret = CldDisLimit.getIns().checkDisLimitRuleByUID(item.iDistrictOrder, rule.LimitID, rule.LimitUID, restrictFlags, -1);
				if(ret==0)
					limititems.add(item);
			}
		}
		if(limititems.size()<=0) {
			limititems = null;
		}else{
			return limititems;
		}
		return null;
	}
	
	/**
	 * 返回该点距离最近的一个即将开始禁行,60 min内
	 * @param searchpoint 查找的点
	 * @return 返回距离禁行时间的min数  0:在限行阶段；-1: 不在限行阶段；
	 */
	public int getPointNearStart(HPWPoint searchpoint) {
		ArrayList<HPRestrictItem> items = getPointInvalidPolygon(searchpoint);
		// -1 means no upcoming restriction has been found yet.
		int miniStopTrafficTime = -1 ;
		HPRestrictItem item;
		HPRetrictLimitRule rule = new HPRetrictLimitRule();
		int minute;
		if(items!=null){
			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				rstApi.getLimitRuleByItem(item, 0, rule);
				// Looks ahead 60 minutes for a restriction start.
				minute = isRuleNearStart(item, rule, 60);
				if(minute > 0){
					// Keeps the smallest positive wait; for example, items giving 45 and then 20
					// leave 20.
					miniStopTrafficTime = miniStopTrafficTime == -1 ? minute : miniStopTrafficTime < minute ? miniStopTrafficTime:minute;
				}else if(minute ==0){//在禁行阶段
					// An active restriction on any item wins at once over any upcoming one.
					return 0;
				}
			}
		}
		return miniStopTrafficTime;
	}
	
	/**
	 * 返回该点距离最近的一个即将结束
	 * @param searchpoint 查找的点
	 * @return 返回距离禁行结束的min数   0:在限行阶段；-1: 不在限行阶段；大于0：结束限行的时间
	 */
	public int getPointJustEnd(HPWPoint searchpoint) {
		ArrayList<HPRestrictItem> items = getPointInvalidPolygon(searchpoint);
		int miniStopTrafficTime = -1 ;
		HPRestrictItem item;
		HPRetrictLimitRule rule = new HPRetrictLimitRule();
		int minute;
		if(items!=null){
			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				rstApi.getLimitRuleByItem(item, 0, rule);
				// Reports a restriction that ended at most 2 minutes ago.
				minute = isRuleJustEnd(item, rule, 2);
				if(minute > 0){
					miniStopTrafficTime = miniStopTrafficTime == -1 ? minute : miniStopTrafficTime < minute ? miniStopTrafficTime:minute;
				}else if(minute ==0){//在禁行阶段
					return 0;
				}
			}
		}
		return miniStopTrafficTime;
	}
	
}
