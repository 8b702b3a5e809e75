package com.belbetra.ols.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.setting.CldSetting;
import com.fenvitia.freighthelper.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class CldOlsBaseTest {

    @After
    public void tearDown() {
        // Launch.ServerApplication starts this server, so each test must stop it here.
        Launch.ServerApplication.server.stop();
    }

    /**
     * The SDK's start of the online services, from the app's start: the engine's init progress
     * hands the versions to the online start, which registers the device and refreshes the
     * configuration from the config server.
     */
    @Test
    public void appStartStartsOnlineServices() throws Exception {
        // A "classtype" field under "ols_config_2" is taken as the sign that the config server's
        // answer was stored; the duid shows the device registration finished.
        OlsTestEnv.await(() -> CldKDeviceAPI.getDuid() > 0 && CldSetting.getString("ols_config_2", "").contains("classtype"));
        // A domain from the refreshed config must point at the same server the application
        // started.
        assertEquals(Launch.ServerApplication.server.url(), CldKConfigAPI.getInstance().getSvrDomain(1011));
    }
}
