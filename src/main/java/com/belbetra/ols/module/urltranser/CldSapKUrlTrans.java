/*
 * Builds the signed POST request for URL conversion: a parameter map of fixed protocol values, the
 * type and one URL, addressed to the transfer endpoint on the navigation server and signed with a
 * key chosen by environment.
 */
package com.belbetra.ols.module.urltranser;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

public class CldSapKUrlTrans {

	private static final int APIVER = 1;

	private static final int RSCHARSET = 1;

	private static final int RSFORMAT = 1;

	private static final int UMSAVER = 2;

	/**
	 * Stays null until initKey runs, so requests built earlier carry no key.
	 */
	private static String keyCode;

	/**
	 * Test builds and release builds get different keys.
	 */
	public static void initKey() {
		if (CldOlsEnv.getInstance().isTestVersion()) {
			keyCode = "TEST_KEY_CODE_PLACEHOLDER";
		} else {
			keyCode = "RELEASE_KEY_CODE_PLACEHOLDER";
		}
		
	}

	public static CldKReturn urlTransfer(int type, String longurl, String shorturl) {
		
		Map<String, Object> paramsList = new HashMap<String, Object>();
		paramsList.put("apiver", APIVER);
		paramsList.put("rscharset", RSCHARSET);
		paramsList.put("rsformat", RSFORMAT);
		paramsList.put("umsaver", UMSAVER);
		paramsList.put("type", type);
		// Type 1 adds only longurl, type 2 only shorturl, and any other type sends neither URL
		// while still sending the type.
		switch (type) {
		case 1:
			paramsList.put("longurl", longurl);
			break;
		case 2:
			paramsList.put("shorturl", shorturl);
			break;

		default:
			break;
		}

		// The returned CldKReturn supplies the url and jsonPost that the caller posts.
		return CldOlsNetUtils.getPostParms(paramsList, CldDalKConfig.getNaviSvrSu()+"api/transfer.php", keyCode);
	}

}
