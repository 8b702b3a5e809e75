package com.belbetra.ols.env.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.olsbase.CldKReturn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKDeviceAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The device module's online start: signing key, device registration (duid), server time. */
    @Test
    public void onlineStartRegistersDevice() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        assertTrue(CldKDeviceAPI.getDuid() > 0);
        assertFalse(CldDalDevice.getInstance().getCldKAKey().isEmpty());
        // the server clock and ours agree within a few seconds once initSvrTime has run
        OlsTestEnv.await(() -> Math.abs(CldKDeviceAPI.getSvrTime() - System.currentTimeMillis() / 1000) < 5);
    }

    /** An unreachable server: registration reports the failure code 10004 and stores nothing. */
    @Test
    public void unreachableServerGivesNoDuid() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        long before = CldKDeviceAPI.getDuid();
        CldKReturn res = CldBllKDevice.getInstance().deviceRegister();
        assertEquals(10004, res.errCode);
        assertEquals(before, CldKDeviceAPI.getDuid());
    }
}
