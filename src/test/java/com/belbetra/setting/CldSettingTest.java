package com.belbetra.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldSettingTest {

    @Test
    public void valuesPutAreReadBackAndMissingOnesGiveTheDefault() {
        CldBaseParam param = new CldBaseParam();
        param.ctx = RuntimeEnvironment.getApplication();
        // CldSetting needs the base context set up before any put or get.
        CldBase.initLight(param);

        CldSetting.put("regmsg_id", 440300);
        CldSetting.put("regmsg_x", 419364588L);
        CldSetting.put("isAvoidBusy", true);
        CldSetting.put("CldKMetroKey", "k");
        assertEquals(440300, CldSetting.getInt("regmsg_id", 0));
        // An int stored is read as a long, as callers do with version numbers.
        assertEquals(440300L, CldSetting.getLong("regmsg_id", 0));
        assertEquals(419364588L, CldSetting.getLong("regmsg_x"));
        assertTrue(CldSetting.getBoolean("isAvoidBusy", false));
        assertEquals("k", CldSetting.getString("CldKMetroKey"));

        CldSetting.remove("CldKMetroKey");
        // A removed string reads back as the empty string.
        assertEquals("", CldSetting.getString("CldKMetroKey"));
        assertEquals(3, CldSetting.getInt("ols_akey_type", 3));
        // Asking getString for a key that holds a boolean gives the default.
        assertEquals("d", CldSetting.getString("isAvoidBusy", "d"));
    }
}
