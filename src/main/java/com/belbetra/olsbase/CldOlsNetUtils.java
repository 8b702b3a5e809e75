package com.belbetra.olsbase;

import android.text.TextUtils;

import com.belbetra.ols.tools.MD5Util;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求组包：GET参数拼接到url，POST参数转JSON或表单；有签名key时加签名参数sign。
 * sign = MD5(CldSapParser.formatSource(参数) + key)，参数按名排序，见formatSource。
 */
public class CldOlsNetUtils {

	/** 签名参数名 */
	private static final String SIGN = "sign";

	/**
	 * GET请求，参数值UTF-8编码，不签名
	 */
	public static CldKReturn getGetParms(Map<String, Object> map, String url) {
		return getGetParms(map, url, (String) null);
	}

	/**
	 * GET请求，参数值UTF-8编码
	 */
	public static CldKReturn getGetParms(Map<String, Object> map, String url, String key) {
		// Uses "&" when the url already has a query, e.g. "api.php?x=1" becomes "api.php?x=1&k=v".
		return getGet(map, url, url != null && url.contains("?") ? "&" : "?", key, true);
	}

	/**
	 * GET请求，url后接ac（如"&ac=checkgenuine&"）再接参数
	 */
	public static CldKReturn getGetParms(Map<String, Object> map, String url, String ac, String key) {
		return getGet(map, url, ac, key, true);
	}

	/**
	 * GET请求，参数值不编码
	 */
	public static CldKReturn getGetParmsNoEncode(Map<String, Object> map, String url, String key) {
		return getGet(map, url, url != null && url.contains("?") ? "&" : "?", key, false);
	}

	/**
	 * POST请求，参数转JSON
	 */
	public static CldKReturn getPostParms(Map<String, Object> map, String url, String key) {
		return getPostParms(map, CldSapParser.formatSource(map), url, key);
	}

	/**
	 * POST请求，参数转JSON，签名源串由调用者给出
	 */
	public static CldKReturn getPostParms(Map<String, Object> map, String md5Source, String url, String key) {
		CldKReturn errRes = new CldKReturn();
		// A copy, so sign is never added to the caller's map; LinkedHashMap keeps the caller's
		// order with sign last.
		Map<String, Object> post = new LinkedHashMap<String, Object>(map);
		if (!TextUtils.isEmpty(key)) {
			// The sign covers the name-sorted parameters from before sign is added, not the JSON
			// text that is sent.
			post.put(SIGN, MD5Util.MD5(md5Source + key));
		}
		errRes.url = url;
		errRes.jsonPost = CldSapParser.mapToJson(post);
		return errRes;
	}

	/**
	 * POST表单请求（mapPost），签名源串为null时按参数生成
	 */
	public static CldKReturn getCustPostParms(Map<String, Object> map, String md5Source, String url, String key) {
		CldKReturn errRes = new CldKReturn();
		Map<String, String> post = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			post.put(e.getKey(), CldSapParser.valueToString(e.getValue()));
		}
		if (!TextUtils.isEmpty(key)) {
			// A caller-supplied source replaces the sorted parameter string entirely.
			String source = md5Source != null ? md5Source : CldSapParser.formatSource(map);
			post.put(SIGN, MD5Util.MD5(source + key));
		}
		errRes.url = url;
		errRes.mapPost = post;
		return errRes;
	}

	/**
	 * 参数按map的顺序拼接
	 */
	private static CldKReturn getGet(Map<String, Object> map, String url, String sep, String key, boolean encode) {
		CldKReturn errRes = new CldKReturn();
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (sb.length() > 0)
				sb.append("&");
			String value = CldSapParser.valueToString(e.getValue());
			// Only values are URL-encoded; keys go out as they are.
			sb.append(e.getKey()).append("=").append(encode ? encode(value) : value);
		}
		if (!TextUtils.isEmpty(key)) {
			if (sb.length() > 0)
				sb.append("&");
			// The URL keeps map order, but the sign uses unencoded values sorted by name, e.g.
			// {b=2,a=1} sends "b=2&a=1" and signs "a=1&b=2" plus the key.
			sb.append(SIGN).append("=").append(MD5Util.MD5(CldSapParser.formatSource(map) + key));
		}
		// A null url yields just the separator and the parameters.
		errRes.url = (url == null ? "" : url) + sep + sb;
		return errRes;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
