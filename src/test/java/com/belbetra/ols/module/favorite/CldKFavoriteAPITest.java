package com.belbetra.ols.module.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.favorite.parse.ProtFavorite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKFavoriteAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        // unreachableServer never starts a stub server, so server can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    /** The logged-in user's favourites come back parsed into groups and points. */
    @Test
    public void getFavorites() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        OlsTestEnv.login(server, "13900004444");
        // A one-slot array lets the lambda store the result, since a captured local must be
        // effectively final.
        final ProtFavorite[] got = {null};
        CldKFavoriteAPI.getInstance().getFavorites(20, 1, f -> got[0] = f);
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, got[0].errcode);
        assertNotNull(got[0].data);
    }

    /** An unreachable server: the listener still gets an answer, with a network code. */
    @Test
    public void unreachableServer() throws Exception {
        // No stub server is started, and the request to port 9 on loopback is expected to fail.
        OlsTestEnv.init("http://127.0.0.1:9/");
        CldDalDevice.getInstance().setDuid(7);
        final ProtFavorite[] got = {null};
        CldKFavoriteAPI.getInstance().getFavorites(20, 1, f -> got[0] = f);
        OlsTestEnv.await(() -> got[0] != null);
        // Either network code is accepted, since which one this failure maps to can vary.
        assertTrue(got[0].errcode == 10003 || got[0].errcode == 10002);
    }
}
