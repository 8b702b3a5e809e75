package com.belbetra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.NoConnectionError;
import com.belbetra.net.volley.ServerError;
import com.belbetra.net.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldHttpClientTest {
    private HttpServer server;
    private String base;

    public static class Echo {
        public int code;
        public String echo;
    }

    /** Collects the one answer a request gets. */
    private static class Result<T> implements ICldResponse<T> {
        T response;
        VolleyError error;
        String key;
        boolean done;

        public void onResponse(T r) { response = r; done = true; }
        public void onErrorResponse(VolleyError e) { error = e; done = true; }
        public void onGetReqKey(String k) { key = k; }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        CldBaseParam param = new CldBaseParam();
        param.ctx = RuntimeEnvironment.getApplication();
        CldBase.initLight(param);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers gzip'ed JSON that echoes the request body and its method.
        server.createContext("/echo", ex -> {
            String body = new String(readAll(ex.getRequestBody()), "UTF-8");
            byte[] out = gzip(("{\"code\":0,\"echo\":\"" + ex.getRequestMethod() + " " + body.replace("\"", "'")
                    + "\"}").getBytes("UTF-8"));
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/fail", ex -> {
            ex.sendResponseHeaders(500, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postParsesTheAnswerIntoTheClassAndGetSendsParameters() throws Exception {
        Result<Echo> r = new Result<Echo>();
        CldHttpClient.post(base + "/echo", "{\"q\":1}", Echo.class, r);
        r.await();
        assertNull(r.error);
        assertEquals(0, r.response.code);
        assertEquals("POST {'q':1}", r.response.echo);
        assertEquals(32, r.key.length());

        Result<JSONObject> j = new Result<JSONObject>();
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("k", "a b");
        CldHttpClient.get(base + "/echo", params, false, j);
        j.await();
        assertEquals("GET ", j.response.getString("echo"));

        // The blocking form waits on its own thread and gets the unzipped text.
        assertEquals("{\"code\":0,\"echo\":\"POST x\"}", CldHttpClient.post(base + "/echo", "x"));
    }

    @Test
    public void httpErrorAndUnreachableHostReachTheErrorCallback() throws Exception {
        Result<JSONObject> r = new Result<JSONObject>();
        CldHttpClient.get(base + "/fail", r);
        r.await();
        assertTrue(r.error instanceof ServerError);
        assertEquals(500, r.error.networkResponse.statusCode);

        server.stop(0);
        Result<JSONObject> gone = new Result<JSONObject>();
        CldHttpClient.get(base + "/echo", gone);
        gone.await();
        assertTrue(gone.error instanceof NoConnectionError);
        assertEquals("", CldHttpClient.get(base + "/echo"));
    }

    @Test
    public void requestsAreAnsweredAgainAfterUnInitAndInit() throws Exception {
        Result<Echo> before = new Result<Echo>();
        CldHttpClient.post(base + "/echo", "a", Echo.class, before);
        before.await();

        CldHttpClient.unInit();
        CldHttpClient.init(RuntimeEnvironment.getApplication());
        Result<Echo> after = new Result<Echo>();
        CldHttpClient.post(base + "/echo", "b", Echo.class, after);
        after.await();
        assertEquals("POST b", after.response.echo);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0;) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStream gz = new GZIPOutputStream(bos);
        gz.write(data);
        gz.close();
        return bos.toByteArray();
    }
}
