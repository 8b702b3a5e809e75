/*
 * Replacement for the maker's servers, standing in for them on this machine: the message
 * services. Messages are made by what happens on this server (an order loaded for a driver, a team
 * invitation, a shared map or trip, a place shared) and by users sending each other places and
 * routes; each user's history, read state and unread count are kept here.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MessageApi {

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("kgo_get_message.php", this::goMessages);
        m.put("kgo_delete_message.php", this::goDelete);
        m.put("kgo_upload_message.php", this::goUpload);
        m.put("kmsg_send_message.php", this::send);
        m.put("kmsg_get_message.php", this::history);
        m.put("kmsg_update_status.php", this::status);
        m.put("kmsg_get_unread_count.php", this::unread);
        m.put("kmsg_get_app_message.php", this::appMessages);
    }

    /** A place (msgtype 1) or route (msgtype 2) a user shares with another (target kuid). */
    private Object send(Req r) {
        int e = AccountApi.sessionError(store, r.num("kuid", 0), r.str("session"));
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        long to = r.num("target", -1);
        if (store.get("user", to) == null) {
            return DeliveryApi.err(AccountApi.NO_USER, "no such user " + to);
        }
        long type = r.num("msgtype", 0);
        if (type != 1 && type != 2 || !r.has("name")) {
            return DeliveryApi.err(9, "msgtype 1 or 2 with a name required");
        }
        Map<String, Object> share = Json.obj("name", r.str("name"));
        for (String k : type == 1 ? new String[] {"poi"} : new String[] {"start", "end", "routepoint", "avoidpoint",
            "conditioncode", "aviodcondition", "forbidcondition", "mapver"}) {
            if (r.get(k) != null) {
                share.put(k, r.get(k));
            }
        }
        post(store, "k" + to, r.num("kuid", 0), 1, type == 1 ? "分享地点" : "分享路线", Json.write(share), "");
        return DeliveryApi.ok();
    }

    /**
     * The history: direction 0 the newest ("length", 20 when 0), 1 those after lastid (or
     * lasttime), 2 those before it; within the types of messagetype (comma list).
     */
    private Object history(Req r) {
        int e = sessionError(r);
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        List<Map<String, Object>> l = of(store, receivers(r), r.list("messagetype"));
        long dir = r.num("direction", 0), lastid = r.num("lastid", 0), lasttime = r.num("lasttime", 0);
        int len = (int) (r.num("length", 0) > 0 ? r.num("length", 0) : 20);
        List<Map<String, Object>> out = new ArrayList<>();
        if (dir == 1) {
            for (Map<String, Object> x : l) {
                if ((lastid > 0 ? Req.toLong(x.get("messageid"), 0) > lastid : Req.toLong(x.get("downloadtime"), 0) > lasttime)
                        && out.size() < len) {
                    out.add(x);
                }
            }
        } else {
            for (int k = l.size() - 1; k >= 0 && out.size() < len; k--) {
                Map<String, Object> x = l.get(k);
                if (dir == 2 && (lastid > 0 ? Req.toLong(x.get("messageid"), 0) >= lastid : Req.toLong(x.get("downloadtime"), 0) >= lasttime)) {
                    continue;
                }
                out.add(x);
            }
        }
        return DeliveryApi.ok("maxlength", l.size(), "data", copy(out, r));
    }

    /** Sets the state of the messages (messageids, comma list) of the receivers: 3 read. */
    private Object status(Req r) {
        int e = sessionError(r);
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        List<String> to = receivers(r);
        int n = 0;
        for (Object id : r.list("messageids")) {
            Map<String, Object> x = store.get("message", id);
            if (x != null && to.contains(String.valueOf(x.get("to")))) {
                x.put("status", r.num("status", 3));
                n++;
            }
        }
        return n == 0 ? DeliveryApi.err(7, "no such message") : DeliveryApi.ok();
    }

    /** Per message type: unread (status 1) and total messages of the receivers. */
    private Object unread(Req r) {
        int e = sessionError(r);
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        Map<Long, long[]> counts = new java.util.TreeMap<>();
        for (Object t : r.list("messagetype")) {
            counts.put(Req.toLong(t, 0), new long[2]);
        }
        for (Map<String, Object> x : of(store, receivers(r), r.list("messagetype"))) {
            long[] c = counts.computeIfAbsent(Req.toLong(x.get("messagetype"), 0), k -> new long[2]);
            c[0] += Store.eq(x.get("status"), 1) ? 1 : 0;
            c[1]++;
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Long, long[]> c : counts.entrySet()) {
            data.add(Json.obj("messagetype", c.getKey(), "num", c.getValue()[0], "totalnum", c.getValue()[1]));
        }
        return DeliveryApi.ok("data", data);
    }

    /** Broadcasts for everybody (receiver "*"), newest first. */
    private Object appMessages(Req r) {
        List<String> all = new ArrayList<>();
        all.add("*");
        List<Map<String, Object>> l = of(store, all, new ArrayList<>());
        java.util.Collections.reverse(l);
        return DeliveryApi.ok("data", copy(l, r));
    }

    /** Messages of the push history: the newest 20, or all newer than messageid. */
    private Object goMessages(Req r) {
        int e = sessionError(r);
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        long after = r.num("messageid", -1);
        List<Map<String, Object>> l = of(store, receivers(r), new ArrayList<>());
        List<Object> data = new ArrayList<>();
        for (int k = l.size() - 1; k >= 0 && (after >= 0 || data.size() < 20); k--) {
            Map<String, Object> x = l.get(k);
            if (after >= 0 && Req.toLong(x.get("messageid"), 0) <= after) {
                break;
            }
            data.add(Json.obj("content", Json.obj("messageid", String.valueOf(x.get("messageid")), "title", x.get("title"),
                    "description", x.get("content"), "downloadtime", x.get("downloadtime"),
                    "follow_act", String.valueOf(x.get("hyperlink")).isEmpty() ? 0 : 1, "follow_act_val", x.get("hyperlink"),
                    "kuid", r.num("kuid", 0))));
        }
        return DeliveryApi.ok("data", data);
    }

    /** A message of the request's receivers, or null. */
    private Map<String, Object> own(Req r) {
        Map<String, Object> x = store.get("message", r.str("messageid"));
        return x != null && receivers(r).contains(String.valueOf(x.get("to"))) ? x : null;
    }

    private int sessionError(Req r) {
        return r.num("kuid", 0) > 0 ? AccountApi.sessionError(store, r.num("kuid", 0), r.str("session")) : 0;
    }

    private Object goDelete(Req r) {
        int e = sessionError(r);
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        Map<String, Object> x = own(r);
        if (x == null) {
            return DeliveryApi.err(7, "no message " + r.str("messageid"));
        }
        x.put("status", 4);
        return DeliveryApi.ok();
    }

    /** The client got the message by push: it is now delivered (read state 2 once opened is the client's). */
    private Object goUpload(Req r) {
        Map<String, Object> x = own(r);
        if (x == null) {
            return DeliveryApi.err(7, "no message " + r.str("messageid"));
        }
        x.put("downloadtime", System.currentTimeMillis() / 1000);
        return DeliveryApi.ok();
    }

    /**
     * Puts a message into the history of a receiver: "k&lt;kuid&gt;" a user, "d&lt;duid&gt;" a device,
     * "*" everybody. Types (CldKMessage): 0 plain message (delivery, team notices), 1 shared
     * place, route, map or trip.
     */
    static Map<String, Object> post(Store store, String to, long fromkuid, int type, String title, String content, String link) {
        long id = store.nextId();
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> u = store.get("user", fromkuid);
        return store.put("message", id, Json.obj("messageid", id, "to", to, "createtype", fromkuid > 0 ? 1 : 2,
                "messagetype", type, "createuserid", fromkuid, "apptype", 0, "poptype", 2, "module", 0,
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000)), "downloadtime", now,
                "status", 1, "title", title, "content", content, "hyperlink", link, "imageurl", "",
                "roadname", "", "createuser", u == null ? "" : u.get("username"), "usermobile", u == null ? "" : u.get("mobile")));
    }

    /**
     * The receivers a request speaks for: its user ("k&lt;kuid&gt;") and its device ("d&lt;duid&gt;";
     * a device not registered yet is "d0", the driver the delivery service acts for then too).
     */
    static List<String> receivers(Req r) {
        List<String> l = new ArrayList<>();
        l.add("*");
        if (r.num("kuid", 0) > 0) {
            l.add("k" + r.num("kuid", 0));
        }
        l.add("d" + r.num("duid", 0));
        return l;
    }

    /** The messages of the receivers of the types given (none or 0: all), oldest first. */
    static List<Map<String, Object>> of(Store store, List<String> to, List<Object> types) {
        return store.list("message", x -> to.contains(String.valueOf(x.get("to")))
                && !Store.eq(x.get("status"), 4)
                && (types.isEmpty() || types.stream().anyMatch(t -> Store.eq(t.toString().trim(), String.valueOf(x.get("messagetype"))))));
    }

    /**
     * The messages as answered to the asker r: without their receiver, but with "receiveobject",
     * whose history the client keeps them in: 1 a user's ("k&lt;kuid&gt;"), 2 the device's
     * ("d&lt;duid&gt;"); a broadcast ("*") goes to the asker's own, the user's when one is logged in.
     */
    static List<Object> copy(List<Map<String, Object>> l, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            Map<String, Object> o = new java.util.LinkedHashMap<>(x);
            String to = String.valueOf(o.remove("to"));
            o.put("receiveobject", to.startsWith("k") || "*".equals(to) && r.num("kuid", 0) > 0 ? 1 : 2);
            out.add(o);
        }
        return out;
    }
}
