/*
 * Route restriction facade: a lazily created singleton that works through the shared runtime
 * environment mHyEnv, inherited from its base class, and its limit data manager to create,
 * refresh, switch and query restriction info for planned routes. Every creation path ends in
 * createLmt(CalRParam), which fills defaults from mHyEnv.calpara and the online-route state before
 * the manager builds the info. Query methods then read the latest info through getRouteAtt. When
 * the option contains multiple routes, getRouteAtt(int) and switchTo apply the same index mapping:
 * a non-negative caller index is shifted by 6 when cal_mode is 1. The guidance-facing queries for
 * the current restriction and narrow roads combine the guidance engine's current indexes with that
 * info and record state in mHyEnv.
 */
package com.belbetra.nv.hy.main;

import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.base.CalRParam;
import com.belbetra.nv.hy.base.NarrowRoad;
import com.belbetra.nv.hy.base.RLimitExt;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.main.mgr.LimitDataMgr;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.MxxUtil;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRestrictAPI;

import java.util.List;

public class CldRouteLimit extends CldBaseLimit{
	/**
	 * Captured once in the constructor. Methods that read mHyEnv.lmtMgr directly see any later
	 * replacement of the manager, but the methods that use this field do not.
	 */
	private   LimitDataMgr mLocalMgr = null;
	private int mRouteLimitRefreshCnt = 0;// 路线限行信息刷新次数
	private CldRouteLimit(){
		mLocalMgr = mHyEnv.lmtMgr;
	}
	/**
	 * The holder class is initialised on first access, so the instance is built lazily and exactly
	 * once under JVM class-initialisation rules.
	 */
	public static CldRouteLimit getIns(){
		return CldRouteLimitHolder.sRouteLimter;
	}
	/**
	 * 创建一条当前路线的限行信息
	 * @return
	 */
	public RouteAttInfo createLmt(CalRParam in_uParam){
		// With a null argument the shared calpara is used, so the default filled in below is
		// written into shared state.
		if (in_uParam==null){
			in_uParam= mHyEnv.calpara;
		}
		// An olmode of -1 is resolved in place to 1 for an online route and 0 otherwise, so the
		// parameter object keeps the resolved value after the call.
		if (in_uParam.olmode==-1){
			in_uParam.olmode=CldRoute.isOnlineRoute()?1:0;
		}
		return mLocalMgr.createLmt(in_uParam);
	}
	
	public RouteAttInfo createEmptyLmt(int condition,int option){
		 
		// These four values overwrite the shared calpara and persist for later calls that fall
		// back to it, such as createLmt(null) or createLmtAsyn.
		mHyEnv.calpara.condition=condition;
		mHyEnv.calpara.option=option;
		mHyEnv.calpara.uflag=-255;
		mHyEnv.calpara.idx=0;
		return createLmt(mHyEnv.calpara);
	}
	/**
	 * 按指定规划方式和路线下标创建限行信息
	 * 多路线模式下路线下标偏移6
	 * @param condition
	 * @return
	 */
	public RouteAttInfo createLmt(int condition,int option,int route_idx){
		// Example: with cal_mode 1 and route_idx 2 the parameter index is 8; with any other mode
		// it stays 2.
		int modeOffset=mHyEnv.cal_mode==1?6:0;
		CalRParam in_uParam=new CalRParam(modeOffset+route_idx);
		in_uParam.condition=condition;
		in_uParam.option=option;
		return createLmt(in_uParam);
	}
	/*
	 * 提供限行异步任务执行接口
	 */
	public RouteAttInfo createLmt(
			final CalRParam in_uParam,final ItfSets.IHyAsynTasker in_dtListener){
		// The task always forces condition to the current plan mode and idx to 6, overriding
		// whatever the caller set. When in_uParam is null it mutates the shared calpara.
		Runnable rTask=new Runnable() {
			@Override
			public void run() {
				CalRParam cpara=in_uParam;
				if (cpara==null){
					cpara= mHyEnv.calpara;
				}
				cpara.condition=CldRoute.getRoutePlanMode();
				cpara.idx=6;
				RouteAttInfo att = createLmt(cpara);
				if (in_dtListener!=null){
					in_dtListener.doFinish(0, att);
				}
			}
		};
		RouteAttInfo rAttInfo=null;
		// With a listener the task runs through CldTask, this method returns null at once, and the
		// info arrives through doFinish(0, att). Without one the task runs inline, and the return
		// value is getRouteAtt() rather than att itself.
		if (in_dtListener!=null){
			CldTask.execute(rTask);
		}else{
			rTask.run();
			rAttInfo=getRouteAtt();
		}
		return rAttInfo;
	}
	/**
	 * 限行异步任务执行接口
	 */
	public RouteAttInfo createLmtAsyn(final ItfSets.IHyAsynTasker in_dtListener){
		// Passes the shared calpara, so the task's overrides of condition and idx remain in it
		// afterwards.
		return createLmt(mHyEnv.calpara, in_dtListener);
	}
	
	public void resetLmt(){
		if (mHyEnv==null)
			return;
		if (mHyEnv.lmtMgr==null)
			return;
		mHyEnv.lmtMgr.resetLmt();
	}
	/**
	 * 刷新限行信息(包括道路限行,超限计算)
	 * @return
	 * 注意:-1是其他异常情况
	 */
	public int refreshLimit() {
		// Stays -1 when the environment or manager is missing or no route exists. Otherwise the
		// manager's result is returned.
		int retVal = -1;
		if (mHyEnv == null) {
			return retVal;
		}
		if (mHyEnv.lmtMgr == null) {
			return retVal;
		}
		if (hasRoute()) {
			long lTick = System.currentTimeMillis();
			retVal = mHyEnv.lmtMgr.refreshRLimit();
			if (DebugUtil.isLogEnable()) {
				StringBuilder strLog = new StringBuilder(128);
				strLog.append("refreshLimit:").append(
						System.currentTimeMillis() - lTick).append("ms");
				DebugUtil.log("hy268_refresh", strLog.toString());
			}
			// Counts every refresh made while a route exists, whatever retVal was.
			mRouteLimitRefreshCnt++;
		}
		return retVal;
	}
	
	/**
	 * 获取最近一次路线限行信息刷新次数，初始为0
	 * @return
	 */
	public int getLastLimitRefreshCnt(){
		return mRouteLimitRefreshCnt;
	}

	/**
	 * 设置是否禁行高速
	 */
	public void setForbiddenHighway(boolean bForbidden){
		// Writes and persists only on an actual change, so setting the same value again does not
		// touch the stored key.
		if(mHyEnv != null && mHyEnv.bCalForbiddenHw != bForbidden){
			mHyEnv.bCalForbiddenHw = bForbidden;
			MxxUtil.setKValue("navi_forbid_hw_flag", bForbidden);
		}
	}
	
	/**
	 * 是否禁行高速
	 */
	public boolean isForbiddenHightway(){
		return mHyEnv!=null?mHyEnv.bCalForbiddenHw:false;
	}
	/**
	 * 获取最后一次路线限行信息
	 * @return
	 */
	public RouteAttInfo getRouteAtt(){
		// -1 skips the index offset in getRouteAtt(int), because that offset is applied only for
		// idx >= 0, and goes straight to the manager.
		if (mLocalMgr!=null){
			return getRouteAtt(-1);
		}else{
			return null;
		}
		
	}
	/**
	 * 获取idx对应路线的限行信息
	 * @param idx
	 * @return
	 */
	public RouteAttInfo getRouteAtt(int idx){
		RouteAttInfo indexAtt = null;
		if (mLocalMgr!=null){
			int off_idx=idx;
			// Example: with a multi-route option, cal_mode 1 and idx 1, the manager is asked for
			// 7; with another mode it is asked for 1. Negative indexes pass through unchanged.
			if (CldHyRoute.isOptionContainedMulti(mHyEnv.calpara.option)&&idx>=0){
				off_idx=mHyEnv.cal_mode==1?6+idx:0+idx;
			}
			indexAtt = mLocalMgr.getIndexAtt(off_idx);
		}
		return indexAtt;
	}
	/*
	 * 位置限行
	 * 返回当前显示的限行信息对象
	 */
	public RouLimitObject getShowLimit(){
		return getCurLimit(1);
	}
	/*
	 * 语音限行
	 * 返回当前播报的限行信息对象
	 */
	public RouLimitObject getPlayLimit(){
		return getCurLimit(0);
	}
	
	/**
	 * A flag of 0 selects the guidance (voice) index; any other value selects the display index.
	 */
	private RouLimitObject getCurLimit(int flag){
		RouLimitObject retObj = null;
		if(mHyEnv == null)
			return retObj;
		if (!hasRoute()){
			return retObj;
		}
		HPGuidanceAPI.HPRestrictGuideInfo gdRestrict = CldGuide.getGdInfo(false).getRTGuideInfo();
		if(gdRestrict == null)
			return retObj;
		// Both indexes are stored before the route info is checked, so they update even when no
		// valid info exists.
		mHyEnv.nLmtGuideIdx = gdRestrict.GuideIdx;
		mHyEnv.nLmtShowIdx = gdRestrict.ShowIdx;
		RouteAttInfo curAtt = getRouteAtt();
		if (curAtt == null || !curAtt.valid()){
			return retObj;
		}
		HPDefine.HPIntResult out_hyIdx = new HPDefine.HPIntResult();
		// The engine's index is translated into the info's own index through out_hyIdx. The object
		// is fetched only when that translation succeeds, and an invalid object is reported as
		// null.
		if (curAtt.isHpLimitIdxValid((flag == 0 ? gdRestrict.GuideIdx:gdRestrict.ShowIdx), out_hyIdx)){
			retObj = curAtt.getLimitObj(out_hyIdx.getData());
			if (!retObj.isValid()){
				retObj = null;
			}
		}
		return retObj;
	}
	
	public RouLimitObject getNextLimit(){
		RouteAttInfo att = getRouteAtt();
		if (att == null || !att.valid())
			return null;
		return att.assistor().getNextLimit();
	}
	/**
	 * 设置车型索引 必须在加载限行数据前调用
	 */
	public void setWtSelect(int in_nSelect) {
		// Updates and saves only when the index differs from the current one, and does nothing if
		// the environment or vehicle data is missing.
		if (mHyEnv != null && mHyEnv.vehicles != null && in_nSelect != mHyEnv.vehicles.getWtSelect()) {
			// 更新车辆信息
			mHyEnv.vehicles.setWtSelect(in_nSelect);
			mHyEnv.vehicles.assistor().saveme();
		}
	}
	/**
	 * 获取车型索引
	 * 返回索引
	 */
	public int getWtSelect() {
		// Falls back to 3 when the environment or vehicle data is missing.
		return mHyEnv != null && mHyEnv.vehicles != null ? mHyEnv.vehicles
				.getWtSelect() : 3;
	}
	
	/**
	 * 获取最新的窄道信息
	 */
	public NarrowRoad getCurNarrow() {
		boolean showPic = true;
		if (hasRoute()) {
			HPGuidanceAPI.HPCurrentNarrowInfo out_pCurNarrowInfo = new HPGuidanceAPI.HPCurrentNarrowInfo();
			// Only a return of 0 is treated as success; any other code yields null.
			int ret = rstApi.getCurNarrowInfo(out_pCurNarrowInfo);
			if (ret == 0) {
				RouteAttInfo rAtt = getRouteAtt();
				int index = out_pCurNarrowInfo.lLimitIndex;
				if ((rAtt != null) && rAtt.isNarrowIdxValid(index)) {
					showPic = out_pCurNarrowInfo.lShowNarrowPic == 1;
					boolean isPass = rAtt.lstNarrRoad.get(index).pass;
					// When a picture is due at a new index, the previous narrow road's picture
					// flag is cleared before the new index is remembered.
					if(showPic && index != mHyEnv.lastNarrowIndex){
						rAtt.setNarrowShowPic(mHyEnv.lastNarrowIndex, false);
						mHyEnv.lastNarrowIndex = index;
					}
					// The road is returned only when a picture is to be shown and the road is not
					// passable. In every other case the result is null, though lastNarrowIndex may
					// already have changed.
					if (showPic && !isPass) {
						// 标记该窄道显示图片
						rAtt.setNarrowShowPic(index, showPic);
						return rAtt.lstNarrRoad.get(index);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据输入点和当前车点出发的距离差，自动判定已过去的距离
	 */
	protected int getHasPassedDis(HPDefine.HPWPoint in_wPoint) {
		// 没有起点位置，或者起点跟当前车点重叠
		HPDefine.HPWPoint carPt = getCarPos();
		// Defaults to the base class's passed distance. It is replaced by the distance from the
		// route start to in_wPoint only when the point is non-null and differs from the car
		// position in x or y.
		int mDistPassed = getHasPassedDis();
		if (in_wPoint != null
				&& (in_wPoint.x != carPt.x || in_wPoint.y != carPt.y)) {
			mDistPassed = getDist2Start(in_wPoint);
		}
		return mDistPassed;
	}
	
	public  List<RLimitExt> getBetweenLimit(HPDefine.HPWPoint in_wPoint) {
		if (hasRoute()) {
			int passDis = getHasPassedDis(in_wPoint);
			// 通过开始计算
			RouteAttInfo att = getRouteAtt();
			if (att != null) {
				AttAssistor asstor = att.assistor();
				// Returns the restrictions counted from passDis onward; the result is null when
				// there is no route or no info.
				return asstor.getPolyLimitBy(passDis);
			}
		}
		return null;
	}
	
	public boolean hasLimitTypeBy(int in_distance,
			 int[] in_filterHyType) {
		boolean bExist = false;
		RouteAttInfo ratt = getRouteAtt();
		if (ratt != null) {
			// Each filter type is mapped to an engine flag by getHpType and OR-ed into one mask. A
			// null filter sends a mask of 0.
			int hpFlag = 0;
			if (in_filterHyType != null) {
				for (int i = 0; i < in_filterHyType.length; i++) {
					hpFlag |= getHpType(in_filterHyType[i]);
				}
			}
			bExist = ratt.assistor().hasLimitTypeBy(in_distance, hpFlag);
		}
		return bExist;
	}
	/**
	 * 根据过滤参数，返回定义的限行文字
	 * 
	 */
	public String getHpLimitText(int in_mHpFlag) {
		// Bits are tested in a fixed priority and the first set bit wins. For example, 0x88 yields
		// the text for 0x80, not for 8. If none of the tested bits is set, the result is the empty
		// string.
		String result = "";
		int hyType = 0;
		boolean bfilter = false;

		// 夜间禁止通行
		bfilter = ((in_mHpFlag & 0x80) > 0);
		if (bfilter) {
			hyType = getHyType(0x80);
			return getDefaultText(hyType);
		}
		// 白天禁止通行
		bfilter = ((in_mHpFlag & 0x100) > 0);
		if (bfilter) {
			hyType = getHyType(0x100);
			return getDefaultText(hyType);
		}
		// 不含媒介种类的禁止通行
		bfilter = ((in_mHpFlag & 8) > 0);
		if (bfilter) {
			hyType = getHyType(0x8);
			return getDefaultText(hyType);
		}
		// 限制轴重
		bfilter = ((in_mHpFlag & 0x10000000) > 0);
		if (bfilter) {
			hyType =  getHyType(0x10000000);
			return getDefaultText(hyType);
		}
		// 限制总重
		bfilter = ((in_mHpFlag & 0x20000000) > 0);
		if (bfilter) {
			hyType = getHyType(0x20000000);
			return getDefaultText(hyType);
		}
		return result;
	}
	
	/**
	 * 获取道路延限信息
	 */
	public HPRestrictAPI.HPHMIRestrictLinkRestraints getRoadExtendLimit(int length, int restrainFlag) {
		new RouLimitObject();
		// Requires mHyEnv.vehicles to be set, because the vehicle assistor supplies the truck
		// setting and the drive condition.
		VehAssistor asstor = mHyEnv.vehicles.assistor();
		HPOSALDefine.HPTruckSetting hpSets = asstor.createDisHPSetting(false);
		HPRestrictAPI.HPRestrictDriveCondition condition = asstor.createHPDrive(hpSets, false, false);
		
		// The one-element array is the output slot, and longResult is preset to 1 before the call.
		// A length of 0 or less becomes 5000. The result code is only logged, and the slot is
		// returned whatever the call reported.
		HPRestrictAPI.HPHMIRestrictLinkRestraints[] linkRestraints = new HPRestrictAPI.HPHMIRestrictLinkRestraints[1];
		linkRestraints[0] = new HPRestrictAPI.HPHMIRestrictLinkRestraints();
		HPDefine.HPLongResult longResult = new HPDefine.HPLongResult();
		longResult.setData(1);
		
		int result = mRestrictAPI.getRoadExtendRestrains(length > 0 ? length : 5000, 500, 
				-1, condition, linkRestraints,longResult);
		CldLog.v("CLDLOG", "getRoadExtendLimit result:" + result + "," + longResult.getData());
		return linkRestraints[0];
	}
	
	public boolean hasLimit(){
		boolean b = false;
		RouteAttInfo att = getRouteAtt();
		// True only when valid info holds at least one limit.
		if (att != null && att.valid()){
			b = (att.getLimitNums() > 0);
		}
		return b;
	}
	
	public int getLimitNums(){
		int nums = 0;
		RouteAttInfo att = getRouteAtt();
		if (att != null && att.valid()){
			nums = att.getLimitNums();
		}
		return nums;
	}
	
	public int getLimitNums(boolean filterInValid){
		int nums = 0;
		RouteAttInfo att = getRouteAtt();
		if (att != null && att.valid()){
			// The count is the size of the list produced with filterInValid, not
			// att.getLimitNums().
			nums = att.getRouLimitList(filterInValid).size();
		}
		return nums;
	}
	
	public int getAvNums(){
		int nums = 0;
		RouteAttInfo att = getRouteAtt();
		if (att != null && att.valid()){
			 nums = att.avnums;
		}
		return nums;
	}
	
	public RouteAttInfo recoverLastLmt(){
		RouteAttInfo att = null;
		if (mHyEnv != null && mHyEnv.lmtMgr != null)
			att = mHyEnv.lmtMgr.recoverLastLmt();
		return att;
	}
	
	/*
	 * 多路线切换
	 */
	public void switchTo(int index){
		if (mHyEnv != null 
				&& mHyEnv.lmtMgr != null){
			int map_idx = index;
			// Same mapping as in getRouteAtt(int), so switching and querying address the same
			// manager slot.
			if (CldHyRoute.isOptionContainedMulti(mHyEnv.calpara.option)&&index>=0){
				map_idx=mHyEnv.cal_mode==1?6+index:0+index;
			}

			mHyEnv.lmtMgr.switchTo(map_idx);
		}
	}
	/**
	 * 清除路线信息
	 */
	public void clearRoute(){
		if (mHyEnv != null 
				&& mHyEnv.lmtMgr != null){
			 mHyEnv.lmtMgr.clearRoute();
		}
	}
	
	public void setCarAvoidLimit(boolean bCarAvoidLimit){
		if(mHyEnv != null && mHyEnv.bCarAvoidLimit != bCarAvoidLimit){
			MxxUtil.setKValue("navi_car_type_avoid_limit", bCarAvoidLimit);
			mHyEnv.bCarAvoidLimit = bCarAvoidLimit;
		}
	}
	
	public boolean isCarAvoidLimit(){
		return mHyEnv!=null?mHyEnv.bCarAvoidLimit:false;
	}
	/**
	 * 设置避开限行道路
	 */
	public void setRtAvoidLimit(boolean bEnable){
		// Nothing is stored here; the state lives in modAsst.
		if(mHyEnv != null && modAsst != null){
			modAsst.setHCRtAvoidLimit(bEnable);
		}
	}
	
	public String getRouteTagByIdx(int idx){
		RouteAttInfo att =  getRouteAtt(idx);
		// Returns "" when there is no info for idx.
		return att != null ?att.szHpRouteTag:"";
	}
	
	public boolean getRouteHwInfoByIdx(int idx,HPDefine.HPIntResult out_pTotalHwDistance, HPDefine.HPIntResult out_pTotalHwTime){
		RouteAttInfo att =  getRouteAtt(idx);
		boolean result = false;
		// When there is no info the method returns false and leaves both outputs untouched. A null
		// output is simply skipped.
		if (att != null){
			if (out_pTotalHwDistance != null)
				out_pTotalHwDistance.setData(att.hwdis);
			if (out_pTotalHwTime != null)
				out_pTotalHwTime.setData(att.hwtime);
			result = true;
		}
		return result;
	}
	

	
	private static class CldRouteLimitHolder{
		private static final CldRouteLimit sRouteLimter=new CldRouteLimit();
	}
	

	
}
