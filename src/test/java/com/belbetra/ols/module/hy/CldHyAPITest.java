package com.belbetra.ols.module.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.tools.model.CldErrCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldHyAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** A truck saved on the server comes back in the truck list. */
    @Test
    public void addAndListTrucks() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        // Unlike most module tests here, no login happens before the truck calls.
        CldTruckParam truck = new CldTruckParam();
        truck.vehno = "A88888";
        truck.axles = 3;
        truck.weight = 18.5f;
        final CldErrCode[] added = {null};
        CldHyAPI.getInstance().addTruckInfo(truck, err -> added[0] = err);
        OlsTestEnv.await(() -> added[0] != null);
        assertEquals(0, added[0].errCode);

        // Slot 0 holds the error bean and slot 1 the truck list.
        final Object[] got = new Object[2];
        CldHyAPI.getInstance().getTruckInfos(0, (err, trucks) -> {
            got[0] = err;
            got[1] = trucks;
        });
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, ((CldErrCode) got[0]).errCode);
        // Other trucks may be listed, so one with a matching plate and axle count is enough.
        boolean found = false;
        for (CldTruckParam t : (List<CldTruckParam>) got[1]) {
            found |= "A88888".equals(t.vehno) && t.axles == 3;
        }
        assertTrue(found);
    }

    /** An unreachable server gives a network code and no list. */
    @Test
    public void unreachableServer() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        final Object[] got = new Object[2];
        CldHyAPI.getInstance().getTruckInfos(0, (err, trucks) -> {
            got[0] = err;
            got[1] = trucks;
        });
        OlsTestEnv.await(() -> got[0] != null);
        // Any code from 10001 to 10006 passes, because the exact network code for an unreachable
        // host can vary.
        assertTrue(((CldErrCode) got[0]).errCode >= 10001 && ((CldErrCode) got[0]).errCode <= 10006);
        // On failure the listener gets a null list, not an empty one.
        assertNull(got[1]);
    }
}
