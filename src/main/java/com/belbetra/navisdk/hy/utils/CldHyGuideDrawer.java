/*
 * Shows the next route limit in the guidance tip panel. drawLimit works out how far the car has
 * travelled, takes the first limit in list order that lies ahead within 60000, and shows its icon
 * and formatted distance. Otherwise it hides the panel. The limit shown is kept in the static
 * drawingLimit.
 */
package com.belbetra.navisdk.hy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPGuidanceAPI;

import java.util.List;

public class CldHyGuideDrawer {
	/**
	 * Last limit drawLimit chose to show; it is not cleared when the panel is hidden.
	 */
	public static RouLimitObject drawingLimit;

	/**
	 * Input in metres, e.g. 12345 gives "12km", 1000 to 9999 go through CldDataFromat.m2Km with
	 * one decimal, and 350 gives "350m"; any ".0" is then removed, so text like "2.0km" becomes
	 * "2km".
	 */
	public static String formateDisWithEn(int curDis) {
		String distanceString = "";
		int km = curDis / 1000;
		int m = curDis % 1000;

		if (km >= 10) {
			distanceString = String.format("%s%s", km, "km");
		} else if (km > 0 && km < 10) {
			distanceString = String.format("%skm",
					CldDataFromat.m2Km(curDis, 1));
		} else {
			distanceString = String.format("%s%s", m, "m");
		}
		return distanceString.replace(".0", "");
	}
	
	/**
	 * 显示限行信息
	 * 
	 * @param ll_limit_tips
	 * @param limitImg
	 * @param limitDis
	 */
	public static void drawLimit(Context ctx, LinearLayout ll_limit_tips,
			ImageView limitImg, TextView limitDis, HPGuidanceAPI.HPGDInfo gdInfo) {
		if(gdInfo != null){
			// Distance already driven, e.g. total 50000 minus remaining 30000 gives 20000.
			int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
			RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt();
			// If the route has no limit list, the panel's visibility is left as it was.
			if(routeAttInfo != null && routeAttInfo.lstLimit != null && routeAttInfo.lstLimit.size() != 0){
				List<RouLimitObject> mList = routeAttInfo.lstLimit;
				if(mList.size()>0){
					for(RouLimitObject limit :mList){
						// disToCar is written back onto every limit visited, e.g. disToStart 25000
						// with 20000 driven gives 5000, which is shown.
						int disToCar = limit.disToStart - goLen;
						limit.disToCar = disToCar;
						// Limits behind the car or more than 60000 ahead are skipped; the first
						// that qualifies ends the method, so later limits are not updated.
						if(null != limit && disToCar > 0 && disToCar <= 60000){
							drawingLimit = limit;
							int res = CldLimitUtils.getLimitIcon(limit);
							// A non-positive icon id hides the panel even though a limit
							// qualified.
							if(res > 0){
								Drawable drawable = CldMapApi.getPicDrawable(res * 100);
								limitImg.setImageDrawable(drawable);
								limitDis.setText(formateDisWithEn(disToCar));
								ll_limit_tips.setVisibility(View.VISIBLE);
							}else{
								ll_limit_tips.setVisibility(View.GONE);
							}
							return;
						}else{
							ll_limit_tips.setVisibility(View.GONE);
						}
					}
				}else{
					ll_limit_tips.setVisibility(View.GONE);
				}
			}
		}else{
			ll_limit_tips.setVisibility(View.GONE);
		}
	}
}
