/*
 * Truck-mode plug-in hooks. init creates and starts a base loader. requestLimitData updates and
 * draws route limits only when the current route type is freight or waybill. updateLimitData
 * decides on each guidance update whether the limit tip panel is shown, and hands the drawing to
 * CldHyGuideDrawer.drawLimit. dealHyLimitData does nothing.
 */
package com.belbetra.navisdk.hy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.navisdk.AbsHyPlugin;
import com.belbetra.navisdk.hy.utils.CldHyGuideDrawer;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.loader.CldHyBaseLoader;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

import hmi.packages.HPGuidanceAPI;

public class HyPlugin extends AbsHyPlugin{
	@Override
	public void init() {
		CldHyBaseLoader hyLoader = new CldHyBaseLoader();
		hyLoader.init();
	}

	@Override
	public void requestLimitData() {
		if (RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType) {
			CldTruckUtil.updateLimitOnRoute();
			CldTruckUtil.drawLimitIcons();
		}
	}

	@Override
	public void updateLimitData(HPGuidanceAPI.HPGDInfo gdInfo, View... views) {
		// The views must be the tip container LinearLayout, the icon ImageView and the distance
		// TextView, in that order, because they are cast by position below; any other count
		// returns without changing anything.
		if(views == null || views.length != 3 ){
			return;
		}
		RouteAttInfo rouLimitObject = CldRouteLimit.getIns().getRouteAtt();
		if(rouLimitObject==null||rouLimitObject.lstLimit==null||rouLimitObject.lstLimit.size()<=0){
			views[0].setVisibility(View.GONE);
		}else{
			// 横屏且路口放大图类型为 3 时不显示限行提示
			boolean isDisplayJv = CldModeUtils.isPortraitScreen() || gdInfo == null || gdInfo.getJv() == null || gdInfo.getJv().eType != 3;
			// The panel also stays hidden while a junction picture or a bridge junction view is
			// being displayed.
			if (!isDisplayJv || CldGuide.isDisplayJvPic() || CldGuide.isPassBridgeJv()) {
				views[0].setVisibility(View.GONE);
			} else {
				views[0].setVisibility(View.VISIBLE);
				CldHyGuideDrawer.drawLimit(CldNvBaseEnv.getAppContext(), (LinearLayout)views[0], (ImageView)views[1], (TextView)views[2], gdInfo);
			}
		}
	}
	
	@Override
	public void dealHyLimitData() {
	}
}
