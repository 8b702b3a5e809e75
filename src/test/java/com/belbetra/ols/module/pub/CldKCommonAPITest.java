package com.belbetra.ols.module.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKCommonAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The district limit text arrives as base64 of UTF-16LE and reaches the listener as text. */
    @Test
    public void districtLimitIsDecoded() throws Exception {
        server = StubServer.start(0);
        OlsTestEnv.init(server.url());
        // The stored config points the online-navi service at the stub server, and initDefConfig
        // below reads it.
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":1,\"configitem\":{\"svr_onlinenavi\":\""
                + server.url() + "\"}}");
        CldBllKConfig.getInstance().initDefConfig();
        final int[] err = {-100};
        final CldLimitInfo[] info = new CldLimitInfo[1];
        CldKCommonAPI.getInstance().getDistLimitInfo(440300, new CldKCommonAPI.ICldKGetDistLimitListener() {
            @Override
            public void onGetLimitInfo(int errCode, CldLimitInfo limitInfo) {
                info[0] = limitInfo;
                err[0] = errCode;
            }
        });
        OlsTestEnv.await(() -> err[0] != -100);
        assertEquals(0, err[0]);
        assertEquals(440300, info[0].getDistrictid());
        // Decoding with the wrong charset would garble this prefix, so checking the start is
        // enough.
        assertTrue(info[0].getLimitinfo().startsWith("深圳市："));

        // a district the server has no limit for: no bean
        err[0] = -100;
        CldKCommonAPI.getInstance().getDistLimitInfo(650000, new CldKCommonAPI.ICldKGetDistLimitListener() {
            @Override
            public void onGetLimitInfo(int errCode, CldLimitInfo limitInfo) {
                info[0] = limitInfo;
                err[0] = errCode;
            }
        });
        OlsTestEnv.await(() -> err[0] != -100);
        // 10004 is passed on when the server has no limit entry for the district.
        assertEquals(10004, err[0]);
        assertNull(info[0]);
    }
}
