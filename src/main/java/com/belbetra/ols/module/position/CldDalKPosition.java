/*
 * Keeps the position module key in memory and mirrors each change into CldSetting under the name
 * CldKPKey.
 */
package com.belbetra.ols.module.position;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

/**
 * 描述：维护和管理模块唯一key
 **/

public class CldDalKPosition
{
    private static CldDalKPosition instance;
    private String cldKPKey = "";

    public static CldDalKPosition getInstance()
    {
        if (instance == null)
        {
            synchronized (CldDalKPosition.class)
            {
                if (instance == null)
                {
                    instance = new CldDalKPosition();
                }
            }
        }
        return instance;
    }

    private CldDalKPosition()
    {

    }

    public String getCldKPKey()
    {
        // A fresh instance starts with an empty field, so its reads come from CldSetting until
        // setCldKPKey runs; the value read there is not copied back into the field.
        if (!TextUtils.isEmpty(cldKPKey))
        {
            return cldKPKey;
        } else
        {
            return CldSetting.getString("CldKPKey");
        }
    }

    public void setCldKPKey(String cldKPKey)
    {
        // Setting "" clears both copies, which errCodeFix relies on to force a new key request.
        this.cldKPKey = cldKPKey;
        CldSetting.put("CldKPKey", cldKPKey);
    }

}
