/*
 * Replacement for the maker's servers, standing in for them on this machine: the search service
 * (search, suggest, geo, rgeo, hot_query; each also under ".../transparent"), answered from the
 * POI data file in the form of ProtSearch / ProtSuggest / ProtGeo / ProtHotQuery.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SearchApi {

    private final Pois pois;
    /** How often each keyword was searched, for the hot queries. */
    private final Map<String, Integer> asked = new HashMap<>();

    SearchApi(Pois pois) {
        this.pois = pois;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("search", this::search);
        m.put("suggest", this::suggest);
        m.put("geo", this::geo);
        m.put("rgeo", this::rgeo);
        m.put("hot_query", this::hotQuery);
        m.put("ws/place/v1/search", this::txSearch);
        m.put("ws/place/v1/suggestion", this::txSearch);
    }

    /** The request's parameter object: the "param" field of the form body. */
    private static Map<String, Object> param(Req r) {
        Map<String, Object> p = r.map("param");
        return p != null ? p : r.all();
    }

    private static String text(Map<String, Object> p, String k) {
        Object v = p.get(k);
        return v == null ? "" : Req.decode(v.toString()).trim();
    }

    private static long num(Map<String, Object> p, String k, long def) {
        return Req.toLong(p.get(k), def);
    }

    /**
     * Degrees from a point of the request. The search service counts in 1/1,000,000 degree, the
     * engine in 1/3,600,000 degree; within China the two ranges do not overlap, so either is read.
     */
    static double[] point(Object o) {
        if (!(o instanceof Map)) {
            return null;
        }
        Map<?, ?> m = (Map<?, ?>) o;
        long x = Req.toLong(m.get("x"), 0), y = Req.toLong(m.get("y"), 0);
        if (x == 0 && y == 0) {
            return null;
        }
        double f = Math.abs(x) > 200000000L ? 3600000.0 : 1000000.0;
        return new double[] {x / f, y / f};
    }

    static Map<String, Object> xy(double lon, double lat) {
        return Json.obj("x", Pois.toSearch(lon), "y", Pois.toSearch(lat));
    }

    static Map<String, Object> pcd(Pois.Poi o) {
        return Json.obj("adcode", o.adcode, "province", o.province, "city", o.city, "district", o.district);
    }

    static Map<String, Object> poiSpec(Pois.Poi o, double[] center) {
        List<String> tel = new ArrayList<>();
        tel.add(o.tel);
        return Json.obj("id", o.id, "name", o.name, "type_code", o.typeCode, "type_name", o.typeName,
                "tel_num", tel, "distance", center == null ? 0 : (long) Pois.dist(center[0], center[1], o.lon, o.lat),
                "xy", xy(o.lon, o.lat), "address", o.address, "pcd", pcd(o));
    }

    private static Map<String, Object> status(int code, String msg) {
        return Json.obj("errorCode", code, "errorMessage", msg, "status", Json.obj("code", code, "desc", msg));
    }

    /** The points of a shape: a base point and the differences to it / to the point before. */
    private static List<double[]> shape(Object o) {
        List<double[]> l = new ArrayList<>();
        if (!(o instanceof Map)) {
            return l;
        }
        Map<?, ?> s = (Map<?, ?>) o;
        Object base = s.get("base");
        if (!(base instanceof Map)) {
            return l;
        }
        long x = Req.toLong(((Map<?, ?>) base).get("x"), 0), y = Req.toLong(((Map<?, ?>) base).get("y"), 0);
        double f = Math.abs(x) > 200000000L ? 3600000.0 : 1000000.0;
        l.add(new double[] {x / f, y / f});
        Object dx = s.get("x_diff"), dy = s.get("y_diff");
        if (dx instanceof List && dy instanceof List) {
            long cx = x, cy = y;
            for (int k = 0; k < ((List<?>) dx).size() && k < ((List<?>) dy).size(); k++) {
                long ddx = Req.toLong(((List<?>) dx).get(k), 0), ddy = Req.toLong(((List<?>) dy).get(k), 0);
                if (ddx == 0 && ddy == 0) {
                    continue;
                }
                cx += ddx;
                cy += ddy;
                l.add(new double[] {cx / f, cy / f});
            }
        }
        return l;
    }

    private static boolean inPolygon(List<double[]> poly, double lon, double lat) {
        boolean in = false;
        for (int a = 0, b = poly.size() - 1; a < poly.size(); b = a++) {
            double[] p = poly.get(a), q = poly.get(b);
            if ((p[1] > lat) != (q[1] > lat) && lon < (q[0] - p[0]) * (lat - p[1]) / (q[1] - p[1]) + p[0]) {
                in = !in;
            }
        }
        return in;
    }

    /** Distance in metres from a point to a polyline (local flat approximation per segment). */
    static double distToLine(List<double[]> line, double lon, double lat) {
        double best = Double.MAX_VALUE;
        for (int k = 0; k < line.size(); k++) {
            double[] a = line.get(k);
            best = Math.min(best, Pois.dist(a[0], a[1], lon, lat));
            if (k + 1 < line.size()) {
                double[] b = line.get(k + 1);
                double c = Math.cos(Math.toRadians(lat));
                double ax = a[0] * c, bx = b[0] * c, px = lon * c;
                double dx = bx - ax, dy = b[1] - a[1];
                double len = dx * dx + dy * dy;
                if (len > 0) {
                    double t = ((px - ax) * dx + (lat - a[1]) * dy) / len;
                    if (t > 0 && t < 1) {
                        double qlon = (ax + t * dx) / c, qlat = a[1] + t * dy;
                        best = Math.min(best, Pois.dist(qlon, qlat, lon, lat));
                    }
                }
            }
        }
        return best;
    }

    private static boolean inCategory(Pois.Poi o, String category) {
        if (category.isEmpty()) {
            return true;
        }
        for (String c : category.split("\\|")) {
            if (!c.isEmpty() && (o.typeName.contains(c) || c.contains(o.typeName) || c.equals(String.valueOf(o.typeCode)))) {
                return true;
            }
        }
        return false;
    }

    private Object search(Req r) {
        Map<String, Object> p = param(r);
        String db = text(p, "db");
        String type = text(p, "query_type");
        String kw = text(p, "keyword");
        String category = text(p, "category");
        double[] center = point(p.get("center"));
        int start = (int) Math.max(0, num(p, "start", 0));
        int count = (int) num(p, "count", 10);
        if (count <= 0) {
            count = 10;
        }
        String searchId = "s" + Long.toHexString(System.nanoTime());
        Map<String, Object> res = Json.obj("search_id", searchId, "type", "RESULT_SEARCH");
        if ("bus".equals(db) || "busline".equals(db)) {
            // the data file holds no bus lines
            res.put("buslines", new ArrayList<>());
            res.put("busline_count", 0);
            res.put("count", 0);
            res.putAll(status(0, "success!"));
            return res;
        }
        if (kw.isEmpty() && category.isEmpty() && !"POI_RECOMMEND".equals(type)) {
            res.putAll(status(1, "keyword is empty"));
            return res;
        }
        if (!kw.isEmpty()) {
            asked.merge(kw, 1, Integer::sum);
        }
        List<Pois.Poi> found;
        String city = text(p, "city");
        if ("ID_QUERY".equals(type)) {
            found = new ArrayList<>();
            Pois.Poi o = pois.byId(kw);
            if (o != null) {
                found.add(o);
            }
        } else if ("AROUND_QUERY".equals(type) || "POI_RECOMMEND".equals(type)) {
            int range = (int) num(p, "range", 0);
            found = pois.find(kw, "", center, null, range > 0 ? range : 5000);
        } else if ("POLYGON_QUERY".equals(type)) {
            List<double[]> poly = shape(p.get("shape"));
            found = new ArrayList<>();
            for (Pois.Poi o : pois.find(kw, "", center, null, 0)) {
                if (poly.size() >= 3 && inPolygon(poly, o.lon, o.lat)) {
                    found.add(o);
                }
            }
        } else if ("LINE_BUFFER_QUERY".equals(type)) {
            List<double[]> line = shape(p.get("shape"));
            int range = (int) num(p, "range", 0);
            found = new ArrayList<>();
            for (Pois.Poi o : pois.find(kw, "", center, null, 0)) {
                if (!line.isEmpty() && distToLine(line, o.lon, o.lat) <= (range > 0 ? range : 2000)) {
                    found.add(o);
                }
            }
        } else {
            double[] box = null;
            Object b = p.get("bounds");
            if (city.isEmpty() && b instanceof List && ((List<?>) b).size() >= 2) {
                double[] ld = point(((List<?>) b).get(0)), ru = point(((List<?>) b).get(1));
                if (ld != null && ru != null) {
                    box = new double[] {ld[0], ld[1], ru[0], ru[1]};
                }
            }
            found = pois.find(kw, city, center, box, 0);
        }
        found.removeIf(o -> !inCategory(o, category));
        Map<String, Object> sort = p.get("sort_rule") instanceof Map ? (Map<String, Object>) p.get("sort_rule") : null;
        if (center != null && sort != null && "SORT_BY_DISTANCE".equals(sort.get("type"))) {
            found.sort((a, c) -> Double.compare(Pois.dist(center[0], center[1], a.lon, a.lat),
                    Pois.dist(center[0], center[1], c.lon, c.lat)));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        double minX = 180, minY = 90, maxX = -180, maxY = -90;
        for (int k = start; k < found.size() && out.size() < count; k++) {
            Pois.Poi o = found.get(k);
            out.add(poiSpec(o, center));
            minX = Math.min(minX, o.lon);
            minY = Math.min(minY, o.lat);
            maxX = Math.max(maxX, o.lon);
            maxY = Math.max(maxY, o.lat);
        }
        res.put("pois", out);
        res.put("count", found.size());
        List<Object> bounds = new ArrayList<>();
        if (!out.isEmpty()) {
            bounds.add(xy(minX, minY));
            bounds.add(xy(maxX, maxY));
        }
        res.put("info", Json.obj("bounds", bounds, "show_map", !out.isEmpty()));
        res.putAll(status(0, "success!"));
        return res;
    }

    private Object suggest(Req r) {
        Map<String, Object> p = param(r);
        String kw = text(p, "keyword");
        if (kw.isEmpty()) {
            return status(1, "keyword is empty");
        }
        Map<String, Object> res = Json.obj();
        List<Map<String, Object>> out = new ArrayList<>();
        if (!"bus".equals(text(p, "db"))) {
            double[] center = point(p.get("center"));
            for (Pois.Poi o : pois.find(kw, text(p, "city"), center, null, 0)) {
                if (out.size() < 10) {
                    out.add(poiSpec(o, center));
                }
            }
        }
        res.put("pois", out);
        if (!out.isEmpty()) {
            res.put("adcode", ((Map<?, ?>) out.get(0).get("pcd")).get("adcode"));
        }
        res.putAll(status(0, "success!"));
        return res;
    }

    private Object geo(Req r) {
        Map<String, Object> p = param(r);
        String address = text(p, "address");
        if (address.isEmpty()) {
            return status(1, "address is empty");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        String city = Boolean.TRUE.equals(p.get("restricted")) ? text(p, "city") : "";
        List<Pois.Poi> l = pois.find(address, city, null, null, 0);
        if (l.isEmpty()) {
            // an address that names no place: take the places of its city, if it names one
            for (Pois.Poi o : pois.all) {
                if (address.contains(o.city.replace("市", "")) && l.isEmpty()) {
                    l.add(o);
                }
            }
        }
        for (Pois.Poi o : l) {
            if (results.size() < 3) {
                int s = Pois.score(o, address);
                results.add(Json.obj("pcd", pcd(o), "p", xy(o.lon, o.lat), "precise", s >= 4,
                        "range", s >= 4 ? 50 : 5000, "confidence", s >= 4 ? 1.0 : 0.6));
            }
        }
        Map<String, Object> res = Json.obj("results", results);
        res.putAll(results.isEmpty() ? status(7, "no record") : status(0, "success!"));
        return res;
    }

    private Object rgeo(Req r) {
        Map<String, Object> p = param(r);
        List<Object> pts = p.get("p") instanceof List ? (List<Object>) p.get("p") : new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (Object o : pts) {
            double[] d = point(o);
            if (d != null) {
                points.add(d);
            }
        }
        if (points.isEmpty()) {
            return status(1, "no point");
        }
        if ("RGEO_BOUNDS".equals(p.get("point_type")) && points.size() >= 2) {
            double[] a = points.get(0), b = points.get(1);
            points.clear();
            points.add(new double[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2});
        }
        int pn = (int) num(p, "pn", 0);
        int range = (int) num(p, "range", 1000);
        List<Map<String, Object>> results = new ArrayList<>();
        for (double[] pt : points) {
            Pois.Poi near = pois.nearest(pt[0], pt[1]);
            int d = (int) Pois.dist(pt[0], pt[1], near.lon, near.lat);
            List<Map<String, Object>> around = new ArrayList<>();
            for (Pois.Poi o : pois.find("", "", pt, null, Math.max(range, 1000))) {
                if (around.size() < pn) {
                    around.add(poiSpec(o, pt));
                }
            }
            String dir = d < 50 ? "" : ("附近" + d + "米");
            results.add(Json.obj("address", near.district + near.name + dir,
                    "location", List.of(Json.obj("name", near.name, "level", "GEO_POI", "xy", xy(near.lon, near.lat), "distance", d)),
                    "pois", around, "pcd", pcd(near), "xy", xy(pt[0], pt[1])));
        }
        Map<String, Object> res = Json.obj("results", results);
        res.putAll(status(0, "success!"));
        return res;
    }

    private Object hotQuery(Req r) {
        Map<String, Object> p = param(r);
        int count = (int) num(p, "count", 3);
        double[] at = point(p.get("p"));
        Set<String> q = new LinkedHashSet<>();
        if (!Boolean.TRUE.equals(p.get("is_category"))) {
            List<Map.Entry<String, Integer>> l = new ArrayList<>(asked.entrySet());
            l.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> e : l) {
                q.add(e.getKey());
            }
        }
        // then the kinds of place nearest to the point
        for (Pois.Poi o : pois.find("", "", at, null, 0)) {
            q.add(o.typeName);
        }
        List<String> out = new ArrayList<>(q);
        Map<String, Object> res = Json.obj("queries", out.subList(0, Math.min(Math.max(count, 0), out.size())));
        res.putAll(status(0, "success!"));
        return res;
    }

    /** The place search API that CldDalKTXSearch calls, answered from the same data. */
    private Object txSearch(Req r) {
        String kw = r.str("keyword");
        String city = r.str("region");
        double[] center = null;
        String boundary = r.str("boundary");
        int range = 0;
        if (boundary.startsWith("region(")) {
            city = boundary.substring(7).split(",")[0];
        } else if (boundary.startsWith("nearby(")) {
            String[] f = boundary.substring(7, boundary.length() - 1).split(",");
            center = new double[] {Double.parseDouble(f[1]), Double.parseDouble(f[0])};
            range = (int) Double.parseDouble(f[2]);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        List<Pois.Poi> l = pois.find(kw, city, center, null, range);
        long size = r.num("page_size", 10), index = r.num("page_index", 1);
        for (Pois.Poi o : Store.page(l, index, size)) {
            data.add(Json.obj("id", o.id, "title", o.name, "category", o.typeName, "address", o.address, "tel", o.tel,
                    "type", 0, "location", Json.obj("lat", o.lat, "lng", o.lon),
                    "_distance", center == null ? 0 : Pois.dist(center[0], center[1], o.lon, o.lat),
                    "ad_info", Json.obj("adcode", o.adcode, "province", o.province, "city", o.city, "district", o.district),
                    "adcode", o.adcode, "province", o.province, "city", o.city, "district", o.district));
        }
        return Json.obj("status", kw.isEmpty() ? 310 : 0, "message", kw.isEmpty() ? "keyword is empty" : "query ok",
                "request_id", Long.toHexString(System.nanoTime()), "count", l.size(), "data", data);
    }
}
