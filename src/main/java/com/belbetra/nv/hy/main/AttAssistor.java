/*
 * Works out where the restriction, narrow-road, checkpoint and toll objects held in one
 * RouteAttInfo sit along a planned route, and answers guidance queries about them: icon ids per rp
 * index, counts by type, the next limit ahead and the line or area limits around the car. An
 * object's rdIndex is set in one of two ways: its road uids are matched against an rp's uid list,
 * or, as a fallback, its distance is looked up in the cumulative distances in arrRpDis. When a
 * match needs uids that are not yet loaded, trapInStrategy puts an IdxTask in rpIdxTask and
 * schedules RpUidTask through the limit manager's message queue. That task works through queued
 * indexes and calls the stored refresh callback, so the caller asks for icons again. refresh()
 * recomputes each object's distance to the car and its pass flags as the vehicle moves, and
 * reports through its return code what changed.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;
import android.util.SparseArray;

import com.belbetra.nv.hy.base.CheckPoint;
import com.belbetra.nv.hy.base.HmiRPItem;
import com.belbetra.nv.hy.base.HyDefineT;
import com.belbetra.nv.hy.base.NarrowRoad;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RLimitExt;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.base.TollPoint;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.utils.DebugUtil;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Wraps a single RouteAttInfo for its whole life and changes that object's lists in place, so the
 * rdIndex, disToCar, pass and valid values written here stay in place between calls and are seen
 * by every other holder of the same RouteAttInfo.
 */
public class AttAssistor extends CldBaseLimit{

	private RouteAttInfo mAttObj;
	private  StringBuilder strDbLog            = new StringBuilder(128); // 输出debug log打印缓冲器
	/**
	 * Refresh callback taken from the most recent getRDImgageIdListOpt or getRDImgageIdListOpt2
	 * call. RpUidTask calls refresh(1) on it after each batch it finishes, so that the caller asks
	 * again for icons whose uids were missing.
	 */
	private  ItfSets.IRefreshAfter mpCbRefresh = null;
	/**
	 * Used as a search window. toMatchRdIndex stops scanning once an unmatched object lies at
	 * least this far past the rp's end. The narrow-road and checkpoint lookups treat an unassigned
	 * object more than this far beyond dist2Start as out of range.
	 */
	private final int DIS_NEXT_OFFSET = 40000; // 下一条规控的偏移距离：40公里 
	/**
	 * The find*ByRpUids scans for narrow roads and checkpoints stop early when an unmatched object
	 * lies more than this distance past the rp's distance.
	 */
	private final int DIS_OFFSET      = 20000; // 20公里
	//////////////////////////////////////////////////////////////////////////////////////
	// 诱导请求rp index的任务列表
	public Vector<IdxTask> rpIdxTask                    = new Vector<IdxTask>();
	// 需要管理的rp
	public SparseArray<HmiRPItem> rpInfos               = new SparseArray<HmiRPItem>();
	
	/**
	 * One Runnable instance is reused for every scheduled uid fetch and always goes out under
	 * message id 1; trapInStrategy cancels id 1 before sending again.
	 */
	private RpUidTask rUidTask = new RpUidTask();

	public AttAssistor(RouteAttInfo in_mAttInfo){
		mAttObj               = in_mAttInfo;
	}

	/***************************************************************************************
	 * 把rp任务对应的路段uid与各类影响点的uid进行匹配，记录影响点所在的rd index
	 * 状态：0 未处理，1 处理中，2 已匹配；0x100/0x200 表示前/后一条rp的uid尚未获取
	 */
	public int toMatchRdIndex(IdxTask in_task){
		// Returns 0 on every path. The real result is written through side effects: indexes are
		// appended to rdItem's lmtidx, naridx or chpidx lists, and the matched object's rdIndex is
		// set to the task's rp index.
		int ret = 0;
		HmiRPItem rdItem = rpInfos.get(in_task.idx);
		// The uid lists of the neighbouring rps are needed as well. An object whose uids also
		// appear on the previous or next rp spans a boundary, and then only its start distance
		// decides which rp owns it.
		List<HPRoutePlanAPI.HPRoadUID> lstdUids = getRouteDetaiUIDs(mAttObj, in_task.idx, true);
		if (rdItem != null && lstdUids != null){
			boolean bUidReadyBefore = true;
			boolean bUidReadyNext   = true;
			// Status 0 (untouched) moves to 1 (in progress) before the neighbour checks OR their
			// flag bits into the same status value.
			if (rdItem.getStatus(in_task.type) == 0){
				rdItem.setStatus(in_task.type, 1);
			}
			// For rp 0 there is no previous rp, so the check is skipped and bUidReadyBefore keeps
			// its default of true. The same applies to the last rp and the next-rp check further
			// down.
			if (in_task.idx - 1 >= 0){
				bUidReadyBefore = mAttObj.rRpUids.indexOfKey(in_task.idx - 1) >= 0;
				int status = rdItem.getStatus(in_task.type);
				if (!bUidReadyBefore)
					status |= 0x100;
				else
					status &= ~0x100;
				rdItem.setStatus(in_task.type, status);
			}
			if (in_task.idx + 1 < mAttObj.rpCounts){
				bUidReadyNext = mAttObj.rRpUids.indexOfKey(in_task.idx + 1) >= 0;
				int status = rdItem.getStatus(in_task.type);
				if (!bUidReadyNext)
					status |= 0x200;
				else
					status &= ~0x200;
				rdItem.setStatus(in_task.type, status);
			}
			// Matching runs only when both neighbour uid lists are cached. If either is missing,
			// the status stays at 1 with the 0x100 or 0x200 bit set, and no object gets an rdIndex
			// from this call.
			if (bUidReadyBefore && bUidReadyNext){
				// The rp covers the half-open range [dist_s, dist_s + length). For example, with
				// dist_s 12000 and length 3000 the range is 12000 to 14999, so a boundary-spanning
				// object starting at 15000 is not taken here.
				int lZoneV = rdItem.dist_s;
				int rZoneV = rdItem.dist_s + rdItem.length;
				List<HPRoutePlanAPI.HPRoadUID> lstdUidsBefore = mAttObj.rRpUids.get(in_task.idx - 1);
				List<HPRoutePlanAPI.HPRoadUID> lstdUidsNext   = mAttObj.rRpUids.get(in_task.idx + 1);
				if (in_task.type == 0){
					int numOfItems = mAttObj.getLimitNums();
					for (int i = 0 ; i < numOfItems ; i++ ){
						RouLimitObject rou = mAttObj.lstLimit.get(i);
						// Objects that already have an rdIndex are skipped, so each object ends up
						// in the index list of at most one rp.
						if (rou.rdIndex != -1)
							continue;
						List<HPRoutePlanAPI.HPRoadUID> lstUidLmt = getUidByObject(rou);
						if (hasUidsIncluded(lstUidLmt, lstdUids)){
							boolean binclude_before = hasUidsIncluded(lstUidLmt, lstdUidsBefore);
							boolean binclude_next   = hasUidsIncluded(lstUidLmt, lstdUidsNext);
							// 只在当前rp上，或者在多个rp上时按距离落在当前rp范围内
							if (!binclude_before && !binclude_next){
								rdItem.lmtidx.add(Integer.valueOf(i));
								rou.rdIndex = in_task.idx;
							}else if (rou.disToStart >= lZoneV && rou.disToStart < rZoneV){
								rdItem.lmtidx.add(Integer.valueOf(i));
								rou.rdIndex = in_task.idx;
							}
						}else if (rou.disToStart >= DIS_NEXT_OFFSET + rZoneV){
							break;
						}
					}
				}else if (in_task.type == 2){
					int numOfItems = mAttObj.getNarrowNums();
					for (int i = 0 ; i < numOfItems ; i++ ){
						NarrowRoad nar = mAttObj.lstNarrRoad.get(i);
						if (nar.rdIndex != -1)
							continue;
						List<HPRoutePlanAPI.HPRoadUID> lstUidNar = getUidByObject(nar);
						if (hasUidsIncluded(lstUidNar, lstdUids)){
							boolean binclude_before = hasUidsIncluded(lstUidNar, lstdUidsBefore);
							boolean binclude_next   = hasUidsIncluded(lstUidNar, lstdUidsNext);
							if (!binclude_before && !binclude_next){
								rdItem.naridx.add(Integer.valueOf(i));
								nar.rdIndex = in_task.idx;
							}else if (nar.disToStart >= lZoneV && nar.disToStart < rZoneV){
								rdItem.naridx.add(Integer.valueOf(i));
								nar.rdIndex = in_task.idx;
							}
						}else if (nar.disToStart >= DIS_NEXT_OFFSET + rZoneV){
							break;
						}
					}
				}else if (in_task.type == 3){
					int numOfItems = mAttObj.getCheckPointNums();
					for (int i = 0 ; i < numOfItems ; i++ ){
						CheckPoint chp = mAttObj.lstCheckPoint.get(i);
						if (chp.rdIndex != -1)
							continue;
						List<HPRoutePlanAPI.HPRoadUID> lstUidChp = getUidByObject(chp);
						if (hasUidsIncluded(lstUidChp, lstdUids)){
							boolean binclude_before = hasUidsIncluded(lstUidChp, lstdUidsBefore);
							boolean binclude_next   = hasUidsIncluded(lstUidChp, lstdUidsNext);
							if (!binclude_before && !binclude_next){
								rdItem.chpidx.add(Integer.valueOf(i));
								chp.rdIndex = in_task.idx;
							}else if (chp.disToStart >= lZoneV && chp.disToStart < rZoneV){
								rdItem.chpidx.add(Integer.valueOf(i));
								chp.rdIndex = in_task.idx;
							}
						}else if (chp.disToStart >= DIS_NEXT_OFFSET + rZoneV){
							break;
						}
					}
				}
				// Setting status to 2 replaces the whole value, so the 0x100 and 0x200 bits set
				// earlier are cleared once matching has run.
				rdItem.setStatus(in_task.type, 2);
			}
		}
		return ret;
	}

	/**
	 * The stored listener lives in the inherited detourListener field and is called without a null
	 * check by conbine(RouteAttInfo), so it must be set before any route comparison.
	 */
	public void setDetourListener(ItfSets.IRuleRouteDetour in_detourListener){
		detourListener = in_detourListener;
	}
	
	


	/**
	 * The half-hour bucket in which the engine's impact restrictions were last refreshed. The
	 * initial -1 makes the first refresh() call always trigger an engine refresh.
	 */
	private int mLastFromTimeDiv30 = -1;
	/**
	 * The lstLimit index last reported as the next limit. getNextLimit falls back on it when the
	 * engine returns no index, and refresh() resets it to -1 when navigation restarts or the
	 * distance goes backwards.
	 */
	private int mNextLimitIndex   = -1;

	/***************************************************************************************
	 * 统计不在当前路线上的限行点数量
	 *
	 */
	private int getLimitsAvoided(RouteAttInfo in_attInfo) {
		// Counts the limits of the other route whose cell, link and district order are not found
		// on the current route by hasRouteContained; a null route or a null list gives 0.
		int avNums = 0;
		if (in_attInfo != null && in_attInfo.lstLimit != null){
			int numsOfLimit = in_attInfo.lstLimit.size();
			for (int i = 0 ; i < numsOfLimit ; i++ ){
				RouLimitObject it = in_attInfo.lstLimit.get(i);
				if (hasRouteContained(it.cellId,it.linkId,it.disorderId) == false){
					avNums++;
				}
			}
		}
		return avNums;
	}

	/***************************************************************************************
	 *  判断当前衔接的路线的影响点数量
	 */
	private boolean conbine(RouteAttInfo in_otherAtt){
		// Does nothing and returns false unless both routes are valid. Otherwise it sets the
		// detour flag from the two total distances and sets avnums either by a local count (olmode
		// 0) or by asking the route-plan API with index -1.
		boolean bRet         = false;
		DebugUtil.log("hy268_performance", "AttAssistor:conbine-0");
		if (mAttObj.valid() && in_otherAtt.valid() ){
			mAttObj.isdetour = (detourListener.getDetour(mAttObj.totaldis, in_otherAtt.totaldis));
			DebugUtil.log("hy268_performance", "AttAssistor:conbine-1");
			if (mAttObj.cpara.olmode == 0)
				mAttObj.avnums = getLimitsAvoided(in_otherAtt);
			else
				mAttObj.avnums = rpApi.getYvsBRestrictionNumByIndex(-1);
			DebugUtil.log("hy268_performance", "AttAssistor:conbine-2");
			bRet = true;
		}
		DebugUtil.log("hy268_performance", "AttAssistor:conbine-3 end");
		return bRet;
	}

	public void conbine(int idx){
		// Looks up the other route's RouteAttInfo by index through the limit manager. If the
		// environment, the manager or that entry is missing, nothing changes and only the timing
		// is logged.
		long lTick = System.currentTimeMillis();
		if (mHyEnv != null && mHyEnv.lmtMgr != null ){
			RouteAttInfo other = mHyEnv.lmtMgr.getIndexAtt(idx);
			if (other != null ){
				conbine(other);
			}
		}
		DebugUtil.log("hy268_performance", "AttAssistor:conbine by id,kill="+(System.currentTimeMillis() - lTick)+" ms");
	}

	/***************************************************************************************
	 * 获取的所有影响点数量，再剔除没用（=假的）的影响点数量后的地区影响点数量
	 * @param in_lstRestrict HPRPSuggestRestrictInfo 的 List 列表
	 */
	public void conbine(List<HPRoutePlanAPI.HPRPSuggestRestrictInfo> in_lstRestrict){
		// Overwrites avnums with the number of suggested restrictions that are not on the current
		// route. A null list leaves avnums unchanged, and an empty list sets it to 0.
		long lTick = System.currentTimeMillis();
		if (in_lstRestrict != null){
			int numsOfAvoid          = 0;
			int nums = in_lstRestrict.size();
			for (int i = 0 ; i < nums ; i++ ){
				HPRoutePlanAPI.HPRPSuggestRestrictInfo it = in_lstRestrict.get(i);
				if (hasRouteContained(it.CellID, it.LinkID, it.DistrictOrder) == false ){
					numsOfAvoid++;
				}
			}
			mAttObj.avnums = numsOfAvoid;
		}
		DebugUtil.log("hy268_performance", "AttAssistor:conbine by array,kill="+(System.currentTimeMillis() - lTick)+" ms");
	}

	public int getIndexByDis(int in_dis){
		// Returns the index of the last arrRpDis entry not greater than in_dis. For example, with
		// {0, 5000, 12000} a distance of 7000 stops at i = 2 and gives 1, and 5000 gives 1. A
		// distance below the first entry gives 0, and one at or beyond the last entry gives -1
		// because no entry is greater.
		int idx = -1;
		if (mAttObj.arrRpDis != null){
			int lengths = mAttObj.arrRpDis.length;
			for(int i = 0 ; i < lengths ; i++ ){
				if (in_dis < mAttObj.arrRpDis[i]){
					if (i > 0 ){
						idx = i-1;
					}else{
						idx = 0;
					}
					break;
				}
			}
		}
		return idx;
	}

	/**
	 * Checks only the first object of each non-empty list (i stays 0). An rdIndex of -1 there is
	 * taken to mean the whole list was never assigned. It returns false only when such an object
	 * is found and isDataReady(6) is not yet true.
	 */
	private boolean checkRdIndex(){
		boolean bIndexOk         = true; // 表示rd_idx是对的
		int i                    = 0;
		int nIdxLmt              = -1;
		int nIdxNorw             = -1;
		int c_idxNorw            = -1;
		int nIdxCheck            = -1;
		int c_idxCheck           = -1;
		int nIdxToll             = -1;
		int c_idxToll            = -1;
		boolean bLimitValid      = (mAttObj.lstLimit != null) && mAttObj.lstLimit.size() > 0;
		boolean bNarrowValid     = (mAttObj.lstNarrRoad != null) && mAttObj.lstNarrRoad.size() > 0;
		boolean bCheckPointValid = (mAttObj.lstCheckPoint != null) && mAttObj.lstCheckPoint.size() > 0;
		boolean bTollValid       = (mAttObj.lstToll != null) && mAttObj.lstToll.size() > 0;
		//// 限行点初始化检测
		if (bIndexOk && bLimitValid){
			nIdxLmt  = mAttObj.lstLimit.get(i).rdIndex; 
			if (-1 == nIdxLmt){
				bIndexOk = false;
			}
		}
		if (bIndexOk && bNarrowValid){
			nIdxNorw = mAttObj.lstNarrRoad.get(i).rdIndex;
			if (-1 == nIdxNorw){
				bIndexOk = false;
			}
		}
		if (bIndexOk && bCheckPointValid){
			nIdxCheck = mAttObj.lstCheckPoint.get(i).rdIndex;
			if (-1 == nIdxCheck){
				bIndexOk = false;
			}
		}
		if (bIndexOk && bTollValid){
			nIdxToll = mAttObj.lstToll.get(i).rdIndex;
			if (-1 == nIdxToll){
				bIndexOk = false;
			}
		}
		// Fallback assignment by distance: limits go through matchLimitRpItem, and narrow roads,
		// checkpoints and tolls through getIndexByDis on their start distance. Any object past the
		// last rp distance gets -1 again.
		if (bIndexOk == false && mAttObj.isDataReady(6)){
			// 使用calc距离策略
			if (bLimitValid){
				matchLimitRpItem(mAttObj);
			}
			if (bNarrowValid){
				int nLens = mAttObj.lstNarrRoad.size();
				for(i = 0 ; i < nLens ; i++ ){
					c_idxNorw = getIndexByDis(mAttObj.lstNarrRoad.get(i).disToStart);
					mAttObj.lstNarrRoad.get(i).rdIndex = c_idxNorw;
				}
			}
			if (bCheckPointValid){
				int nLens = mAttObj.lstCheckPoint.size();
				for(i = 0 ; i < nLens ; i++ ){
					c_idxCheck = getIndexByDis(mAttObj.lstCheckPoint.get(i).disToStart);
					mAttObj.lstCheckPoint.get(i).rdIndex = c_idxCheck;
				}
			}
			if (bTollValid){
				int nLens = mAttObj.lstToll.size();
				for(i = 0 ; i < nLens ; i++ ){
					c_idxToll = getIndexByDis(mAttObj.lstToll.get(i).disToStart);
					mAttObj.lstToll.get(i).rdIndex = c_idxToll;
				}
			}
			bIndexOk =true;
		}
		return bIndexOk;
	}

	/**
	 * Returns a new list that holds the same RouLimitObject instances. With the flag set, limits
	 * whose isValid() is false are left out.
	 */
	public List<RouLimitObject> getRouLimitList(boolean isFilterInValidTimeLimit) {
		List<RouLimitObject> list = new ArrayList<RouLimitObject>();
		int numOfLimits = mAttObj.getLimitNums();
		for (int i = 0; i < numOfLimits; i++) {
			RouLimitObject rObject = mAttObj.lstLimit.get(i);
			if (!isFilterInValidTimeLimit || rObject.isValid()) {
				list.add(rObject);
			}
		}
		return list;
	}
	public int getImgage4RouLimitObject(RouLimitObject rouLimitObject,	boolean isFilterValidTimeLimit) {
		// The first rule that counts gives the icon for its own type. A second rule that counts
		// returns the icon for type 22 at once. With filtering on, time-limit rules whose valid is
		// 0 are skipped. A null object, or one without rules, gives 0.
		int imageId = 0;
			int  numOfLimits = (rouLimitObject != null && rouLimitObject.lstRules != null) ? rouLimitObject.lstRules.size() : 0;
			for (int j = 0; j < numOfLimits; j++) {
				RLimit rLimit = rouLimitObject.lstRules.get(j);
				if (isFilterValidTimeLimit && rLimit.isTimeLimit() && rLimit.valid == 0) {
					continue;
				}
				if (imageId != 0) {
					imageId = getImageId(22, 0);
					return imageId;
				}
				imageId = getImageId(
						rouLimitObject.lstRules.get(j).type, 0);
			}
		return imageId;
	}
	

	
	/***************************************************************************************
	 * @param lstCheckPoint List 检查点的list队列
	 * @param in_out_startIdx HPIntResult 检索的开始检查点的对象index
	 * @param in_out_endIdx HPIntResult 检索的结束检查点的对象index
	 * @param rp_idx int 当前检索的Index
	 * @param maxRpCnts int 最长space值
	 * @param dist2Start int 检索的起始距离
	 * @param verFlag int 请求路径的flag
	 */
	private int findCheckPointByRpUids(List<CheckPoint> lstCheckPoint,HPDefine.HPIntResult in_out_startIdx,HPDefine.HPIntResult in_out_endIdx, int rp_idx,int maxRpCnts,int dist2Start ,int verFlag){
		// Counts one contiguous run of checkpoints, starting at the in/out start index, whose uids
		// appear on rp_idx, and sets rdIndex on each of them. The start index is rewritten to the
		// first match, or -1. Returns -4 when verFlag is positive and the rp's uids are
		// unavailable, -1 when the rp distance is unknown, and otherwise the count.
		int counts               = 0;
		int startIdx             = in_out_startIdx.getData();
		int endIdx               = in_out_endIdx.getData();
		List<HPRoutePlanAPI.HPRoadUID> lstRpUids;
		if (verFlag > 0){
			lstRpUids = getRouteDetaiUIDs(mAttObj,rp_idx,true);
			if (lstRpUids == null ){
				return -4;
			}
		}else{
			lstRpUids = getRouteDetaiUIDs(mAttObj,rp_idx,false);
		}
		// An end index of -1 means scan through to the last element.
		if (endIdx == -1 ){
			endIdx = lstCheckPoint.size() - 1; // 连续性
		}
		// Reset before the loop, so a caller reading the start index afterwards gets -1 when
		// nothing matched, not the value it passed in.
		in_out_startIdx.setData(-1);
		for ( int i = startIdx; i <= endIdx; i++ ){
			boolean bool = hasUidsIncluded(lstCheckPoint.get(i).uids,lstRpUids);
			if (bool == true){
				lstCheckPoint.get(i).rdIndex = rp_idx;
				counts += 1;
				if (in_out_startIdx.getData() == -1){
					in_out_startIdx.setData(i);
				}
			}
			else{
				// Once a run has begun, the first miss ends it, so matches further on that belong
				// to the same rp are not counted.
				if ( counts > 0 ){
					break;
				}
				int rpItemDist = 0;
				if (dist2Start < 0){
					rpItemDist = getRpItemDist(rp_idx);
				}else
					rpItemDist = dist2Start;
				// Example: with an rp distance of 30000, a checkpoint at 52000 is 22000 beyond it,
				// which is more than 20000, so the scan returns the current count (0 here) without
				// looking further.
				if (rpItemDist > 0 && (lstCheckPoint.get(i).disToStart - rpItemDist) >  DIS_OFFSET){
					return counts;
				}
				// An unknown rp distance turns the result into -1, which getRDImgageIdListOpt
				// treats as missing data and sends to trapInStrategy.
				if (rpItemDist < 0){
					counts = -1;
					break;
				}
			}
		}
		return counts;
	}
	/***************************************************************************************
	 * @param lstNarrow List 窄路的list队列
	 * @param in_out_startIdx HPIntResult 检索的开始窄路的对象index
	 * @param in_out_endIdx HPIntResult 检索的结束窄路的对象index
	 * @param rp_idx int 当前检索的Index
	 * @param maxRpCnts int 最长space值
	 * @param dist2Start int 检索的起始距离
	 * @param verFlag int 请求路径的flag
	 */
	private int findNarrowByRpUids( List<NarrowRoad> lstNarrow, HPDefine.HPIntResult in_out_startIdx,HPDefine.HPIntResult in_out_endIdx,int rp_idx,int maxRpCnts , int dist2Start,int verFlag){
		// Same contract as the checkpoint search, applied to narrow roads.
		int counts               = 0;
		int startIdx             = in_out_startIdx.getData();
		int endIdx               = in_out_endIdx.getData();
		List<HPRoutePlanAPI.HPRoadUID> lstRpUids;
		if (verFlag > 0 ){
			lstRpUids = getRouteDetaiUIDs(mAttObj,rp_idx, true);
			if (lstRpUids == null ){
				return -4;
			}
		}else{
			lstRpUids = getRouteDetaiUIDs(mAttObj,rp_idx, false);
		}
		if (endIdx == -1 ){
			endIdx = lstNarrow.size() - 1; // 连续性
		}
		in_out_startIdx.setData(-1);
		for ( int i = startIdx; i <= endIdx; i++ ){
			boolean bool = hasUidsIncluded(lstNarrow.get(i).uids,lstRpUids);
			if (bool == true){
				lstNarrow.get(i).rdIndex = rp_idx;
				counts += 1;
				if (in_out_startIdx.getData() == -1){
					in_out_startIdx.setData(i);
				}
			}
			else{
				if ( counts > 0 ){
					break;
				}
				// rp_idx 条件在startIdx后面
				int rpItemDist = 0;
				// Unlike the checkpoint search, which tests for a value below 0, a dist2Start of
				// exactly 0 here also counts as absent and falls back to the rp distance lookup.
				if (dist2Start <= 0){
					// 使用HMI计算的distance 距离
					rpItemDist = getRpItemDist(rp_idx);
				}
				// calc 判断是否超过20公里
				else{
					rpItemDist = dist2Start;
				}
				if (rpItemDist > 0 && (lstNarrow.get(i).disToStart - rpItemDist) > DIS_OFFSET){
					return counts;
				}
				if (rpItemDist < 0){
					counts = -1;
					break;
				}
			}
		}
		return counts;
	}
	
	private int getRpItemDist(int rp_idx) {
		// When status[6] is 2, the distance comes from arrRpDis for the rp. Otherwise it is the
		// lLength that the guidance API's getRDItem reports. A failed call leaves -1, which
		// callers treat as unknown.
		int out_Length = -1;
		if (mAttObj.status[6] == 2){
			out_Length = mAttObj.arrRpDis[rp_idx];
		}
		else{
			HPGuidanceAPI.HPGDRDInfo out_pItem = new HPGuidanceAPI.HPGDRDInfo();
			int ret = gdApi.getRDItem(rp_idx, out_pItem);
			if (ret == 0){
				out_Length = out_pItem.lLength;
			}
		}
		return out_Length;
	}
	/***************************************************************************************
	 * @param lstObj List 检索的路线对象
	 * @param in_out_startIdx HPIntResult 检索的开始限行点的对象index
	 * @param in_out_endIdx HPIntResult 检索的结束限行点的对象index
	 * @param rp_idx int 当前检索的Index
	 * @param maxRpCnts int 最长space值
	 * @param dist2Start int 检索的起始距离
	 * @param verFlag int 请求路径的flag
	 */
	private int findLimitByRpUids(List<RouLimitObject> lstObj,HPDefine.HPIntResult in_out_startIdx,HPDefine.HPIntResult in_out_endIdx,int rp_idx,int maxRpCnts ,int dist2Start,int verFlag){
		// Unlike the narrow-road and checkpoint searches, this one neither stops at the first miss
		// after a match nor applies the 20 km cutoff. It counts every match between the start and
		// end indexes, and its only negative result is -4.
		long lTick0              = System.currentTimeMillis();
		long lTick               = System.currentTimeMillis();
		int counts               = 0;
		int startIdx             = in_out_startIdx.getData();
		int endIdx               = in_out_endIdx.getData();
		List<HPRoutePlanAPI.HPRoadUID> lstRpUids;
		if (verFlag > 0){
			lstRpUids = getRouteDetaiUIDs(mAttObj,rp_idx,true);
			if (lstRpUids == null ){
				return -4;
			}
		}else{
			lstRpUids = getRouteDetaiUIDs(mAttObj,rp_idx,false);
		}
		DebugUtil.log("hy268_performance", "findLimitByRpUids-0, kill="+(System.currentTimeMillis() - lTick));lTick = System.currentTimeMillis();
		if (endIdx == -1 ){
			endIdx = lstObj.size() - 1; // 连续性
		}
		in_out_startIdx.setData(-1);
		DebugUtil.log("hy268_performance", "findLimitByRpUids-0-0, kill="+(System.currentTimeMillis() - lTick));lTick = System.currentTimeMillis();
		// rp_idx 条件在startIdx后面
		for ( int i = startIdx; i <= endIdx; i++ ){
			boolean bool = hasUidsIncluded(lstObj.get(i).uids,lstRpUids);
			if (bool == true){
				lstObj.get(i).rdIndex = rp_idx;
				counts += 1;
				if (-1 == in_out_startIdx.getData()){
					in_out_startIdx.setData(i);
				}
			}
		}
		DebugUtil.log("hy268_performance", "findLimitByRpUids-1, kill="+(System.currentTimeMillis() - lTick));
		
		DebugUtil.log("hy268_performance", "findLimitByRpUids, total kill="+(System.currentTimeMillis() - lTick0));
		return counts;
	}

	/***************************************************************************************
	 * @param int idxRd 当前检索的Index
	 * @param int maxRpCnts 最长的space值
	 * @param int dist2Start 检索的起始距离
	 * @param int rdLen 当前rd的长度
	 * @param boolean isFilterValidTimeLimit 是否过滤无效的时间限行
	 * @param IRefreshAfter in_pCbRefresh 重新刷新回调接口
	 * @param int lLimitTypes... 需要检索的影响点类型
	 */
	public List<Integer> getRDImgageIdList(int idxRd,int maxRpCnts ,int dist2Start,int rdLen,boolean isFilterValidTimeLimit,ItfSets.IRefreshAfter in_pCbRefresh,int... lLimitTypes){
		// Timing wrapper; all the work is done in getRDImgageIdListOpt with the same arguments.
		long     lTick   = System.currentTimeMillis();
		DebugUtil.log("hy268_performance", "getRDImgageIdList:idxRd="+idxRd);
		List<Integer> lstRetInt = getRDImgageIdListOpt(idxRd, maxRpCnts, dist2Start,  rdLen, isFilterValidTimeLimit, in_pCbRefresh, lLimitTypes);
	    DebugUtil.log("hy268_performance", "getRDImgageIdList:kill="+(System.currentTimeMillis() - lTick));
		return lstRetInt;
	}
	
	private HmiRPItem getRpItem(int idxRd){
		HmiRPItem retItem  = null;
		int mapIdx = rpInfos.indexOfKey(idxRd);
		if (mapIdx >= 0)
			retItem = rpInfos.get(idxRd);
		return retItem;
	}
	private List<Integer> getRDImgageIdListOpt2(int idxRd,int maxRpCnts , int dist2Start , int length,boolean isFilterValidTimeLimit,
			ItfSets.IRefreshAfter in_pCbRefresh,int... lLimitTypes){
		// Works from HmiRPItem state rather than scanning the lists. For type 0, when the rp has
		// no item yet or the item reports -1, it queues the rp through the four-argument
		// trapInStrategy, which also creates the item from dist2Start and length.
		int      imageId = 0;
		// rpCounts is taken from the caller only while it is still -1; a value that is already
		// known is never overwritten here.
		if ( mAttObj.rpCounts == -1 && maxRpCnts > 0){
			mAttObj.rpCounts = maxRpCnts;
		}
		List<Integer> imgList = new ArrayList<Integer>();
		if (lLimitTypes.length == 0 )
			return imgList;
		// The types must be sorted for the binarySearch calls below. This sorts the caller's
		// varargs array in place.
		Arrays.sort(lLimitTypes);
		mpCbRefresh = in_pCbRefresh;
		long lTick = System.currentTimeMillis();
		DebugUtil.log("hy268_performance", "getRDImgageIdListOpt-0: start");
		
		//////////////////////////////////////////////////////////////////////////////////
		// 0-1-0 判断当前是否有限行点
		if (Arrays.binarySearch(lLimitTypes, 0) >= 0){
			int retType   = -1;
			HmiRPItem itRp = getRpItem(idxRd);
			if (itRp != null ){
				retType = itRp.getLmtType(mAttObj,true);
				if (retType > 0 ){
					imageId = getImageId(retType, 0 );
					if (imageId > 0 )
						imgList.add(new Integer(imageId));
				}
			}
			if (retType == -1 )
				trapInStrategy( idxRd, dist2Start, length, 0);
		}
		if (Arrays.binarySearch(lLimitTypes, 101) >= 0){
			
		}
		
		return imgList;
	}
	public List<Integer> getRDImgageIdListOpt(int idxRd,int maxRpCnts , int dist2Start , 
			int rdLen,boolean isFilterValidTimeLimit,ItfSets.IRefreshAfter in_pCbRefresh,
			int... lLimitTypes){
		// For each requested type (0 for limits, 101 for narrow roads, 102 for checkpoints) it
		// first uses objects already assigned to idxRd. If there are none, it searches the uids
		// from the first unassigned object in range. Results are cached as "no objects" in
		// rpNoLmts, rpNoNarrs or rpNoChps, or, when uids are missing, handed to trapInStrategy. At
		// most one icon id is added per type.
		int      nCounts = 0;
		int      startIdx = -1; // 匹配到当前rd的影响点的起始下标
		int      imageId = 0, imageTemp = 0;
		RouLimitObject rouLimitObject = null;
		List<Integer> imgList = new ArrayList<Integer>();
		if (lLimitTypes.length == 0 )
			return imgList;
		Arrays.sort(lLimitTypes);
		mpCbRefresh = in_pCbRefresh;
		long lTick = System.currentTimeMillis();
		DebugUtil.log("hy268_performance", "getRDImgageIdListOpt-0: start");
		//////////////////////////////////////////////////////////////////////////////////
		// 0-1-0 判断当前是否有限行点
		if (Arrays.binarySearch(lLimitTypes, 0) >= 0){
			// A key in rpNoLmts means an earlier call decided that this rp has no limits, and the
			// whole search is skipped. Nothing in this method removes such a key.
			boolean bNoMatch = mAttObj.rpNoLmts.containsKey(idxRd);
			int numOfObjs = mAttObj.getLimitNums();
			if (numOfObjs > 0 && !bNoMatch){
				nCounts = 0;
				startIdx  = -1;
				boolean bTrapIn = false;
				boolean bInRdZone = false;
				int i;
				// Adds 5000 m of slack beyond the rd end when deciding whether an unassigned limit
				// could still fall on this rd.
				int lRdLenOffset = 5000;
				for (i = 0 ; i < numOfObjs; i++){
					rouLimitObject = mAttObj.lstLimit.get(i);
					if (rouLimitObject.rdIndex == idxRd){
						nCounts++;
						if (startIdx == -1){
							startIdx = i;
						}
					}
					else if (rouLimitObject.rdIndex == -1  && nCounts == 0){
						// Unassigned limits are searched only while no assigned limit for this rd
						// has been counted, so a uid search never mixes with assigned matches.
						boolean bIsValidDis = true;
						if (dist2Start > rouLimitObject.disToStart) // 影响点在请求的起始距离之前
							bIsValidDis = false;
						// Example: with dist2Start 10000 and rdLen 2000, any unassigned limit
						// starting beyond 17000 ends the loop. A limit starting before 10000 is
						// skipped but does not end the loop.
						if ((dist2Start + rdLen + lRdLenOffset) < rouLimitObject.disToStart) // 大于规控距离的范围
							break;
						// 只处理小于规控范围的内部
						if (bIsValidDis){
							bInRdZone = true;
							HPDefine.HPIntResult in_out_startdx = new HPDefine.HPIntResult();
							HPDefine.HPIntResult in_out_endIdx  = new HPDefine.HPIntResult();
							in_out_startdx.setData(i);
							in_out_endIdx.setData(-1);
							// verFlag 1 makes missing uids come back as -4, which is read as
							// trapped.
							int ret  = findLimitByRpUids( mAttObj.lstLimit, in_out_startdx, in_out_endIdx, idxRd, maxRpCnts, dist2Start , 1);
							if (ret < 0){
								bTrapIn = true;
								break;	
							}
							else if (ret > 0){
								// The search counts matches but does not check validity, so only
								// isValid() limits among the ret entries following the first match
								// are kept. startIdx moves to the first valid one.
								int validCnts = 0;
								int temp_idx = in_out_startdx.getData();
								startIdx = -1;
								for ( int t = 0 ; t < ret ; t++ ){
									if (mAttObj.lstLimit.get(temp_idx+t).isValid()){
										validCnts++;
										if (startIdx == -1){
											startIdx = temp_idx + t;
										}
									}
								}
								nCounts = validCnts;
								break;
							}else{
								// 记录没有限行
								mAttObj.rpNoLmts.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
								break;
							}
						} // if bIsValidDis
					}
				}// for numOfObjs
				// When no unassigned limit fell inside the window and nothing matched or got
				// trapped, the rp is remembered as having no limits.
				if (bInRdZone == false && bTrapIn == false && startIdx == -1 )
					mAttObj.rpNoLmts.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
				DebugUtil.log("hy268_performance", "getRDImgageIdListOpt-1! kill="+(System.currentTimeMillis() - lTick));lTick = System.currentTimeMillis();

				// One limit icon, or the icon for type 22 as soon as two limits each give a
				// non-zero icon (even the same one) or any limit already gives the type-22 icon.
				// For example, icons 5 and 0 give 5, while 5 and 5 give the type-22 icon.
				if (bTrapIn == false && nCounts > 0 && mAttObj.isLimitIdxValid(startIdx)){
					imageId = 0;
					int imgId4Many = getImageId(22, 0);
					for (int idx = startIdx ; idx < (startIdx+nCounts);idx++){
						rouLimitObject = mAttObj.lstLimit.get(idx);
						imageTemp = getImgage4RouLimitObject(rouLimitObject,isFilterValidTimeLimit);
						if (imageTemp == imgId4Many){
							imageId = imageTemp;
							break;
						}else if (imageTemp != 0){
							if (imageId == 0){
								imageId = imageTemp;
							}else{
								imageId = imgId4Many;
								break;
							}
						}
					}
					if (imageId > 0 ){
						imgList.add(new Integer(imageId));
					}
				}
				else if (bTrapIn){
					// When uids are missing, both this rp and the next one (if it exists) are
					// queued, since a match may span the boundary.
					trapInStrategy(idxRd, 0);
					if ((idxRd+1) < maxRpCnts )
						trapInStrategy(idxRd+1, 0);
				}
				else{
					// Reached when the search found no valid limit, or when startIdx fails
					// isLimitIdxValid; this rp is then also marked as having none.
					mAttObj.rpNoLmts.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
				}
				DebugUtil.log("hy268_performance", "getRDImgageIdListOpt-2! kill="+(System.currentTimeMillis() - lTick));lTick = System.currentTimeMillis();
			}
		}//
		//////////////////////////////////////////////////////////////////////////////////
		// 0-1-1 判断当前是否有窄路点
		if (Arrays.binarySearch(lLimitTypes, 101) >= 0){
			boolean bNoMatch = mAttObj.rpNoNarrs.containsKey(idxRd);
			int numOfNarrows = mAttObj.getNarrowNums();
			if (numOfNarrows > 0 && !bNoMatch){
				nCounts = 0;
				startIdx  = -1;
				for (int i = 0 ; i < numOfNarrows; i++){
					NarrowRoad nar = mAttObj.lstNarrRoad.get(i);
					if (nar.rdIndex == idxRd){
						nCounts++;
						if (startIdx == -1){
							startIdx = i;
						}
					}
					else if (nar.rdIndex == -1 ){
						if (nCounts == 0){
							boolean bIsValidDis = true;
							// Example: with dist2Start 10000, an unassigned narrow road starting
							// beyond 50000 is out of range and the rp is marked as having none.
							if ((dist2Start + DIS_NEXT_OFFSET) < nar.disToStart) // 大于规控距离的范围
								bIsValidDis = false;
							if (bIsValidDis){
								HPDefine.HPIntResult in_out_startIdx = new HPDefine.HPIntResult();
								HPDefine.HPIntResult in_out_endIdx   = new HPDefine.HPIntResult();
								in_out_startIdx.setData(i);
								in_out_endIdx.setData(-1);
								nCounts  = findNarrowByRpUids( mAttObj.lstNarrRoad, in_out_startIdx, in_out_endIdx, idxRd, maxRpCnts, dist2Start, 1);
								// -1 (unknown rp distance) and -4 (missing uids) both lead here
								// and queue a type-2 task.
								if (nCounts < 0){
									trapInStrategy(idxRd, 2);
									break;
								}
								else if (nCounts > 0){
									startIdx = in_out_startIdx.getData();
									break;
								}else{
									// 记录没有窄路
									mAttObj.rpNoNarrs.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
									break;
								}
							}
							else{
								mAttObj.rpNoNarrs.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
							}
						}// if (nCounts == 0)
						// The loop ends at the first unassigned narrow road whether or not it was
						// searched, so assigned roads listed after it are not counted.
						break;
					}
				}
				// Only the first matched narrow road decides the icon, even when several belong to
				// this rp.
				if (nCounts > 0 && startIdx != -1){
					NarrowRoad narrow = mAttObj.lstNarrRoad.get(startIdx);
					int imgId = getImageId(narrow.getHyType(), 0 );
					imgList.add(new Integer(imgId));
				}
			} 
		}
		//////////////////////////////////////////////////////////////////////////////////
		// 0-1-2 判断当前是否有过检查点
		if (Arrays.binarySearch(lLimitTypes, 102) >= 0){
			// Mirrors the narrow-road branch for checkpoints, with its own no-match cache and task
			// type 3.
			boolean bNoMatch = mAttObj.rpNoChps.containsKey(idxRd);
			int numOfCheckPoints = mAttObj.getCheckPointNums();
			if (numOfCheckPoints > 0 && !bNoMatch){
				nCounts = 0;
				startIdx  = -1;
				for (int i = 0 ; i < numOfCheckPoints; i++){
					CheckPoint check = mAttObj.lstCheckPoint.get(i);
					if (check.rdIndex == idxRd){
						nCounts++;
						if (startIdx == -1){
							startIdx = i;
						}
					}
					else if (check.rdIndex == -1 ){
						if (nCounts == 0){
							boolean bIsValidDis = true;
							if ((dist2Start + DIS_NEXT_OFFSET) < check.disToStart) // 大于规控距离的范围
								bIsValidDis = false;
							if (bIsValidDis){
								HPDefine.HPIntResult in_out_startIdx = new HPDefine.HPIntResult();
								HPDefine.HPIntResult in_out_endIdx   = new HPDefine.HPIntResult();
								in_out_startIdx.setData(i);
								in_out_endIdx.setData(-1);
								nCounts  = findCheckPointByRpUids( mAttObj.lstCheckPoint, in_out_startIdx, in_out_endIdx, idxRd, maxRpCnts, dist2Start, 1);
								if (nCounts < 0){
									trapInStrategy(idxRd, 3);
									break;
								}
								else if (nCounts > 0){
									startIdx = in_out_startIdx.getData();
									break;
								}else{
									// 记录没有检查站
									mAttObj.rpNoChps.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
									break;
								}
							}
							else{
								mAttObj.rpNoChps.put(idxRd, 0);//不需要定义相关的字段内容,仅作为标志位
							}
						}// if (nCounts == 0)
						break;
					}
				}
				if (nCounts > 0 && startIdx != -1){
					CheckPoint ckp = mAttObj.lstCheckPoint.get(startIdx);
					int imgId = getImageId(ckp.getHyType(), 0 );
					imgList.add(new Integer(imgId));
				}
			} 
		}
		DebugUtil.log("hy268_performance", "getRDImgageIdListOpt-end! kill="+(System.currentTimeMillis() - lTick));
		return imgList;
	}
	private void addRpIndex(int rp_idx,int type){
		// Appends without checking for duplicates; trapInStrategy removes an earlier equal task
		// before calling this.
		synchronized(rpIdxTask){
			IdxTask task = new IdxTask(rp_idx,type);
			rpIdxTask.add(task);
		}
	}
	private int getRpIndexSizes(){
		synchronized(rpIdxTask){
			return rpIdxTask.size();
		}
	}
	private IdxTask getRpIndex(int index){
		synchronized(rpIdxTask){
			if (index >= 0 && index < rpIdxTask.size())
				return rpIdxTask.get(index);
			else
				return null;
		}
	}
	private void removeRpIndex(int index){
		synchronized(rpIdxTask){
			if (index >= 0 && index < rpIdxTask.size())
				rpIdxTask.remove(index);
		}
	}
	
	/**
	 * Copies up to maxNums task references without removing them. Mode 0 takes the newest first;
	 * any other mode takes the oldest first. For example, with five queued tasks, maxNums 2 and
	 * mode 0, it returns the tasks at positions 4 and 3.
	 */
	private List<IdxTask> getRpIndex(int mode , int maxNums){
		synchronized(rpIdxTask){
			int taskSizes = rpIdxTask.size();
			int nNums = 0;
			if (taskSizes > maxNums)
				nNums = maxNums;
			else 
				nNums = taskSizes;
			List<IdxTask> lstRet = new ArrayList<IdxTask>();
			if (nNums > 0){
				if (mode == 0 ){
					for (int i = 0 ; i < nNums; i++ ){
						IdxTask task = rpIdxTask.get(taskSizes-1-i);
						lstRet.add(task);
					}
					return lstRet;
				}else{
					for (int i = 0 ; i < nNums; i++ ){
						IdxTask task = rpIdxTask.get(i);
						lstRet.add(task);
					}
				}
				
			}
			return lstRet;
		}
	}
	// 删除队列数据	
	private void delRpIndex(List<IdxTask> in_idxTask){
		// Removes one equal entry per given task. Tasks queued while the batch ran stay in the
		// queue for the next run.
		synchronized(rpIdxTask){
			int nums = 0;
			if (in_idxTask != null )
				nums = in_idxTask.size();
			for (int i = 0 ; i < nums; i++ ){
				int sizes = rpIdxTask.size();
				for( int j = 0 ; j < sizes ; j++ ){
					if (rpIdxTask.get(j).equals(in_idxTask.get(i))){
						rpIdxTask.remove(j);
						break;
					}
				}
			}
		}
	}
	private void sendUidMessage(int delay){
		// Schedules rUidTask under message id 1, tagged with the current route's task id.
		sendTaskMessage(1, mAttObj.cpara.taskid,rUidTask,delay);
	}
	private void cancleUidMessage(){
		cancleTaskMessage(1);
	}
	private void sendTaskMessage(int msgId,Runnable rTask){
		sendTaskMessage(msgId, mAttObj.cpara.taskid,rTask,0);
	}
	private void sendTaskMessage(int msgId,long taskId,Runnable rTask,int delay){
		HyDefineT.MsgUParam param = new HyDefineT.MsgUParam();
		param.uid = taskId;
		param.func = rTask;
		mHyEnv.lmtMgr.sendMsgTask(msgId, param, delay);
	}
	private void cancleTaskMessage(int msgId){
		mHyEnv.lmtMgr.cancleMsgTask(msgId);
	}
	private void trapInStrategy(int idxRd ,int type){
		// Moves a task that is already queued to the end of the queue, where mode-0 batches pick
		// it first. It then cancels any pending fetch and schedules a new one in 500 ms, so
		// repeated calls within that time lead to a single run.
		int taskSizes = getRpIndexSizes();
		for (int i = 0 ; i < taskSizes ; i++ ){
			IdxTask task = getRpIndex(i);
			if (task.idx == idxRd && task.type == type){
				removeRpIndex(i);
				break;
			}
		}
		// 把rdIndex加入处理队列
		addRpIndex(idxRd,type);
		// 开始发送信息拉取数据
		cancleUidMessage();
		sendUidMessage(500);
	}
	private void trapInStrategy(int idxRd ,int dist2Start , int length , int type){
		// The item is created only when absent. An existing item keeps its earlier dist_s and
		// length even if new values are passed.
		if (rpInfos.indexOfKey(idxRd) < 0 ){
			HmiRPItem newIt    = new HmiRPItem();
			newIt.idx         = idxRd;
			newIt.dist_s      = dist2Start;
			newIt.length      = length;
			rpInfos.put(idxRd, newIt);
		}
		trapInStrategy(idxRd,type);
	}
	
	/**
	 * A queued request for one rp index and one object type (0 limits, 2 narrow roads, 3
	 * checkpoints). Two tasks are equal when both fields match, which the queue removals depend
	 * on.
	 */
	private class IdxTask {
		public int idx;
		public int type;
		
		public IdxTask(int idx , int type){
			this.idx = idx;
			this.type = type;
		}
		@Override
		public boolean equals(Object o){
			
			IdxTask tObj = (IdxTask)o;
			if (tObj != null && tObj.idx==idx && tObj.type==type)
				return true;
			return false;
		}
	};
	/**
	 * Defaults: at most 2 tasks per run, newest first (mode 0), and 500 ms between runs while
	 * tasks remain.
	 */
	private class RpUidTask implements Runnable{
		private int nMaxItems = 2;
		private int nType = 0;
		private int nDelay = 500;
		public RpUidTask(){
			
		}
		// 最大接口调用的个数
		public void setMaxItems(int in_maxItem ){
			nMaxItems = in_maxItem;
		}
		// 设置取数据的顺序
		public void setType(int in_nType){
			nType = in_nType;
		}
		// 执行完一次后，又发送下一次消息的间隔时间
		public void setnDelay(int in_nDelay ){
			nDelay = in_nDelay;
		}
		// 检查item元素是否有uids
		private void checkItemSelfUid(RouteAttInfo in_attObj){
			// Fills in uids for any object whose uids are still null, so the later uid comparisons
			// have lists to compare.
			int idx          = 0;
			if (in_attObj.getLimitNums() > 0){
				for (idx = 0 ; idx < in_attObj.lstLimit.size(); idx++ ){
					RouLimitObject it = in_attObj.lstLimit.get(idx);
					if (it.uids == null ){
						it.uids = getUidByObject(it);
					}
				}
			}
			if (in_attObj.getNarrowNums() > 0){
				for (idx = 0 ; idx < in_attObj.lstNarrRoad.size(); idx++ ){
					NarrowRoad nar  = in_attObj.lstNarrRoad.get(idx);
					if (nar.uids == null ){
						nar.uids = getUidByObject(nar);
					}
				}
			}
			if (in_attObj.getCheckPointNums() > 0){
				for (idx = 0 ; idx < in_attObj.lstCheckPoint.size(); idx++ ){
					CheckPoint chp = in_attObj.lstCheckPoint.get(idx);
					if (chp.uids == null ){
						chp.uids = getUidByObject(chp);
					}
				}
			}
			if (in_attObj.getTollNums() > 0){
				for (idx = 0 ; idx < in_attObj.lstToll.size(); idx++ ){
					TollPoint toll = in_attObj.lstToll.get(idx);
					if (toll.uids == null ){
						toll.uids = getUidByObject(toll);
					}
				}
			}
		}
		@Override
		public void run() {
			// Works only while a route exists. It processes one batch, deletes that batch from the
			// queue, and then refreshes and reschedules. If the route becomes invalid in the
			// middle of a batch, the batch is still deleted but no refresh or reschedule happens.
			if (hasRoute()){
				// 从队列中拿数据
				List<IdxTask> lstTask = getRpIndex(nType,nMaxItems);
				int numOfTasks = (lstTask != null )? lstTask.size() : 0;
				boolean bRouteChanged = false;
				checkItemSelfUid(mAttObj);
				for (int i = 0 ; i < numOfTasks ; i++ ){
					if (mAttObj.valid() == false ){
						bRouteChanged = true;
						break;
					}
					IdxTask task = lstTask.get(i);
					// The returned uid list is not used here.
					getRouteDetaiUIDs(mAttObj,task.idx,false);
				}
				// 队列完事后，删除队列数据
				delRpIndex(lstTask);
				// 发送刷新界面消息
				if (bRouteChanged == false){
					if (mpCbRefresh != null){
						mpCbRefresh.refresh(1);
					}
					if (getRpIndexSizes()>0){
						sendUidMessage(nDelay);
					}
				}
			}
		}
		public void run_1() {
			// Like run, but also runs toMatchRdIndex for each task. It does not fill in missing
			// object uids first.
			if (hasRoute()){
				// 从队列中拿数据
				List<IdxTask> lstTask = getRpIndex(nType,nMaxItems);
				int numOfTasks = (lstTask != null )? lstTask.size() : 0;
				boolean bRouteChanged = false;
				for (int i = 0 ; i < numOfTasks ; i++ ){
					if (mAttObj.valid() == false ){
						bRouteChanged = true;
						break;
					}
					IdxTask task = lstTask.get(i);
					getRouteDetaiUIDs(mAttObj,task.idx,false);
					toMatchRdIndex(task);
				}
				// 队列完事后，删除队列数据
				delRpIndex(lstTask);
				// 发送刷新界面消息
				if (bRouteChanged == false){
					if (mpCbRefresh != null){
						mpCbRefresh.refresh(1);
					}
					if (getRpIndexSizes()>0){
						sendUidMessage(nDelay);
					}
				}
			}
		}
	};
	
	/**
	 * Returns the index of the first limit that has a rule whose type is one of the given types,
	 * or -1. The argument array is sorted in place for binarySearch.
	 */
	public int getFirstIdxRouLimitType(int... in_TypeArgs){
		if (in_TypeArgs.length==0)
			return -1;
		Arrays.sort(in_TypeArgs);
		//遍历整个规则,整个限行
		for (int i=0;i<mAttObj.lstLimit.size  ();i++)
		{   
			RouLimitObject rouLimitObject = mAttObj.lstLimit.get(i);
			if (rouLimitObject.lstRules==null) continue;
			//遍历整个限行规则
			for (int j=0;j<rouLimitObject.lstRules.size ();j++)
			{   
				RLimit rLimit = rouLimitObject.lstRules.get(j);
				if (Arrays.binarySearch(in_TypeArgs, rLimit.type)>=0){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Depends on checkRdIndex having assigned rd indexes, and returns an empty list when that is
	 * not yet possible. Each type's scan assumes that objects with the same rdIndex sit next to
	 * each other, and stops at the first non-matching object after a match.
	 */
	public List<Integer> getRDImgageIdList_Abort(int idxRd,
			boolean isFilterValidTimeLimit,int... lLimitTypes){
		List<Integer> list = new ArrayList<Integer>();
		int     imageId   = 0;
		if (lLimitTypes.length == 0 ){
			return list;
		}
		else if(checkRdIndex()==false){
			return list;
		}
		Arrays.sort(lLimitTypes);
		if (Arrays.binarySearch(lLimitTypes, 0) >= 0 ){
			//遍历整个规则,整个限行
			if (mAttObj.lstLimit != null){
				for (RouLimitObject item  : mAttObj.lstLimit) {
					if (item.rdIndex != idxRd ){
						if (imageId != 0)
							break;
						else 
							continue;
					}
					int tmpImageId = getImgage4RouLimitObject(item, isFilterValidTimeLimit);
					if (imageId == 0)
						imageId = tmpImageId;
					else{
						// A second matching limit turns the result into the icon for type 22, the
						// same combined icon that getImgage4RouLimitObject uses.
						imageId = getImageId(22, 0 );
						break;
					}
				}
				if (imageId != 0 )
					list.add(new Integer(imageId));
			}
		}
		/////////////////////////////////////////////
		///// 窄路
		if (Arrays.binarySearch(lLimitTypes, 101)>=0){
			imageId = 0;
			if (mAttObj.lstNarrRoad != null){
				for (NarrowRoad item : mAttObj.lstNarrRoad){
					if (item.rdIndex == idxRd ){
						// For narrow roads, checkpoints and tolls, each match overwrites imageId,
						// so the last object in the run decides the icon.
						imageId = getImageId(item.getHyType(), 0 );
					}else if (imageId != 0)
						break;
				}
			}	
			if (imageId != 0 )
				list.add(new Integer(imageId));
		}
		/////////////////////////////////////////////
		///// 检查站
		if (Arrays.binarySearch(lLimitTypes, 102)>=0){
			imageId = 0;
			if (mAttObj.lstCheckPoint != null){
				for (CheckPoint item : mAttObj.lstCheckPoint){
					if (item.rdIndex == idxRd ){
						imageId = getImageId(item.getHyType(), 0 );
					}else if (imageId != 0)
						break;
				}
			}	
			if (imageId != 0 )
				list.add(new Integer(imageId));
		}
		/////////////////////////////////////////////
		///// 收费站
		if (Arrays.binarySearch(lLimitTypes, 103)>=0){
			imageId = 0;
			if (mAttObj.lstToll != null){
				for (TollPoint item : mAttObj.lstToll){
					if (item.rdIndex == idxRd ){
						imageId = getImageId(item.getHyType(), 0 );
					}else if (imageId != 0)
						break;
				}
			}	
			if (imageId != 0 )
				list.add(new Integer(imageId));
		}
		return list;
	}
	public int getRemLimit(){
		return (mAttObj.lstLimit!=null)?mAttObj.lstLimit.size():0 ;
	}
	public int  getTypeNums(int in_LimitType) {
		return getTypeNums(in_LimitType,false);
	}
	/**
	 * Counts limits, not rules: a limit counts once when at least one of its rules matches and has
	 * valid 1, or when bAll is set. Type 4 matches any time-limit rule instead of comparing rule
	 * types.
	 */
	public int  getTypeNums(int in_LimitType, boolean bAll) {
		int numOfTypes = 0;
		int numOfLimits = mAttObj.getLimitNums();
		List<RouLimitObject> lstObj = mAttObj.lstLimit;
		for ( int i = 0 ; i < numOfLimits ; i++ ){
			boolean bfind = false; 
			List<RLimit> lstRuler = lstObj.get(i).lstRules;
			int numsOfRulers = (lstRuler != null)? lstRuler.size():0;
			for( int j = 0 ; j < numsOfRulers ; j++ ){
				RLimit it = lstRuler.get(j);
				boolean isTypeMatch = false;
				if (in_LimitType == 4){
					isTypeMatch = it.isTimeLimit();
				}else{
					isTypeMatch = (in_LimitType == it.type);
				}
				if (isTypeMatch){
					if (it.valid == 1|| bAll){
						bfind = true;
						break;
					}
				}
			}
			if (bfind){
				numOfTypes++;
			}
		}
		return numOfTypes;
	}

	/***************************************************************************************
	 * 检查限行数据是否有变化
	 * 返回：0 无变化，1 状态变化，2 限行标志变化，4 限行数量变化
	 */
	private int hasLimitDataChanged(int in_passedDis){
		// A change in the engine's restriction count returns 4 at once. Otherwise 2 means some
		// object's restriction flag changed, 1 means an impact or time-validity change, and 0
		// means no change. Rule valid flags are updated as a side effect.
		int curHpRstCounts = rstApi.getRestrictCount();
		int errCode        = 0;
		if (curHpRstCounts != mAttObj.hpRstCounts){
			return 4;
		}
		// Resumes from the limit before the current guidance index. For example, with nLmtGuideIdx
		// 5, ten limits and a passed distance of 3000, the scan starts at 4. It restarts at 0 at
		// the route start, at the route end, or near the end of the list.
		int startIdx = mHyEnv.nLmtGuideIdx - 1;
		int lstSizes = (mAttObj.lstLimit != null)? mAttObj.lstLimit.size() : 0;
		if (startIdx < 0 || in_passedDis == 0 || mHyEnv.nLmtGuideIdx >= lstSizes - 1
				|| in_passedDis == mAttObj.totaldis){
			startIdx = 0;
		}
		boolean bRstFlag = false;
		boolean bStatus  = false;
		HPRoutePlanAPI.HPRPSuggestRestrictInfo out_pRestrict = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
		for (int i = startIdx ; i < lstSizes ; i++ ){
			RouLimitObject itObj = mAttObj.lstLimit.get(i);
			HPDefine.HPLongResult out_RestrictLength = new HPDefine.HPLongResult();
			int ret = rstApi.getRestrictInfo(itObj.hpIndex, out_pRestrict, out_RestrictLength);
			// Only limits within twice the configured scan distance from the start are compared.
			if (ret == 0 && itObj.disToStart < mHyEnv.settings.maxDisScaned * 2){
				// The else-if means an object whose flag changed is not checked for an impact
				// change.
				if (itObj.hpFlag != out_pRestrict.RestrictFlag){
					bRstFlag = true;
				}else if (itObj.hpImpact != out_pRestrict.Impact){
					bStatus = true;
				}
				List<RLimit> lstRule = itObj.lstRules;
				if (lstRule != null && lstRule.size() > 0){
					for (int j = 0 ; j < lstRule.size() ; j++ ){
						RLimit limit = lstRule.get(j);
						int val = out_pRestrict.RestrictFlag & getHpType(limit.type);
						// A rule whose type bit is gone from the new flag is set invalid without
						// raising bStatus. Time rules are checked again, and -1 from
						// checkTimeRestrict leaves their valid value unchanged.
						if (val == 0){
							limit.valid = 0;
						}else if (limit.isTimeLimit()){
							int value = checkTimeRestrict(itObj.hpIndex, itObj.disToCar, itObj.length);
							if (value != -1 && limit.valid != value){
								bStatus     = true;
								limit.valid = value;
							}
						}
					}
				}
			}
		}
		if (bRstFlag)
			return 2;
		if (bStatus)
			errCode = 1;
		return errCode;
	}

	private void compareLimitList(List<RouLimitObject> lstBefore, List<RouLimitObject> lstCurrent){
	}

	// 每过30分钟（或强制）刷新一次引擎中的限行影响状态
	private void updateHpCoreRestrict(int passedDis, boolean bForceToRefresh){
		// Buckets the filter time into half hours. For example, 605 minutes gives bucket 20 and
		// 630 gives 21, so the engine refresh runs once per bucket change unless forced.
		int curMinutes = CldDisLimit.getIns().getFilterTime();
		int mCurFromTimeDiv30 = curMinutes / 30;
		if (mLastFromTimeDiv30 != mCurFromTimeDiv30 || bForceToRefresh){
			CldDisLimit.getIns().setTimeFilter(-1);
			rstApi.refreshImpactRestricts(null, 0, 0, 0, 0);
			mLastFromTimeDiv30 = mCurFromTimeDiv30;
		}
	}

	public int refresh(){
		// Returns 4 when the limits were reparsed after a count change, and 1 when a status or
		// flag changed or when any object's pass flag flipped. Otherwise it returns 0. An invalid
		// route also returns 0.
		int mErrCode     = 0;
		boolean bChanged = false;
		if (mAttObj.valid()){
			int passedDis = getHasPassedDis();
			updateHpCoreRestrict(passedDis, false);
			if (mHyEnv.bUpdateFlag){
				if (mHyEnv.bUpdateFlag){
					DebugUtil.outputDriveCondition("refresh");
					mHyEnv.bUpdateFlag = false;
				}
				int rValue = hasLimitDataChanged(passedDis);
				if (rValue != 0){
					bChanged = true;
					if (rValue == 4){
						DebugUtil.log("hy268_performance", "refresh:CODE_LENGTH_CHANGED-0");
						// If the reparse returns null, mErrCode stays 0 and hpRstCounts is not
						// updated, so the next change check returns 4 again.
						List<RouLimitObject> lstBackUp = mHyEnv.lmtMgr.reparseRouteLimit(mAttObj);
						if (lstBackUp != null){
							compareLimitList(lstBackUp, mAttObj.lstLimit);
							mErrCode = 4;
							mAttObj.hpRstCounts = rstApi.getRestrictCount();
						}
						DebugUtil.log("hy268_performance", "refresh:CODE_LENGTH_CHANGED-1");
					}else{
						mErrCode = 1;
						DebugUtil.log("hy268_performance", "refresh:CODE_STATUS_CHANGED");
					}
				}
			}
			// A zero offset with no data change skips the whole distance pass.
			int offset      = Math.abs(passedDis - mAttObj.lastDisPassed);
			int mSubErrCode = 0;
			strDbLog.setLength(0);
			strDbLog.append("refresh:bChanged=").append(bChanged).append(",mErrCode=").append(mErrCode)
				.append(",offset=").append(offset).append(",passedDis=").append(passedDis).append(",lastDisPassed=")
				.append(mAttObj.lastDisPassed);
			DebugUtil.log("hy268_refresh", strDbLog.toString());
			if (offset > 0 || bChanged){
				// 首次刷新、回到起点或者距离回退时，重新计算所有点的距离
				boolean bNaviRenew = (mAttObj.lastDisPassed == -1 || passedDis == 0 || mAttObj.lastDisPassed > passedDis);
				mAttObj.lastDisPassed = passedDis;
				if (bNaviRenew){
					mNextLimitIndex = -1;
				}
				List<RouLimitObject> lstLmtObj = mAttObj.lstLimit;
				if (lstLmtObj != null){
					for (int i = 0 ; i < lstLmtObj.size() ; i++ ){
						RouLimitObject rou = lstLmtObj.get(i);
						// Incremental path. Example: with disToStart 8000, length 1000 and 8500
						// passed, disToCar becomes 0, pass becomes true and bit 1 is raised.
						// hadPassed stays false because 8000 + 1000 - 8500 = 500 is still above 0.
						if (passedDis != 0 && !bNaviRenew){
							if (!rou.pass){
								int mRemainDis = rou.disToStart - passedDis;
								if (mRemainDis >= 0){
									rou.disToCar = mRemainDis;
								}else{
									rou.disToCar = 0;
									rou.pass     = true;
									mSubErrCode |= 1;
								}
							}
							if (!rou.hadPassed){
								int diffDis = rou.disToStart + rou.length - passedDis;
								rou.hadPassed = diffDis <= 0;
							}
						}else{
							// On restart, or when the distance goes backwards, every object's
							// distance goes back to its start distance. Un-passing an object also
							// reports a change.
							rou.disToCar  = rou.disToStart;
							rou.hadPassed = false;
							if (rou.pass){
								rou.pass = false;
								mSubErrCode |= 1;
							}
						}
					}
				}
				// Narrow roads, checkpoints and tolls follow the same pass and hadPassed rules as
				// limits.
				if (mAttObj.lstNarrRoad != null){
					List<NarrowRoad> lstNarObj = mAttObj.lstNarrRoad;
					for (int i = 0 ; i < lstNarObj.size() ; i++ ){
						NarrowRoad nar = lstNarObj.get(i);
						if (passedDis != 0 && !bNaviRenew){
							if (!nar.pass){
								int mRemainDis = nar.disToStart - passedDis;
								if (mRemainDis >= 0){
									nar.disToCar = mRemainDis;
								}else{
									nar.disToCar = 0;
									nar.pass     = true;
									mSubErrCode |= 1;
								}
							}
							if (!nar.hadPassed){
								int diffDis = nar.disToStart + nar.length - passedDis;
								nar.hadPassed = diffDis <= 0;
							}
						}else{
							nar.disToCar  = nar.disToStart;
							nar.hadPassed = false;
							if (nar.pass){
								nar.pass = false;
								mSubErrCode |= 1;
							}
						}
					}
				}
				if (mAttObj.lstCheckPoint != null){
					List<CheckPoint> lstCPObj = mAttObj.lstCheckPoint;
					for (int i = 0 ; i < lstCPObj.size() ; i++ ){
						CheckPoint ckp = lstCPObj.get(i);
						if (passedDis != 0 && !bNaviRenew){
							if (!ckp.pass){
								int mRemainDis = ckp.disToStart - passedDis;
								if (mRemainDis >= 0){
									ckp.disToCar = mRemainDis;
								}else{
									ckp.disToCar = 0;
									ckp.pass     = true;
									mSubErrCode |= 1;
								}
							}
							if (!ckp.hadPassed){
								int diffDis = ckp.disToStart + ckp.length - passedDis;
								ckp.hadPassed = diffDis <= 0;
							}
						}else{
							ckp.disToCar  = ckp.disToStart;
							ckp.hadPassed = false;
							if (ckp.pass){
								ckp.pass = false;
								mSubErrCode |= 1;
							}
						}
					}
				}
				if (mAttObj.lstToll != null){
					List<TollPoint> lstToll = mAttObj.lstToll;
					for (int i = 0 ; i < lstToll.size() ; i++ ){
						TollPoint toll = lstToll.get(i);
						if (passedDis != 0 && !bNaviRenew){
							if (!toll.pass){
								int mRemainDis = toll.disToStart - passedDis;
								if (mRemainDis >= 0){
									toll.disToCar = mRemainDis;
								}else{
									toll.disToCar = 0;
									toll.pass     = true;
									mSubErrCode |= 1;
								}
							}
							if (!toll.hadPassed){
								int diffDis = toll.disToStart + toll.length - passedDis;
								toll.hadPassed = diffDis <= 0;
							}
						}else{
							toll.disToCar  = toll.disToStart;
							toll.hadPassed = false;
							if (toll.pass){
								toll.pass = false;
								mSubErrCode |= 1;
							}
						}
					}
				}
			}
			// The distance pass can only raise the code to 1. It never lowers 4 or 1 from the data
			// check.
			if (mErrCode < mSubErrCode){
				mErrCode = mSubErrCode;
			}
		}else{
			DebugUtil.log("hy268_log", "mHyEnv is invalid or data is invalid!");
		}
		return mErrCode;
	}

	/**
	 * Returns the first limit whose geoType shares a bit with the mask and whose range, including
	 * both ends, contains the passed distance; otherwise -1. An invalid route gives -1.
	 */
	public int getLimitIndexByDis(int in_passDis, int in_geoType){
		int index   = -1;
		int objNums = mAttObj.getLimitNums();
		if (mAttObj.valid() && objNums > 0){
			for (int i = 0 ; i < objNums ; i++ ){
				RouLimitObject item = mAttObj.lstLimit.get(i);
				boolean bFilterType = (item.geoType & in_geoType) > 0;
				if (bFilterType && in_passDis >= item.disToStart && in_passDis <= item.disToStart + item.length){
					index = i;
					break;
				}
			}
		}
		return index;
	}

	// 高位存放限行点下标，低位存放子下标
	private int polyIndex(int idx0, int idx1){
		// Keeps only the low 8 bits of each index. For example, (3, 2) gives 0x30002 = 196610, and
		// an idx0 of -1 becomes 0xff in the high part.
		return ((idx0 & 0xff) << 16) | (idx1 & 0xff);
	}

	/**
	 * Matches the area limit's start segment (district order, cell, link) against each limit's
	 * ids. pyData must be an HPRestrictSugPolygonSegment, or the cast fails.
	 */
	private boolean isRouListContained(RLimitExt in_exLimit, HPDefine.HPIntResult out_Idx){
		boolean bContained = false;
		int nums = mAttObj.getLimitNums();
		if (in_exLimit.pyData != null){
			HPRestrictAPI.HPRestrictSugPolygonSegment poly = (HPRestrictAPI.HPRestrictSugPolygonSegment)in_exLimit.pyData;
			int disorderId = poly.StartDisOrder;
			int cellId     = poly.StartCellID;
			int linkId     = poly.StartLinkID;
			for (int i = 0 ; i < nums ; i++ ){
				RouLimitObject rou = mAttObj.lstLimit.get(i);
				if (rou.disorderId == disorderId && rou.cellId == cellId && rou.linkId == linkId){
					if (out_Idx != null){
						out_Idx.setData(i);
					}
					bContained = true;
					break;
				}
			}
		}
		return bContained;
	}

	public int getObjectIndexById(int in_disorderId, int in_cellId, int in_linkId){
		int nums = mAttObj.getLimitNums();
		for (int i = 0 ; i < nums ; i++ ){
			RouLimitObject rou = mAttObj.lstLimit.get(i);
			if (rou.disorderId == in_disorderId && rou.cellId == in_cellId && rou.linkId == in_linkId){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Computed through a double: n = 0 gives 1 and n = 1 gives 10.
	 */
	public int getPow10(int n){
		return (int)Math.pow(10.0, n * 1.0);
	}

	/***************************************************************************************
	 * 获取车辆当前所在的线状限行和面状限行信息
	 * @param in_passDis int 已经行驶的距离
	 */
	public List<RLimitExt> getPolyLimitBy(int in_passDis){
		// Asks the engine for the line restrictions containing the car using indexes 1 and then
		// 10, and for area restrictions using 2 and then 20. Each sequence stops after two queries
		// or as soon as one returns -1.
		List<RLimitExt> lstPoly = new ArrayList<RLimitExt>();
		int nLoop       = 0;
		int requireType = 1;
		int enumIdex;
		int oem_index;
		// 线状限行
		do {
			enumIdex  = requireType * getPow10(nLoop);
			oem_index = rstApi.getInSideRestrictIndex(enumIdex);
			DebugUtil.log("hy268_refresh", "line:nLoop=" + nLoop + ",enumIdex=" + enumIdex
					+ ",oem_index=" + oem_index + ",in_passDis=" + in_passDis);
			if (oem_index >= 0 && mAttObj.valid()){
				HPDefine.HPIntResult out_hyIdx = new HPDefine.HPIntResult();
				if (mAttObj.isHpLimitIdxValid(oem_index, out_hyIdx)){
					int index = out_hyIdx.getData();
					RouLimitObject rObj = mAttObj.lstLimit.get(index);
					if (rObj.lstRules != null){
						DebugUtil.log("hy268_refresh", "cldbase:index=" + index);
						for (int i = 0 ; i < rObj.lstRules.size() ; i++ ){
							RLimit it = rObj.lstRules.get(i);
							// Only valid, non-point rules that have a title or text become
							// entries.
							if (!it.isGeoPoint() && it.valid == 1){
								RLimitExt ext = new RLimitExt();
								if (!TextUtils.isEmpty(it.title) || !TextUtils.isEmpty(it.text)){
									ext.type    = it.type;
									ext.valid   = it.valid;
									ext.ruid    = it.ruid;
									ext.rid     = it.rid;
									ext.title   = it.title;
									ext.text    = it.text;
									ext.gtype   = it.gtype;
									ext.length  = rObj.length;
									ext.d2start = rObj.disToStart;
									// Distance left to the end of the limit. For example, with a
									// start of 8000, a length of 1000 and 8300 passed, it is 700.
									ext.d2e     = rObj.disToStart + rObj.length - in_passDis;
									ext.rflag   = rObj.hpFlag;
									ext.szRoad  = rObj.roadName;
									ext.idx     = polyIndex(index, i);
									// 没有标题时用内容作为标题
									if (TextUtils.isEmpty(ext.title) && !TextUtils.isEmpty(ext.text)){
										ext.title = ext.text;
										ext.text  = "";
									}
									lstPoly.add(ext);
								}
							}
						}
					}
				}
			}
		} while (++nLoop < 2 && oem_index != -1);
		// 面状限行
		if (mAttObj.lstPolyLimit != null){
			nLoop       = 0;
			requireType = 2;
			int poly_index;
			do {
				enumIdex   = requireType * getPow10(nLoop);
				poly_index = rstApi.getInSideRestrictIndex(enumIdex);
				if (poly_index >= 0){
					RLimitExt poly = mHyEnv.lmtMgr.parsePolyByIndex(poly_index);
					if (poly != null && !TextUtils.isEmpty(poly.title)){
						HPDefine.HPIntResult out_Idx = new HPDefine.HPIntResult();
						out_Idx.setData(-1);
						// An area limit that matches no route limit keeps -1, so its packed index
						// has 0xff in the high part.
						isRouListContained(poly, out_Idx);
						poly.idx = polyIndex(out_Idx.getData(), poly_index);
						poly.d2e = poly.d2start + poly.length - in_passDis;
						lstPoly.add(poly);
					}
				}
			} while (++nLoop < 2 && poly_index != -1);
		}
		DebugUtil.log("hy268_refresh", "lstPoly.size()=" + lstPoly.size());
		StringBuilder strBuff = new StringBuilder(128);
		for (int i = 0 ; i < lstPoly.size() ; i++ ){
			RLimitExt it = lstPoly.get(i);
			strBuff.append("lstPoly Info:i=").append(i)
				.append(",length=").append(it.length)
				.append(",d2start=").append(it.d2start)
				.append(",d2e=").append(it.d2e)
				.append(",length=").append(it.length)
				.append(",gtype=").append(it.gtype)
				.append(",type=").append(it.type);
			DebugUtil.log("hy268_refresh", strBuff.toString());
			strBuff.setLength(0);
		}
		return lstPoly;
	}

	/***************************************************************************************
	 * 前方in_distance距离内是否有不被过滤的限行类型
	 * @param in_distance int 检索的距离
	 * @param in_FilterHpFlag int 需要过滤的限行标志
	 */
	public boolean hasLimitTypeBy(int in_distance, int in_FilterHpFlag){
		// Looks for a limit that starts after the car and no further than in_distance ahead
		// (capped at the route end) and has a flag bit outside the filter. For example, 3000
		// passed and a distance of 5000 check starts in (3000, 8000].
		boolean bExist = false;
		if (mAttObj.valid()){
			int val     = ~in_FilterHpFlag;
			int lmtNums = mAttObj.getLimitNums();
			int startDis = getHasPassedDis();
			int endDis   = startDis + in_distance;
			if (endDis > mAttObj.totaldis){
				endDis = mAttObj.totaldis;
			}
			if (endDis > startDis){
				for (int i = 0 ; i < lmtNums ; i++ ){
					RouLimitObject lmtObj = mAttObj.lstLimit.get(i);
					if (lmtObj.disToStart > startDis && lmtObj.disToStart <= endDis && (lmtObj.hpFlag & val) > 0){
						bExist = true;
						break;
					}
				}
			}
		}
		return bExist;
	}

	// 推荐需要处理的rp index：当前、前一、后一、前二、后二
	public int[] recommendRpIndex(int mDis2Start){
		int[] retIdx = new int[5];
		// Slots left unused stay -1.
		for (int i = 0 ; i < 5 ; i++ ){
			retIdx[i] = -1;
		}
		if (mAttObj.arrRpDis != null){
			int counts   = 0;
			int numOfRps = mAttObj.arrRpDis.length;
			int idx      = getIndexByDis(mDis2Start);
			if (idx > -1){
				// Fill order: current, previous, next, two before, two after. For example, index 3
				// with 6 rps gives [3, 2, 4, 1, 5], and index 0 gives [0, 1, 2, -1, -1].
				retIdx[counts++] = idx;
			}
			if (idx - 1 >= 0 && counts < 5){
				retIdx[counts++] = idx - 1;
			}
			if (idx + 1 < numOfRps && counts < 5){
				retIdx[counts++] = idx + 1;
			}
			if (idx - 2 >= 0 && counts < 5){
				retIdx[counts++] = idx - 2;
			}
			if (idx + 2 < numOfRps && counts < 5){
				retIdx[counts] = idx + 2;
			}
		}
		return retIdx;
	}

	@Override
	public String toString(){
		// Debug summary: the route's own toString followed by its summary fields and the size of
		// each object list, with an absent polygon list shown as size 0.
		StringBuilder strBuf = new StringBuilder(1024);
		strBuf.append(mAttObj.toString()).append(",toll=").append(mAttObj.toll).append(",hwdis=").append(mAttObj.hwdis)
			.append(",hwtime=").append(mAttObj.hwtime).append(",avnums=").append(mAttObj.avnums)
			.append(",startlimit=").append(mAttObj.startlimit).append(",destlimit=").append(mAttObj.destlimit)
			.append(",startnarrow=").append(mAttObj.startnarrow).append(",destnarrow=").append(mAttObj.destnarrow)
			.append(",isdetour=").append(mAttObj.isdetour).append(",hpRstCounts=").append(mAttObj.hpRstCounts)
			.append(",lstLimit.size()=").append(mAttObj.getLimitNums()).append(",lstNarrRoad.size()=")
			.append(mAttObj.getNarrowNums()).append(",lstCheckPoint.size()=").append(mAttObj.getCheckPointNums())
			.append(",lstToll.size()=").append(mAttObj.getTollNums());
		if (mAttObj.lstPolyLimit != null){
			strBuf.append(",lstPolyLimit.size()=").append(mAttObj.lstPolyLimit.size());
		}else{
			strBuf.append(",lstPolyLimit.size()=0");
		}
		return strBuf.toString();
	}

	/***************************************************************************************
	 * 获取前方下一个有效的限行点
	 */
	public RouLimitObject getNextLimit(){
		// Prefers the engine's next tip index, mapped to a limit index; it returns that limit only
		// if the limit is valid, but always remembers its index. Without an engine index, it
		// reuses the remembered limit while that limit is valid and more than 10 m ahead, and
		// otherwise forgets it.
		RouLimitObject lmtObj = null;
		if (mAttObj.valid()){
			boolean bTmpValid = false;
			int nTmpDis2Car   = -1;
			int oem_index     = rstApi.getNextRestrictTipIndex();
			if (oem_index >= 0){
				HPDefine.HPIntResult out_hyIdx = new HPDefine.HPIntResult();
				if (mAttObj.isHpLimitIdxValid(oem_index, out_hyIdx)){
					RouLimitObject itObj = mAttObj.lstLimit.get(out_hyIdx.getData());
					if (itObj.isValid()){
						lmtObj    = itObj;
						bTmpValid = true;
					}
					nTmpDis2Car     = itObj.disToCar;
					mNextLimitIndex = out_hyIdx.getData();
				}
			}else{
				// 引擎没有返回时，沿用上一次的限行点
				boolean bValid = false;
				if (mNextLimitIndex >= 0 && mNextLimitIndex < mAttObj.lstLimit.size()){
					RouLimitObject itObj = mAttObj.lstLimit.get(mNextLimitIndex);
					nTmpDis2Car = itObj.disToCar;
					if (itObj.isValid() && itObj.disToCar > 10){
						lmtObj    = itObj;
						bValid    = true;
						bTmpValid = true;
					}
				}
				if (!bValid){
					mNextLimitIndex = -1;
				}
			}
			DebugUtil.log("hy268_nextlimit", "oem_index=" + oem_index + ",mNextLimitIndex=" + mNextLimitIndex
					+ ",bTmpValid=" + bTmpValid + ",nTmpDis2Car=" + nTmpDis2Car);
		}
		return lmtObj;
	}
}
