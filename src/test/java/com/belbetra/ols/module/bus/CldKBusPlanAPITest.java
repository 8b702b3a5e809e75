package com.belbetra.ols.module.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.mapapi.search.app.api.SearchInitParam;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.olsbase.CldShapeCoords;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKBusPlanAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The bus domain comes from the domain config (type 18), as CldOlsModel hands it to search. */
    private static void busDomain() {
        // The domains are looked up on each call, so they follow whatever config OlsTestEnv stored
        // last.
        CldPluginsManager.getSearchInitParam().dynamicParamListener = new SearchInitParam.IDynamicParamListener() {
            // Server time is taken from the local clock, in seconds.
            public long getSvrTime() { return System.currentTimeMillis() / 1000; }
            public String getSearchDomain() { return CldKConfigAPI.getInstance().getSvrDomain(1014); }
            // The ids are fixed because these tests neither log in nor start the device.
            public long getKuid() { return 0; }
            public long getDuid() { return 1; }
            public String getBusPlanDomain() { return CldKConfigAPI.getInstance().getSvrDomain(18); }
        };
    }

    /** A near-station query goes out signed and its binary (UMSA) answer is parsed. */
    @Test
    public void nearStation() throws Exception {
        server = OlsTestEnv.start();
        busDomain();
        final Object[] got = new Object[2];
        CldKBusPlanAPI.getInstance().getNearStation(1, new CldShapeCoords(4000, 1000), 500, 0, (code, lst) -> {
            got[0] = code;
            got[1] = lst;
        });
        // got[0] stays null until the listener runs, whatever the outcome.
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, got[0]);
        assertNotNull(got[1]);
    }

    /** An unreachable server gives a network code and no stations. */
    @Test
    public void unreachableServer() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        busDomain();
        final Object[] got = new Object[2];
        CldKBusPlanAPI.getInstance().getNearStation(1, new CldShapeCoords(4000, 1000), 500, 0, (code, lst) -> {
            got[0] = code;
            got[1] = lst;
        });
        OlsTestEnv.await(() -> got[0] != null);
        // Any code in this range passes. The listener is still called, with a null list.
        assertTrue((Integer) got[0] >= 10001 && (Integer) got[0] <= 10006);
        assertNull(got[1]);
    }
}
