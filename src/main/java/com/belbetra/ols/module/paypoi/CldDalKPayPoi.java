/*
 * Keeps the pay POI key both in memory and in CldSetting under the name CldKPayPoiKey, so a key
 * fetched earlier is still available once the in-memory copy is gone.
 */
package com.belbetra.ols.module.paypoi;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

public class CldDalKPayPoi {
    private static CldDalKPayPoi instance;

    public static CldDalKPayPoi getInstance() {
        if (instance == null) {
            synchronized (CldDalKPayPoi.class) {
                if (instance == null) {
                    instance = new CldDalKPayPoi();
                }
            }
        }
        return instance;
    }

    private CldDalKPayPoi() {
    }

    private String cldKPayPoiKey;

    /**
     * An empty in-memory value falls through to the persisted setting, and the value read there is
     * not copied back into the field.
     */
    public String getCldKPayPoiKey() {
        if (!TextUtils.isEmpty(cldKPayPoiKey)) {
            return cldKPayPoiKey;
        }
        return CldSetting.getString("CldKPayPoiKey");
    }

    /**
     * Writes both copies; passing an empty string clears both, which errCodeFix relies on.
     */
    public void setCldKPayPoiKey(String cldKPayPoiKey) {
        this.cldKPayPoiKey = cldKPayPoiKey;
        CldSetting.put("CldKPayPoiKey", cldKPayPoiKey);
    }
}
