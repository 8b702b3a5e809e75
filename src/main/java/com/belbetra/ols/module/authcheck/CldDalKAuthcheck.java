/*
 * Persists the akey industry type in CldSetting under one key; the background lookup in
 * CldBllKAuthcheck writes it and the API reads it.
 */
package com.belbetra.ols.module.authcheck;

import com.belbetra.setting.CldSetting;

/**
 * 设置项DAL.
 */
public class CldDalKAuthcheck {
    private static CldDalKAuthcheck instance;

    /**
     * 获取单实例.
     * 
     * @return 实例
     */
    public static CldDalKAuthcheck getInstance() {
        if (null == instance) {
            synchronized (CldDalKAuthcheck.class) {
                if (null == instance)
                    instance = new CldDalKAuthcheck();
            }
        }
        return instance;
    }

    private CldDalKAuthcheck() {
    }

    /**
     * 获取行业类型.
     * 
     * @return 行业类型，默认3
     */
    public int getAkeyType() {
        // Returns 3 until setAkeyType has stored a value.
        return CldSetting.getInt("ols_akey_type", 3);
    }

    /**
     * 保存行业类型.
     * 
     * @param akeyType
     *            行业类型
     */
    public void setAkeyType(int akeyType) {
        CldSetting.put("ols_akey_type", akeyType);
    }
}
