/*
 * A module entry whose init does nothing and returns 0, and whose online setup calls
 * CldBllKScat.initKey(null).
 */
package com.belbetra.ols.module.scat;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 模块相关工作入口
 */
public class CldScatMod extends CldOlsInitMod {
    @Override
    public int init(Object param) {
        return 0;
    }

    @Override
    public void initOnlineData(Object check) {
        CldBllKScat.getInstance().initKey(null);
    }
}
