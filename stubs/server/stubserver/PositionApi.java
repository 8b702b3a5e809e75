/*
 * Replacement for the maker's servers, standing in for them on this machine: the position
 * service. It keeps the last position each device reported (team position updates, the
 * coordinates delivery requests carry) and answers which other road users are in a view.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PositionApi {

    /** Positions older than this many seconds are no longer shown. */
    static final long FRESH = 1800;

    private final Store store;

    PositionApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("kpos_get_view_users.php", this::inView);
        m.put("bigdata_get_view_users.php", this::inView);
        m.put("kpos_get_route_users.php", this::onRoute);
        m.put("bigdata_get_route_users.php", this::onRoute);
    }

    /** Keeps the newest position of a device (engine coordinates; speed m/s; direction degrees). */
    static void record(Store store, long duid, long kuid, long x, long y, long speed, long direction) {
        if (duid <= 0 || x == 0 && y == 0) {
            return;
        }
        Map<String, Object> u = store.get("user", kuid);
        store.put("position", duid, Json.obj("duid", duid, "kuid", kuid,
                "kuname", u == null ? "" : (String.valueOf(u.get("useralias")).isEmpty() ? u.get("username") : u.get("useralias")),
                "x", x, "y", y, "speed", speed, "direction", direction, "time", System.currentTimeMillis() / 1000));
    }

    /** Speed class: 0 stopped or slow (under 10 km/h), 1 under 40 km/h, 2 faster. */
    private static int speedLevel(long speed) {
        double kmh = speed * 3.6;
        return kmh < 10 ? 0 : kmh < 40 ? 1 : 2;
    }

    /** The other devices with a fresh position inside the view (engine coordinates), nearest to its center first. */
    private Object inView(Req r) {
        long minx = r.num("minx", 0), miny = r.num("miny", 0), maxx = r.num("maxx", 0), maxy = r.num("maxy", 0);
        if (maxx <= minx || maxy <= miny) {
            return DeliveryApi.err(9, "empty view");
        }
        long duid = r.num("duid", 0), now = System.currentTimeMillis() / 1000;
        double cx = Pois.fromCld((minx + maxx) / 2), cy = Pois.fromCld((miny + maxy) / 2);
        List<Map<String, Object>> l = store.list("position", p -> !Store.eq(p.get("duid"), duid)
                && now - Req.toLong(p.get("time"), 0) <= FRESH
                && Req.toLong(p.get("x"), 0) >= minx && Req.toLong(p.get("x"), 0) <= maxx
                && Req.toLong(p.get("y"), 0) >= miny && Req.toLong(p.get("y"), 0) <= maxy);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> p : l) {
            long x = Req.toLong(p.get("x"), 0), y = Req.toLong(p.get("y"), 0);
            data.add(Json.obj("duid", p.get("duid"), "kuname", p.get("kuname"), "x", x, "y", y, "speed", p.get("speed"),
                    "speedlevel", speedLevel(Req.toLong(p.get("speed"), 0)), "direction", p.get("direction"),
                    "dis", (long) Pois.dist(cx, cy, Pois.fromCld(x), Pois.fromCld(y))));
        }
        data.sort((a, b) -> Long.compare((Long) a.get("dis"), (Long) b.get("dis")));
        return DeliveryApi.ok("data", data);
    }

    /**
     * The road users on the roads of a route (road uids): this server knows positions but no
     * road network, so it cannot tell which road a position lies on and finds none.
     */
    private Object onRoute(Req r) {
        if (!r.has("uids")) {
            return DeliveryApi.err(9, "uids is empty");
        }
        return DeliveryApi.ok("data", new ArrayList<>());
    }
}
