package com.belbetra.ols.module.metro;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.OlsTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKMetroAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The metro module's start (CldMetroMod): key, then the supported-city file is fetched and read. */
    @Test
    public void initFetchesCityFile() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        // Order follows the method's comment: module start, then the key, then the city-file
        // fetch.
        new CldMetroMod().init(null);
        final boolean[] keyDone = {false};
        CldBllKMetro.getInstance().initKey(() -> keyDone[0] = true);
        OlsTestEnv.await(() -> keyDone[0]);
        // -100 marks "no answer yet", and 0 means the city file was fetched and read.
        final int[] code = {-100};
        CldKMetroAPI.getInstance().init(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(0, code[0]);
    }
}
