/*
 * Replacement for the maker's servers, standing in for them on this machine: route answers
 * computed from the points of the request (distance along the points, travel time from the speed
 * of the vehicle, a polyline through the points).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RouteApi {

    /** Roads are longer than the straight line between their ends by about this factor. */
    static final double ROAD_FACTOR = 1.25;

    void register(Map<String, StubServer.Handler> m) {
        m.put("eta_rp.ums", this::eta);
    }

    private static final Pattern NUM = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * A point in degrees from "x,y" text or an {x, y} object, in engine coordinates
     * (1/3,600,000 degree) or, for small values, in degrees.
     */
    static double[] point(Object o) {
        double x, y;
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            Object ox = m.get("x") != null ? m.get("x") : m.get("lon");
            Object oy = m.get("y") != null ? m.get("y") : m.get("lat");
            if (ox == null || oy == null) {
                return null;
            }
            x = Double.parseDouble(ox.toString());
            y = Double.parseDouble(oy.toString());
        } else if (o != null) {
            Matcher mt = NUM.matcher(o.toString());
            if (!mt.find()) {
                return null;
            }
            x = Double.parseDouble(mt.group());
            if (!mt.find()) {
                return null;
            }
            y = Double.parseDouble(mt.group());
        } else {
            return null;
        }
        if (Math.abs(x) <= 180 && Math.abs(y) <= 90) {
            return (x == 0 && y == 0) ? null : new double[] {x, y};
        }
        double f = Math.abs(x) > 200000000L ? 3600000.0 : 1000000.0;
        return new double[] {x / f, y / f};
    }

    /** Road distance in metres through the points in order. */
    static double length(List<double[]> pts) {
        double d = 0;
        for (int k = 1; k < pts.size(); k++) {
            d += Pois.dist(pts.get(k - 1)[0], pts.get(k - 1)[1], pts.get(k)[0], pts.get(k)[1]);
        }
        return d * ROAD_FACTOR;
    }

    /** Travel time in seconds for a distance: trucks at 60 km/h, the fastest mode at 70 km/h. */
    static long seconds(double metres, long mode) {
        double kmh = mode == 1 ? 70 : 60;
        return Math.round(metres / (kmh / 3.6));
    }

    private Object eta(Req r) {
        List<Object> items = r.list("data");
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            Map<?, ?> it = o instanceof Map ? (Map<?, ?>) o : null;
            double[] s = it == null ? null : point(it.get("ds"));
            List<double[]> pts = new ArrayList<>();
            if (s != null) {
                pts.add(s);
            }
            Object de = it == null ? null : Req.obj(it.get("de"));
            if (de instanceof List) {
                for (Object d : (List<?>) de) {
                    double[] p = point(d);
                    if (p != null) {
                        pts.add(p);
                    }
                }
            } else if (point(de) != null) {
                pts.add(point(de));
            }
            if (s == null || pts.size() < 2) {
                out.add(Json.obj("errorCode", 10100, "errorMsg", "start or destination missing", "distance", "0", "time", "0"));
                continue;
            }
            double len = length(pts);
            out.add(Json.obj("errorCode", 0, "errorMsg", "", "distance", String.valueOf(Math.round(len)),
                    "time", String.valueOf(seconds(len, Req.toLong(it.get("p"), 0)))));
        }
        return Json.obj("errcode", items.isEmpty() ? 10100 : 0, "errmsg", items.isEmpty() ? "no data" : "", "data", out);
    }
}
