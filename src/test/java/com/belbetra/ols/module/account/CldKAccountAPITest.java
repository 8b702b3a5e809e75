package com.belbetra.ols.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.account.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.module.account.CldKAccountAPI.ICldKAccountListener;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKAccountAPITest {
    /** Last arguments of each ICldKAccountListener callback, by method name. */
    private static final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void listen() {
        // A dynamic proxy implements every listener method at once. Each call stores its arguments
        // under the method name, replacing an earlier call of that name.
        CldKAccountAPI.getInstance().setCldKAccountListener((ICldKAccountListener) Proxy.newProxyInstance(
                ICldKAccountListener.class.getClassLoader(), new Class<?>[] {ICldKAccountListener.class},
                (proxy, m, args) -> {
                    // For a method without parameters, args is null. ConcurrentHashMap refuses
                    // null values, so an empty array is stored instead.
                    calls.put(m.getName(), args == null ? new Object[0] : args);
                    // A null return suits only void callbacks; a callback returning a primitive
                    // would fail on unboxing.
                    return null;
                }));
    }

    private static Object[] await(String callback) throws Exception {
        OlsTestEnv.await(() -> calls.containsKey(callback));
        // Removing the entry makes the next await for the same callback wait for a new call.
        return calls.remove(callback);
    }

    /** Register with a code from the server's SMS outbox, log in, change and read back user data. */
    @Test
    public void registerLoginAndUserInfo() throws Exception {
        server = OlsTestEnv.start();
        // Account calls need the device's signing key and duid, so the device starts first.
        OlsTestEnv.startDevice();
        listen();
        String mobile = "13900001111";
        CldBllKAccount.getInstance().getMobileVeriCode(mobile, CldBussinessCode.REGISTER, null);
        assertEquals(0, await("onGetMobileVeriCode")[0]);
        String sms;
        try (InputStream in = new URL(server.url() + "sms/" + mobile).openStream()) {
            sms = new String(in.readAllBytes(), "UTF-8");
        }
        Matcher code = Pattern.compile("\\d{6}").matcher(sms);
        // The SMS text is the failure message, so a failed match shows what arrived.
        assertTrue(sms, code.find());
        CldBllKAccount.getInstance().register(mobile, "secret", code.group());
        assertEquals(0, await("onRegister")[0]);

        CldKAccountAPI.getInstance().loginYQ(mobile, "VIN0001");
        assertEquals(0, await("onLoginResult")[0]);
        assertTrue(CldKAccountAPI.getInstance().isLogined());
        final long kuid = CldKAccountAPI.getInstance().getKuid();
        assertTrue(kuid > 0);
        assertFalse(CldKAccountAPI.getInstance().getSession().isEmpty());

        CldUpdateUserInfoParm parm = new CldUpdateUserInfoParm();
        parm.useralias = "driver";
        parm.customVehicleNum = "A12345";
        // -100 marks "no answer yet"; the wait ends on any other value.
        final int[] updated = {-100};
        CldKAccountAPI.getInstance().updateUserInfo(parm, errCode -> updated[0] = errCode);
        OlsTestEnv.await(() -> updated[0] != -100);
        assertEquals(0, updated[0]);

        final Object[] got = new Object[2];
        CldKAccountAPI.getInstance().getUserInfoByKuidLst(new long[] {kuid}, (errCode, lst) -> {
            got[0] = errCode;
            got[1] = lst;
        });
        // got[0] stays null until the callback sets it.
        OlsTestEnv.await(() -> got[0] != null);
        assertEquals(0, got[0]);
        CldKuidUserInfoKV kv = ((List<CldKuidUserInfoKV>) got[1]).get(0);
        assertEquals(kuid, kv.kuid);
        assertEquals("driver", kv.useralias);
        assertEquals("A12345", kv.customVehicleNum);

        // the server's error code for an unknown user reaches the listener; the login state is cleared
        CldKAccountAPI.getInstance().loginYQ("13900009999", "VIN0002");
        // This is the second login's result, because the first entry was removed by the earlier
        // await.
        assertEquals(102, await("onLoginResult")[0]);
        assertFalse(CldKAccountAPI.getInstance().isLogined());
    }

    /** An unreachable account server: the login fails with the network code, nothing is logged in. */
    @Test
    public void unreachableServer() throws Exception {
        OlsTestEnv.init("http://127.0.0.1:9/");
        listen();
        // The device module is not started here, so the duid is set directly before the login.
        CldDalDevice.getInstance().setDuid(7);
        CldKAccountAPI.getInstance().loginYQ("13900001111", "VIN0001");
        assertEquals(10003, await("onLoginResult")[0]);
        assertFalse(CldKAccountAPI.getInstance().isLogined());
    }
}
