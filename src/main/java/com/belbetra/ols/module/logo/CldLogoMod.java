/*
 * Logo module hook for the online init framework; init returns 0 and initOnlineData does nothing.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.ols.tools.model.CldOlsInitMod;

public class CldLogoMod extends CldOlsInitMod {

    /**
     * logo的初始化
     */
    @Override
    public int init(Object obj) {
        return 0;
    }

    @Override
    public void initOnlineData(Object obj) {
    }
}
