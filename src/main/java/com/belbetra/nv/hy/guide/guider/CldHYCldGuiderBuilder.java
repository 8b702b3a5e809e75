/*
 * Chooses the guider for navigation. When CldRoute.routeType is WAYBILL, REAL gets
 * CldERRealityGuider and SIMULATE gets CldERSimulatelGuider. Every other combination is handled by
 * the base builder's createNavigator.
 */
package com.belbetra.nv.hy.guide.guider;

import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderBuilder;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.hy.company.CldERRealityGuider;
import com.belbetra.nv.hy.company.CldERSimulatelGuider;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

public class CldHYCldGuiderBuilder extends CldGuiderBuilder {
	
	@Override
	public CldGuider  createNavigator(CldGuiderType guiderType) {
		RouteType routeType=CldRoute.routeType;	
		switch (guiderType) {
		case REAL:
			switch (routeType) {
			case WAYBILL:
				return new CldERRealityGuider();
			default:
				break;
			}
			break;
		case SIMULATE:
			switch (routeType) {
			case WAYBILL:
				return new CldERSimulatelGuider();
			default:
				break;
			}
			break;
		default:
			return super.createNavigator(guiderType);
		}
		// Reached when a REAL or SIMULATE request is for a non-waybill route.
		return super.createNavigator(guiderType);
		
	}


	
}
