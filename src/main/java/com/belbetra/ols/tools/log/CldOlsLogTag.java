/*
 * String tag constants, one per feature area, where every value is its field name prefixed with
 * "ols_", so team gives "ols_team"; passed as the tag to CldOlsLog.e together with code 24002, it
 * produces the file line "ols_team:24002;", which keeps lines from one area easy to pick out of
 * the shared log file.
 */
package com.belbetra.ols.tools.log;

public class CldOlsLogTag {

	public final static String account = "ols_account";
	public final static String message = "ols_message";
	public final static String logo = "ols_logo";
	public final static String config = "ols_config";
	public final static String pub = "ols_pub";
	public final static String err = "ols_err";
	public final static String device = "ols_device";
	public final static String search = "ols_search";
	public final static String bd = "ols_bd";
	public final static String stat = "ols_stat";
	public final static String authcheck = "ols_authcheck";
	public final static String scat = "ols_scat";
	public final static String pos = "ols_pos";
	public final static String weather = "ols_weather";
	public final static String deli = "ols_deli";
	public final static String callnavi = "ols_callnavi";
	public final static String urltranser = "ols_urltranser";
	public final static String bus = "ols_bus";
	public final static String team = "ols_team";
	public final static String metro = "ols_metro";
	public final static String rti = "ols_rti";
	public final static String mimessage = "ols_mimessage";
	public final static String feedback = "ols_feedback";
	public final static String paypoi = "ols_paypoi";
	public final static String decoup = "ols_decoup";
	
}
