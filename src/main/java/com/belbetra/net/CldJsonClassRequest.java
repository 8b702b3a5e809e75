/*
 * Sends an optional UTF-8 JSON body, gzip-compressed on request. The reply becomes an object of
 * the given class via Gson, or the raw JSON text when no class is given. Before parsing, the reply
 * is gunzipped when it starts with the gzip magic, shown to the global response listener, decoded
 * with the header charset and trimmed to its outer braces.
 */
package com.belbetra.net;

import com.belbetra.gson.Gson;
import com.belbetra.gson.JsonSyntaxException;
import com.belbetra.log.CldLog;
import com.belbetra.net.volley.AuthFailureError;
import com.belbetra.net.volley.DefaultRetryPolicy;
import com.belbetra.net.volley.NetworkResponse;
import com.belbetra.net.volley.ParseError;
import com.belbetra.net.volley.Response;
import com.belbetra.net.volley.VolleyLog;
import com.belbetra.net.volley.toolbox.HttpHeaderParser;
import com.belbetra.net.volley.toolbox.JsonRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CldJsonClassRequest<T> extends JsonRequest<T>{

	/** The class to parse to. */
	private final Class<T> mCls;
	/**
	 * Read by getBody, which encodes it as UTF-8 and gzips it when mIsZip is set.
	 */
	private final String mRequestBody;
	private boolean mIsZip = false;

	public CldJsonClassRequest(int method, String url, String jsonRequest, 
			Class<T> cls, boolean isZip, Response.Listener<T> listener,	Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		mRequestBody = jsonRequest;
		mIsZip = isZip;
		mCls = cls;	
		// One attempt with a 15000 ms timeout and no retries.
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
	    HashMap<String, String> hs = new HashMap<String, String>();
	    // Content-Encoding is sent only when getBody gzips the body; gzip replies are always
	    // accepted, and unZip passes plain ones through.
	    if (mIsZip) 
	    	hs.put("Content-Encoding", "gzip");
	    hs.put("Accept-Encoding", "gzip");
		return hs;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		T parsedObject = null;
		
		try {
			byte[] bytes = CldNetUtil.unZip(response.data);
			CldResponse.ICldNetworkResponse listener = CldHttpClient.getReponseListener();
			if (listener != null)
			{
				listener.onNetworkResponse(response, bytes);
			}
			
			String jsonString = new String(bytes, 
                    HttpHeaderParser.parseCharset(response.headers));
			
			// Text before the first '{' and after the last '}' is cut, e.g. "cb({\"a\":1});"
			// becomes "{\"a\":1}". With no brace, or with an empty body, the exception that
			// results is caught below as a ParseError.
			if (bytes[0] != '{') {
				int iBegin = jsonString.indexOf("{");
				int iLast = jsonString.lastIndexOf("}") + 1;
				jsonString = jsonString.substring(iBegin, iLast);
			}
			
			// With no class the text is cast to T unchecked, so T must then be String.
			if (mCls!=null){
				Gson gson = new Gson();
				try{
					parsedObject = gson.fromJson(jsonString, mCls);
				} catch (JsonSyntaxException e) {
					CldLog.e("parse error! JsonSyntaxException, url: " + getUrl());
					return Response.error(new ParseError(e));
				}
			}else{
				parsedObject = (T)jsonString;
			}
			
			 result = Response.success(parsedObject,
	                HttpHeaderParser.parseCacheHeaders(response));
			 
		} catch (UnsupportedEncodingException e) {
			CldLog.e("parse error! UnsupportedEncodingException, url: " + getUrl());
			result = Response.error(new ParseError(e));
		} catch (Exception e) {
			CldLog.e("parse error! Exception url: " + getUrl());
			result = Response.error(new ParseError(e));
		}	
		return result;
	}
	
	@Override
	public byte[] getBody() {
		byte[] body = null;
		try {
			// A null body stays null, and zip leaves an empty one as it is.
			body = mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
			if (mIsZip && body != null) {
				try {
					byte[] retb = CldNetUtil.zip(body);
					CldLog.d("post param size:" + body.length 
							+ ",zip size:" + retb.length);
					body = retb;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
					mRequestBody, "utf-8");
			body = null;
		}
		return body;
	}
	
	@Override
	public String getCacheKey() {
		// The request's tag serves as the cache key, so it must be a String or null.
		return (String)getTag();
	}

}
