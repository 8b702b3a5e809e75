/*
 * Holds one process-wide activity entrance configuration. getInstance lazily creates the single
 * holder under a class lock, and the API layer later reads the config stored here to look up
 * entrance titles and icons.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.ols.module.logo.bean.CldActConfig;

/**
 * 保存活动入口配置
 *
 */
public class CldDalKLogo {
    /**
     * 单例
     */
    private static CldDalKLogo instance = null;
    
    private CldActConfig actConfig;
    
    public static CldDalKLogo getInstance() {
        if (instance == null) {
            synchronized (CldDalKLogo.class) {
                if (instance == null) {
                    instance = new CldDalKLogo();
                }
            }
        }
        return instance;
    }
    
    private CldDalKLogo() {
    }

    public CldActConfig getActConfig() {
        return actConfig;
    }

    public void setActConfig(CldActConfig actConfig) {
        this.actConfig = actConfig;
    }

}
