/*
 * Carries one request's url and post body (as string, bytes or map) together with its returned
 * content and status; errCode starts at -1.
 */
package com.belbetra.olsbase;

import java.util.Map;

public class CldKReturn {

	public int errCode = -1; //返回值状态码
	
	public String errMsg = ""; //返回值状态描述
	
	public String jsonReturn = ""; //返回值内容
	
	public String url = ""; //请求的url
	
	public String jsonPost = ""; //post内容
	
	public String cachKey = "";
	
	public byte[] bytePost = null; //post内容

	public Map<String, String> mapPost = null;
	
	public String debug = null;
	
}
