package com.belbetra.nbapi.navi.model;

/**
 * errorCode and calcRouteType start at 0 and routeId at null until assigned.
 */
public class CalcRouteResult {
	/** 算路错误码 */
	public int errorCode = 0;
	/** 返回的路线算路ID */
	public int[] routeId;
	/**
	 * 算路类型<br>
	 * 0：主算路<br>
	 * 2：备选算路<br>
	 * 3：省流算路<br>
	 */
	public int calcRouteType = 0;
}
