/*
 * Replacement for the maker's servers, standing in for them on this machine: feedback, place
 * marks and claims, uploaded pictures, truck parameters, and the transit planner.
 */
package stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MiscApi {

    private final Store store;
    private final Pois pois;

    MiscApi(Store store, Pois pois) {
        this.store = store;
        this.pois = pois;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("pic/*", this::picture);
        m.put("feedback_upload_roadids.action", this::feedback);
        m.put("feedback_mark_phone.action", this::mark);
        m.put("kaccount_add_truck_info.php", this::addTruck);
        m.put("kaccount_get_truck_info.php", this::getTrucks);
        m.put("pts_plan.ums", r -> umsa(0));
        m.put("pts_station.ums", r -> umsa(0));
        m.put("pts_path.ums", r -> umsa(0));
        // signing keys of the modules that fetch one
        for (String k : new String[] {"get_code.php", "php/pub_get_code.php", "ksubway_get_code.php", "kpos_get_code.php", "kmsg_get_code.php", "action=kfriend_get_key", "ac=get_code"}) {
            m.put(k, this::key);
        }
        m.put("kstat_up.php", r -> keep(r, "stat"));
        m.put("php/klogin_up_stat_data.php", r -> keep(r, "loginstat"));
        m.put("php/up_maperror.php", r -> keep(r, "maperror"));
        m.put("php/ktmc_reportevent.php", r -> keep(r, "event"));
        m.put("api/transfer.php", this::shortUrl);
        m.put("u/*", this::openShortUrl);
        m.put("php/upgrade_check_version.php", this::upgrade);
        m.put("php/upgrade_check_jv_ver.php", r -> Json.obj("errcode", 0, "errmsg", "", "version", String.valueOf(PubApi.MAP_VERSION)));
        m.put("get_logo_tips_url.php", r -> Json.obj("errcode", 0, "errmsg", "",
                "data", Json.obj("root_url", r.base + "pic/", "logolist", new ArrayList<>())));
        m.put("get_activity_list.php", r -> Json.obj("errcode", 0, "errmsg", "", "data", new ArrayList<>()));
        m.put("ksubway_get_file_version.php", this::metro);
        m.put("ksubway_get_file_url.php", this::metro);
        m.put("metro/*", this::metroFile);
        m.put("get_round_poi.php", this::payPois);
        m.put("trs_get.ums", this::holidays);
        // no business (group buying, coupons, hotels, charging, parking) data is kept here
        for (String k : new String[] {"beer_detail", "cdz_detail", "gc_detail", "hc_detail", "hotel_list", "house_detail",
            "irun_url", "net_stoken", "park_detail", "poi_gc", "poi_group_coupon", "rate_plan", "supercar_detail"}) {
            m.put("bd_" + k + ".php", r -> Json.obj("errcode", 7, "errmsg", "no business data for " + r.str("uid")));
        }
        // no weather or traffic data is kept here: every region is answered with "no record"
        for (String k : new String[] {"weather_capacity.php", "weather_observe.php", "weather_forecast.php"}) {
            m.put(k, r -> Json.obj("errcode", 7, "errmsg", "no weather data for " + r.str("regioncode") + r.str("regionids")));
        }
        for (String k : new String[] {"krti_search_road.ums", "krti_search_poi.ums", "krti_get_spic_list.ums",
            "krti_get_city_spic_list.ums", "krti_get_city_area_rti.ums", "krti_getcity_j.ums"}) {
            m.put(k, r -> Json.obj("errcode", 7, "errmsg", "no traffic data"));
        }
        for (String k : new String[] {"krti_search_road_img.ums", "krti_search_poi_img.ums", "krti_get_city_area_rti_pic.ums",
            "krti_get_rti.ums"}) {
            m.put(k, r -> umsa(7));
        }
        m.put("get_poi_info_by_uid.php", this::payPoi);
    }

    /**
     * A signing key for the module that asks (one per service path, kept for later requests), in
     * the two shapes the modules read: "code" and "data.code".
     */
    private Object key(Req r) {
        String service = r.path.replaceAll("/+$", "") + r.str("action") + r.str("ac");
        Map<String, Object> k = store.get("key", service);
        if (k == null) {
            k = store.put("key", service, Json.obj("code", Long.toHexString(Double.doubleToLongBits(Math.random()))));
        }
        return Json.obj("errcode", 0, "errmsg", "", "code", k.get("code"), "data", Json.obj("code", k.get("code")));
    }

    /** Keeps a report (statistics, map errors, traffic events) and acknowledges it. */
    private Object keep(Req r, String table) {
        long id = store.nextId();
        Map<String, Object> rec = r.all();
        if (rec.isEmpty() && r.body != null && r.body.length > 0) {
            rec.put("bytes", r.body);
        }
        store.put(table, id, rec);
        return Json.obj("errcode", 0, "errmsg", "", "id", id);
    }

    /** type 1: a short address for longurl (the same one for the same url); type 2: the long url of shorturl. */
    private Object shortUrl(Req r) {
        long type = r.num("type", 0);
        if (type == 1 && r.has("longurl")) {
            String lu = r.str("longurl");
            Map<String, Object> u = store.find("url", "longurl", lu);
            if (u == null) {
                long id = store.nextId();
                u = store.put("url", id, Json.obj("longurl", lu, "shorturl", r.base + "u/" + Long.toString(id, 36)));
            }
            return Json.obj("errcode", 0, "errmsg", "", "longurl", lu, "shorturl", u.get("shorturl"));
        }
        if (type == 2 && r.has("shorturl")) {
            Map<String, Object> u = store.find("url", "shorturl", r.str("shorturl"));
            if (u == null) {
                String code = r.str("shorturl").replaceAll(".*/", "");
                u = store.find("url", "shorturl", r.base + "u/" + code);
            }
            return u == null ? Json.obj("errcode", 7, "errmsg", "unknown short url")
                    : Json.obj("errcode", 0, "errmsg", "", "longurl", u.get("longurl"), "shorturl", u.get("shorturl"));
        }
        return Json.obj("errcode", 1, "errmsg", "type with longurl or shorturl required");
    }

    private Object openShortUrl(Req r) {
        Map<String, Object> u = store.find("url", "shorturl", r.base + r.path.replaceAll("^/+", ""));
        return u == null ? new StubServer.Reply(404, "text/plain", "unknown short url".getBytes())
                : new StubServer.Reply(200, "text/plain; charset=utf-8", u.get("longurl").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The newest release this server holds for the app type against the client's version code:
     * upgradeflag 1 when it is newer, else 0 with the client's own version.
     */
    private Object upgrade(Req r) {
        long have = r.num("vercode", 0);
        Map<String, Object> rel = DeliveryApi.newestRelease(store, r.str("apptype"));
        long ver = rel == null ? have : Req.toLong(rel.get("versioncode"), have);
        boolean newer = ver > have;
        Map<String, Object> up = Json.obj("version", newer ? ver : have, "publishtime", newer ? rel.get("time") : 0,
                "filesize", newer ? rel.get("size") : 0, "upgradeflag", newer ? 1 : 0, "expiredtime", 0, "downloadtype", 0,
                "zipflag", 0, "filepath", newer ? r.base + rel.get("file") : "", "mark", newer ? rel.get("desc") : "");
        return Json.obj("errcode", 0, "errmsg", "", "upgrade", Json.obj("cur_version", Json.obj("version", have, "expiredtime", 0),
                "upgrade_version", up));
    }

    /**
     * Metro files: the base configuration (no regioncode) is the list of cities that have metro
     * maps, city.txt ("id,name,version,image count,width,height,images..."), served under metro/.
     * This server holds metro maps of no city, so the list is empty and every city gets "no record".
     */
    private Object metro(Req r) {
        if (r.num("regioncode", -1) >= 0) {
            return Json.obj("errcode", 7, "errmsg", "no metro data for region " + r.str("regioncode"));
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(METRO_CITIES);
        return Json.obj("errcode", 0, "errmsg", "", "url", r.base + "metro/", "filename", List.of("city.txt"),
                "crc32", new long[] {crc.getValue()});
    }

    /** The metro city list: a comment line only (lines without six fields are skipped by the client). */
    private static final byte[] METRO_CITIES = "# metro cities of the server replacement: none\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    private Object metroFile(Req r) {
        return r.path.endsWith("/city.txt") ? new StubServer.Reply(200, "text/plain; charset=utf-8", METRO_CITIES)
                : new StubServer.Reply(404, "text/plain", "no such metro file".getBytes());
    }

    /**
     * Public holidays (query_type 4) from "date" (yyyyMMdd, 0: today) for the rest of this year and
     * the next: the holidays of fixed date (New Year's Day, 1-5 May, 1-7 October), type 1. The
     * lunar-calendar holidays are not computed here.
     */
    private Object holidays(Req r) {
        Map<String, Object> p = r.map("params");
        if (p == null || Req.toLong(p.get("query_type"), 0) != 4) {
            return Json.obj("errorCode", 1, "errorMessage", "query_type 4 expected");
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        long today = c.get(java.util.Calendar.YEAR) * 10000L + (c.get(java.util.Calendar.MONTH) + 1) * 100 + c.get(java.util.Calendar.DAY_OF_MONTH);
        long from = Req.toLong(p.get("date"), 0) > 0 ? Req.toLong(p.get("date"), 0) : today;
        List<Object> days = new ArrayList<>();
        for (long y = from / 10000; y <= from / 10000 + 1; y++) {
            long[] dates = {101, 501, 502, 503, 504, 505, 1001, 1002, 1003, 1004, 1005, 1006, 1007};
            for (long md : dates) {
                if (y * 10000 + md >= from) {
                    days.add(Json.obj("date", y * 10000 + md, "type", 1));
                }
            }
        }
        return Json.obj("errorCode", 0, "errorMessage", "", "holiday", days);
    }

    /** Places of the data file inside the view (engine coordinates), up to num. */
    private Object payPois(Req r) {
        double x0 = Pois.fromCld(r.num("minx", 0)), y0 = Pois.fromCld(r.num("miny", 0));
        double x1 = Pois.fromCld(r.num("maxx", 0)), y1 = Pois.fromCld(r.num("maxy", 0));
        if (x1 <= x0 || y1 <= y0) {
            return Json.obj("errcode", 9, "errmsg", "empty view");
        }
        List<Object> data = new ArrayList<>();
        for (Pois.Poi o : pois.find("", "", new double[] {(x0 + x1) / 2, (y0 + y1) / 2}, new double[] {x0, y0, x1, y1}, 0)) {
            if (data.size() < r.num("num", 20)) {
                data.add(payPoi(o));
            }
        }
        return Json.obj("errcode", 0, "errmsg", "", "data", data);
    }

    private static Map<String, Object> payPoi(Pois.Poi o) {
        return Json.obj("uid", o.id, "show_name", o.name, "search_code", o.typeCode, "x", Pois.toCld(o.lon), "y", Pois.toCld(o.lat));
    }

    private Object payPoi(Req r) {
        Pois.Poi o = pois.byId(r.str("uid"));
        if (o == null) {
            return Json.obj("errcode", 7, "errmsg", "no such poi");
        }
        Map<String, Object> d = payPoi(o);
        d.putAll(Json.obj("tel_number", o.tel, "address", o.address, "description", o.typeName, "payment_months", "",
                "show_scale", "", "show_time", 0));
        return Json.obj("errcode", 0, "errmsg", "", "data", d);
    }

    private Object picture(Req r) {
        String id = r.path.replaceAll(".*/", "").replaceAll("\\..*", "");
        Map<String, Object> p = store.get("picture", id);
        if (p == null) {
            return new StubServer.Reply(404, "text/plain", "no such picture".getBytes());
        }
        return new StubServer.Reply(200, "image/jpeg", (byte[]) p.get("data"));
    }

    /** Road feedback: kept with its pictures; answered in both error field pairs the clients read. */
    private Object feedback(Req r) {
        if (!r.has("type") || !r.has("description") && !r.has("roadid") && !r.has("images")) {
            return Json.obj("errorcode", 9, "errormsg", "type and content required", "errcode", 9, "errmsg", "type and content required");
        }
        long id = store.nextId();
        Map<String, Object> f = r.all();
        List<String> urls = new ArrayList<>();
        for (Object img : r.list("images")) {
            byte[] b = Store.base64(img);
            if (b != null) {
                urls.add(store.savePicture(r.base, "feedback.jpg", b, id));
            }
        }
        f.put("images", urls);
        store.put("feedback", id, f);
        return Json.obj("errorcode", 0, "errormsg", "", "errcode", 0, "errmsg", "", "id", id);
    }

    private static final String[] MARK_FIELDS = {"mark_name", "sel_cat", "sel_subcat", "mark_adr", "business_hours_start",
        "business_hours_end", "mark_phone", "rpx", "rpy", "description", "contact", "contact_man", "extend", "poiuid", "isBusiness"};

    /** Place marks (f=add), claims (f=claim), their list, details, update and revoke, per user. */
    private Object mark(Req r) {
        long kuid = PubApi.user(store, r);
        if (kuid == 0) {
            return Json.obj("errcode", 500, "errmsg", "session invalid");
        }
        String f = r.str("f");
        if ("add".equals(f) || "claim".equals(f)) {
            if (!r.has("mark_name") || !r.has("mark_adr")) {
                return Json.obj("errcode", 9, "errmsg", "mark_name and mark_adr required");
            }
            long id = store.nextId();
            Map<String, Object> mk = Json.obj("markid", String.valueOf(id), "kuid", kuid,
                    // 1 place mark, 2 claim, 3 geographic mark (a mark without the merchant flag)
                    "mark_type", "claim".equals(f) ? 2 : (r.has("isBusiness") ? 1 : 3),
                    "status", r.num("status", 0), "add_time", PubApi.now());
            copyMark(r, mk);
            store.put("mark", id, mk);
            return Json.obj("errcode", 0, "errmsg", "", "markid", String.valueOf(id));
        }
        if ("list".equals(f)) {
            List<Object> types = r.list("type");
            List<Object> status = r.list("status");
            List<Map<String, Object>> l = store.list("mark", mk -> Store.eq(mk.get("kuid"), kuid)
                    && contains(types, mk.get("mark_type")) && contains(status, mk.get("status")));
            long size = r.num("pageSize", 10);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> mk : Store.page(l, r.num("pageIndex", 1), size)) {
                data.add(Json.obj("markid", mk.get("markid"), "status", mk.get("status"), "add_time", mk.get("add_time"),
                        "mark_adr", mk.get("mark_adr"), "mark_name", mk.get("mark_name")));
            }
            return Json.obj("errcode", 0, "errmsg", "", "data", data, "total", l.size(),
                    "totalPage", size > 0 ? (l.size() + size - 1) / size : 1);
        }
        Map<String, Object> mk = store.get("mark", r.str("markid"));
        if (mk == null || !Store.eq(mk.get("kuid"), kuid)) {
            return Json.obj("errcode", 7, "errmsg", "no such mark");
        }
        switch (f) {
        case "details":
            Map<String, Object> d = Json.obj("errcode", 0, "errmsg", "");
            d.putAll(mk);
            d.put("status_txt", statusText(Req.toLong(mk.get("status"), 0)));
            d.put("mark_type_txt", Store.eq(mk.get("mark_type"), 2) ? "地点认领" : "地点标注");
            return d;
        case "update":
            copyMark(r, mk);
            if (r.has("status")) {
                mk.put("status", r.num("status", 0));
            }
            List<Object> del = r.list("delimg");
            List<Object> photos = (List<Object>) mk.get("photos");
            photos.removeIf(u -> del.contains(u) || del.contains(String.valueOf(u).replaceAll(".*/", "")));
            return Json.obj("errcode", 0, "errmsg", "");
        case "revoke":
            // a revoked mark goes back to a draft (-1)
            mk.put("status", -1);
            return Json.obj("errcode", 0, "errmsg", "");
        default:
            return Json.obj("errcode", 1, "errmsg", "unknown f " + f);
        }
    }

    private static String statusText(long s) {
        return s == -1 ? "草稿" : s == 0 ? "待审核" : s == 1 ? "审核中" : s == 2 ? "已通过" : "未通过";
    }

    private static boolean contains(List<Object> l, Object v) {
        if (l.isEmpty()) {
            return true;
        }
        for (Object o : l) {
            if (Store.eq(o.toString().trim(), String.valueOf(v))) {
                return true;
            }
        }
        return false;
    }

    private void copyMark(Req r, Map<String, Object> mk) {
        for (String k : MARK_FIELDS) {
            if (r.get(k) != null) {
                mk.put(k, r.get(k));
            }
        }
        List<Object> photos = mk.get("photos") instanceof List ? (List<Object>) mk.get("photos") : new ArrayList<>();
        for (String k : new String[] {"photo1", "photo2", "photo3"}) {
            byte[] b = Store.base64(r.get(k));
            if (b != null) {
                photos.add(store.savePicture(r.base, k + ".jpg", b, mk.get("markid")));
            }
        }
        mk.put("photos", photos);
        byte[] lic = Store.base64(r.get("licence"));
        if (lic != null) {
            mk.put("licence", store.savePicture(r.base, "licence.jpg", lic, mk.get("markid")));
        }
    }

    /** The owner of truck parameters: the user, or the device when nobody is logged in. */
    private static String truckOwner(Req r) {
        long kuid = r.num("kuid", 0);
        return kuid > 0 ? "k" + kuid : "d" + r.num("duid", 0);
    }

    private Object addTruck(Req r) {
        if (!r.has("plate_num") && !r.has("truck_type")) {
            return Json.obj("errcode", 9, "errmsg", "truck parameters missing");
        }
        long id = store.nextId();
        store.put("truck", id, Json.obj("owner", truckOwner(r), "vehno", r.str("plate_num"), "vehlctype", r.num("plate_type", 1),
                "vehtype", r.num("truck_type", 1), "weight", r.dbl("weight", 0), "length", r.dbl("length", 0),
                "width", r.dbl("width", 0), "height", r.dbl("high", 0), "axles", r.num("axles_num", 0)));
        return Json.obj("errcode", 0, "errmsg", "");
    }

    /** The newest truck parameters, or all of them newest first when history is 1. */
    private Object getTrucks(Req r) {
        String owner = truckOwner(r);
        List<Map<String, Object>> l = store.list("truck", t -> owner.equals(t.get("owner")));
        List<Object> data = new ArrayList<>();
        for (int k = l.size() - 1; k >= 0 && (r.num("history", 0) == 1 || data.isEmpty()); k--) {
            Map<String, Object> t = new java.util.LinkedHashMap<>(l.get(k));
            t.remove("owner");
            data.add(t);
        }
        return Json.obj("errcode", 0, "errmsg", "", "data", data);
    }

    /**
     * A binary UMSA answer without records: the 64-byte header with the status and the size
     * (this server holds no transit lines, so a transit plan finds none).
     */
    static StubServer.Reply umsa(int status) {
        ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        b.put("UMSA".getBytes());
        b.putInt(64);
        b.putShort((short) 0);
        b.putShort((short) status);
        return new StubServer.Reply(200, "application/octet-stream", b.array());
    }
}
