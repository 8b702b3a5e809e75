package com.belbetra.locationex.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belbetra.utils.CldPackage;

/**
 * 客户端信息：运营商国家码、应用key与包名
 */
public class ClientInfoUtil {
	private static ClientInfoUtil mInstance = null;

	private ClientInfoUtil() {
	}

	public static synchronized ClientInfoUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ClientInfoUtil();
		}
		return mInstance;
	}

	/**
	 * @return 当前网络的国家码（MCC），无网络运营商时为""
	 */
	public String getMcc(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getNetworkOperator();
		// The operator string starts with the 3-digit MCC, so "46000" gives "460". No telephony
		// service or a shorter string gives "".
		return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
	}

	/**
	 * @param mcc 国家码
	 * @return 是否在中国大陆（460）；国家码未知时按大陆处理
	 */
	public boolean isInMainLand(String mcc) {
		// An empty code, as returned by getMcc with no operator, counts as mainland.
		return TextUtils.isEmpty(mcc) || "460".equals(mcc);
	}

	/**
	 * @return 应用的API key（manifest meta-data）
	 */
	public static String getKey(Context context) {
		return CldPackage.getKey();
	}

	public static String getPackageName() {
		return CldPackage.getPackageName();
	}
}
