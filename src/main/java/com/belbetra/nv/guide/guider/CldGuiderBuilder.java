/*
 * Maps a requested guider type to a guider. REAL gives a CldRealityGuider only when the current
 * route type is CAR, FREIGHT or WALK. SIMULATE always gives a CldSimulatelGuider. Any other case
 * returns null, which the manager reports as failure.
 */
package com.belbetra.nv.guide.guider;

import com.belbetra.log.CldLog;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

public class CldGuiderBuilder {
	public CldGuider createNavigator(CldGuiderType guiderType) {
		CldGuider navitgator = null;
		RouteType routeType = CldRoute.routeType;
		switch (guiderType) {
		case REAL:
			switch (routeType) {
			case CAR:
			case FREIGHT:
				navitgator = new CldRealityGuider();
				break;
			case WALK:
				navitgator = new CldRealityGuider();
				break;				
			default:
				CldLog.e(CldRoute.TAG, "没有规划成功的路线！"+"routeType:"+routeType);
				CldLog.e(CldRoute.TAG,"isplanedRoute:" + CldRoute.isPlannedRoute());
				break;
			}
			break;
		case SIMULATE:
			navitgator = new CldSimulatelGuider();
			break;
		default:
			break;
		}
		return navitgator;
	}
}
