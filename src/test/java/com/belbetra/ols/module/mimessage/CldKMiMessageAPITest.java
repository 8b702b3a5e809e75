package com.belbetra.ols.module.mimessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.message.CldKMessageAPI;
import com.belbetra.ols.module.message.CldSapKMessage;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.belbetra.ols.module.mimessage.bean.CldKMessageEnity;
import com.belbetra.net.CldHttpClient;
import com.belbetra.olsbase.CldKReturn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKMiMessageAPITest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The user's messages on the server join the local device messages; deleting one removes it. */
    @Test
    public void historyMergeAndDelete() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        long kuid = OlsTestEnv.login(server, "13900003333");
        // a place shared with this user becomes one of its messages on the server
        CldKReturn share = CldSapKMessage.sendSharePoiMsg(new CldKMessage.SharePoiParm("Yard", "poi-2", kuid), 1);
        // The share is posted straight through the HTTP client, so no listener is involved. A body
        // containing errcode 0 means the server stored the message.
        assertTrue(CldHttpClient.post(share.url, share.jsonPost).contains("\"errcode\":0"));
        // a device message (kuid 0) kept locally
        CldKMessageEnity device = new CldKMessageEnity();
        device.setMessageId("dev-1");
        device.setTitle("device");
        // A download time of 1 makes this the oldest message, so it sorts after the server one.
        device.setDownloadtime(1);
        CldDalKMiMessage.getInstance().saveMessage(device);

        final Object[] got = new Object[2];
        CldKMiMessageAPI.getInstance().initMessageHistroy(10, (code, lst) -> {
            got[0] = code;
            got[1] = lst;
        });
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, got[0]);
        List<CldKMessageEnity> lst = (List<CldKMessageEnity>) got[1];
        // One server message plus the one local device message.
        assertEquals(2, lst.size());
        // newest first: the user's message, then the old device message
        assertEquals(kuid, lst.get(0).getKuid());
        assertEquals("dev-1", lst.get(1).getMessageId());
        assertEquals(2, CldKMiMessageAPI.getInstance().getTotalMessageCount());

        final int[] deleted = {-100};
        CldKMiMessageAPI.getInstance().deleteMessage(lst.get(0).getMessageId(), code -> deleted[0] = code);
        OlsTestEnv.await(() -> deleted[0] != -100);
        assertEquals(0, deleted[0]);
        // The deleted server message no longer counts toward the total.
        assertEquals(1, CldKMiMessageAPI.getInstance().getTotalMessageCount());
        // an unknown message id is refused locally
        CldKMiMessageAPI.getInstance().deleteMessage("nope", code -> deleted[0] = code);
        // There is no wait here because the unknown id is answered at once, before any request is
        // made.
        assertEquals(-1, deleted[0]);
    }
}
