/*
 * Plans bus transfer routes between two points and fetches the detail of one planned path, both
 * through CldKBusPlanAPI, and reports the results to listeners set by the caller. plan() checks
 * the endpoints and converts them, maps the option to a CldBusPlanType, and stores the option. It
 * then sends the request through one route listener created in the constructor. That listener
 * reads the stored option when the answer arrives, to name the start and end of the converted
 * plans. requestPathInfo checks its arguments and builds a PathInfo with shape points and stations
 * from the first returned path. destroy clears the caller's listeners and the stored option.
 */
package com.belbetra.mapapi.search.busline;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.ols.module.bus.CldKBusPlanAPI;
import com.belbetra.ols.module.bus.CldKBusPlanAPI.CldBusPlanType;
import com.belbetra.ols.module.bus.CldKBusPlanAPI.ICldBusRoutePlanListener;
import com.belbetra.ols.module.bus.CldKBusPlanAPI.ICldPathInfoListener;
import com.belbetra.ols.module.bus.bean.CldPassPath;
import com.belbetra.ols.module.bus.bean.CldPathInfo;
import com.belbetra.ols.module.bus.bean.CldPtsChangeScheme;
import com.belbetra.ols.module.bus.bean.CldStation;
import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公交规划API
 */
public class BusPlan {

	private OnBusPlanResultListener busPlanResultListener;
	private OnPathInfoResultListener pathInfoResultListener;
	/**
	 * Built once per instance in the constructor and passed to every plan() call. It reads
	 * planOption when the answer arrives, so it uses the option of the most recent plan() call.
	 */
	private ICldBusRoutePlanListener listener;
	private BusPlanOption planOption;

	/**
	 * 创建实例
	 * @return
	 */
	public static BusPlan newInstance(){
		return new BusPlan();
	}

	/**
	 * 创建实例
	 */
	public BusPlan(){
		if (null == listener) {
			listener = new ICldBusRoutePlanListener() {
				
				public void onGetResult(int errorCode, List<CldPtsChangeScheme> pSchemes) {
					if (null != busPlanResultListener) {
						// Start and end names fall back to empty strings when the stored option or
						// either of its endpoints is missing.
						if (errorCode == 0 && pSchemes != null) {
							String startname = "";
					        String endName = "";
					        if(planOption != null){
					            if(planOption.start != null){
					            	startname = planOption.start.name;
					            }
					            if(planOption.destination != null){
					            	endName = planOption.destination.name;
					            }
					        }
							busPlanResultListener.onBusPlanResult(errorCode, CldModelUtil.convertChangeScheme2TransPlan(pSchemes,startname,endName));
						} else {
							// A non-zero code or a null scheme list is reported as that code with
							// a null plan list.
							busPlanResultListener.onBusPlanResult(errorCode, null);
						}
					}
				}
			};
		}
    }

	/**
	 * 设置规划结果监听
	 * @param listener
	 */
	public void setOnBusPlanlistener(OnBusPlanResultListener listener) {
		this.busPlanResultListener = listener;
	}

	/**
	 * 设置线路详情结果监听
	 * @param listener
	 */
	public void setOnPathInfoResultlistener(OnPathInfoResultListener listener) {
		this.pathInfoResultListener = listener;
	}

	/**
	 * 发起公交路线规划
	 * @param plan
	 * @return
	 */
	public boolean plan(BusPlanOption plan) {
		// plan() returns false and sends nothing unless the option, both endpoints and both
		// endpoint locations are present.
		if (null == plan || null == plan.start || null == plan.destination
				|| null == plan.start.location|| null == plan.destination.location) {
			return false;
		}
		LatLng latLng = plan.start.location;
		// convertLatLngInput can return null; in that case plan() also returns false before any
		// request is sent.
		latLng = CldModelUtil.convertLatLngInput(latLng);
		if(latLng==null){
			return false;
		}
		CldShapeCoords start = new CldShapeCoords();
		if (null != latLng) {
			// The converted coordinates are truncated to long, with longitude as X and latitude as
			// Y.
			start.setX((long) latLng.longitude);
			start.setY((long) latLng.latitude);
		}
		latLng = plan.destination.location;
		latLng = CldModelUtil.convertLatLngInput(latLng);
		if(latLng==null){
			return false;
		}
		CldShapeCoords end = new CldShapeCoords();
		if (null != latLng) {
			end.setX((long) latLng.longitude);
			end.setY((long) latLng.latitude);
		}
		CldBusPlanType planType = new CldBusPlanType();
		
		// A negative startTime means no time was set, so the current time in minutes after
		// midnight is used: 08:30 gives 8*60+30 = 510.
		if (plan.startTime < 0) {// 未设置出发时间
			// 获取当前时间，分钟计算
			planType.startTime = getCurrentTime();
		} else {
			planType.startTime = plan.startTime;
		}
		// planMode picks the values for planTool and planFavorite. Modes 1, 3, 4, 5 and 6 all use
		// tool 0, with favorites 3, 1, 0, 2 and 4 in that order. Mode 2 uses tool 1 with favorite
		// 3. Any other mode leaves CldBusPlanType's defaults in place.
		if (plan.planMode == 1) {
			planType.planTool = 0;
			planType.planFavorite = 3;
		} else if (plan.planMode == 5) {
			planType.planTool = 0;
			planType.planFavorite = 2;
		} else if (plan.planMode == 4) {
			planType.planTool = 0;
			planType.planFavorite = 0;
		} else if (plan.planMode == 2) {
			planType.planTool = 1;
			planType.planFavorite = 3;
		} else if (plan.planMode == 6) {
			planType.planTool = 0;
			planType.planFavorite = 4;
		} else if (plan.planMode == 3) {
			planType.planTool = 0;
			planType.planFavorite = 1;
		} 
		// Stored before the request so the shared listener can read the endpoint names when the
		// answer comes back.
		planOption = plan;
		CldKBusPlanAPI.getInstance().getBusRoutePlan(start, end, planType, listener);
		return true;
	}
	
	/**
	 * 获取当前时间，分钟制
	 * @return
	 */
	private int getCurrentTime() {
		// Uses the device's local time zone; the result runs from 0 to 1439.
		Calendar mCalendar = Calendar.getInstance();
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int min = mCalendar.get(Calendar.MINUTE);
		return (hour * 60 + min);
	}
	
	/**
	 * 获取路线数据
	 * @param planNum 规划结果中的计算条数
	 * @param pathId 规划结果中的路线ID
	 * @param startStationId 起始站ID
	 * @param endStationId 终点站ID
	 */
	public boolean requestPathInfo(int planNum, long pathId, String startStationId, String endStationId) {
		// Every rejected argument returns false without sending a request and without calling the
		// listener.
		if (planNum <= 0){
			return false;
		}
		if (pathId <= 0){
			return false;
		}
		if (!SearchUtils.isNumeric(startStationId)){
			return false;
		}
		if (!SearchUtils.isNumeric(endStationId)){
			return false;
		}
		// If parsing fails, the matching ID stays 0 and the request is still sent.
		int startID = 0, endID = 0;
		try {
			startID = Integer.parseInt(startStationId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			endID = Integer.parseInt(endStationId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		CldKBusPlanAPI.getInstance().getPathInfo(planNum, pathId, startID, endID, new ICldPathInfoListener() {
			
			@Override
			public void onGetResult(int error, List<CldPathInfo> pPathInfoList) {
				// Only the first returned path is used; any others in the list are ignored.
				if(error == 0 && pPathInfoList != null && pPathInfoList.size()>0){
					CldPathInfo path = pPathInfoList.get(0);
					if(path!=null){
						PathInfo pathInfo = new PathInfo();
						pathInfo.distance = path.getDistance();
						pathInfo.pathID = path.getPathID();
						pathInfo.pathName = path.getPathName();
						pathInfo.type = path.getType();
						if(path.getListOfShapeCoords() != null){
							for (CldShapeCoords shapeCoords : path.getListOfShapeCoords()) {
								if(shapeCoords != null){
									if(pathInfo.shapeCoords == null){
										pathInfo.shapeCoords = new ArrayList<LatLng>();
									}
									// Built as LatLng(Y, X), so Y is latitude and X is longitude,
									// the reverse of how plan() fills CldShapeCoords.
									pathInfo.shapeCoords.add(CldModelUtil.coordinate(new LatLng(shapeCoords.getY(), shapeCoords.getX())));
								}
							}
						}
						if(path.getListOfStations() != null){
							for (CldStation station : path.getListOfStations()) {
								BusStation busStation = new BusStation();
								busStation.id = station.getID()+"";
								// The raw station coordinates are written into the station's
								// location and then replaced by a converted copy from
								// CldModelUtil.coordinate.
								busStation.location.latitude = station.getY();
								busStation.location.longitude = station.getX();
								busStation.location = CldModelUtil.coordinate(busStation.location);
								busStation.name = station.getName();
								busStation.type = station.getType();
								if(station.getListOfPassPath() != null){
									for (CldPassPath passPath : station.getListOfPassPath()) {
										if(passPath!=null){
											PassStationLine passStationLine = new PassStationLine();
											passStationLine.distance = passPath.getDistance();
											passStationLine.endTime = new Date();
											// Times arrive as minutes after midnight and are split
											// into hour and minute on today's date: 545 becomes
											// 9:05. Seconds and date keep the values from when the
											// Date was created.
											passStationLine.endTime.setHours(passPath.geteTime()/60);
											passStationLine.endTime.setMinutes(passPath.geteTime()%60);
											passStationLine.startTime = new Date();
											passStationLine.startTime.setHours(passPath.getsTime()/60);
											passStationLine.startTime.setMinutes(passPath.getsTime()%60);
											passStationLine.name = passPath.getPathName();
											passStationLine.stationCount = passPath.getNumOfStation();
											busStation.passStationLines.add(passStationLine);
										}
									}
								}
								// The station and shape lists are created only when there is
								// something to add, so a path without stations or points leaves
								// them null.
								if(pathInfo.passStations == null){
									pathInfo.passStations = new ArrayList<BusStation>();
								}
								pathInfo.passStations.add(busStation);
							}
						}
						if (null != pathInfoResultListener) {
							pathInfoResultListener.onPathInfoResult(error, pathInfo);
						}
						return;
					}
				}
				// Any failure, including a non-zero error, an empty list or a null first path, is
				// reported as -1 with a null PathInfo, and the original error code is not passed
				// on.
				if (null != pathInfoResultListener) {
					pathInfoResultListener.onPathInfoResult(-1, null);
				}
			}
		});
		return true;
	}

	/**
	 * 恢复默认设置
	 */
	public void destroy() {
		// The route listener is kept so the instance can plan again; plans that answer after this
		// have no caller listener to reach.
		busPlanResultListener = null;
		pathInfoResultListener = null;
		planOption = null;
	}
}
