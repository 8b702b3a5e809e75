package com.belbetra.ols.module.logo;

import static org.junit.Assert.assertEquals;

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
public class CldKLogoAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The activity list request reaches the message server and its answer is taken. */
    @Test
    public void requestWebActivity() throws Exception {
        // Neither a device start nor a login is needed for the activity list.
        server = OlsTestEnv.start();
        // -100 marks "no answer yet", because 0 is the success code the listener can deliver.
        final int[] code = {-100};
        CldKLogoAPI.getInstance().requestWebActivity(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(0, code[0]);
    }
}
