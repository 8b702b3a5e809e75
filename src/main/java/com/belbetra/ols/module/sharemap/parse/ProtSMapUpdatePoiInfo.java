/*
 * Response that does not extend ProtBase; it declares its own errcode and errmsg, plus ver and
 * min_ver.
 */
package com.belbetra.ols.module.sharemap.parse;

public class ProtSMapUpdatePoiInfo {

	public int errcode;
	public String errmsg;
	public int ver;
	public int min_ver;
}
