/*
 * Sends a raw byte body through Volley, optionally gzip-compressed and marked as an octet stream,
 * and turns the reply into a T. On the response side the bytes are first unzipped, then shown to
 * the global network listener, then optionally passed to the pre-handler, and finally, when a
 * class is given, decoded from JSON with Gson. Volley then hands the result to deliverResponse,
 * which forwards it to the listener. Errors pass through the pre-handler before Volley reports
 * them.
 */
package com.belbetra.net;

import com.belbetra.gson.Gson;
import com.belbetra.gson.JsonSyntaxException;
import com.belbetra.log.CldLog;
import com.belbetra.net.volley.AuthFailureError;
import com.belbetra.net.volley.DefaultRetryPolicy;
import com.belbetra.net.volley.NetworkResponse;
import com.belbetra.net.volley.ParseError;
import com.belbetra.net.volley.Request;
import com.belbetra.net.volley.Response;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.net.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CldByteArrayRequest<T> extends Request<T> {

	private final Class<T> mCls;
	private boolean mIsZip = false;
	private boolean mIsOctet = true;
	private final Response.Listener<T> mListener;
	private final byte[] mRequestBody;
	private final CldResponse.ICldPreHandle<T> mPreHandle;

	public CldByteArrayRequest(int method, String url, byte[] requestBody,
			Class<T> cls, boolean isZip, boolean isOctet, CldResponse.ICldPreHandle<T> preHandle,
			Response.Listener<T> listener, Response.ErrorListener errlistener) {
		super(method, url, errlistener);
		mListener = listener;
		mPreHandle = preHandle;
		mRequestBody = requestBody;
		mCls = cls;
		mIsZip = isZip;
		mIsOctet = isOctet;

		// 15 s timeout, zero retries and backoff multiplier 1, so each request is tried once only.
		setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1F));
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Object o = null;
		byte[] data = null;

		// If unzipping throws, data stays null; with a class set, the decode below then fails and
		// is returned as a ParseError through the generic catch.
		try {// 先尝试解压响应数据
			data = CldNetUtil.unZip(response.data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 网络侦听
		CldResponse.ICldNetworkResponse networkListener = CldHttpClient.getReponseListener();
		if (null != networkListener) {
			networkListener.onNetworkResponse(response, data);
		}

		o = data;

		// The pre-handler sees a copy of the response that carries the unzipped bytes. Its result
		// is kept only when no class is set, since the Gson result replaces it.
		if (null != mPreHandle) {
			NetworkResponse response1 = new NetworkResponse(response.statusCode,
					data, response.headers, response.notModified,
					response.networkTimeMs);
			o = mPreHandle.parseNetworkResponse(response1);
		}

		if (null != mCls) {
			Gson gson = new Gson();
			try {
				String json = new String(data, HttpHeaderParser
						.parseCharset(response.headers));
				// Strips any wrapper around the JSON object, e.g. cb({"a":1}) becomes {"a":1}.
				// With no '{' at all, substring gets -1 and throws, and empty data fails on
				// data[0]; both end as a ParseError.
				if (data[0] != '{') {// 截取首个'{'到最后一个'}'之间的内容
					json = json.substring(json.indexOf("{"),
							json.lastIndexOf("}") + 1);
				}
				o = gson
						.fromJson(json, mCls);
			} catch (JsonSyntaxException e) {
				CldLog.e("parse error! JsonSyntaxException, url: "
						+ getUrl());
				return Response.error(new ParseError(e));
			} catch (UnsupportedEncodingException e) {
				CldLog.e("parse error! UnsupportedEncodingException, url: "
						+ getUrl());
				return Response.error(new ParseError(e));
			} catch (Exception e) {
				CldLog.e("parse error! Exception url: " + getUrl());
				return Response.error(new ParseError(e));
			}
		}

		// Without a class or a pre-handler, the value delivered is the unzipped byte array itself.
		return Response.success((T) o,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		if (null != mPreHandle) {
			mPreHandle.parseNetworkError(volleyError);
		}
		return volleyError;
	}

	@Override
	protected void deliverResponse(T response) {
		if (null != mListener) {
			mListener.onResponse(response);
		}
	}

	@Override
	public String getBodyContentType() {
		String type = null;
		// Returns null when the octet flag is off.
		if (mIsOctet) {
			type = "application/octet-stream";
		}
		return type;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		if (mIsZip) {
			map.put("Content-Encoding", "gzip");
		}
		// Gzip is always requested, which is why parseNetworkResponse always tries to unzip.
		map.put("Accept-Encoding", "gzip");
		return map;
	}

	@Override
	public byte[] getBody() {
		byte[] body = mRequestBody;
		try {
			// If compression throws an IOException, the uncompressed body is sent instead.
			if (mIsZip) {
				body = CldNetUtil.zip(mRequestBody);
				CldLog.d("post param size:" + mRequestBody.length
						+ ",zip size:" + body.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return body;
	}

	@Override
	public String getCacheKey() {
		// The tag doubles as the cache key, so it must be a String or null, or the cast throws.
		return (String) this.getTag();
	}
}
