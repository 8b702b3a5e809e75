package com.belbetra.olsbase;

import android.text.TextUtils;

import com.belbetra.gson.Gson;
import com.belbetra.gson.JsonElement;
import com.belbetra.gson.JsonObject;
import com.belbetra.gson.JsonParser;
import com.belbetra.log.CldLog;

import java.util.Map;
import java.util.TreeMap;

/**
 * 协议组包与解析：请求参数的存入与拼接，返回JSON到协议对象的解析及错误码提取。
 */
public class CldSapParser {

	/**
	 * Field pairs (code, message) that the services use for their result, tried in this order:
	 * errcode/errmsg (ProtBase), errorcode/errormsg (ProtBaseSpec), errorCode/errorMessage,
	 * error/msg, status/message.
	 */
	private static final String[][] ERR_FIELDS = { { "errcode", "errmsg" }, { "errorcode", "errormsg" },
			{ "errorCode", "errorMessage" }, { "error", "msg" }, { "status", "message" } };

	/**
	 * 解析返回的JSON字符串
	 * 
	 * @param strJson 返回内容
	 * @param classOfT 协议类
	 * @param errRes 填入错误码、错误描述和返回内容；空返回为网络错误，无法解析为解析错误
	 * @return 协议对象，失败为null
	 */
	public static <T> T parseJson(String strJson, Class<T> classOfT, CldKReturn errRes) {
		T ret = null;
		if (errRes != null) {
			// The raw text is kept even when parsing fails.
			errRes.jsonReturn = strJson;
		}
		// null or empty text counts as a network error, not a parse error.
		if (TextUtils.isEmpty(strJson)) {
			setErr(errRes, CldOlsErrCode.NET_OTHER_ERR, "网络异常");
			return null;
		}
		try {
			JsonElement tree = JsonParser.parseString(strJson);
			ret = new Gson().fromJson(tree, classOfT);
			// Error fields are read from the JSON tree, so they are found even when the protocol
			// class does not declare them.
			readErr(tree, errRes);
		} catch (Exception e) {
			CldLog.e("ols", "parseJson " + classOfT.getSimpleName() + ": " + e.getMessage());
			ret = null;
		}
		// A null object overrides any code set by readErr, e.g. the text "null" parses to null and
		// becomes PARSE_ERR.
		if (ret == null) {
			setErr(errRes, CldOlsErrCode.PARSE_ERR, "解析错误");
		}
		return ret;
	}

	/**
	 * 从已解析的协议对象取出错误码与错误描述
	 * 
	 * @param obj 协议对象，null为解析错误
	 * @param classOfT 协议类
	 * @param errRes 填入错误码、错误描述和返回内容
	 */
	public static <T> void parseObject(T obj, Class<T> classOfT, CldKReturn errRes) {
		if (obj == null) {
			setErr(errRes, CldOlsErrCode.PARSE_ERR, "解析错误");
			return;
		}
		try {
			// Converting back to JSON lets readErr see the same field names as in a raw reply.
			JsonElement tree = new Gson().toJsonTree(obj, classOfT);
			if (errRes != null) {
				errRes.jsonReturn = tree.toString();
			}
			readErr(tree, errRes);
		} catch (Exception e) {
			CldLog.e("ols", "parseObject " + classOfT.getSimpleName() + ": " + e.getMessage());
			setErr(errRes, CldOlsErrCode.PARSE_ERR, "解析错误");
		}
	}

	public static <T> T fromJson(String strJson, Class<T> classOfT) {
		try {
			return new Gson().fromJson(strJson, classOfT);
		} catch (Exception e) {
			CldLog.e("ols", "fromJson " + classOfT.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	public static String objectToJson(Object obj) {
		return new Gson().toJson(obj);
	}

	public static String mapToJson(Map<String, Object> map) {
		return new Gson().toJson(map);
	}

	/**
	 * 签名源串：按参数名排序的 "k1=v1&k2=v2"，列表与对象值为其JSON，null值为空串
	 */
	public static String formatSource(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		if (map != null) {
			// TreeMap sorts by String order, so uppercase comes before lowercase ("B" before "a");
			// a null key would throw here.
			for (Map.Entry<String, Object> e : new TreeMap<String, Object>(map).entrySet()) {
				if (sb.length() > 0)
					sb.append("&");
				sb.append(e.getKey()).append("=").append(valueToString(e.getValue()));
			}
		}
		return sb.toString();
	}

	/**
	 * 参数值的字符串形式：列表、数组与对象为JSON，null为空串
	 */
	static String valueToString(Object value) {
		if (value == null) {
			return "";
		}
		// Scalars use String.valueOf, e.g. 1.0 stays "1.0"; arrays and objects go through Gson,
		// e.g. int[]{3,5} becomes "[3,5]".
		if (value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof Character) {
			return String.valueOf(value);
		}
		return new Gson().toJson(value);
	}

	/**
	 * 非负整数才加入参数（-1 等负值表示不传）
	 */
	public static void putIntToMap(Map<String, Object> map, String key, int value) {
		// 0 is put; only negative values are dropped.
		if (value >= 0) {
			map.put(key, value);
		}
	}

	/**
	 * 非负整数才加入参数（-1 等负值表示不传）
	 */
	public static void putLongToMap(Map<String, Object> map, String key, long value) {
		if (value >= 0) {
			map.put(key, value);
		}
	}

	/**
	 * 非空字符串才加入参数
	 */
	public static void putStringToMap(Map<String, Object> map, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			map.put(key, value);
		}
	}

	private static void readErr(JsonElement tree, CldKReturn errRes) {
		if (errRes == null || tree == null || !tree.isJsonObject()) {
			return;
		}
		JsonObject obj = tree.getAsJsonObject();
		// The first pair with a numeric code wins, so a reply with both errcode and status uses
		// errcode.
		for (String[] f : ERR_FIELDS) {
			JsonElement code = obj.get(f[0]);
			// A code sent as a JSON string, such as "0", is not numeric and is skipped.
			if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()) {
				errRes.errCode = code.getAsInt();
				JsonElement msg = obj.get(f[1]);
				// A missing or non-primitive message becomes "".
				errRes.errMsg = (msg != null && msg.isJsonPrimitive()) ? msg.getAsString() : "";
				return;
			}
		}
		// 无错误码字段的返回视为成功
		errRes.errCode = 0;
		errRes.errMsg = "";
	}

	private static void setErr(CldKReturn errRes, int errCode, String errMsg) {
		if (errRes != null) {
			errRes.errCode = errCode;
			errRes.errMsg = errMsg;
		}
	}
}
