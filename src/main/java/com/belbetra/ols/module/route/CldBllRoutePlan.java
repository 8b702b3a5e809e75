/*
 * Requests an estimated route distance and travel time from the server and reports them through a
 * listener. It first checks connectivity and both endpoints, then builds the URL with
 * CldSapKRoutePlan and fetches it with CldHttpClient. It passes the first returned entry's error
 * code, distance and time to the callback.
 */
package com.belbetra.ols.module.route;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;

public class CldBllRoutePlan {

    private CldBllRoutePlan() {

    }

    private static CldBllRoutePlan instance;

    /**
     * Lazily creates the one shared instance, rechecking under the class lock.
     */
    public static CldBllRoutePlan getInstance() {
        if (instance == null) {
            synchronized (CldBllRoutePlan.class) {
                if (instance == null) {
                    instance = new CldBllRoutePlan();
                }
            }
        }
        return instance;
    }

    public void getEtaTimeAndDis(OlsRoutePlanParam mPlanParam, final CldKRouteApi.ICldGetTimeAndDisListener listener) {
        final CldKReturn errRes = new CldKReturn();

        // Offline requests fail at once with code 10001 and empty strings, before any URL is
        // built.
        if (!CldPhoneNet.isNetConnected()) { // 没网络
            if (listener != null) {
                errRes.errCode = 10001;
                listener.onGetResult(errRes.errCode, "", "");
            }
            return;
        }
        // mPlanParam itself must be non-null. A missing start or destination yields code 10100,
        // since the URL builder reads both.
        if(mPlanParam.mStarted == null || mPlanParam.mDes == null){
           errRes.errCode = 10100;
            if (listener != null) {
                listener.onGetResult(errRes.errCode, "", "");
            }
            return;
        }

        CldKReturn request = CldSapKRoutePlan.getMetroRoutePlan(mPlanParam);
        CldHttpClient.get(request.url, CldRouteEtaInfo.class, new CldResponse.ICldResponse<CldRouteEtaInfo>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // handlerException fills errRes's code from the Volley error; distance and time
                // are reported as "0".
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode, "0", "0");
                }
            }

            @Override
            public void onResponse(CldRouteEtaInfo etaInfo) {
                // Only the first entry is used. A null response or an empty data list triggers no
                // callback at all.
                if (listener != null && (etaInfo != null) && (etaInfo.data != null) && (etaInfo.data.size() > 0)) {
                    CldRouteEtaInfo.EtaDataInfo mEtaDataInfo = etaInfo.data.get(0);
                    listener.onGetResult(mEtaDataInfo.errorCode, mEtaDataInfo.distance, mEtaDataInfo.time);
                }
            }

            @Override
            public void onGetReqKey(String arg0) {

            }
        });

    }

}
