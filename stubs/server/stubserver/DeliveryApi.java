/*
 * Replacement for the maker's servers, standing in for them on this machine: the delivery
 * service of the freight app (enterprises, authorization, dictionary, address book, fast-line
 * orders through their states, pictures, cars, payments, enterprise routes and limits, the app
 * center and its packages, whole-car tasks with their points' payments, waybill scan records and
 * feedback, the enterprises' stores). Requests and answers as CldSapKDelivery / CldBllKDelivery
 * build and parse them.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeliveryApi {

    /** Order states (orderstatus) and end states (assiststatus) of the fast-line orders. */
    static final int WAIT_CHECK = 0, WAIT_PICK = 1, WAIT_LOAD = 2, LOADED = 3, DELIVERING = 4, SIGNED = 5, OVER = 6;

    private final Store store;

    private final Pois pois;

    DeliveryApi(Store store, Pois pois) {
        this.pois = pois;
        this.store = store;
        for (String[] f : Pois.rows("delivery.txt")) {
            long id = store.nextId();
            if ("corp".equals(f[0])) {
                store.put("corp", f[1], Json.obj("corpid", f[1], "name", f[2], "regioncode", Long.parseLong(f[3]), "regionname", f[4],
                        "pick_korder", Long.parseLong(f[5]), "dock_korder", Long.parseLong(f[6]), "drivers", List.of(f[7].split(","))));
            } else if ("dic".equals(f[0])) {
                store.put("dic", id, Json.obj("dic_typeid", Long.parseLong(f[1]), "name", f[2]));
            } else if ("task".equals(f[0])) {
                store.put("tasktemplate", id, Json.obj("name", f[1], "carlicense", f[2], "freight_type", Long.parseLong(f[3]),
                        "gamount", f[4], "gvolume", f[5], "gweight", f[6], "stores", List.of(f[7].split(",")),
                        "shouldpay", List.of(f[8].split(",")), "goods", List.of(f[9].split(","))));
            } else if ("store".equals(f[0])) {
                storeRow(f);
            } else if ("reason".equals(f[0])) {
                store.put("feedbackreason", f[1], Json.obj("reasonid", Long.parseLong(f[1]), "reason", f[2]));
            } else if ("release".equals(f[0])) {
                store.put("release", id, Json.obj("versioncode", Long.parseLong(f[1]), "versionname", f[2],
                        "size", Long.parseLong(f[3]), "desc", f[4], "time", System.currentTimeMillis() / 1000,
                        "file", "download/freighthelper-" + f[2] + ".apk"));
            }
        }
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("deli_get_corps.php", this::corps);
        m.put("deli_get_authorize_list.php", this::authorize);
        m.put("deli_get_dictionary.php", this::dictionary);
        m.put("deli_get_address_list.php", this::addressList);
        m.put("deli_upload_address.php", this::uploadAddress);
        m.put("deli_delete_address.php", this::deleteAddress);
        m.put("deli_commit_korder.php", this::commitOrder);
        m.put("deli_pickup_korder.php", this::pickupOrder);
        m.put("deli_get_korder_list.php", this::orderList);
        m.put("deli_get_korder_detail.php", this::orderDetail);
        m.put("deli_set_korder_status.php", this::orderStatus);
        m.put("deli_get_korder_available.php", this::orderAvailable);
        m.put("deli_plan_korder.php", this::planOrder);
        m.put("deli_pay_korder.php", this::pay);
        m.put("deli_get_korder_paystate.php", this::payState);
        m.put("pay/*", this::payByCode);
        m.put("deli_upload_picture.php", this::uploadPicture);
        m.put("deli_get_car_status.php", this::carStatus);
        m.put("deli_set_car_idle.php", this::carIdle);
        m.put("deli_corp_route_plan.php", this::corpRoute);
        m.put("deli_get_corp_limit.php", this::corpLimit);
        m.put("appcenter_get_upgrade.php", this::upgrade);
        m.put("download/*", this::download);
        m.put("deli_get_task_list.php", this::taskList);
        m.put("deli_get_task_detail.php", this::taskDetail);
        m.put("deli_update_task_status.php", this::taskStatus);
        m.put("deli_get_store_list.php", this::storeList);
        m.put("deli_upload_store.php", this::uploadStore);
        m.put("deli_upload_task_receive.php", this::taskReceive);
        m.put("deli_upload_goods_scan_record.php", this::uploadScanRecord);
        m.put("deli_get_goods_scan_record.php", this::scanRecords);
        m.put("deli_get_feedback_reason.php", this::feedbackReasons);
        m.put("deli_upload_feedback.php", this::uploadFeedback);
        m.put("deli_get_feedback_list.php", this::feedbackList);
    }

    /** The newest app release this server holds, or null. */
    static Map<String, Object> newestRelease(Store store, String apptype) {
        Map<String, Object> best = null;
        for (Map<String, Object> a : store.list("release", null)) {
            if (best == null || Req.toLong(a.get("versioncode"), 0) > Req.toLong(best.get("versioncode"), 0)) {
                best = a;
            }
        }
        return best;
    }

    // ---- answers and checks shared by the endpoints ----

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Json.obj("errcode", 0, "errmsg", "");
        m.putAll(Json.obj(kv));
        return m;
    }

    static Map<String, Object> err(int code, String msg) {
        return Json.obj("errcode", code, "errmsg", msg);
    }

    /** Thrown for a request the service refuses; its code and message become the answer. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The driver making the request: "k<kuid>", or "d<duid>" when nobody is logged in. */
    private String driver(Req r) {
        long kuid = r.num("kuid", 0);
        if (kuid > 0) {
            // a user this server knows must send its current session
            int e = store.get("user", kuid) == null ? 0 : AccountApi.sessionError(store, kuid, r.str("session"));
            if (e != 0) {
                throw new Refused(e, "session invalid");
            }
            return "k" + kuid;
        }
        return "d" + r.num("duid", 0);
    }

    private Map<String, Object> corp(Req r) {
        String corpid = r.str("corpid");
        if (corpid.isEmpty()) {
            throw new Refused(9, "corpid is empty");
        }
        Map<String, Object> c = store.get("corp", corpid);
        if (c == null) {
            throw new Refused(1001, "unknown corp " + corpid);
        }
        return c;
    }

    private static void required(Req r, String... names) {
        for (String n : names) {
            if (!r.has(n)) {
                throw new Refused(9, n + " is empty");
            }
        }
    }

    private Object guarded(Req r, StubServer.Handler h) throws Exception {
        // where the driver is: gpsx/gpsy, or x/y of a status change or a picture
        boolean at = r.path.contains("status") || r.path.contains("picture");
        long x = r.num("gpsx", at ? r.num("x", 0) : 0), y = r.num("gpsy", at ? r.num("y", 0) : 0);
        if (r.num("duid", 0) > 0 && Math.abs(x) > 1000 && Math.abs(y) > 1000) {
            PositionApi.record(store, r.num("duid", 0), r.num("kuid", 0), x, y, 0, 0);
        }
        try {
            return h.handle(r);
        } catch (Refused e) {
            return err(e.code, e.getMessage());
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Tells a driver of a change in the message service, the content being the app's message
     * layout: 10 orders to deliver, 13 an order to pick up, 15 an order ended (change_type 1).
     */
    private void tell(String driver, int layout, Map<String, Object> o, int points, int changeType) {
        Map<String, Object> c = store.get("corp", o.get("corpid"));
        String text = layout == 10 ? "您有" + points + "个待送件需处理" : layout == 13 ? "您有1个待揽件需处理"
                : "运单号【" + o.get("cut_orderid") + "】已结束";
        Map<String, Object> content = Json.obj("layout", layout, "createtime", PubApi.now(), "corpid", o.get("corpid"),
                "corpname", c == null ? "" : c.get("name"), "groupname", "", "taskid", "", "content", text,
                "cu_orderid", o.get("cut_orderid"), "delivery_points", points, "change_type", changeType,
                "orderstatus", o.get("orderstatus"));
        MessageApi.post(store, driver, 0, 0, layout == 10 ? "配送通知" : layout == 13 ? "揽件通知" : "运单通知", Json.write(content), "");
    }

    // ---- enterprises, authorization, dictionary ----

    /**
     * The driver's enterprises, which take the driver on when asked: those that name the driver in
     * the data file, else those that take on every driver ("*"); each gives its drivers its rights.
     */
    private Object corps(Req r) throws Exception {
        return guarded(r, q -> {
            String d = driver(q);
            String named = store.list("corp", c -> ((List<?>) c.get("drivers")).contains(d)).isEmpty() ? "*" : d;
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : store.list("corp", c -> ((List<?>) c.get("drivers")).contains(named))) {
                String key = d + "@" + c.get("corpid");
                if (store.get("member", key) == null) {
                    store.put("member", key, Json.obj("driver", d, "corpid", c.get("corpid"), "pick_korder", c.get("pick_korder"),
                            "dock_korder", c.get("dock_korder"), "since", now()));
                    dispatch(d, c);
                }
                data.add(Json.obj("corpid", c.get("corpid"), "name", c.get("name")));
            }
            return ok("data", data);
        });
    }

    private Map<String, Object> member(Req r) {
        Map<String, Object> c = corp(r);
        Map<String, Object> mb = store.get("member", driver(r) + "@" + c.get("corpid"));
        if (mb == null) {
            throw new Refused(1002, "not a driver of corp " + c.get("corpid"));
        }
        return mb;
    }

    /** What the driver may do in the enterprise: pick up orders, load (dock) orders. */
    private Object authorize(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> mb = member(q);
            return ok("data", Json.obj("pick_korder", mb.get("pick_korder"), "dock_korder", mb.get("dock_korder")));
        });
    }

    private Object dictionary(Req r) throws Exception {
        return guarded(r, q -> {
            corp(q);
            required(q, "dic_typeid");
            List<Object> types = q.list("dic_typeid");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> e : store.list("dic", e -> types.stream().anyMatch(t -> Store.eq(t.toString().trim(), e.get("dic_typeid"))))) {
                data.add(Json.obj("dic_typeid", e.get("dic_typeid"), "name", e.get("name")));
            }
            return ok("data", data);
        });
    }

    // ---- address book ----

    private static final String[] ADDRESS = {"type", "regioncode", "regionname", "name", "phone", "address", "x", "y"};

    private Object addressList(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            long type = q.num("type", 0);
            long region = q.has("regioncode") ? q.num("regioncode", -1) : -1;
            String kwd = q.str("kwd").trim();
            List<Map<String, Object>> l = store.list("address", a -> Store.eq(a.get("corpid"), corpid)
                    && (type == 0 || Store.eq(a.get("type"), type))
                    && (region < 0 || String.valueOf(a.get("regioncode")).startsWith(String.valueOf(region).replaceAll("(00)+$", "")))
                    && (kwd.isEmpty() || String.valueOf(a.get("name")).contains(kwd) || String.valueOf(a.get("phone")).contains(kwd)
                        || String.valueOf(a.get("address")).contains(kwd)));
            // newest first
            List<Map<String, Object>> sorted = new ArrayList<>(l);
            sorted.sort((a, b) -> Long.compare(Req.toLong(b.get("addtime"), 0), Req.toLong(a.get("addtime"), 0)));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> a : Store.page(sorted, q.num("pageindex", 1), q.num("pagesize", 20))) {
                Map<String, Object> o = new LinkedHashMap<>(a);
                o.remove("corpid");
                data.add(o);
            }
            return ok("data", data, "count", l.size());
        });
    }

    private Object uploadAddress(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            required(q, "name", "phone", "address");
            long lid = q.num("lid", 0);
            Map<String, Object> a;
            if (lid == 0) {
                lid = store.nextId();
                a = Json.obj("lid", lid, "corpid", corpid);
            } else {
                a = store.get("address", lid);
                if (a == null || !Store.eq(a.get("corpid"), corpid)) {
                    throw new Refused(1201, "no address " + lid);
                }
            }
            for (String k : ADDRESS) {
                if (q.get(k) != null) {
                    a.put(k, q.get(k));
                }
            }
            long addtime = q.num("addtime", 0) > 0 ? q.num("addtime", 0) : now();
            a.put("addtime", addtime);
            store.put("address", lid, a);
            return ok("lid", lid, "addtime", addtime);
        });
    }

    private Object deleteAddress(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            Map<String, Object> a = store.get("address", q.num("lid", 0));
            if (a == null || !Store.eq(a.get("corpid"), corpid)) {
                throw new Refused(1201, "no address " + q.str("lid"));
            }
            store.remove("address", q.num("lid", 0));
            return ok();
        });
    }

    // ---- fast-line orders ----

    private static final String[] ORDER = {"send_regioncode", "send_regionname", "send_name", "send_phone", "send_address",
        "send_x", "send_y", "receive_regioncode", "receive_regionname", "receive_name", "receive_phone", "receive_address",
        "receive_x", "receive_y", "pay_from", "freight_fee", "agent_cash", "customer_note"};

    private static final String[] LIST_FIELDS = {"orderid", "cut_orderid", "send_regioncode", "send_regionname", "send_name",
        "send_phone", "send_address", "receive_regioncode", "receive_regionname", "receive_name", "receive_phone",
        "receive_address", "pay_from", "freight_fee", "agent_cash", "customer_note", "orderstatus", "assiststatus", "carid",
        "fee_status", "cash_status", "ordertime"};

    private Map<String, Object> userOf(String driver) {
        return driver.startsWith("k") ? store.get("user", driver.substring(1)) : null;
    }

    private static String text(Map<String, Object> u, String k) {
        return u == null || u.get(k) == null ? "" : u.get(k).toString();
    }

    /** The goods of a request: a "goods" list, or the single goods fields of a pick-up. */
    private List<Object> goods(Req q) {
        List<Object> out = new ArrayList<>();
        List<Object> in = q.list("goods");
        if (in.isEmpty() && q.has("goodsname")) {
            in.add(Json.obj("goodsname", q.str("goodsname"), "amount", q.num("amount", 1), "weight", q.dbl("weight", 0),
                    "volume", q.dbl("volume", 0), "mediaid", q.str("mediaid")));
        }
        for (Object o : in) {
            if (!(o instanceof Map)) {
                continue;
            }
            Map<String, Object> g = new LinkedHashMap<>((Map<String, Object>) o);
            g.put("goodspics", pictures(q.base, g.get("mediaid")));
            out.add(g);
        }
        return out;
    }

    /** The addresses of the stored pictures among media ids "id1|id2", comma-separated. */
    private String pictures(String base, Object mediaids) {
        List<String> pics = new ArrayList<>();
        for (String id : String.valueOf(mediaids == null ? "" : mediaids).split("\\|")) {
            if (store.get("picture", id.trim()) != null) {
                pics.add(base + "pic/" + id.trim() + ".jpg");
            }
        }
        return String.join(",", pics);
    }

    private Object commitOrder(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            String d = driver(q);
            required(q, "cut_orderid", "send_name", "send_phone", "send_address", "receive_name", "receive_phone", "receive_address");
            String cut = q.str("cut_orderid");
            if (store.list("order", o -> Store.eq(o.get("corpid"), corpid) && cut.equals(o.get("cut_orderid"))).size() > 0) {
                throw new Refused(1101, "waybill " + cut + " already used");
            }
            List<Object> goods = goods(q);
            if (goods.isEmpty()) {
                throw new Refused(9, "goods is empty");
            }
            long id = store.nextId();
            String orderid = "K" + id;
            boolean picked = q.num("ispickup", 0) == 1;
            Map<String, Object> o = Json.obj("orderid", orderid, "cut_orderid", cut, "corpid", corpid, "creator", d,
                    "orderstatus", picked ? WAIT_LOAD : WAIT_PICK, "assiststatus", 0, "carid", 0, "fee_status", 0, "cash_status", 0,
                    "ordertime", now(), "goods", goods, "picker", picked ? d : null, "deliverer", null, "history", new ArrayList<>());
            for (String k : ORDER) {
                o.put(k, q.get(k));
            }
            if (picked) {
                o.put("pickname", text(userOf(d), "username"));
                o.put("pickphone", text(userOf(d), "mobile"));
            }
            log(o, picked ? "揽件并提交运单" : "提交运单", q);
            store.put("order", orderid, o);
            if (!picked) {
                for (Map<String, Object> mb : store.list("member", x -> Store.eq(x.get("corpid"), corpid) && !d.equals(x.get("driver"))
                        && Store.eq(x.get("pick_korder"), 1))) {
                    tell(String.valueOf(mb.get("driver")), 13, o, 1, 0);
                }
            }
            return ok("data", Json.obj("orderid", orderid));
        });
    }

    private Map<String, Object> order(Req q) {
        String id = q.str("orderid");
        Map<String, Object> o = id.isEmpty() ? null : store.get("order", id);
        if (o == null) {
            throw new Refused(1102, "no order " + id);
        }
        return o;
    }

    private static void log(Map<String, Object> o, String what, Req q) {
        ((List<Object>) o.get("history")).add(Json.obj("time", now(), "desc", what, "x", q.num("gpsx", q.num("x", 0)),
                "y", q.num("gpsy", q.num("y", 0))));
    }

    private static boolean changed(Object v) {
        return v != null && !"".equals(v) && !(v instanceof Number && ((Number) v).doubleValue() == 0);
    }

    /** The picker takes an order waiting for pick-up, completing its fields; it then waits for loading. */
    private Object pickupOrder(Req r) throws Exception {
        return guarded(r, q -> {
            String d = driver(q);
            Map<String, Object> o = order(q);
            if (Req.toLong(o.get("orderstatus"), 0) > WAIT_PICK) {
                throw new Refused(1103, "order " + o.get("orderid") + " is already picked up");
            }
            // the pick-up sends only what changed: 0 or "" leaves a field as it is
            for (String k : ORDER) {
                if (changed(q.get(k))) {
                    o.put(k, q.get(k));
                }
            }
            List<Object> goods = (List<Object>) o.get("goods");
            if (goods.isEmpty()) {
                goods.add(Json.obj("goodsname", "", "amount", 1, "weight", 0, "volume", 0, "mediaid", "", "goodspics", ""));
            }
            Map<String, Object> g = (Map<String, Object>) goods.get(0);
            for (String k : new String[] {"goodsname", "amount", "weight", "volume", "mediaid"}) {
                if (changed(q.get(k))) {
                    g.put(k, q.get(k));
                }
            }
            g.put("goodspics", pictures(q.base, g.get("mediaid")));
            o.put("orderstatus", WAIT_LOAD);
            o.put("picker", d);
            o.put("pickname", text(userOf(d), "username"));
            o.put("pickphone", text(userOf(d), "mobile"));
            log(o, "揽件", q);
            return ok("data", Json.obj("orderid", o.get("orderid")));
        });
    }

    /**
     * The orders a role sees in the enterprise: the order clerk all of them, the picker those
     * waiting for pick-up and those they picked, the deliverer those loaded for them.
     */
    private Object orderList(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            String d = driver(q);
            long role = q.num("roletype", 0);
            if (role < 1 || role > 3) {
                throw new Refused(9, "roletype must be 1, 2 or 3");
            }
            List<Object> states = q.list("orderstatus"), assist = q.list("assiststatus");
            long from = q.num("starttime", 0), to = q.num("endtime", 0);
            List<Map<String, Object>> l = store.list("order", o -> Store.eq(o.get("corpid"), corpid)
                    && (role == 1 || role == 2 && (Store.eq(o.get("orderstatus"), WAIT_PICK) || d.equals(o.get("picker")) || d.equals(o.get("creator")))
                        || role == 3 && d.equals(o.get("deliverer")))
                    && in(states, o.get("orderstatus")) && in(assist, o.get("assiststatus"))
                    && (from <= 0 || Req.toLong(o.get("ordertime"), 0) >= from) && (to <= 0 || Req.toLong(o.get("ordertime"), 0) <= to));
            List<Map<String, Object>> sorted = new ArrayList<>(l);
            sorted.sort((a, b) -> Long.compare(Req.toLong(b.get("ordertime"), 0), Req.toLong(a.get("ordertime"), 0)));
            List<Object> data = new ArrayList<>();
            Map<String, Object> cars = new LinkedHashMap<>();
            for (Map<String, Object> o : Store.page(sorted, q.num("pageindex", 1), q.num("pagesize", 20))) {
                Map<String, Object> e = new LinkedHashMap<>();
                for (String k : LIST_FIELDS) {
                    e.put(k, o.get(k));
                }
                data.add(e);
                long carid = Req.toLong(o.get("carid"), 0);
                Map<String, Object> info = carid > 0 ? carInfo(store.get("car", carid)) : null;
                if (info != null) {
                    cars.put(String.valueOf(carid), info);
                }
            }
            return ok("data", data, "carinfo", cars, "count", l.size());
        });
    }

    private static boolean in(List<Object> l, Object v) {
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

    /**
     * The truck parameters of a car as the app reads them, from the truck parameters its driver
     * saved (kaccount_add_truck_info): height and width in decimetres, weight code (tenths of a
     * ton up to 10 t, else tons + 90), vehicle type bit. Null when none are known.
     */
    private Map<String, Object> carInfo(Map<String, Object> car) {
        if (car == null || car.get("driver") == null) {
            return null;
        }
        String owner = String.valueOf(car.get("driver"));
        List<Map<String, Object>> trucks = store.list("truck", t -> owner.equals(t.get("owner")));
        if (trucks.isEmpty()) {
            return null;
        }
        Map<String, Object> t = trucks.get(trucks.size() - 1);
        double w = ((Number) t.get("weight")).doubleValue();
        double tons = w > 100 ? w / 1000 : w;
        long type = Math.max(1, Math.min(4, Req.toLong(t.get("vehtype"), 2)));
        return Json.obj("tht", Math.round(((Number) t.get("height")).doubleValue() * 10),
                "twh", Math.round(((Number) t.get("width")).doubleValue() * 10),
                "twt", tons <= 10 ? Math.round(tons * 10) : Math.round(tons + 90),
                "tvt", 0x01000000L << (type - 1));
    }

    private Object orderDetail(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            Map<String, Object> o = q.has("orderid") ? store.get("order", q.str("orderid")) : null;
            if (o == null && q.has("cut_orderid")) {
                o = store.find("order", "cut_orderid", q.str("cut_orderid"));
            }
            if (o == null || !Store.eq(o.get("corpid"), corpid)) {
                throw new Refused(1102, "no order " + q.str("orderid") + q.str("cut_orderid"));
            }
            Map<String, Object> e = new LinkedHashMap<>();
            for (String k : LIST_FIELDS) {
                e.put(k, o.get(k));
            }
            e.put("goods", o.get("goods"));
            e.put("pickname", o.get("pickname"));
            e.put("pickphone", o.get("pickphone"));
            List<Object> h = (List<Object>) o.get("history");
            Map<String, Object> last = h.isEmpty() ? null : (Map<String, Object>) h.get(h.size() - 1);
            e.put("deliver_desc", last == null ? "" : last.get("desc"));
            e.put("delivertime", last == null ? 0 : last.get("time"));
            return ok("data", e);
        });
    }

    /**
     * Ends an order with the role's result: the deliverer (role 3) signs (0) or ends it as
     * refused (3), problem (4) or retained (5); the picker (role 2) refuses the order (1) or the
     * pick-up (2). The result is checked against the order's state and the driver's part in it.
     */
    private Object orderStatus(Req r) throws Exception {
        return guarded(r, q -> {
            String d = driver(q);
            Map<String, Object> o = order(q);
            long role = q.num("roletype", 0), status = q.num("status", -1), now = Req.toLong(o.get("orderstatus"), 0);
            if (role == 3) {
                if (!d.equals(o.get("deliverer")) || now != DELIVERING) {
                    throw new Refused(1103, "order " + o.get("orderid") + " is not being delivered by this driver");
                }
                if (status == 0) {
                    // the agent cash (collected for the sender on delivery) must be paid before
                    // signing; which pay_from means freight on arrival the app's screens read
                    // both ways, so the freight is left to the app's own check
                    if (due(o, 2) > 0) {
                        throw new Refused(1104, "agent cash not collected");
                    }
                    o.put("orderstatus", SIGNED);
                } else if (status == 3 || status == 4 || status == 5) {
                    o.put("orderstatus", OVER);
                } else {
                    throw new Refused(9, "status " + status + " is not a delivery result");
                }
            } else if (role == 2) {
                if (now > WAIT_PICK) {
                    throw new Refused(1103, "order " + o.get("orderid") + " is already picked up");
                }
                if (status != 1 && status != 2) {
                    throw new Refused(9, "status " + status + " is not a pick-up result");
                }
                o.put("orderstatus", OVER);
            } else {
                throw new Refused(9, "roletype must be 2 or 3");
            }
            o.put("assiststatus", status);
            if (Store.eq(o.get("orderstatus"), OVER) && o.get("creator") != null && !d.equals(o.get("creator"))) {
                tell(String.valueOf(o.get("creator")), 15, o, 0, 1);
            }
            if (q.has("mediaid")) {
                o.put("sign_media", q.str("mediaid"));
            }
            log(o, q.has("desc") ? q.str("desc") : "status " + status, q);
            return ok();
        });
    }

    /** Each waybill number (comma list): available (1) when it can be loaded (waiting to load). */
    private Object orderAvailable(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            required(q, "cut_orderid");
            List<Object> data = new ArrayList<>();
            for (Object c : q.list("cut_orderid")) {
                Map<String, Object> o = null;
                for (Map<String, Object> x : store.list("order", x -> Store.eq(x.get("corpid"), corpid) && Store.eq(x.get("cut_orderid"), c))) {
                    o = x;
                }
                data.add(Json.obj("cut_orderid", c, "available", o != null && Store.eq(o.get("orderstatus"), WAIT_LOAD) ? 1 : 0));
            }
            return ok("data", data);
        });
    }

    private Map<String, Object> car(Object corpid, String license) {
        Map<String, Object> car = store.find("car", "carlicense", license);
        if (car == null) {
            long id = store.nextId();
            car = store.put("car", id, Json.obj("carid", id, "carlicense", license, "corpid", corpid, "idle", 1, "remark", ""));
        }
        return car;
    }

    /**
     * Loads orders (comma list of waybill numbers) waiting to load onto a car and hands them to
     * the driver with that phone (the requesting driver when none has it): they are out for
     * delivery and the car is busy.
     */
    private Object planOrder(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            required(q, "carlicense", "cut_orderid");
            String d = driver(q);
            if (q.has("driverphone")) {
                Map<String, Object> u = store.find("user", "mobile", q.str("driverphone"));
                if (u != null) {
                    d = "k" + u.get("kuid");
                }
            }
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Object c : q.list("cut_orderid")) {
                Map<String, Object> o = null;
                for (Map<String, Object> x : store.list("order", x -> Store.eq(x.get("corpid"), corpid) && Store.eq(x.get("cut_orderid"), c))) {
                    o = x;
                }
                if (o == null) {
                    throw new Refused(1102, "no order with waybill " + c);
                }
                if (!Store.eq(o.get("orderstatus"), WAIT_LOAD)) {
                    throw new Refused(1103, "waybill " + c + " is not waiting to load");
                }
                orders.add(o);
            }
            Map<String, Object> car = car(corpid, q.str("carlicense"));
            car.put("idle", 0);
            car.put("driver", d);
            for (Map<String, Object> o : orders) {
                o.put("carid", car.get("carid"));
                o.put("deliverer", d);
                o.put("orderstatus", DELIVERING);
                log(o, "装车 " + car.get("carlicense"), q);
            }
            tell(d, 10, orders.get(0), orders.size(), 0);
            return ok("data", Json.obj("carid", car.get("carid"), "count", orders.size()));
        });
    }

    // ---- payments ----

    private static long due(Map<String, Object> o, long feeType) {
        long fee = Req.toLong(o.get("fee_status"), 0) == 1 ? 0 : Req.toLong(o.get("freight_fee"), 0);
        long cash = Req.toLong(o.get("cash_status"), 0) == 1 ? 0 : Req.toLong(o.get("agent_cash"), 0);
        return feeType == 1 ? fee : feeType == 2 ? cash : fee + cash;
    }

    private static void settle(Map<String, Object> o, long feeType) {
        if (feeType != 2) {
            o.put("fee_status", 1);
        }
        if (feeType != 1) {
            o.put("cash_status", 1);
        }
    }

    /**
     * Collects what is due on an order (fee_type 0 all, 1 freight, 2 agent cash): cash is paid at
     * once; online payment gets a payment code (an address of this server) valid 15 minutes,
     * which settles the order when it is opened.
     */
    private Object pay(Req r) throws Exception {
        return guarded(r, q -> {
            driver(q);
            Map<String, Object> o = order(q);
            long feeType = q.num("fee_type", 0);
            if (due(o, feeType) == 0) {
                throw new Refused(1105, "nothing due");
            }
            if (q.num("pay_type", 1) == 1) {
                settle(o, feeType);
                log(o, "现金收款", q);
                return ok("data", Json.obj("payqcode", "", "invalidtime", 0));
            }
            long id = store.nextId();
            long until = now() + 900;
            store.put("paycode", id, Json.obj("orderid", o.get("orderid"), "fee_type", feeType, "pay_name", q.num("pay_name", 1),
                    "amount", due(o, feeType), "invalidtime", until));
            return ok("data", Json.obj("payqcode", q.base + "pay/" + id, "invalidtime", until));
        });
    }

    private Object payByCode(Req r) {
        Map<String, Object> code = store.get("paycode", r.path.replaceAll(".*/", ""));
        if (code == null || Req.toLong(code.get("invalidtime"), 0) < now()) {
            return new StubServer.Reply(404, "text/plain; charset=utf-8", "payment code unknown or expired".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Map<String, Object> o = store.get("order", code.get("orderid"));
        settle(o, Req.toLong(code.get("fee_type"), 0));
        log(o, "在线支付", r);
        store.remove("paycode", r.path.replaceAll(".*/", ""));
        return ok("orderid", o.get("orderid"), "amount", code.get("amount"));
    }

    private Object payState(Req r) throws Exception {
        return guarded(r, q -> {
            driver(q);
            Map<String, Object> o = order(q);
            return ok("data", Json.obj("fee_status", o.get("fee_status"), "cash_status", o.get("cash_status"),
                    "freight_fee", o.get("freight_fee"), "agent_cash", o.get("agent_cash")));
        });
    }

    // ---- pictures and cars ----

    private Object uploadPicture(Req r) throws Exception {
        return guarded(r, q -> {
            String d = driver(q);
            byte[] data = Store.base64(q.get("pic"));
            if (data == null) {
                throw new Refused(9, "pic is empty");
            }
            String url = store.savePicture(q.base, "deli.jpg", data, d);
            return ok("mediaid", url.replaceAll(".*/", "").replace(".jpg", ""), "url", url);
        });
    }

    /** A car is idle until orders are loaded onto it, and again when its driver sets it idle or its orders are done. */
    private Object carStatus(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            required(q, "carlicense");
            Map<String, Object> car = car(corpid, q.str("carlicense"));
            Object carid = car.get("carid");
            boolean busy = !store.list("order", o -> Store.eq(o.get("carid"), carid) && Store.eq(o.get("orderstatus"), DELIVERING)).isEmpty();
            if (!busy) {
                car.put("idle", 1);
            }
            return ok("idle", car.get("idle"));
        });
    }

    private Object carIdle(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            required(q, "carlicense");
            Map<String, Object> car = car(corpid, q.str("carlicense"));
            car.put("idle", 1);
            car.put("remark", q.str("remark"));
            return ok("idle", 1);
        });
    }

    // ---- enterprise routes, limits, app center ----

    /**
     * An enterprise route for the task: this server keeps no enterprise routes (route packages
     * are the navigation engine's own format), so the answer says there is none and the
     * client plans the route itself.
     */
    private Object corpRoute(Req r) throws Exception {
        return guarded(r, q -> {
            corp(q);
            return ok("isroute", 0);
        });
    }

    /**
     * Limits of the enterprise on the roads of a route (uid list): this server holds limits per
     * district only, none per road, so no road of the list is limited.
     */
    private Object corpLimit(Req r) throws Exception {
        return guarded(r, q -> {
            corp(q);
            return ok("limit", new ArrayList<>(), "limitflag", 0, "warning", new ArrayList<>(), "warningflag", 0);
        });
    }

    private Object upgrade(Req r) {
        Map<String, Object> rel = newestRelease(store, "");
        if (rel == null) {
            return ok("data", Json.obj());
        }
        return ok("data", Json.obj("versioncode", rel.get("versioncode"), "versionname", rel.get("versionname"),
                "size", rel.get("size"), "desc", rel.get("desc"), "url", r.base + rel.get("file"), "time", rel.get("time"),
                "type", r.num("type", 0), "customcode", r.num("customcode", 0), "plancode", r.num("plancode", 0)));
    }

    /**
     * The package of a release (the "file" its upgrade answers name), as many bytes as the release's
     * size; "Range: bytes=N-" asks for the rest from N on. This server holds no built package, so
     * the bytes repeat the release's name and description.
     */
    private Object download(Req r) {
        Map<String, Object> rel = store.find("release", "file", r.path.replaceAll("^/+", ""));
        if (rel == null) {
            return new StubServer.Reply(404, "text/plain", "no such file".getBytes());
        }
        String range = r.headers.getOrDefault("range", "");
        // Only the start N of a Range header is read. An end, as in "bytes=100-199", is ignored,
        // and every byte from 100 up to the release's size is sent with 206. A server following
        // HTTP byte ranges would send just bytes 100 to 199.
        long from = range.matches("bytes=\\d+-.*") ? Long.parseLong(range.substring(6, range.indexOf('-'))) : 0;
        byte[] seed = (rel.get("versionname") + " " + rel.get("desc") + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] data = new byte[(int) Math.max(0, Req.toLong(rel.get("size"), 0) - from)];
        for (int i = 0; i < data.length; i++) {
            data[i] = seed[(int) ((from + i) % seed.length)];
        }
        return new StubServer.Reply(from > 0 ? 206 : 200, "application/vnd.android.package-archive", data);
    }

    // ---- whole-car tasks ----

    /** Task and store states: 0 waiting, 1 running, 2 paused, 3 done. */
    static final int T_WAIT = 0, T_RUN = 1, T_PAUSE = 2, T_DONE = 3;

    /**
     * Gives a driver who joins an enterprise its whole-car tasks, each store a place of the data file,
     * and tells the driver of each in the message service (the app's message layout 5, a new task).
     */
    private void dispatch(String driver, Map<String, Object> corp) {
        for (Map<String, Object> tt : store.list("tasktemplate", null)) {
            long taskid = store.nextId();
            List<Object> stores = new ArrayList<>();
            List<double[]> pts = new ArrayList<>();
            int n = 0;
            for (Object pid : (List<Object>) tt.get("stores")) {
                Pois.Poi p = pois.byId(pid.toString());
                if (p == null) {
                    continue;
                }
                pts.add(new double[] {p.lon, p.lat});
                stores.add(Json.obj("storeid", taskid + "-" + (++n), "storename", p.name, "storekcode", p.id, "storeaddr", p.address,
                        "storex", Pois.toCld(p.lon), "storey", Pois.toCld(p.lat), "linkman", p.name, "linkphone", p.tel,
                        "waybill", "T" + taskid + "-" + n, "storestatus", T_WAIT, "optype", n == 1 ? 1 : 2, "remark", "",
                        "taskid", String.valueOf(taskid), "shouldpay", ((List<?>) tt.get("shouldpay")).get(n - 1),
                        "goods", goodsOf(((List<?>) tt.get("goods")).get(n - 1).toString()), "records", new ArrayList<>()));
            }
            store.put("task", taskid, Json.obj("taskid", String.valueOf(taskid), "driver", driver, "taskdate", now(),
                    "corpid", corp.get("corpid"), "corpname", corp.get("name"), "carlicense", tt.get("carlicense"),
                    "departtime", 0, "distance", Math.round(RouteApi.length(pts)), "dttime", 0, "finish_count", 0,
                    "freight_type", tt.get("freight_type"), "gamount", tt.get("gamount"), "gvolume", tt.get("gvolume"),
                    "gweight", tt.get("gweight"), "pdeliver", stores.isEmpty() ? "" : ((Map<?, ?>) stores.get(0)).get("storename"),
                    "preceipt", stores.isEmpty() ? "" : ((Map<?, ?>) stores.get(stores.size() - 1)).get("storename"),
                    "readstatus", 0, "sendtime", now(), "status", T_WAIT, "store_count", stores.size(), "gframecount", 0,
                    "district_code", String.valueOf(corp.get("regioncode")), "stores", stores));
            MessageApi.post(store, driver, 0, 0, "企业消息", Json.write(Json.obj("layout", 5, "createtime", PubApi.now(),
                    "corpid", corp.get("corpid"), "corpname", corp.get("name"), "groupname", "", "taskid", String.valueOf(taskid),
                    "content", "收到一个新的任务：" + tt.get("name") + "（" + tt.get("carlicense") + "）")), "");
        }
    }

    private static Map<String, Object> taskBean(Map<String, Object> t) {
        Map<String, Object> o = new LinkedHashMap<>(t);
        o.remove("driver");
        o.remove("stores");
        return o;
    }

    private Map<String, Object> task(Req q, String driver) {
        Object corpid = corp(q).get("corpid");
        Map<String, Object> t = store.get("task", q.str("taskid"));
        if (t == null || !driver.equals(t.get("driver")) || !Store.eq(t.get("corpid"), corpid)) {
            throw new Refused(1301, "no task " + q.str("taskid"));
        }
        return t;
    }

    /**
     * The driver's tasks of the states asked (comma list, "" any), newest first; with "kwd", those
     * whose number, truck, or a store's name or waybill holds it.
     */
    private Object taskList(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = corp(q).get("corpid");
            String d = driver(q);
            List<Object> states = q.list("status");
            String kwd = q.str("kwd").trim();
            List<Map<String, Object>> l = store.list("task", t -> d.equals(t.get("driver")) && Store.eq(t.get("corpid"), corpid)
                    && in(states, t.get("status")) && (kwd.isEmpty() || taskText(t).contains(kwd)));
            List<Map<String, Object>> sorted = new ArrayList<>(l);
            java.util.Collections.reverse(sorted);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> t : Store.page(sorted, q.num("pageindex", 1), q.num("pagesize", 20))) {
                data.add(taskBean(t));
            }
            return ok("data", data, "count", l.size());
        });
    }

    /** A task's number and truck, and its stores' names and waybills, one a line. */
    private static String taskText(Map<String, Object> t) {
        StringBuilder text = new StringBuilder(t.get("taskid") + "\n" + t.get("carlicense"));
        for (Object o : (List<Object>) t.get("stores")) {
            text.append('\n').append(((Map<?, ?>) o).get("storename")).append('\n').append(((Map<?, ?>) o).get("waybill"));
        }
        return text.toString();
    }

    /** A task with its stores; reading it marks it read. */
    private Object taskDetail(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> t = task(q, driver(q));
            t.put("readstatus", 1);
            return ok("data", taskBean(t), "stores", t.get("stores"));
        });
    }

    /**
     * A store of a task changes state: waiting or paused to running (the task starts and departs
     * with it), running to paused or done; the task is done when its last store is.
     */
    private Object taskStatus(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> t = task(q, driver(q));
            Map<String, Object> st = null;
            for (Object o : (List<Object>) t.get("stores")) {
                Map<String, Object> x = (Map<String, Object>) o;
                if (Store.eq(x.get("storeid"), q.str("storeid")) || q.has("waybill") && Store.eq(x.get("waybill"), q.str("waybill"))) {
                    st = x;
                }
            }
            if (st == null) {
                throw new Refused(1302, "no store " + q.str("storeid") + " in task " + t.get("taskid"));
            }
            long to = q.num("status", -1), from = Req.toLong(st.get("storestatus"), 0);
            boolean allowed = to == T_RUN && (from == T_WAIT || from == T_PAUSE) || (to == T_PAUSE || to == T_DONE) && from == T_RUN;
            if (!allowed) {
                throw new Refused(1303, "store " + st.get("storeid") + " cannot go from " + from + " to " + to);
            }
            st.put("storestatus", to);
            st.put("remark", q.str("remark"));
            int done = 0;
            for (Object o : (List<Object>) t.get("stores")) {
                done += Store.eq(((Map<?, ?>) o).get("storestatus"), T_DONE) ? 1 : 0;
            }
            t.put("finish_count", done);
            if (Store.eq(t.get("status"), T_WAIT)) {
                t.put("departtime", now());
            }
            t.put("status", done == ((List<?>) t.get("stores")).size() ? T_DONE : to == T_PAUSE ? T_PAUSE : T_RUN);
            if (Store.eq(t.get("status"), T_DONE)) {
                t.put("dttime", now());
            }
            return ok("data", Json.obj("status", t.get("status"), "finish_count", done));
        });
    }

    // ---- the enterprises' stores ----

    /**
     * A store of the data file: confirmed by its enterprise, marked when the row names a place of
     * pois.txt as its position, waiting for a driver to mark it when it names none ("-").
     */
    private void storeRow(String[] f) {
        Pois.Poi p = pois.byId(f[7]);
        String kcode = "K" + store.nextId();
        store.put("corpstore", kcode, Json.obj("storekcode", kcode, "corpid", f[1], "storecode", f[2], "storename", f[3],
                "storeaddr", f[4], "linkman", f[5], "linkphone", f[6], "storex", p == null ? 0 : Pois.toCld(p.lon),
                "storey", p == null ? 0 : Pois.toCld(p.lat), "ispos", p == null ? 0 : 1, "isconfirm", 1, "remark", "", "mediaid", ""));
    }

    private Map<String, Object> storeBean(Map<String, Object> s, String base) {
        Map<String, Object> o = new LinkedHashMap<>(s);
        o.put("corpname", store.get("corp", s.get("corpid")).get("name"));
        o.put("pics", pictures(base, s.get("mediaid")));
        return o;
    }

    /**
     * The stores of the driver's enterprise, marked or not (ispos, -1 either), confirmed or not
     * (isconfirm, -1 either), whose name holds kwd; in the order they came.
     */
    private Object storeList(Req r) throws Exception {
        return guarded(r, q -> {
            Object corpid = member(q).get("corpid");
            long pos = q.num("ispos", -1), confirmed = q.num("isconfirm", -1);
            String kwd = q.str("kwd").trim();
            List<Map<String, Object>> l = store.list("corpstore", s -> Store.eq(s.get("corpid"), corpid)
                    && (pos < 0 || Store.eq(s.get("ispos"), pos)) && (confirmed < 0 || Store.eq(s.get("isconfirm"), confirmed))
                    && String.valueOf(s.get("storename")).contains(kwd));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> s : Store.page(l, q.num("pageindex", 1), q.num("pagesize", 20))) {
                data.add(storeBean(s, q.base));
            }
            return ok("data", data, "count", l.size());
        });
    }

    private static final String[] STORE = {"storecode", "storename", "storeaddr", "storex", "storey", "linkman", "linkphone", "remark", "mediaid"};

    /**
     * A store a driver sends, new (no storekcode) or a correction: it needs a name and a position,
     * which marks it; its pictures are ones uploaded before. A correction keeps a field it does not
     * carry. What a driver sends waits for the enterprise to confirm it.
     */
    private Object uploadStore(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> mb = member(q);
            Object corpid = mb.get("corpid");
            required(q, "storename");
            if (q.num("storex", 0) == 0 || q.num("storey", 0) == 0) {
                throw new Refused(9, "position is empty");
            }
            Map<String, Object> s;
            if (q.has("storekcode")) {
                s = store.get("corpstore", q.str("storekcode"));
                if (s == null || !Store.eq(s.get("corpid"), corpid)) {
                    throw new Refused(1401, "no store " + q.str("storekcode"));
                }
            } else {
                String kcode = "K" + store.nextId();
                s = store.put("corpstore", kcode, Json.obj("storekcode", kcode, "corpid", corpid));
            }
            for (String k : STORE) {
                if (q.get(k) != null || !s.containsKey(k)) {
                    s.put(k, q.get(k) == null ? "" : q.get(k));
                }
            }
            s.put("ispos", 1);
            s.put("isconfirm", 0);
            s.put("uploader", mb.get("driver"));
            s.put("uptime", now());
            return ok("data", storeBean(s, q.base));
        });
    }

    // ---- whole-car points: payment received, waybill scan records, feedback ----

    /** The goods of a point from the data file: "name:amount:unit:weight:volume" items, '|'-separated. */
    private static List<Object> goodsOf(String spec) {
        List<Object> goods = new ArrayList<>();
        for (String g : spec.split("\\|")) {
            String[] f = g.split(":");
            goods.add(Json.obj("name", f[0], "amount", Long.parseLong(f[1]), "unit", f[2], "weight", f[3], "volume", f[4], "scan_cnt", 0));
        }
        return goods;
    }

    /** The point (store) of the request's task. */
    private Map<String, Object> point(Req q) {
        Map<String, Object> t = task(q, driver(q));
        for (Object o : (List<Object>) t.get("stores")) {
            if (Store.eq(((Map<?, ?>) o).get("storeid"), q.str("storeid"))) {
                return (Map<String, Object>) o;
            }
        }
        throw new Refused(1302, "no store " + q.str("storeid") + " in task " + t.get("taskid"));
    }

    /**
     * The payment received at a running point before it is finished: kept with the point as sent,
     * its photo ids turned into the pictures' addresses; the task detail answers it with the point.
     */
    private Object taskReceive(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> st = point(q);
            Map<String, Object> rc = q.map("receive");
            if (rc == null || String.valueOf(rc.getOrDefault("payway", "")).isBlank()
                    || String.valueOf(rc.getOrDefault("realpay", "")).isBlank()) {
                throw new Refused(9, "payway or realpay is empty");
            }
            if (!Store.eq(st.get("storestatus"), T_RUN)) {
                throw new Refused(1303, "store " + st.get("storeid") + " is not running");
            }
            rc.put("goodspics", pictures(q.base, rc.get("goodspics")));
            rc.put("receiptpics", pictures(q.base, rc.get("receiptpics")));
            rc.put("uptime", now());
            st.put("receive", rc);
            return ok();
        });
    }

    /** A waybill scanned or typed at a point, once; the answer is the point's records. */
    private Object uploadScanRecord(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> st = point(q);
            required(q, "waybill");
            List<Object> records = (List<Object>) st.get("records");
            if (records.contains(q.str("waybill").trim())) {
                throw new Refused(1304, "该运单已记录");
            }
            records.add(q.str("waybill").trim());
            return ok("data", records);
        });
    }

    private Object scanRecords(Req r) throws Exception {
        return guarded(r, q -> ok("data", point(q).get("records")));
    }

    private Object feedbackReasons(Req r) throws Exception {
        return guarded(r, q -> {
            corp(q);
            return ok("data", store.list("feedbackreason", null));
        });
    }

    /** A problem reported at a point: a reason of this server's and/or a remark, with pictures. */
    private Object uploadFeedback(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> st = point(q);
            Map<String, Object> reason = store.get("feedbackreason", q.num("reasonid", 0));
            if (reason == null && !q.has("remark")) {
                throw new Refused(9, "reason and remark are empty");
            }
            long id = store.nextId();
            store.put("feedback", id, Json.obj("feedbackid", String.valueOf(id), "taskid", st.get("taskid"), "storeid", st.get("storeid"),
                    "reason", reason == null ? "" : reason.get("reason"), "remark", q.str("remark"),
                    "pics", pictures(q.base, q.get("mediaid")), "uptime", now()));
            return ok();
        });
    }

    /** The problems reported at a point, newest first. */
    private Object feedbackList(Req r) throws Exception {
        return guarded(r, q -> {
            Map<String, Object> st = point(q);
            List<Map<String, Object>> l = store.list("feedback", f -> Store.eq(f.get("taskid"), st.get("taskid"))
                    && Store.eq(f.get("storeid"), st.get("storeid")));
            java.util.Collections.reverse(l);
            return ok("data", Store.page(l, q.num("pageindex", 1), q.num("pagesize", 20)), "count", l.size());
        });
    }
}
