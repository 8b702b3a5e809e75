package com.belbetra.ols.module.authcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKAuthcheckAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The SDK key check stays in force: the key server refuses, and the refusal reaches the listener. */
    @Test
    public void keyCheckIsRefused() throws Exception {
        server = OlsTestEnv.start();
        // MIN_VALUE marks "not called", since 0 is a real status that the test expects not to get.
        final int[] status = {Integer.MIN_VALUE};
        CldKAuthcheckAPI.getInstance().setCldKAuthcheckListener(s -> status[0] = s);
        // The test depends on the server refusing this key.
        CldKAuthcheckAPI.getInstance().authCheck("somekey");
        OlsTestEnv.await(() -> status[0] != Integer.MIN_VALUE);
        assertNotEquals(0, status[0]);
        // no industry type comes back from a refused key
        assertEquals(3, CldKAuthcheckAPI.getInstance().getAkeyType());
    }
}
