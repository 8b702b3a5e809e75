package com.belbetra.ols.env.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.olsbase.CldKReturn;
import com.fenvitia.freighthelper.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CldKDeviceAPITest {

    /**
     * The app's start registers the device online: signing key, device registration (duid), server
     * time; registering again, the known device gets its duid back.
     */
    @Test
    @Config(application = Launch.ServerApplication.class)
    public void appStartRegistersDevice() throws Exception {
        // The finally stops the server that Launch.ServerApplication started, even when an
        // assertion fails.
        try {
            // The application's start registers the device in the background, so a duid above 0
            // marks that it has finished.
            OlsTestEnv.await(() -> CldKDeviceAPI.getDuid() > 0);
            assertFalse(CldDalDevice.getInstance().getCldKAKey().isEmpty());
            // the server clock and ours agree within a few seconds once initSvrTime has run
            OlsTestEnv.await(() -> Math.abs(CldKDeviceAPI.getSvrTime() - System.currentTimeMillis() / 1000) < 5);
            long duid = CldKDeviceAPI.getDuid();
            // The second registration answers 301 and must leave the stored duid unchanged.
            assertEquals(301, CldBllKDevice.getInstance().deviceRegister().errCode);
            assertEquals(duid, CldKDeviceAPI.getDuid());
        } finally {
            Launch.ServerApplication.server.stop();
        }
    }

    /** An unreachable server: registration reports the failure code 10004 and stores nothing. */
    @Test
    @Config(application = Application.class)
    public void unreachableServerGivesNoDuid() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        // Read first, so the check does not depend on a duid left by earlier set-up.
        long before = CldKDeviceAPI.getDuid();
        CldKReturn res = CldBllKDevice.getInstance().deviceRegister();
        assertEquals(10004, res.errCode);
        assertEquals(before, CldKDeviceAPI.getDuid());
    }
}
