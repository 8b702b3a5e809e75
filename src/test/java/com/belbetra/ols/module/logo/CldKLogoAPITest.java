package com.belbetra.ols.module.logo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belbetra.gson.Gson;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.logo.parse.ProtActivityList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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
        server = OlsTestEnv.start();
        final int[] code = {-100};
        CldKLogoAPI.getInstance().requestWebActivity(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(0, code[0]);
    }

    /** An activity refilled from its stored JSON (as the activity config does) keeps its id and open type. */
    @Test
    public void activityJsonKeepsIdAndOpenType() {
        ProtActivityList prot = new Gson().fromJson(
                "{\"data\":[{\"id\":\"7\",\"title\":\"t\",\"opentype\":\"1\"}]}", ProtActivityList.class);
        List<CldBllKLogo.CldWebActivity> lst = new ArrayList<>();
        prot.protParse(lst);
        lst.get(0).parseData();
        assertEquals("7", lst.get(0).getId());
        assertEquals("1", lst.get(0).getOpentype());
    }
}
