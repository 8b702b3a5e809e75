/*
 * Shared network and parsing error codes numbered from 10001, with PARAM_INVALID set apart at
 * 10100; the tools subclass inherits them all.
 */
package com.belbetra.olsbase;

public class  CldOlsErrCode {
	
	public static final int NET_NO_CONNECTED = 10001;
	public static final int NET_TIMEOUT = 10002;
	public static final int NET_OTHER_ERR = 10003;
	public static final int PARSE_ERR = 10004;
	public static final int DATA_RETURN_ERR = 10005;
	public static final int HTTP_REJECT = 10006;
	public static final int PARAM_INVALID = 10100;// 参数不正确
}
