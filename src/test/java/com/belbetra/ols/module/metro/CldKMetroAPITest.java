package com.belbetra.ols.module.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.OlsTestEnv;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKMetroAPITest {
    private StubServer server;
    private HttpServer files;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (files != null) {
            files.stop(0);
        }
    }

    /**
     * A metro file server: the base file list names, city.txt holding city[0], and one map image
     * a.png holding png[0] (missing while null).
     */
    private String serveMetro(String[] names, String[] city, byte[][] png) throws Exception {
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
        files.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            byte[] body = null;
            if (path.endsWith("ksubway_get_file_url.php")) {
                CRC32 crc = new CRC32();
                crc.update(png[0] == null ? new byte[0] : png[0]);
                body = (x.getRequestURI().getQuery().contains("type=5")
                        ? "{\"errcode\":0,\"url\":\"" + base + "m/\",\"filename\":[\"a.png\"],\"crc32\":[" + crc.getValue() + "]}"
                        : "{\"errcode\":0,\"url\":\"" + base + "m/\",\"filename\":[\"" + String.join("\",\"", names) + "\"]}")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/city.txt")) {
                body = city[0].getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/a.png")) {
                body = png[0];
            }
            x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                x.getResponseBody().write(body);
            }
            x.close();
        });
        files.start();
        return base;
    }

    /** The metro module's start (CldMetroMod): key, then the supported-city file is fetched and read. */
    @Test
    public void initFetchesCityFile() throws Exception {
        server = OlsTestEnv.start();
        OlsTestEnv.startDevice();
        new CldMetroMod().init(null);
        final boolean[] keyDone = {false};
        CldBllKMetro.getInstance().initKey(() -> keyDone[0] = true);
        OlsTestEnv.await(() -> keyDone[0]);
        final int[] code = {-100};
        CldKMetroAPI.getInstance().init(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(0, code[0]);
    }

    /** A map update whose download fails is reported as failed and stays pending. */
    @Test
    public void failedMapUpdateStaysPending() throws Exception {
        String[] city = {"1,C,1,1,10,10,a.png\n"};
        byte[][] png = {{1, 2, 3}};
        OlsTestEnv.init(serveMetro(new String[] {"city.txt"}, city, png));
        final int[] code = {-100};
        final boolean[] update = {false};
        CldKMetroAPI.ICldMetroCityMapListener map = (ret, lst, w, h, hasUpdate) -> {
            update[0] = hasUpdate;
            code[0] = ret;
        };
        CldKMetroAPI.getInstance().init(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] == 0);
        code[0] = -100;
        CldKMetroAPI.getInstance().initMetroMap(1, map);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(0, code[0]);

        // version 2 is listed, but its image cannot be had
        city[0] = "1,C,2,1,10,10,a.png\n";
        png[0] = null;
        code[0] = -100;
        CldKMetroAPI.getInstance().init(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] == 0);
        code[0] = -100;
        CldKMetroAPI.getInstance().updateMetroMap(1, map);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(-1, code[0]);
        code[0] = -100;
        CldKMetroAPI.getInstance().initMetroMap(1, map);
        OlsTestEnv.await(() -> code[0] != -100);
        assertTrue(update[0]);
    }

    /** Other names before city.txt in the server's file list do not fail the start. */
    @Test
    public void initFindsCityFileAmongOthers() throws Exception {
        OlsTestEnv.init(serveMetro(new String[] {"readme.txt", "city.txt"}, new String[] {"1,C,1,1,10,10,a.png\n"},
                new byte[][] {null}));
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        CldKMetroAPI.getInstance().init(codes::add);
        OlsTestEnv.await(() -> codes.contains(0));
        assertEquals(List.of(0), codes);
    }

    /** After the start, a city that is not on the metro list has no cached map. */
    @Test
    public void unlistedCityHasNoCache() throws Exception {
        OlsTestEnv.init(serveMetro(new String[] {"city.txt"}, new String[] {"1,C,1,1,10,10,a.png\n"}, new byte[][] {null}));
        final int[] code = {-100};
        CldKMetroAPI.getInstance().init(c -> code[0] = c);
        OlsTestEnv.await(() -> code[0] != -100);
        assertEquals(0, code[0]);
        assertFalse(CldKMetroAPI.getInstance().hasCach(2));
    }
}
