package com.belbetra.nv.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.nv.env.CldNvBaseEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldNvBaseManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the engine layer as the SDK's init does, on the native stand-in. */
    @Test
    public void initBaseStartsResourcesOnlineServicesAndEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CldBaseParam base = new CldBaseParam();
        base.ctx = app;
        CldBase.init(base);

        // Counted down by either onSuccess or onFailure, so the wait below ends on the first
        // outcome.
        final CountDownLatch done = new CountDownLatch(1);
        final StringBuilder events = new StringBuilder();
        CldNvBaseInitParam p = new CldNvBaseInitParam();
        p.context = app;
        p.naviPath = tmp.getRoot().getPath();
        p.appid = 31;
        p.apptype = 59;
        p.appname = "SDKAndroid";
        p.bussinessid = 10;
        p.authCode = "key";
        CldEngine.getInstance().enginInitType = 6;
        int ret = CldNvBaseManager.getInstance().initBase(p, new ICldProgressListener() {
            public void onStart() { events.append("start;"); }
            public void updateProgress(int ii, int nn) { }
            public void onCancel() { }
            public void onFailure(int error, String text) { events.append("fail:" + error + ";"); done.countDown(); }
            public void onSuccess() { events.append("success;"); done.countDown(); }
            // An empty font path is returned.
            public String onSetFontPath() { return ""; }
            public void onMoveDataStart() { }
            public void onMoveDataFinish() { }
            public void onLoadUnZipDataStart() { }
            public void onLoadUnZipDataProgress(int id, int sum, int per) { }
            public void onLoadUnZipDataEnd() { }
        });

        // initBase itself returns 0. The outcome of the startup work arrives later through the
        // listener.
        assertEquals(0, ret);
        assertEquals(tmp.getRoot().getPath(), CldNvBaseEnv.getAppPath());
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(events.toString(), events.toString().startsWith("start;"));
        // The log must open with start and end with success. A failure would end with
        // "fail:<code>;" and fail here.
        assertTrue(events.toString(), events.toString().endsWith("success;"));
        assertTrue(CldEngine.getInstance().isCoreInitOK());
    }
}
