/*
 * Plugs the pay POI module into startup. init does nothing and returns 0, while initOnlineData
 * starts the background key fetch without a listener.
 */
package com.belbetra.ols.module.paypoi;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 支付类poi模块
 */
public class CldPayPoiMod extends CldOlsInitMod {
    @Override
    public int init(Object param) {
        return 0;
    }

    @Override
    public void initOnlineData(Object param) {
        CldBllKPayPoi.getInstance().initKey(null);
    }
}
