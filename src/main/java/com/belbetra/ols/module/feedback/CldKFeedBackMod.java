/*
 * Module hook whose two data-initialisation callbacks do nothing; init always returns 0.
 */
package com.belbetra.ols.module.feedback;

import com.belbetra.ols.tools.model.CldOlsInitMod;

public class CldKFeedBackMod extends CldOlsInitMod {
    
    @Override
    public void initOnlineData(Object resultvalue) {
    }

    @Override
    public int init(Object resultvalue) {
        return 0;
    }
}
