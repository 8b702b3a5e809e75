/*
 * Public entry point for pay POI queries. Each method forwards its arguments unchanged to the
 * CldBllKPayPoi singleton, which performs the network request and calls the listener.
 */
package com.belbetra.ols.module.paypoi;

/**
 * 支付类poi相关业务
 */
public class CldKPayPoiAPI {
    private static CldKPayPoiAPI instance;

    public static CldKPayPoiAPI getInstance() {
        if (instance == null) {
            instance = new CldKPayPoiAPI();
        }
        return instance;
    }

    private CldKPayPoiAPI() {
    }


    /**
     * 获取视野内的支付类poi
     */
    public void getViewPayPoi(long minx, long miny, long maxx, long maxy, int num,
                              final CldBllKPayPoi.ICldGetViewPayPoiListener listener) {
        // When the device is offline, the listener is called before this method returns.
        CldBllKPayPoi.getInstance().getViewPayPoi(minx, miny, maxx, maxy, num, listener);
    }

    /**
     * 获取poi详情
     */
    public void getPayPoiDetail(String uid, final CldBllKPayPoi.ICldGetPayPoiDetailListener listener) {
        CldBllKPayPoi.getInstance().getPayPoiDetail(uid, listener);
    }
}
