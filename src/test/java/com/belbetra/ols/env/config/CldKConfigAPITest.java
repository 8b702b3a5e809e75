package com.belbetra.ols.env.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKConfigAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Stored config gives the domains; the config server's answer is loaded and stored again. */
    @Test
    public void storedConfigThenUpdateFromServer() throws Exception {
        server = OlsTestEnv.start();
        assertEquals(server.url(), CldKConfigAPI.getInstance().getSvrDomain(1));
        assertEquals(server.url() + "kaccount_x.php", CldDalKConfig.getNaviSvrKA() + "kaccount_x.php");

        final boolean[] updated = {false};
        CldBllKConfig.getInstance().updateCofig(new CldOlsEnv.ICldOlsBaseInitListener() {
            public void onModuleInit() {}
            public void onInitDuid() {}
            public void onUpdateConfig() { updated[0] = true; }
        });
        assertTrue(updated[0]);
        // a domain the stored config did not hold now comes from the server's answer
        assertEquals(server.url(), CldKConfigAPI.getInstance().getSvrDomain(12));
        assertTrue(CldSetting.getString("ols_config_1", "").contains("svr_kweather"));
        assertTrue(CldKConfigAPI.getInstance().isPhoneNum("13800138000"));
    }

    /** An unreachable config server leaves the stored domains in force and still reports back. */
    @Test
    public void unreachableConfigServerKeepsStoredDomains() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        final boolean[] updated = {false};
        CldBllKConfig.getInstance().updateCofig(new CldOlsEnv.ICldOlsBaseInitListener() {
            public void onModuleInit() {}
            public void onInitDuid() {}
            public void onUpdateConfig() { updated[0] = true; }
        });
        assertTrue(updated[0]);
        assertEquals("http://127.0.0.1:9/", CldKConfigAPI.getInstance().getSvrDomain(1));
    }

    /** A stored domain config that does not parse leaves the loaded one (version, rates) in force. */
    @Test
    public void brokenStoredConfigKeepsLoadedOne() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":4,\"configitem\":{\"up_rate\":\"45\"}}");
        CldBllKConfig.getInstance().initDefConfig();
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":5,\"configitem\":{\"up_rate\":\"4.5\"}}");
        CldBllKConfig.getInstance().initDefConfig();
        assertEquals(4, CldDalKConfig.getInstance().getDomainConfig().version);
        assertEquals(45, CldDalKConfig.getInstance().getDomainConfig().configitem.up_rate);
        assertEquals("http://127.0.0.1:9/", CldKConfigAPI.getInstance().getSvrDomain(1));
    }
}
