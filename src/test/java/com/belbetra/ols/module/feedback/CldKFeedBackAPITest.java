package com.belbetra.ols.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldShapeCoords;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKFeedBackAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** A place marked by the user shows up in its mark list. */
    @Test
    public void addAndListPoiMark() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        OlsTestEnv.login(server, "13900005555");
        CldAddPoiMarkParm mark = new CldAddPoiMarkParm();
        mark.name = "North Gate";
        mark.address = "Road 1";
        mark.errorpoint = new CldShapeCoords(4000, 1000);
        final CldErrCode[] added = {null};
        CldKFeedBackAPI.getInstance().addPoiMark(mark, e -> added[0] = e);
        OlsTestEnv.await(() -> added[0] != null);
        assertEquals(0, added[0].errCode);

        // Slot 0 holds the error bean and slot 1 the mark list.
        final Object[] got = new Object[2];
        CldKFeedBackAPI.getInstance().requestPoiMarkList(0, 10, (e, lst, total) -> {
            got[0] = e;
            got[1] = lst;
        });
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, ((CldErrCode) got[0]).errCode);
        // The list may hold other marks, so one mark with the new name is enough to pass.
        boolean found = false;
        for (CldMarkClaimBean b : (List<CldMarkClaimBean>) got[1]) {
            found |= "North Gate".equals(b.name);
        }
        assertTrue(found);
    }
}
