package com.belbetra.ols.module.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.olsbase.CldShapeCoords;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKRouteApiTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Distance and time of the first answer entry; a missing destination is refused before any request. */
    @Test
    public void etaDistanceAndTime() throws Exception {
        server = StubServer.start(0);
        OlsTestEnv.init(server.url());
        // The stored config points the online-navi service at the stub server, and initDefConfig
        // below reads it.
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":1,\"configitem\":{\"svr_onlinenavi\":\""
                + server.url() + "\"}}");
        CldBllKConfig.getInstance().initDefConfig();
        final String[] got = new String[3];
        CldKRouteApi.ICldGetTimeAndDisListener listener = new CldKRouteApi.ICldGetTimeAndDisListener() {
            @Override
            public void onGetResult(int errorCode, String distance, String time) {
                got[0] = String.valueOf(errorCode);
                got[1] = distance;
                got[2] = time;
            }
        };
        OlsRoutePlanParam param = new OlsRoutePlanParam();
        // Shenzhen to Guangzhou in engine coordinates (1/3,600,000 degree)
        param.mStarted = new CldShapeCoords(410616000L, 81144000L);
        // For example, 410616000 / 3,600,000 = 114.06 and 81144000 / 3,600,000 = 22.54 degrees for
        // the start, and 113.32 and 23.13 degrees here.
        param.mDes = new CldShapeCoords(407952000L, 83268000L);
        CldKRouteApi.getInstance().getETADisAndTime(param, listener);
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals("0", got[0]);
        // The distance and time come back as strings of whole numbers. Both bounds only need to
        // hold for a trip of this length.
        assertTrue(Long.parseLong(got[1]) > 100000);
        assertTrue(Long.parseLong(got[2]) > 3600);

        got[0] = null;
        param.mDes = null;
        CldKRouteApi.getInstance().getETADisAndTime(param, listener);
        // There is no wait here because a null destination is answered at once with 10100, before
        // any request is made.
        assertEquals("10100", got[0]);
    }
}
