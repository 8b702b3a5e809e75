/*
 * Public entry point for public-transport planning: each method forwards to CldBllKBusPlan, which
 * runs the request and answers through one of the listener interfaces declared here. Results
 * arrive asynchronously, so callers must act inside the listener, not after the call returns.
 */
package com.belbetra.ols.module.bus;

import com.belbetra.ols.module.bus.bean.CldPathInfo;
import com.belbetra.ols.module.bus.bean.CldPtsChangeScheme;
import com.belbetra.ols.module.bus.bean.CldStation;
import com.belbetra.olsbase.CldShapeCoords;

import java.util.List;

public class CldKBusPlanAPI {

	/**
	 * Created lazily on the first getInstance call and then reused.
	 */
	private static CldKBusPlanAPI instance;
	
	private CldKBusPlanAPI(){
		
	}
	
	public static CldKBusPlanAPI getInstance(){
		if(instance == null){
			instance = new CldKBusPlanAPI();
		}
		return instance;
	}
	
	public void getBusRoutePlan(CldShapeCoords start, CldShapeCoords destination, CldBusPlanType plantype, final ICldBusRoutePlanListener listener) {
		
		CldBllKBusPlan.getInstance().getBusRoutePlan(start, destination, plantype, listener);
	}
	
	public void getMetroRoutePlan(final int startStId, final int destStId, final int cityId, final ICldBusRoutePlanListener listener) {
		
		// A metro plan always uses a fresh plan type: planTool is 2 and every other field keeps
		// its constructor default, so callers cannot pass their own preferences here.
		CldBusPlanType type = new CldBusPlanType();
		type.planTool = 2;//地铁
		CldBllKBusPlan.getInstance().getMetroRoutePlan(startStId, destStId, cityId, type, listener);
	}
	
	public void getNearStation(int distId, CldShapeCoords centerPoint, int searchR, int searchType,final ICldNearStationListener listener){
		CldBllKBusPlan.getInstance().getNearStation(distId, centerPoint, searchR, searchType, listener);
	}
	
	public void getPathInfo(int distId, long pathId, long sId, long eId, final ICldPathInfoListener listener){
		CldBllKBusPlan.getInstance().getPathInfo(distId, pathId, sId, eId, listener);
	}
	
	/**
	 * Options sent with a route-planning request; getBusRoutePlan takes one from the caller and
	 * sends each field.
	 */
	public static  class CldBusPlanType{
		/**
	    * 出行方式
	    */
		public int planTool;
		/**
	    * 规划偏好
	    */
		public int planFavorite;
		/**
		* 出发时间，默认：-1
		*/
		public int startTime;
		/**
		 * analystId  默认：-1
		 */
		public int planId;
		
		/**
	     * 是否分析所有road
	     */
		public int planAll;
		
		/**
		 * planTool, planFavorite and planAll start at 0; a request carries these values unchanged
		 * unless the caller sets them.
		 */
		public CldBusPlanType() {
			planTool = 0;
			planFavorite = 0;
			startTime =-1;
			planId = -1;
			planAll = 0;
		}
	}
	
	/**
	 * Answered by CldBllKBusPlan.getOtherPathPts with either the caller's updated scheme or null.
	 */
	public interface ICldOtherPathPtsListener{
		/**
		 * 获取更多线路 回调函数
		 * @param errCode 错误码
		 * @param changeScheme 返回指定类型的更多信息
		 */
		public void onGetResult(int errCode, CldPtsChangeScheme changeScheme);
	}
	
	/**
	 * Receives every path parsed from a pts_path response, or null when the request fails or the
	 * device is offline.
	 */
	public interface ICldPathInfoListener{
		 public void onGetResult(int errCode, List<CldPathInfo> listOfPathInfo);
	}
	
	public interface ICldNearStationListener{
		/**
		 * 获取站点回调接口
		 * @param errCode 错误码
		 * @param listOfStation 站点列表
		 */
		 public void onGetResult(int errCode, List<CldStation> listOfStation);
	}
	
	public interface ICldBusRoutePlanListener{
		/**
		 * 获取分段路径回调接口
		 * @param errCode 错误码
		 * @param listOfPtsChangeScheme 换乘方案列表
		 */
		public void onGetResult(int errCode, List<CldPtsChangeScheme> listOfPtsChangeScheme);
	}

}
