/*
 * Offers a single shared entry point for route ETA queries. It forwards each call to
 * CldBllRoutePlan, which reports distance and time through ICldGetTimeAndDisListener.
 */
package com.belbetra.ols.module.route;

/**
 * 路线算路API类
 */
public class CldKRouteApi {

    private CldKRouteApi() {

    }

    private static CldKRouteApi instance;

    public static CldKRouteApi getInstance() {
        if (instance == null) {
            synchronized (CldKRouteApi.class) {
                if (instance == null) {
                    instance = new CldKRouteApi();
                }
            }
        }
        return instance;
    }

    /**
     * @param mPlanParam
     * @param listener  返回预计时间和里程结果
     */
    public void getETADisAndTime(OlsRoutePlanParam mPlanParam, final ICldGetTimeAndDisListener listener) {
        CldBllRoutePlan.getInstance().getEtaTimeAndDis(mPlanParam, listener);
    }

    public interface ICldGetTimeAndDisListener {
        /**
         * errorCode is 10001 when offline and 10100 for a missing endpoint; otherwise it comes
         * from the server or the error handler.
         */
        void onGetResult(int errorCode, String distance, String time);
    }
}
