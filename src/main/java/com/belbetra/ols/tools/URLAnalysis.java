/*
 * Splits a URL's query string into a name-to-value map that getParam then reads. Each analysis
 * call clears the map before filling it again.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class URLAnalysis {

	private Map<String, String>	paramMap	= new HashMap<String, String>();

	public URLAnalysis(){
		
	}
	
	public URLAnalysis(String url){
		
		analysis(url);
	}
	
	//解析URL
	public void analysis(String url) {

		paramMap.clear();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Without a '?', indexOf gives -1, so the whole string is taken as the query.
		String query = url.substring(url.indexOf('?') + 1);
		String[] paramaters = query.split("&");
		for (String s : paramaters) {
			// "a=b=c" stores a→b. A bare "a" stores a→"". A repeated name keeps its last value.
			String[] values = s.split("=");
			paramMap.put(values[0], values.length > 1 ? values[1] : "");
		}
	}

	//获取URL中某个参数的值
	public String getParam(String name) {

		String value = "";
		// A missing or empty value yields "", never null.
		if (!TextUtils.isEmpty(paramMap.get(name))) {
			value = paramMap.get(name);
		}
		return value;
	}

}
