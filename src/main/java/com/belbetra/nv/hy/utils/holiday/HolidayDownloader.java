/*
 * Fetches the holiday table over HTTP on a worker from CldOlsThreadPool, parses the JSON reply
 * into a HolidayInfo and reports the outcome through a HolidayDownloadListener. With a non-null
 * listener, each run ends in one callback: onSuccess with the parsed object, or onFailed with -1
 * for an empty or unparsable reply, or with the server's errorCode otherwise.
 */
package com.belbetra.nv.hy.utils.holiday;

import android.text.TextUtils;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldSapParser;

import java.util.Calendar;

public class HolidayDownloader {
    
    /**
     * Callbacks are invoked on the pool thread, not on the caller of download.
     */
    interface HolidayDownloadListener {
        public int onSuccess(HolidayInfo obj);
        
        public int onFailed(int error);
    }
    
    /**
     * Written from the pool thread on each run, so it holds the last parsed reply even after a
     * failure.
     */
    HolidayInfo holidayInfo;
    
    private String getHolidayDomain() {
        return CldKConfigAPI.getInstance().getSvrDomain(18);
    }
    
    public void download(final HolidayDownloadListener listener) {
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CldKReturn ret = new CldKReturn();
                ret.url = getHolidayDomain() + "trs_get.ums?params={\"query_type\":4,\"date\":0}";
                String sresult = CldHttpClient.get(ret.url);
                
                if (!TextUtils.isEmpty(sresult)) {

                    holidayInfo = CldSapParser.parseJson(sresult, HolidayInfo.class, ret);
                    
                    if (null != holidayInfo) {
                        // A reply with errorCode 0 but a null or empty holiday array is reported
                        // as onFailed(0).
                        if (holidayInfo.errorCode == 0 && holidayInfo.holiday != null && holidayInfo.holiday.length > 0) {
                            Calendar cal = Calendar.getInstance();
                            // Stamps the local day as a yyyymmdd int; MONTH is zero-based, so
                            // January adds 1*100, not 0.
                            holidayInfo.downloadDate = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH); 
                            if (listener != null) {
                                listener.onSuccess(holidayInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(holidayInfo.errorCode);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed(-1);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(-1);
                    }
                }
            }
        });
    }
}
