package com.belbetra.ols.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.message.CldKMessageAPI.ICldKMessageListener;
import com.belbetra.ols.module.message.bean.CldKMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKMessageAPITest {
    /**
     * Keyed by listener method name and holding the arguments of its latest call. It is concurrent
     * because callbacks can come from other threads.
     */
    private static final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** A shared place arrives in the history, is kept locally and is marked read on the server. */
    @Test
    public void shareReceiveAndMarkRead() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        long kuid = OlsTestEnv.login(server, "13900002222");
        final boolean[] keyDone = {false};
        CldBllKMessage.getInstance().initKey(() -> keyDone[0] = true);
        OlsTestEnv.await(() -> keyDone[0]);
        // A proxy records every listener method, so none of them has to be implemented by hand.
        CldKMessageAPI.getInstance().setCldKMessageListener((ICldKMessageListener) Proxy.newProxyInstance(
                ICldKMessageListener.class.getClassLoader(), new Class<?>[] {ICldKMessageListener.class},
                (proxy, m, args) -> {
                    calls.put(m.getName(), args);
                    return null;
                }));

        CldKMessageAPI.getInstance().sendSharePoiMsg(new CldKMessage.SharePoiParm("Depot", "poi-1", kuid), 1);
        OlsTestEnv.await(() -> calls.containsKey("onSendPoiResult"));
        // The first argument of onSendPoiResult is the result code.
        assertEquals(0, calls.get("onSendPoiResult")[0]);

        final Object[] got = new Object[2];
        CldKMessageAPI.getInstance().initMessageHistory(1, 10, (code, lst) -> {
            got[0] = code;
            got[1] = lst;
        });
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, got[0]);
        List<CldKMessage> lst = (List<CldKMessage>) got[1];
        assertEquals(1, lst.size());
        assertTrue(lst.get(0).content.contains("Depot"));
        // The total for type 1 counts just the one message fetched above.
        assertEquals(1, CldKMessageAPI.getInstance().getTotalMessageCount(1));

        final Object[] updated = new Object[1];
        CldKMessageAPI.getInstance().updateMsgStatus(lst, (code, msgs) -> updated[0] = code);
        OlsTestEnv.await(() -> updated[0] != null);
        assertEquals(0, updated[0]);
        final int[] unread = {-100};
        CldKMessageAPI.getInstance().requestUnreadCount("1", code -> unread[0] = code);
        OlsTestEnv.await(() -> unread[0] != -100);
        assertEquals(0, unread[0]);
        // After the messages are marked read, the cached unread count for type "1" drops to 0.
        assertEquals(0, ((com.belbetra.ols.module.message.parse.ProtUnreadCount.ProtMsgCountData)
                CldDalKMessage.getInstance().getUnreadMap().get("1")).num);

        // sharing with a user the server does not know gives the server's error code
        CldKMessageAPI.getInstance().sendSharePoiMsg(new CldKMessage.SharePoiParm("Depot", "poi-1", 999999), 1);
        // The first share's result is dropped, so the wait below sees only the answer to the
        // second share.
        calls.remove("onSendPoiResult");
        OlsTestEnv.await(() -> calls.containsKey("onSendPoiResult"));
        assertEquals(102, calls.get("onSendPoiResult")[0]);
    }
}
