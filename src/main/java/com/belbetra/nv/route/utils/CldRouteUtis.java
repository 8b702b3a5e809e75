/*
 * Shared checks for route planning: point validity, and equality of points, road ids and truck
 * settings. It also checks whether a request, or the unpassed rest of an active route, can be
 * planned from offline maps. Finally it runs distance limits for online planning, which return
 * negative error codes. checkCanOnLineCalc reads the static minDistance, and setMinDistance
 * changes it for all later calls.
 */
package com.belbetra.nv.route.utils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.CoordinatePoint;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.route.entity.RoutePlanParam;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPMathAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;

public class CldRouteUtis {

	/**
	 * Only strictly positive longitude and latitude count, so a point at zero or with a negative
	 * value is rejected.
	 */
	public static boolean checkRPPoint(CoordinatePoint position) {
		if (position != null && position.location != null && position.location.longitude > 0
				&& position.location.latitude > 0) {
			return true;
		}
		return false;
	}
	
	public static boolean checkRPPoint(HPRoutePlanAPI.HPRPPosition position) {
		if (position != null && position.getPoint() != null && position.getPoint().x > 0 && position.getPoint().y > 0) {
			return true;
		}
		return false;

	}

	/**
	 * Only height, weight, licence number type and width are compared. Two nulls are equal; one
	 * null is not.
	 */
	public static boolean isSameTruckSetting(HPOSALDefine.HPTruckSetting truckSetting1,
			HPOSALDefine.HPTruckSetting truckSetting2) {
		if (truckSetting1 != null && truckSetting2 != null) {
			if (truckSetting1.iHeight == truckSetting2.iHeight && truckSetting1.iWeight == truckSetting2.iWeight
					&& truckSetting1.uiLicenseNumberType == truckSetting2.uiLicenseNumberType
					&& truckSetting1.iWidth == truckSetting2.iWidth) {
				return true;
			}

		} else if (truckSetting1 == null && truckSetting2 == null) {
			return true;
		}
		return false;
	}

	/**
	 * Points match on x and y alone. When neither argument is null, both must return a non-null
	 * point.
	 */
	public static boolean isSameRPPoint(HPRoutePlanAPI.HPRPPosition pt1, HPRoutePlanAPI.HPRPPosition pt2) {
		if (pt1 != null && pt2 != null) {
			if (pt1.getPoint().x == pt2.getPoint().x && pt1.getPoint().y == pt2.getPoint().y) {
				return true;
			}

		} else if (pt1 == null && pt2 == null) {
			return true;
		}
		return false;
	}

	public static boolean isUseableRoadUid(HPRoutePlanAPI.HPRoadUID uid) {
		return uid != null && uid.UID != 0;
	}

	/**
	 * Two usable ids match when both CellID and UID agree. Otherwise they match only if both are
	 * null, so a UID of 0 never equals anything, not even another UID of 0.
	 */
	public static boolean isSameRoadUid(HPRoutePlanAPI.HPRoadUID uid1, HPRoutePlanAPI.HPRoadUID uid2) {
		boolean same = true;

		if (isUseableRoadUid(uid1) & isUseableRoadUid(uid2)) {
			if (uid1.CellID != uid2.CellID || uid1.UID != uid2.UID) {
				same = false;
			}
		} else if (uid1 != null || uid2 != null) {
			same = false;
		}
		return same;
	}

	public static boolean isCalOnlineMulRoute(RoutePlanParam routePlanParam) {
		// 8: 多路线算路选项
		if (routePlanParam != null
				&& 0 != (routePlanParam.planOption & 8)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The request must be non-null. A null start or destination fails, while null or empty pass
	 * and avoid lists pass.
	 */
	public static boolean isCanOffLineCalc(RoutePlanParam routePlanParam) {
		HPRoutePlanAPI.HPRPPosition start = routePlanParam.start;
		HPRoutePlanAPI.HPRPPosition destination = routePlanParam.destination;
		ArrayList<HPRoutePlanAPI.HPRPPosition> passLst = routePlanParam.passLst;
		ArrayList<HPRoutePlanAPI.HPRPPosition> avoidLst = routePlanParam.avoidLst;
		boolean allPassRPIsOffLineMapRPPoint = true;
		boolean allAvoidRPIsOffLineMapRPPoint = true;
		int i = 0;
		if (null != passLst) {
			for (i = 0; i < passLst.size(); i++) {
				if (!isOffLineMapRPPoint(passLst.get(i))) {
					allPassRPIsOffLineMapRPPoint = false;
					break;
				}
			}
		}
		if (null != avoidLst) {
			for (i = 0; i < avoidLst.size(); i++) {
				if (!isOffLineMapRPPoint(avoidLst.get(i))) {
					allAvoidRPIsOffLineMapRPPoint = false;
					break;
				}
			}
		}
		boolean canOffLineCalc = isOffLineMapRPPoint(start) && isOffLineMapRPPoint(destination)
				&& allPassRPIsOffLineMapRPPoint && allAvoidRPIsOffLineMapRPPoint;
		return canOffLineCalc;
	}

	/**
	 * Looks only at route detail items not yet passed. With no items, or with all of them passed,
	 * recalculation is allowed.
	 */
	public static boolean isCanOffLineReCalc() {
		boolean canReCalc = true;
		int rnum = CldGuide.getNumOfRouteDetailItem();
		for (int i = 0; i < rnum; i++) {
			HPGuidanceAPI.HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(i);
			if ((null != rdInfo) && !rdInfo.blPassed) {
				if (!CldMapMgrUtil.isOfflineMapExist(rdInfo.getPoint(), null)) {
					canReCalc = false;
					break;
				}
			}
		}
		return canReCalc;
	}

	public static boolean isOffLineMapRPPoint(HPRoutePlanAPI.HPRPPosition rpPoint) {
		if (rpPoint == null) {
			return false;
		}
		return CldMapMgrUtil.isOfflineMapExist(rpPoint.getPoint(), null);
	}

	/**
	 * Minimum leg length in meters, compared against getLengthByMeter results.
	 */
	private static int minDistance = 50;

	/**
	 * 检测是否可以进行在线算路
	 * 
	 * @param routePlanParam
	 * @return
	 */
	public static int checkCanOnLineCalc(RoutePlanParam routePlanParam) {
		HPRoutePlanAPI.HPRPPosition start = routePlanParam.start;
		HPRoutePlanAPI.HPRPPosition destination = routePlanParam.destination;
		ArrayList<HPRoutePlanAPI.HPRPPosition> passLst = routePlanParam.passLst;
		int planMode = routePlanParam.planMode;
		// A missing start or destination returns -1000 before any distance is measured.
		if (start != null && destination != null) {
			HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
			float distance = 0f;
			// Only the first pass point is checked. If it lacks valid positive coordinates, the
			// straight start-to-destination distance is used instead.
			if (passLst != null && passLst.size() > 0) {
				HPRoutePlanAPI.HPRPPosition mPassed = passLst.get(0);
				if (checkRPPoint(mPassed)) {
					float sp = (float) mathAPI.getLengthByMeter((int) start.getPoint().x, (int) start.getPoint().y,
							(int) mPassed.getPoint().x, (int) mPassed.getPoint().y);

					// For example, a start 30 m from the pass point returns -1005 under the
					// default limit of 50. A leg over 5E06 m returns -1002 for the first leg or
					// -1003 for the second.
					if (sp < minDistance) {
						return -1005;
					}
					// 在线算路最大长度 5000 公里
					if (sp > 5E06F) {
						return -1002;
					}
					CldLog.i("RP", "SP:" + sp);
					float pd = (float) mathAPI.getLengthByMeter((int) mPassed.getPoint().x, (int) mPassed.getPoint().y,
							(int) destination.getPoint().x, (int) destination.getPoint().y);
					if (pd < minDistance) {
						return -1006;
					}
					if (pd > 5E06F) {
						return -1003;
					}

					CldLog.i("RP", "PD:" + pd);
					// The total sums both legs and is then checked below against the overall
					// limits.
					distance = sp + pd;
				} else {
					distance = (float) mathAPI.getLengthByMeter((int) start.getPoint().x, (int) start.getPoint().y,
							(int) destination.getPoint().x, (int) destination.getPoint().y);
				}

			} else {
				distance = (float) mathAPI.getLengthByMeter((int) start.getPoint().x, (int) start.getPoint().y,
						(int) destination.getPoint().x, (int) destination.getPoint().y);
			}
			// 32: 步行算路不检查最小距离
			if (distance < minDistance && planMode != 32) {
				return -1008;
			}
			// A total over 5E06 m returns -1007; 0 means every check passed.
			if (distance > 5E06F) {
				return -1007;
			}
		} else {
			return -1000;
		}
		return 0;
	}

	public static void setMinDistance(int minDistance) {
		CldRouteUtis.minDistance = minDistance;
	}




}
