/*
 * Map display helpers. They map a zoom level to a scale label and switch skin, surface type and
 * building display between navigation and normal views. They also turn a junction view record into
 * a short place label for the cruise dashboard. switchMapShowCtrl always ends with updateBuildShow
 * using the same flag, so all three display settings change together.
 */
package com.belbetra.nbapi.navi.util;

import com.belbetra.log.CldLog;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.assist.CldMapSkin;
import com.belbetra.nv.setting.CldKclanSetting;

import hmi.packages.HPGuidanceAPI;

public class CldMapUtils {

	/**
	 * Labels are indexed by scale level. setScaleTextDes can replace the whole table with any
	 * non-null array.
	 */
	private static String [] scaleStr = {
		"10m","25m","50m","100m","200m",
		"500m","1km","2km","3km","5km",
		"10km","20km","50km","100km","200km",
		"500km","1000km"
	};
	
	public static String getScaleText(int scale){
		// Out-of-range levels are clamped to the table. With the default 17 entries, -3 gives
		// "10m" and 40 gives "1000km".
		int index = scale < 0 ? 0 : scale;
		index = index > scaleStr.length -1 ? scaleStr.length -1 : index;
		return scaleStr[ index ]; 
	}
	
	public static void setScaleTextDes(String[] des){
		if( des != null ){
			// The array is kept by reference, and its length becomes the new clamp range.
			scaleStr = des ;
		}
	}
	
	public static void switchMapShowCtrl(boolean isInNavi ){		
		if( isInNavi ){
			try {
				// A failed skin switch is only printed, and the surface type and building mode are
				// still set.
				CldMapApi.switchMapSymbol(CldMapSkin.SKIN_IN_NAVI);
			} catch (CldMapApi.MapSymbolChangeException e) {
				e.printStackTrace();
			}
			CldMapApi.setMapMTRSerfaceShowType(2);
		}else{
			int ret = 0;
			try {
				ret = CldMapApi.switchMapSymbol( CldKclanSetting.isViewTmcOpen() ? CldMapSkin.SKIN_NORMAL : CldMapSkin.SKIN_NORMAL );
				CldLog.e("MAP", "setMapRenderMode ret:" + ret);
			} catch (CldMapApi.MapSymbolChangeException e) {
				e.printStackTrace();
			}
			CldMapApi.setMapMTRSerfaceShowType(0);
		}
		updateBuildShow( isInNavi );
	}
	
	
	public static int updateBuildShow( boolean isInNavi ){
		int ret = 0 ;
		if( isInNavi ){
			CldMapApi.setBuildShowMode( 1 );
		}else{
			// View angles 0 and 1 use building mode 3, and any other angle uses mode 2. In
			// navigation mode 1 is set without keeping its result, so 0 is returned.
			int angle = CldMapApi.getMapAngleView() ;
			if( angle == 0 || angle == 1 ){
				ret = CldMapApi.setBuildShowMode( 3 );
			}else{
				ret = CldMapApi.setBuildShowMode( 2 );
			}
		}
		return ret ;
	}
	/**
	 * 将jv转换为巡航仪表所需要的字符串
	 * @param jv
	 * @return
	 */
	public static String convertNextCrossName(HPGuidanceAPI.HPGDJV jv){
		String nextCrossName;
		nextCrossName = "未知路名";
		if(jv != null){
			boolean bHasSPType = false;
			// Types 3 and 4 carry a sub-type in eSPType, which is then also checked for tunnel
			// (16) and toll station (13).
			if (jv.eType == 3 || jv.eType == 4) {
				bHasSPType = true;
			}
			// 隧道
			if (jv.eType == 16 || (bHasSPType && jv.eSPType == 16)) {
				nextCrossName = "隧道";
			}

			// 服务区
			else if (jv.eType == 14 || jv.eType == 15) {
				nextCrossName = "服务区";
			}

			// 收费站
			else if (jv.eType == 13 || (bHasSPType && jv.eSPType == 13)) {
				nextCrossName = "收费站";
			}

			// 大桥
			else if (jv.eType == 2) {
				nextCrossName = "大桥";
			}

			// 未知路名
			else {
				if (bHasSPType) {
					nextCrossName = "未知路名";
				} else {
					nextCrossName = "未知路名";
				}
			}
		}
		
		return nextCrossName;
	}
	
}
