package com.belbetra.olsbase;

import com.belbetra.log.CldLog;
import com.belbetra.net.volley.AuthFailureError;
import com.belbetra.net.volley.NoConnectionError;
import com.belbetra.net.volley.ParseError;
import com.belbetra.net.volley.ServerError;
import com.belbetra.net.volley.TimeoutError;
import com.belbetra.net.volley.VolleyError;

/**
 * 在线接口错误处理：网络异常到错误码（CldOlsErrCode）的转换与错误日志。
 */
public class CldOlsErrManager {

	/**
	 * 网络请求异常转错误码
	 * 
	 * @param error 请求异常
	 * @param errRes 填入错误码与错误描述
	 */
	public static void handlerException(VolleyError error, CldKReturn errRes) {
		if (errRes == null) {
			return;
		}
		// instanceof is false for null, so a null error falls through to NET_OTHER_ERR.
		if (error instanceof NoConnectionError) {
			errRes.errCode = CldOlsErrCode.NET_NO_CONNECTED;
			errRes.errMsg = "网络未连接";
		} else if (error instanceof TimeoutError) {
			errRes.errCode = CldOlsErrCode.NET_TIMEOUT;
			errRes.errMsg = "网络超时";
		} else if (error instanceof ParseError) {
			errRes.errCode = CldOlsErrCode.PARSE_ERR;
			errRes.errMsg = "解析错误";
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			// 服务器以HTTP错误状态拒绝了请求
			errRes.errCode = CldOlsErrCode.HTTP_REJECT;
			errRes.errMsg = "服务器拒绝请求"
					+ (error.networkResponse != null ? ":" + error.networkResponse.statusCode : "");
		} else {
			errRes.errCode = CldOlsErrCode.NET_OTHER_ERR;
			errRes.errMsg = "网络异常";
		}
		// Only the path before '?' is logged, so query values such as session and sign stay out of
		// the log.
		CldLog.e("ols", errRes.errCode + "_" + errRes.errMsg + ", " + urlPath(errRes.url)
				+ (error != null ? ", " + error.getMessage() : ""));
	}

	/**
	 * 请求结果错误日志
	 * 
	 * @param request 请求（url、post内容）
	 * @param errRes 结果（错误码、错误描述），null时结果即在request中
	 */
	public static void handleErr(CldKReturn request, CldKReturn errRes) {
		// errRes takes precedence; a null result or a code of 0 logs nothing.
		CldKReturn res = errRes != null ? errRes : request;
		if (res == null || res.errCode == 0) {
			return;
		}
		// 日志中不输出带会话的查询参数
		CldLog.e("ols", res.errCode + "_" + res.errMsg + ", " + urlPath(request != null ? request.url : null));
	}

	private static String urlPath(String url) {
		if (url == null) {
			return "";
		}
		int queryStart = url.indexOf('?');
		// e.g. "/api.php?ac=my_team" is logged as "/api.php".
		return queryStart >= 0 ? url.substring(0, queryStart) : url;
	}
}
