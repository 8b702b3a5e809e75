/*
 * Mutable init parameters. initBase fills an empty naviPath and may overwrite the app fields, and
 * cid defaults to 1.
 */
package com.belbetra.nv.frame;

import android.content.Context;

public class CldNvBaseInitParam {
	public Context context = null;
	public String naviPath = null;
	public String authCode = null;
	public int appid = 0;
	public int apptype = 0;
	public String appname = "";
	public int bussinessid = 0;
	public int  cid = 1;
	public ICldProgressListener listener = null;
	public ICldOlsInitCallBack olsInitListener = null;
}
