/*
 * Holds path strings for navigation data, parameters, user and vehicle parameters, and logs; each
 * one starts null.
 */
package com.belbetra.nv.hy.base;

public class PathDir {
	public String szNaviPath;
	public String szParamPath;
	public String szUserParamPath;
	public String szVehParamPath = null;
	public String szLogPath;
}
