/*
 * Builds the car or truck recovery defaults, chosen by the engine init type, and maps a route mode
 * to its route calculation parameter.
 */
package com.belbetra.nv.hy.main;

import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.hy.base.BaseParams;
import com.belbetra.nv.hy.base.CalRParam;

public class ParamFactory {
	/**
	 * For cars, every display flag is off and cal_mode is 0.
	 */
	private static BaseParams getCarRecoverParams() {
		BaseParams p = new BaseParams();
		p.sLmtType        = 0;
		p.bShowFlag       = false;
		p.bShowWeight     = false;
		p.bCarAvoidLimit  = false;
		p.cal_mode        = 0;	
		return p;
	}
	/**
	 * For trucks, the weight layer is shown and cal_mode is 1.
	 */
	private static BaseParams getTruckReoverParams() {
		BaseParams p = new BaseParams();
		p.sLmtType        = 0;
		p.bShowFlag       = false;
		p.bShowWeight     = true;
		p.cal_mode        = 1;
		return p;
	}
	
	public static BaseParams  getRecoverBaseParams(){
	    // bit 2 of the engine init type marks the truck engine
	    return ( (CldEngine.getInstance().enginInitType 
                 & 2)
                 ==2?getTruckReoverParams():getCarRecoverParams());
	}
		
	public static CalRParam  getCalRParam(int in_cal_mode) {
		// A mode of 1 gives CalRParam(6); any other value, including 0, gives CalRParam(0).
		return  (in_cal_mode == 1? new CalRParam(6):new CalRParam(0));		
	}
}
