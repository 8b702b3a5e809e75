/*
 * Holds everything attached to one planned route: totals, per-rp distances and uids, lists of
 * limits, narrow roads, checkpoints, tolls and enterprise data, and a readiness status for each
 * list kind. setTypeStatus records a list kind's state and isDataReady reports whether that state
 * is 2; both synchronize on the instance. Icon, count and sorted-limit queries are passed to an
 * AttAssistor, created on first use and bound to this object. Index checks and counts read the
 * lists directly and treat a null list as empty.
 */
package com.belbetra.nv.hy.base;

import android.util.SparseArray;

import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.main.AttAssistor;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路线附属信息
 *
 */
public class RouteAttInfo {

	public int totaldis;
	public int totaltime;
	public boolean isdetour;
	public int[] arrRpDis;
	public SparseArray<List<HPRoutePlanAPI.HPRoadUID>> rRpUids;
	
	
	public int hwdis; // 到高速距离
	public int hwtime; // 到高速时间
	public int toll; // 路途总收费
	public int traffic; // 路线红绿灯数量
	
	// key:rpNo
	public HashMap<Integer,Integer> rpNoLmts = new HashMap<Integer, Integer>();
	/**
	 * The field initializers create these maps, and init() then replaces all three with fresh
	 * empty maps.
	 */
	public HashMap<Integer,Integer> rpNoChps = new HashMap<Integer, Integer>();
	public HashMap<Integer,Integer> rpNoNarrs = new HashMap<Integer, Integer>();
	
	public List<RouLimitObject> lstLimit;					// 规则信息列表
	
	public List<CldEnterpriseWarning> companyWarning;//企业预警
	public List<HPGuidanceAPI.HPCustomRestrict>companyLimit=null;//企业数据来的限行信息
	
	public List<NarrowRoad> lstNarrRoad;					// 窄道列表
	public List<CheckPoint> lstCheckPoint; // 检查站列表
	
	public boolean destlimit; // 终点是否在经过的限制中
	public boolean destnarrow; // 终点是否在经过的窄道中
	public boolean startlimit; // 起点是否在经过的限制中
	public boolean startnarrow; // 起点是否在经过的窄道中
	
	public String szHpRouteTag; 							// 路线标签
	public int hpRstCounts;
	
	public int[] arrSegment;
	public int avnums;	
	public int lastDisPassed;								// 里程碑上一次通过的距离
	
	public HPDefine.HPPointer rdbuffer;
	
	public int[] status;

	public List<RLimitExt> lstPolyLimit;					// 骨架限制线信息列表
	
	/**
	 * Stays null until the first call to assistor().
	 */
	private AttAssistor asstor;
	/**
	 * Null when the object is built with the no-argument constructor; toString prints cpara=null
	 * in that case.
	 */
	public CalRParam cpara = null;							// 计时信息
	public int rpCounts = -1;

	public List<TollPoint> lstToll;//收费站列表
	
	public ArrayList<ArrayList<HPDefine.HPWPoint>> mLimitShapePoints; // 存放限行状态的线点坐标

	public boolean bRouteCancled = false;	// 路径是否被取消。
	
	/**
	 * These codes index the status array. Maxs (8) is both the array length and the exclusive
	 * upper bound checked by isDataReady and setTypeStatus.
	 */
	public static class AttListType {
		public static final int oem = 0;							// 对应sourcedata
		public static final int filldist = 1;
		public static final int narrow = 2;							// 对应narrow	
		public static final int checkpoint = 3;						// 对应检查站
		public static final int tollpoint = 4;						// 对应收费站
		public static final int shapepoint = 5;					// 对应shapepoint
		public static final int rpdistance = 6;					    // 对应rpdistance
		public static final int polylimit = 7;
		public static final int Maxs = 8;
	}
	
	public RouteAttInfo(){
		cpara = null;
		init();
	}
	
	/**
	 * Keeps the passed CalRParam by reference and then runs the same init as the no-argument
	 * constructor.
	 */
	public RouteAttInfo(CalRParam in_cpara){
		cpara = in_cpara;
		init();
	}	
	
	/**
	 * Both constructors call this. It sizes status to Maxs with every slot 0, creates every list
	 * and map empty, and resets lastDisPassed and rpCounts to -1.
	 */
	private void init()
	{
		status = new int[AttListType.Maxs];
		for(int i=0;i<AttListType.Maxs; ++i)
			status[i]=0;
		
		lstLimit = new ArrayList<RouLimitObject>();
		companyWarning=new ArrayList<CldEnterpriseWarning>();
		companyLimit=new ArrayList<HPGuidanceAPI.HPCustomRestrict>();
		lstNarrRoad = new ArrayList<NarrowRoad>();
		lstCheckPoint = new ArrayList<CheckPoint>();
		lstToll = new ArrayList<TollPoint>();
		
		lstPolyLimit = new ArrayList<RLimitExt>();
		mLimitShapePoints = new ArrayList<ArrayList<HPDefine.HPWPoint>>();
		
		this.rRpUids = new SparseArray<List<HPRoutePlanAPI.HPRoadUID>>();
		
		lastDisPassed = -1;
		
		rpNoLmts = new HashMap<Integer,Integer>();
		rpNoChps = new HashMap<Integer, Integer>();
		rpNoNarrs = new HashMap<Integer, Integer>();
		
		rpCounts = -1;
	}
	
	/**
	 * Only status value 2 counts as ready. A type outside 0 to 7 returns false instead of
	 * throwing, e.g. isDataReady(8) is false.
	 */
	public boolean isDataReady(int in_attListType){
		synchronized(this){
			// 2: 数据已就绪
			if( in_attListType >= AttListType.oem 
			&& in_attListType < AttListType.Maxs 
			&& status[in_attListType] == 2){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A type outside 0 to 7 is ignored. The write synchronizes on the same monitor as isDataReady,
	 * so a reader sees the latest status.
	 */
	public void setTypeStatus(int in_attListType, int in_status)
	{
		synchronized(this){
			if( in_attListType >= AttListType.oem && in_attListType < AttListType.Maxs ){
				status[in_attListType] = in_status;
			}
		}
	}
	
	
	public int getRemLimit(){
		return assistor().getRemLimit();
	}
	
	/**
	 * 获取in_LimitType类型的数量
	 * @param in_LimitType
	 * @return
	 */
	public int getTypeNums(int in_LimitType){
		return assistor().getTypeNums(in_LimitType);
	}
	
	
	/**
	 * Turns a type into its bit, e.g. Weight (6) gives 1<<6 = 64. Java uses only the low five bits
	 * of the shift count, so codes of 32 and above wrap; Max (100) gives 1<<4 = 16.
	 */
	public int getLimitTypeMask(int lLimitType)
	{
		return 1 << lLimitType;
	};
	
	/**
	 * 获取路段上的限制图标ID列表
	 * @param idxRd
	 * @param maxRpCnts
	 * @param dist2Start
	 * @param rdLen
	 * @param isFilterValidTimeLimit
	 * @param in_pCbRefresh
	 * @param lLimitTypes
	 * @return
	 */
	public List<Integer> getRDImgageIdList(int idxRd, int maxRpCnts,
			int dist2Start, int rdLen, boolean isFilterValidTimeLimit, ItfSets.IRefreshAfter in_pCbRefresh,
			int... lLimitTypes) {
		return assistor().getRDImgageIdList(idxRd, maxRpCnts, dist2Start, rdLen, isFilterValidTimeLimit, in_pCbRefresh, lLimitTypes);
	}
	
	/**
	 * 获取一个里程碑限制对应的图标ID
	 * @param in_RouLimitObject
	 * @return
	 */
	public int getImgage4RouLimitObject(RouLimitObject in_RouLimitObject, boolean isFilterValidTimeLimit){
		return assistor().getImgage4RouLimitObject(in_RouLimitObject, isFilterValidTimeLimit);
	}
	
	/**
	 * 获取有对映图标的第一个类型对应的ID
	 * @param in_TypeArgs
	 * @return
	 */
	public int getFirstIdxRouLimitType(int... in_TypeArgs){
		return assistor().getFirstIdxRouLimitType(in_TypeArgs);
	}
	
	/**
	 * Returns null instead of throwing when the list is null or the index is out of range.
	 */
	public RouLimitObject getLimitObj(int index){
		return lstLimit != null && index >= 0 && index < lstLimit.size() ? lstLimit.get(index) : null;
	}
	
	/**
	 * The null check and creation happen inside synchronized(this), so concurrent first calls
	 * still produce a single AttAssistor, which is then returned.
	 */
	public AttAssistor assistor(){
		synchronized (this) {
			if(asstor == null)
				asstor = new AttAssistor(this);
		}
		return asstor;
	}
	
	/**
	 * @return 用于判断数据是否有效。
	 */
	public boolean valid(){
		// True only when totaldis is positive and the route has not been cancelled, so a freshly
		// built object with totaldis 0 is invalid.
		return totaldis > 0 && !bRouteCancled;
	}
	
	/**
	 * @return 获取排序后的里程碑数据，注意，一定要在还有效的情况下才能用
	 */
	public List<RouLimitObject> getRouLimitList(boolean isFilterValidTimeLimit){
		return assistor().getRouLimitList(isFilterValidTimeLimit);
	}
	
	/**
	 * @param index 序号
	 * @return 是否是有效的序号，注意，一定要在还有效的情况下才能用
	 */
	public boolean isLimitIdxValid(int index){
		return lstLimit != null && index >= 0 && index < lstLimit.size();
	}
	
	/**
	 * 用于判断应用给的限制序号是否是有效的
	 * @param in_hpIndex 里程碑中动态搜索的限制索引
	 * @param out_hyIdx 对应的骨架内限制索引
	 * @return 是否有效
	 */
	public boolean isHpLimitIdxValid(int in_hpIndex, HPDefine.HPIntResult out_hyIdx) {
		// Scans lstLimit for the first object whose hpIndex matches and, if out_hyIdx is given,
		// writes that object's position into it. hpIndex defaults to -1, so asking for -1 matches
		// the first object that was never given one.
		boolean bValid = false;
		int numsOfLimit = getLimitNums();
		for (int i = 0; i < numsOfLimit; ++i) {
			if (lstLimit.get(i).hpIndex == in_hpIndex) {
				if (out_hyIdx != null){ // 允许出参设null,是否有效
					out_hyIdx.setData(i);
				}
				bValid = true;
				break;
			}
		}
		return bValid;
	}

	/**
	 * @param index 序号
	 * @return 是否是有效的窄道序号，注意，一定要在还有效的情况下才能用
	 */
	public boolean isNarrowIdxValid(int index){
		return lstNarrRoad != null && index >= 0 && index < lstNarrRoad.size();
	}
	
	/**
	 * 设置窄道是否显示路况图
	 * @param index
	 * @param bShowPic
	 */
	public void setNarrowShowPic(int index, boolean bShowPic){
		// A valid index changes one narrow road. RouteIdx.Default (-1) applies the flag to every
		// narrow road. Any other index does nothing.
		if (isNarrowIdxValid(index)){
			lstNarrRoad.get(index).bShowPic = bShowPic;
		}else if (index == RouteIdx.Default){
			for (int i = 0; i < lstNarrRoad.size(); ++i){
				lstNarrRoad.get(i).bShowPic = bShowPic;
			}
		}
	}	
	
	/**
	 * 返回限制信息的个数
	 * @return
	 */
	public int getLimitNums(){
		// The count methods below all treat a null list as zero entries.
		return lstLimit != null ? lstLimit.size() : 0;
	}
	
	/**
	 * 返回窄道信息的个数
	 * @return
	 */
	public int getNarrowNums(){
		return lstNarrRoad != null ? lstNarrRoad.size() : 0;
	}
	
	/**
	 * 返回检查站信息的个数
	 * @return
	 */
	public int getCheckPointNums(){
		return lstCheckPoint != null ? lstCheckPoint.size() : 0;
	}
	
	/**
	 * 收费站个数
	 * @return
	 */
	public int getTollNums() {
		return lstToll != null ? lstToll.size() : 0;
	}

	@Override
	public String toString() {
		// The output begins with a comma and covers only the two totals and cpara.
		StringBuilder strBuffer = new StringBuilder(128);
		strBuffer.append(",totaldis=").append(totaldis)
		.append(",totaltime=").append(totaltime);
		
		if (cpara != null) {
			strBuffer.append(",cpara:").append(cpara.toString());
		} else {
			strBuffer.append(",cpara=null");
		}
		
		return strBuffer.toString();
	}
}
