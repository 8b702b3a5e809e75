/*
 * Static entry points that forward both statistic uploads to the CldBllKStat singleton unchanged;
 * results, including 10100 for null input, arrive through the listener.
 */
package com.belbetra.ols.module.stat;

import com.belbetra.ols.module.stat.bean.CldDownloadFailedInfo;
import com.belbetra.ols.module.stat.bean.CldHYUpData;
import com.belbetra.ols.tools.model.ICldResultListener;

public class CldKStatAPI {
	
	public static void uploadHYData(CldHYUpData upData, ICldResultListener listener) {
		CldBllKStat.getInstance().uploadHYData(upData, listener);
	}
	
	public static void upDownloadFailed(CldDownloadFailedInfo failedInfo, ICldResultListener listener) {
		CldBllKStat.getInstance().upDownloadFailed(failedInfo, listener);
	}
}
