/*
 * Derives HUD tip codes and road names from the engine's guidance info. getNextEnterTip picks a
 * code from 0 to 4 from the first junction point, the remaining distance and whether the next road
 * is the current one. isInCurrentRoad compares getJvNextRoadName with a static road name cached
 * from getLocRoadName, and all callers share that cache.
 */
package com.belbetra.nv.guide;

import android.text.TextUtils;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;

public class CldHudUitl {
	/**
	 * Beyond this distance the tip is 1 whatever the point type; it is compared with both
	 * lRemLength and lRemDistance.
	 */
	public static final int NEXT_POINT_TEXT_NEED_CHANGE_DIS =5000;//需要播报文本的距离
	
	private static String curRoadName = "";
	
	
	public static byte getNextEnterTip(HPGuidanceAPI.HPGDInfo in_pGDInfo) {
		byte tip =0;
		HPGuidanceAPI.HPGDJV jvInfo = in_pGDInfo.getJv();
		if (jvInfo.ucNumber > 0) {
			HPGuidanceAPI.HPGDPinInfo nextPoit = jvInfo.getPinInfo(0);
			// isInCurrentRoad is reached only when there is at least one point and it is within
			// the threshold, which getJvNextRoadName needs for getPinInfo(0). For example, a point
			// 6000 away gives 1, and one 3000 away with eSPGPType 0 and eType 14 gives 3.
			if (nextPoit.lRemLength> NEXT_POINT_TEXT_NEED_CHANGE_DIS|| isInCurrentRoad(in_pGDInfo)) {
				tip =1;
			} else {
				switch (nextPoit.eSPGPType) {
				case 1:
				case 2: {
					tip =4;
				}
				break;
				default: {
					if (jvInfo.eType == 14
							|| jvInfo.eType == 15) {
						tip =3;
					} else if (jvInfo.eType != 13
							&& nextPoit.blDirectionName > 0
							&& !TextUtils.isEmpty(nextPoit.uiName1)) {
						tip =2;
					} else {
						tip =0;
					}
				}
				break;
				}
			}
		} else {//进入目的地过程
			if (in_pGDInfo.lRemDistance > NEXT_POINT_TEXT_NEED_CHANGE_DIS) {
				tip =1;
			} else {
				tip =4;
			}
		}
		return tip;
	}
	
	public static boolean isInCurrentRoad(HPGuidanceAPI.HPGDInfo in_pGDInfo) {
		// The cache is refreshed only in cursor mode 0 and only with a non-empty name, so
		// otherwise the last known road is compared.
		if (CldMapApi.getMapCursorMode()==0) {
			String currentName = getLocRoadName();
			if (!TextUtils.isEmpty(currentName)) {
				curRoadName = currentName;
			}
		}
		String guideName = getJvNextRoadName(in_pGDInfo);
		if (!TextUtils.isEmpty(guideName) && guideName.equals(curRoadName)) {
			return true;
		}
		return false;
	}

	public static String getLocRoadName() {
		String nowRoadName = "";
		HPLocAPI.HPLocCurrentPosition currentPos = new HPLocAPI.HPLocCurrentPosition();
		currentPos = CldLocator.getCurrentPosition();
		if (currentPos == null) {
			nowRoadName = "";
		} else {
			HPDefine.HPString strRoadName = new HPDefine.HPString();
			HPDefine.HPString strRoadNo = new HPDefine.HPString();

			if (currentPos.lLinkID != 0) {
				CldNvBaseEnv
						.getHpSysEnv()
						.getRoutePlanAPI()
						.getRoadNameByLinkID(currentPos.lCellID,
								currentPos.districtOrder, currentPos.lLinkID,
								strRoadName, strRoadNo);
			}
			if (strRoadName != null
					&& !TextUtils.isEmpty(strRoadName.getData())) {
				nowRoadName = strRoadName.getData();
				// When both are present the road number comes first, so G4 and Jingzhu give
				// G4Jingzhu.
				if (strRoadNo != null
						&& !TextUtils.isEmpty(strRoadNo.getData())) {
					nowRoadName = strRoadNo.getData() + strRoadName.getData();
				}
			} else if (strRoadNo != null
					&& !TextUtils.isEmpty(strRoadNo.getData())) {
				nowRoadName = strRoadNo.getData();
			} else {
				// 十字光标模式
				if (CldMapApi.getMapCursorMode() == 0) {
					HPMapAPI.HPMapTips mapTips = CldNvBaseEnv.getHpSysEnv().getMapView()
							.getTips(false);
					if (mapTips != null
							&& !TextUtils.isEmpty(mapTips.uiRoad)) {
						nowRoadName = mapTips.uiRoad;
					}
				}
			}
		}
		return nowRoadName;
	}
	public static  String getJvNextRoadName(HPGuidanceAPI.HPGDInfo in_pGDInfo) {
		HPGuidanceAPI.HPGDJV jvInfo = in_pGDInfo.getJv();
		String uiName1 = jvInfo.getPinInfo(0).uiName1;
		String uiName2 = jvInfo.getPinInfo(0).uiName2;
		String nextRoadName = "岔路口";
		if (!TextUtils.isEmpty(uiName1)) {
			// The two names are joined with a semicolon, as in A;B, so a match in isInCurrentRoad
			// needs the same combined string.
			nextRoadName = uiName1 + (TextUtils.isEmpty(uiName2) ? "" : ";" + uiName2);
		} else if (jvInfo.eType == 16) {
			nextRoadName = "隧道";
		} else if (jvInfo.eType == 2
				|| ((jvInfo.eType == 3 || jvInfo.eType == 4) && jvInfo.eSPType == 2)) {
			nextRoadName = "大桥";
		} else if (jvInfo.eType == 14
				|| jvInfo.eType == 15) {
			nextRoadName = "服务区";
		} else if (jvInfo.eType == 13) {
			nextRoadName = "收费站";
		}
		return nextRoadName;
	}

}
