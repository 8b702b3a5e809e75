/*
 * Replacement for the maker's servers, standing in for them on this machine: the public services
 * (cloud favourites and shared places, map and traffic data versions, district limits, gas
 * stations) and the licence endpoints, which always refuse.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class PubApi {

    /** Version of the map data this server holds, compared with the version a client sends. */
    static final int MAP_VERSION = 2;
    static final String MAP_VERSION_NAME = "2.0.0";

    private final Store store;
    private final Pois pois;

    PubApi(Store store, Pois pois) {
        this.store = store;
        this.pois = pois;
        int cell = 1;
        for (String[] f : Pois.rows("limits.txt")) {
            long id = store.nextId();
            double lon = Double.parseDouble(f[1]), lat = Double.parseDouble(f[2]);
            store.put("limit", id, Json.obj("districtid", Long.parseLong(f[0]), "cellid", cell++, "linkid", id,
                    "x", Pois.toCld(lon), "y", Pois.toCld(lat), "text", f[3]));
        }
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("kcloud/kcgetlistj", this::kcList);
        m.put("kcgetlistj", this::kcList);
        m.put("kc_shareitem_j.ums", this::share);
        m.put("kcshareitemj", this::share);
        m.put("pub_getversion.ums", this::mapVersion);
        m.put("krti_getversion.ums", this::rtiVersion);
        m.put("als_getlimit_j.ums", this::limits);
        m.put("toolbox/go.php", this::toolbox);
        // licence checks: always refused
        m.put("ac=checkgenuine", r -> refuse());
        m.put("ac=getffactivecode", r -> refuse());
        m.put("ac=getnewverandasn", this::kpndUpdate);
        m.put("ac=getnewverbyprovince", this::kpndUpdate);
        m.put("ac=noticeupver", this::kpndNotice);
        m.put("authcheck.php", r -> refuse());
        m.put("check_akey_type.php", r -> refuse());
    }

    /** The refusal of a licence request, in each of the error field pairs the clients read. */
    static Map<String, Object> refuse() {
        return Json.obj("errcode", 403, "errmsg", "licence refused", "errorcode", 403, "errormsg", "licence refused",
                "errorCode", 403, "errorMessage", "licence refused", "status", 403, "isvalid", 0);
    }

    /**
     * A map-data update check of a navigation device: the map version this server holds against
     * the device's ("ver"), as the JSON text the client parses from "data".
     */
    private Object kpndUpdate(Req r) {
        if (!r.has("sn") || !r.has("ver")) {
            return Json.obj("errcode", 9, "errmsg", "sn and ver required");
        }
        boolean newer = MAP_VERSION_NAME.compareTo(r.str("ver")) > 0;
        return Json.obj("errcode", 0, "errmsg", "", "data", Json.write(Json.obj("sn", r.str("sn"), "ver", MAP_VERSION_NAME,
                "update", newer ? 1 : 0, "province", r.has("ac") && "getnewverbyprovince".equals(r.str("ac")) ? 1 : 0)));
    }

    /** The result of a device's map update, kept; this service reports success as 1. */
    private Object kpndNotice(Req r) {
        if (!r.has("sn") || !r.has("ver")) {
            return Json.obj("errcode", 9, "errmsg", "sn and ver required");
        }
        store.put("kpnd", r.str("sn"), Json.obj("sn", r.str("sn"), "ver", r.str("ver"), "state", r.num("state", 0),
                "message", r.str("message"), "time", now()));
        return Json.obj("errcode", 1, "errmsg", "");
    }

    /** The kuid of a request whose session is the user's current one, or 0. */
    static long user(Store store, Req r) {
        long kuid = r.num("kuid", r.num("userid", r.num("user_id", 0)));
        return AccountApi.sessionError(store, kuid, r.str("session")) == 0 ? kuid : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Favourites (datatype 1) and destinations / history (datatype 3) of the user. */
    private Object kcList(Req r) {
        long kuid = user(store, r);
        if (kuid == 0) {
            return Json.obj("errcode", 500, "errmsg", "session invalid");
        }
        long datatype = r.num("datatype", 1);
        String source = r.str("sourcetype");
        List<Map<String, Object>> items = store.list("kcitem", it -> Store.eq(it.get("kuid"), kuid)
                && Store.eq(it.get("datatype"), datatype)
                && (source.isEmpty() || Store.eq(it.get("sourcetype"), source)));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int k = items.size() - 1; k >= 0; k--) {
            all.add(items.get(k)); // newest first
        }
        long size = r.num("pagesize", r.num("datasize", 0));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> it : Store.page(all, r.num("page", 1), size)) {
            data.add(Json.obj("id", it.get("id"), "name", it.get("name"), "addr", it.get("addr"), "x", it.get("x"),
                    "y", it.get("y"), "type", it.get("type"), "groupid", new ArrayList<>(),
                    "sourcetype", it.get("sourcetype"), "sourcename", it.get("sourcename"), "datetime", it.get("datetime")));
        }
        return Json.obj("errcode", 0, "errmsg", "", "datatype", datatype, "totalgroupnum", 0,
                "groupdata", new ArrayList<>(), "totalnum", all.size(), "data", data);
    }

    /** Shares places with another user: they appear in that user's list of the data type. */
    private Object share(Req r) {
        long kuid = user(store, r);
        if (kuid == 0) {
            return Json.obj("errorcode", 500, "errormsg", "session invalid");
        }
        Map<String, Object> to = null;
        if (r.num("tokuid", 0) > 0) {
            to = store.get("user", r.num("tokuid", 0));
        }
        String name = r.has("tomobile") ? r.str("tomobile") : r.str("tologinname");
        if (to == null && !name.isEmpty()) {
            to = store.find("user", "mobile", name);
            if (to == null) {
                to = store.find("user", "loginname", name);
            }
        }
        if (to == null) {
            return Json.obj("errorcode", 7, "errormsg", "recipient is not registered");
        }
        List<Object> items = r.list("data");
        if (items.isEmpty()) {
            return Json.obj("errorcode", 1, "errormsg", "no place to share");
        }
        for (Object o : items) {
            Map<?, ?> it = (Map<?, ?>) o;
            long id = store.nextId();
            store.put("kcitem", id, Json.obj("id", id, "kuid", to.get("kuid"), "datatype", r.num("datatype", 1),
                    "name", it.get("name"), "addr", "", "x", it.get("x"), "y", it.get("y"), "type", it.get("type"),
                    "sourcetype", 2, "sourcename", r.str("myname"), "datetime", now()));
        }
        return Json.obj("errorcode", 0, "errormsg", "");
    }

    /** The map data version: "t" and map.onlinever are this server's, compared with the client's ("f"). */
    private Object mapVersion(Req r) {
        long local = r.num("f", 0);
        Map<String, Object> map = Json.obj("ver", MAP_VERSION_NAME, "onlinever", String.valueOf(MAP_VERSION),
                "hadver", local >= MAP_VERSION ? String.valueOf(local) : String.valueOf(MAP_VERSION),
                "isbn", "", "check", "", "product", "navione", "publish", "");
        List<Object> dist = new ArrayList<>();
        long district = r.num("d", 0);
        if (district > 0) {
            dist.add(Json.obj("id", district, "ver", MAP_VERSION_NAME));
        }
        return Json.obj("errcode", 0, "errmsg", "", "t", String.valueOf(MAP_VERSION), "map", map, "dictver", dist);
    }

    private Object rtiVersion(Req r) {
        return Json.obj("errcode", 0, "errmsg", "", "t", String.valueOf(System.currentTimeMillis() / 1000), "ver", MAP_VERSION_NAME);
    }

    /** Text as the client decodes it: UTF-16 with each pair of bytes swapped (UTF-16LE), in base64. */
    static String utf16le(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_16LE));
    }

    /**
     * Truck limits of a district (type with districtid) or of the places a route passes (key/uid):
     * taken from the limits each district was given; a district without limits gets an empty list.
     */
    private Object limits(Req r) {
        long district = r.num("districtid", 0);
        if (district == 0 && r.str("key").isEmpty()) {
            return Json.obj("errorcode", 1, "errcode", 1, "errmsg", "districtid or key missing");
        }
        // a district code holds its sub-districts: 440000 holds 440300, 440300 holds 440304
        String prefix = String.valueOf(district).replaceAll("(00)+$", "");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> l : store.list("limit", x -> district == 0
                || String.valueOf(x.get("districtid")).startsWith(prefix)
                || prefix.startsWith(String.valueOf(x.get("districtid")).replaceAll("(00)+$", "")))) {
            data.add(Json.obj("districtid", l.get("districtid"), "cellid", l.get("cellid"),
                    "limitinfo", utf16le(String.valueOf(l.get("text"))), "linkid", l.get("linkid"), "x", l.get("x"), "y", l.get("y")));
        }
        return Json.obj("errorcode", 0, "errcode", 0, "data", data);
    }

    /** The toolbox: "gas" counts the gas stations within 5 km of lng/lat. */
    private Object toolbox(Req r) {
        if (!"gas".equals(r.str("tool"))) {
            return Json.obj("error", 1, "msg", "unknown tool", "result", 0);
        }
        double lng = r.dbl("lng", 0), lat = r.dbl("lat", 0);
        int n = 0;
        for (Pois.Poi o : pois.all) {
            if (o.typeName.equals("加油站") && Pois.dist(lng, lat, o.lon, o.lat) <= 5000) {
                n++;
            }
        }
        return Json.obj("error", 0, "msg", "", "result", n);
    }
}
