/*
 * Replacement for the maker's servers, standing in for them on this machine: a small working
 * backend for every request the online services (com.belbetra.ols*, the delivery module) send.
 * It keeps what it is given in memory and computes each answer from that and from the request.
 *
 * It is a plain socket server of the JDK rather than com.sun.net.httpserver, because the clients
 * send query strings that are not URL-encoded (JSON in "params=", '|' and spaces), which that
 * server rejects with 400 before any handler sees them.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class StubServer {

    /** One endpoint: computes the answer to a request. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer that is not JSON (a picture, a file, a plain text). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    /** Logs each request and the route it took: -Dstubserver.verbose=true or STUBSERVER_VERBOSE set. */
    private static final boolean VERBOSE = Boolean.getBoolean("stubserver.verbose") || System.getenv("STUBSERVER_VERBOSE") != null;

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> routes = new HashMap<>();
    private volatile boolean running = true;

    private StubServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        Store store = new Store();
        Pois pois = Pois.load();
        new ConfigApi(pois).register(routes);
        new AccountApi(store).register(routes);
        new SearchApi(pois).register(routes);
        new RouteApi().register(routes);
        new DeliveryApi(store, pois).register(routes);
        new TeamApi(store).register(routes);
        new PositionApi(store).register(routes);
        new KFriendApi(store).register(routes);
        new ShareMapApi(store, pois).register(routes);
        new MessageApi(store).register(routes);
        new PubApi(store, pois).register(routes);
        new MiscApi(store, pois).register(routes);
        pool.execute(this::acceptLoop);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** Runs the server until the process is killed; the port is args[0], 8765 by default. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("server replacement listening on " + s.url());
        // the server's threads are daemons: keep the process alive until it is killed
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (running) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int k = h.indexOf(':');
                    if (k > 0) {
                        headers.put(h.substring(0, k).trim().toLowerCase(Locale.ROOT), h.substring(k + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                // The target is everything between the method and the protocol version, so a
                // target that holds spaces still comes through whole.
                int a = line.indexOf(' ');
                int b = line.lastIndexOf(' ');
                String method = a < 0 ? line : line.substring(0, a);
                String target = (a < 0 || b <= a) ? "/" : line.substring(a + 1, b);
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    int p = target.indexOf('/', target.indexOf("//") + 2);
                    target = p < 0 ? "/" : target.substring(p);
                }
                String host = headers.getOrDefault("host", "127.0.0.1:" + port());
                Req r = new Req(method, target, headers, body, "http://" + host + "/");
                respond(out, answer(r), "close".equalsIgnoreCase(headers.get("connection")));
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (SocketException e) {
            // client went away
        } catch (IOException e) {
            if (running && VERBOSE) {
                e.printStackTrace();
            }
        }
    }

    private Object answer(Req r) {
        Handler h = null;
        String key = null;
        for (String k : keys(r)) {
            h = routes.get(k);
            if (h != null) {
                key = k;
                break;
            }
        }
        if (VERBOSE) {
            System.err.println("[stubserver] " + r + " -> " + key);
        }
        if (h == null) {
            System.err.println("[stubserver] no endpoint for " + r.method + " " + r.path + " " + r.params.keySet());
            return new Reply(404, "application/json; charset=utf-8",
                    Json.write(Json.obj("errcode", 404, "errmsg", "unknown request " + r.path)).getBytes(StandardCharsets.UTF_8));
        }
        try {
            // one request at a time: the handlers change the stored records in place
            synchronized (routes) {
                return h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "application/json; charset=utf-8",
                    Json.write(Json.obj("errcode", 500, "errmsg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Route keys of a request, most specific first: the action parameter that some services
     * multiplex on ("ac", "action"), then the path and its shorter tails, each without the
     * "/transparent" suffix of the search service; last "dir/*" for the files under a directory.
     */
    private static java.util.List<String> keys(Req r) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        String p = r.path.replaceAll("/+$", "").replaceAll("/transparent$", "").replaceAll("^/+", "");
        for (String a : new String[] {"ac", "action"}) {
            Object v = r.params.get(a);
            if (v instanceof String && !((String) v).isEmpty()) {
                keys.add(a + "=" + v);
                if (!p.isEmpty()) {
                    keys.add(p + "?" + a + "=" + v);
                }
            }
        }
        java.util.List<String> dirs = new java.util.ArrayList<>();
        while (!p.isEmpty()) {
            keys.add(p);
            int k = p.indexOf('/');
            if (k < 0) {
                break;
            }
            dirs.add(p.substring(0, p.lastIndexOf('/')) + "/*");
            p = p.substring(k + 1);
        }
        // then "dir/*" for a file under a directory the server hands out (pictures)
        keys.addAll(dirs);
        return keys;
    }

    private void respond(OutputStream out, Object result, boolean close) throws IOException {
        Reply reply = result instanceof Reply ? (Reply) result
                : new Reply(200, "application/json; charset=utf-8", Json.write(result).getBytes(StandardCharsets.UTF_8));
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.data.length + "\r\n"
                + (close ? "Connection: close\r\n" : "")
                + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.data);
        out.flush();
    }

    /** Reads one line of the head; bytes are taken as UTF-8, since raw query strings may hold it. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (true) {
                        String t = readLine(in);
                        if (t == null || t.isEmpty()) {
                            break;
                        }
                    }
                    break;
                }
                b.write(in.readNBytes(n));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            b.write(in.readNBytes(Integer.parseInt(headers.get("content-length").trim())));
        }
        byte[] data = b.toByteArray();
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))
                || (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b)) {
            try (InputStream z = new GZIPInputStream(new ByteArrayInputStream(data))) {
                data = z.readAllBytes();
            }
        }
        return data;
    }
}
