package com.belbetra.ols.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldOlsBaseTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The SDK's start of the online services: all modules registered and initialised, then the
     * online start registers the device and refreshes the configuration from the config server.
     */
    @Test
    public void startOnlineServices() throws Exception {
        server = OlsTestEnv.start();
        CldSetting.remove("ols_config_2");
        final boolean[] events = new boolean[3];
        CldOlsBaseParam param = new CldOlsBaseParam();
        param.appid = 24;
        param.apptype = 31;
        param.bussinessid = 5;
        param.appPath = CldOlsEnv.getInstance().getAppPath();
        param.listener = new CldOlsEnv.ICldOlsBaseInitListener() {
            public void onModuleInit() { events[0] = true; }
            public void onInitDuid() { events[1] = true; }
            public void onUpdateConfig() { events[2] = true; }
        };
        CldOlsBase.getInstance().initBaseEnv(param);
        assertTrue(events[0]);

        CldOlsUpdateParam update = new CldOlsUpdateParam();
        update.appver = "1.0";
        CldOlsBase.getInstance().updateBaseEnv(update, param.listener);
        OlsTestEnv.await(() -> events[1] && events[2]);
        assertTrue(CldKDeviceAPI.getDuid() > 0);
        assertEquals(server.url(), CldKConfigAPI.getInstance().getSvrDomain(1011));
        // the config server's answer is stored for the next start
        assertTrue(CldSetting.getString("ols_config_2", "").contains("classtype"));
    }
}
