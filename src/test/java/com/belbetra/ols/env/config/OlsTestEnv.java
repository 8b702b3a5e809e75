package com.belbetra.ols.env.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.device.CldDeviceMod;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.account.CldKAccountMod;
import com.belbetra.setting.CldSetting;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Test set-up of the online services: the server replacement, and the stored domain configuration
 * (the setting "ols_config_1") pointing every service at it, loaded by CldConfigMod, and the
 * account module's answers to the other modules (CldKAccountMod).
 */
public class OlsTestEnv {

    /** Starts the server replacement and points the domain configuration at url. */
    public static StubServer start() throws Exception {
        // The domain config is written from server.url(), so every service uses whatever address
        // the server takes.
        StubServer server = StubServer.start(0);
        init(server.url());
        return server;
    }

    /** Base set-up with all service domains set to url (e.g. an unreachable one). */
    public static void init(String url) {
        CldBaseParam base = new CldBaseParam();
        base.ctx = RuntimeEnvironment.getApplication();
        base.appPath = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        // The order matters: base, HTTP client, OLS parameters, then the stored config, then the
        // modules that read it.
        CldBase.init(base);
        CldHttpClient.init(base.ctx);
        CldOlsBaseParam param = new CldOlsBaseParam();
        param.appid = 24;
        param.apptype = 31;
        param.bussinessid = 5;
        param.appPath = base.appPath;
        param.key = "testkey";
        CldOlsEnv.getInstance().setParam(param);
        // Every service domain names the same url, so all requests reach one server;
        // "ols_config_1" is the key CldKConfigAPITest checks after an update.
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":1,\"configitem\":{"
                + "\"svr_cmpub\":\"" + url + "\",\"svr_kaccount\":\"" + url + "\",\"svr_authcheck\":\"" + url
                + "\",\"svr_kgo\":\"" + url + "\",\"svr_ksubway\":\"" + url + "\",\"svr_klogo\":\"" + url
                + "\",\"svr_kfeedback\":\"" + url + "\",\"svr_kfriend\":\"" + url + "\",\"svr_msg\":\"" + url
                + "\",\"svr_kopenplatform\":\"" + url + "\",\"svr_onlinenavi1\":\"" + url
                + "\",\"svr_kstat\":\"" + url + "\",\"svr_bd\":\"" + url + "\"}}");
        // This must follow the put above, since CldConfigMod loads "ols_config_1" here and would
        // miss a later write.
        new CldConfigMod().init(param);
        // the account module answers the other modules' kuid/session questions (CldKDecoupAPI)
        new CldKAccountMod().init(param);
    }

    /** Starts the device module online (signing key, duid, server time) and waits for the duid. */
    public static void startDevice() throws Exception {
        final boolean[] duidDone = {false};
        CldOlsBaseParam param = new CldOlsBaseParam();
        param.listener = new CldOlsEnv.ICldOlsBaseInitListener() {
            public void onModuleInit() {}
            public void onInitDuid() { duidDone[0] = true; }
            public void onUpdateConfig() {}
        };
        new CldDeviceMod().initOnlineData(param);
        // Waits for both the duid callback and the signing key, since account calls need both.
        await(() -> duidDone[0] && CldSapKDevice.key != null);
    }

    /**
     * Registers mobile on the server replacement (code from its SMS outbox) and logs in with it
     * through the account module; returns the user's kuid. Needs startDevice first.
     */
    public static long login(StubServer server, String mobile) throws Exception {
        http(server.url() + "kaccount_get_mobile_vericode.php?mobile=" + mobile + "&bussinesscode=101");
        // The code is the first six-digit run in the SMS outbox for this mobile; the assertion
        // fails when none has arrived.
        Matcher code = Pattern.compile("\\d{6}").matcher(http(server.url() + "sms/" + mobile));
        assertTrue(code.find());
        http(server.url() + "kaccount_register.php?mobile=" + mobile + "&password=x&verifycode=" + code.group());
        // This loginYQ returns its result directly, unlike CldKAccountAPI.loginYQ, which answers
        // through the listener.
        assertEquals(0, CldBllKAccount.getInstance().loginYQ(mobile, "VIN").errCode);
        return CldKAccountAPI.getInstance().getKuid();
    }

    private static String http(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Idles the main looper (where Volley delivers) until done returns true, at most 15 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 1500 rounds of idling plus a 10 ms sleep, so about 15 s. Without idle(), callbacks
        // posted to the main looper never run under Robolectric.
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that turns true on the last round still
        // passes.
        assertTrue("no answer in time", done.call());
    }
}
