/*
 * Sends an optional UTF-8 JSON body, gzip-compressed on request, and parses the reply into a
 * JSONObject. The reply is gunzipped when it starts with the gzip magic, shown to the global
 * response listener and decoded with the header charset. Any failure becomes a ParseError.
 */
package com.belbetra.net;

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

import org.json.JSONException;
import org.json.JSONObject;

public class CldJsonRequest extends JsonRequest<JSONObject>{

	private final String mRequestBody;
	private boolean mIsZip = false;
	
	public CldJsonRequest(int method, String url, String jsonRequest, boolean isZip,
		Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        mRequestBody = jsonRequest;
        mIsZip = isZip;
        // One attempt with a 15000 ms timeout and no retries.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}
	
    public CldJsonRequest(int method, String url, JSONObject jsonRequest, boolean isZip,
		Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null JSONObject gives a request with no body.
        this(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), isZip,
            listener, errorListener);
    }
    
    public CldJsonRequest(String url, JSONObject jsonRequest, boolean isZip,
    		Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Picks method code 0 when there is no body and 1 when there is one.
        this(jsonRequest == null ? 0 : 1, url, jsonRequest, isZip, 
                listener, errorListener);
    }

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
	    HashMap<String, String> hs = new HashMap<String, String>();
	    // Content-Encoding is sent only when getBody gzips the body; gzip replies are always
	    // accepted, since unZip passes plain ones through.
	    if (mIsZip)  
	    	hs.put("Content-Encoding", "gzip");
	    hs.put("Accept-Encoding", "gzip");
		return hs;
	}
    
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
		try {
			byte[] bytes = CldNetUtil.unZip(response.data);
			CldResponse.ICldNetworkResponse listener = CldHttpClient.getReponseListener();
			if (listener != null)
			{
				listener.onNetworkResponse(response, bytes);
			}
			
            String jsonString = new String(bytes, 
                    HttpHeaderParser.parseCharset(response.headers));
            // Unlike CldJsonClassRequest, the text is not trimmed to its braces, so any wrapper
            // around the object fails parsing.
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	@Override
	public byte[] getBody() {
		byte[] body = null;
		try {
			// Gzips only when mIsZip is set and there is a body; a null body stays null.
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
