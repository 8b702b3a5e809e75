/*
 * Replacement for the maker's servers, standing in for them on this machine: the team service
 * ("api.php?ac=..." of the team domain): teams of drivers travelling together, their members,
 * destination, position sharing, team messages and invitations.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamApi {

    /** Already in a team (answered with the team, "existsdata"), team full, not a member / not allowed. */
    static final int IN_TEAM = 1011, FULL = 1012, NOT_MEMBER = 1013, NO_TEAM = 1014;

    private final Store store;

    TeamApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("ac=my_team", r -> user(r, this::myTeam));
        m.put("ac=team_info", r -> user(r, this::teamInfo));
        m.put("ac=create_team", r -> user(r, this::create));
        m.put("ac=invite_team", r -> user(r, this::invite));
        m.put("ac=join_team", r -> user(r, this::join));
        m.put("ac=quit_team", r -> user(r, (q, k) -> leave(q, k, k, "退出车队")));
        m.put("ac=kick_member", r -> user(r, this::kick));
        m.put("ac=dissolve_team", r -> user(r, this::dissolve));
        m.put("ac=team_members", r -> user(r, this::members));
        m.put("ac=update_team", r -> user(r, this::update));
        m.put("ac=set_nickname", r -> user(r, (q, k) -> memberSet(q, k, k, "nickname", q.str("nickname"))));
        m.put("ac=set_active", r -> user(r, (q, k) -> memberSet(q, k, k, "activetype", q.num("activetype", 0))));
        m.put("ac=update_openid", r -> user(r, (q, k) -> memberSet(q, k, q.num("memberkuid", k), "openid", q.str("openid"))));
        m.put("ac=update_pos", r -> user(r, (q, k) -> memberSet(q, k, k, "duid", q.num("shareduid", q.num("duid", 0)))));
        m.put("ac=return_team", r -> user(r, this::returnTeam));
        m.put("ac=team_messages", r -> user(r, this::messages));
        m.put("ac=share_heart", r -> user(r, this::heart));
        m.put("ac=share_state", r -> user(r, this::shareState));
        m.put("ac=trip_share", r -> user(r, this::tripShare));
        m.put("ac=mobile_msg", r -> user(r, this::mobileMsg));
        m.put("ac=traffic_event", r -> user(r, this::trafficEvent));
    }

    interface UserHandler {
        Object handle(Req r, long kuid);
    }

    private Object user(Req r, UserHandler h) {
        long kuid = r.num("kuid", 0);
        int e = AccountApi.sessionError(store, kuid, r.str("session"));
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        return h.handle(r, kuid);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private List<Map<String, Object>> members(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("members");
    }

    private Map<String, Object> member(Map<String, Object> t, long kuid) {
        for (Map<String, Object> mb : members(t)) {
            if (Store.eq(mb.get("kuid"), kuid)) {
                return mb;
            }
        }
        return null;
    }

    /** The team the user is in (teams that expired are dissolved first), or null. */
    private Map<String, Object> teamOf(long kuid) {
        for (Map<String, Object> t : store.list("team", null)) {
            long exp = Req.toLong(t.get("exptime"), 0);
            if (exp > 0 && Req.toLong(t.get("createtime"), 0) + exp * 3600 < now()) {
                store.remove("team", t.get("tid"));
                continue;
            }
            if (member(t, kuid) != null) {
                return t;
            }
        }
        return null;
    }

    private static List<Object> exists(Map<String, Object> t) {
        List<Object> l = new ArrayList<>();
        l.add(Json.obj("tid", t.get("tid"), "name", t.get("name"), "roomid", t.get("roomid"), "type", t.get("type")));
        return l;
    }

    private Map<String, Object> team(Req r, long kuid, boolean mustBeMember) {
        Map<String, Object> t = store.get("team", r.num("tid", 0));
        if (t == null) {
            throw new DeliveryApi.Refused(NO_TEAM, "no team " + r.str("tid"));
        }
        if (mustBeMember && member(t, kuid) == null) {
            throw new DeliveryApi.Refused(NOT_MEMBER, "not a member of team " + r.str("tid"));
        }
        return t;
    }

    private void note(Map<String, Object> t, long kuid, long rel, int subtype, String text) {
        long id = store.nextId();
        ((List<Object>) t.get("messages")).add(Json.obj("msgid", id, "type", 1, "subtype", subtype, "content", text,
                "kuid", kuid, "relkuid", rel, "sendtime", now()));
    }

    private static String name(Store store, long kuid) {
        Map<String, Object> u = store.get("user", kuid);
        return u == null ? String.valueOf(kuid) : String.valueOf(u.get("username"));
    }

    private Map<String, Object> newMember(Req r, long kuid, int type) {
        String nick = r.has("nickname") ? r.str("nickname") : name(store, kuid);
        return Json.obj("kuid", kuid, "duid", r.num("duid", 0), "kcode", "", "type", type, "openid", r.str("openid"),
                "username", nick, "devicetype", 2, "jointime", now(), "label", "", "locshared", 1, "activetype", 1);
    }

    private Object myTeam(Req r, long kuid) {
        Map<String, Object> t = teamOf(kuid);
        List<Object> data = new ArrayList<>();
        if (t != null) {
            data.add(Json.obj("tid", t.get("tid"), "name", t.get("name"), "type", t.get("type"), "roomid", t.get("roomid"),
                    "jointime", member(t, kuid).get("jointime"), "createmode", t.get("createmode"), "teamtype", t.get("type"),
                    "limituser", t.get("limituser"), "usercount", members(t).size(), "expirestatus", 0,
                    "activetype", member(t, kuid).get("activetype"), "activetime", t.get("activetime"),
                    "groupid", t.get("groupid"), "groupflag", t.get("groupflag")));
        }
        return DeliveryApi.ok("data", data);
    }

    private static final String[] INFO = {"tid", "type", "name", "createkuid", "createtime", "destname", "destaddr", "destkcode",
        "destlastkuid", "destlasttime", "destx", "desty", "exptime", "inviteflag", "joinflag", "limituser", "payid", "remark",
        "vip", "roomid", "activetime", "groupid", "groupflag", "createmode"};

    private Object teamInfo(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, false);
            Map<String, Object> a = DeliveryApi.ok();
            for (String k : INFO) {
                a.put(k, t.get(k));
            }
            a.put("usercount", members(t).size());
            return a;
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private static final String[] EDIT = {"destname", "destaddr", "destx", "desty", "name", "exptime", "limituser", "joinflag",
        "inviteflag", "remark", "roomid"};

    private Object create(Req r, long kuid) {
        Map<String, Object> in = teamOf(kuid);
        if (in != null) {
            return Json.obj("errcode", IN_TEAM, "errmsg", "already in a team", "existsdata", exists(in));
        }
        if (!r.has("name")) {
            return DeliveryApi.err(9, "name is empty");
        }
        long tid = store.nextId();
        Map<String, Object> t = Json.obj("tid", tid, "type", r.num("type", 0), "createkuid", kuid, "createtime", now(),
                "destkcode", "", "destlastkuid", kuid, "destlasttime", now(), "payid", 0, "vip", 0,
                "roomid", r.has("roomid") ? r.str("roomid") : "room" + tid, "activetime", now(), "groupid", "",
                "groupflag", r.num("groupflag", 0), "createmode", r.num("createmode", 0), "members", new ArrayList<>(),
                "messages", new ArrayList<>(), "invited", new ArrayList<>(), "shares", new LinkedHashMap<>());
        for (String k : EDIT) {
            if (r.get(k) != null) {
                t.put(k, r.get(k));
            }
        }
        members(t).add(newMember(r, kuid, 1));
        note(t, kuid, 0, 1, name(store, kuid) + " 创建了车队");
        store.put("team", tid, t);
        return DeliveryApi.ok("tid", tid, "roomid", t.get("roomid"));
    }

    private Object invite(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            long who = r.num("invitekuid", 0);
            if (store.get("user", who) == null) {
                return DeliveryApi.err(AccountApi.NO_USER, "no such user");
            }
            ((List<Object>) t.get("invited")).add(who);
            MessageApi.post(store, "k" + who, kuid, 0, "车队邀请", name(store, kuid) + " 邀请你加入车队“" + t.get("name") + "”"
                    + (r.has("inviteinfo") ? "：" + r.str("inviteinfo") : ""), "tid=" + t.get("tid"));
            return DeliveryApi.ok();
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    /**
     * Joins a team: a user already in a team gets that team back (1011); a full team refuses; a
     * team that allows joining only on invitation (joinflag 1) answers status 1 to others.
     */
    private Object join(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, false);
            Map<String, Object> in = teamOf(kuid);
            if (in != null) {
                return Json.obj("errcode", IN_TEAM, "errmsg", "already in a team", "existsdata", exists(in), "roomid", in.get("roomid"));
            }
            long limit = Req.toLong(t.get("limituser"), 0);
            if (limit > 0 && members(t).size() >= limit) {
                return DeliveryApi.err(FULL, "team is full");
            }
            if (Req.toLong(t.get("joinflag"), 0) == 1 && !((List<Object>) t.get("invited")).contains(kuid)) {
                return DeliveryApi.ok("status", 1, "roomid", "");
            }
            members(t).add(newMember(r, kuid, 0));
            note(t, kuid, 0, 2, name(store, kuid) + " 加入了车队");
            return DeliveryApi.ok("status", 0, "roomid", t.get("roomid"));
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private Object leave(Req r, long kuid, long who, String what) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            Map<String, Object> mb = member(t, who);
            if (mb == null) {
                return DeliveryApi.err(NOT_MEMBER, "not a member");
            }
            members(t).remove(mb);
            note(t, kuid, who, 3, name(store, who) + " " + what);
            if (members(t).isEmpty()) {
                store.remove("team", t.get("tid"));
            } else if (Store.eq(mb.get("type"), 1)) {
                members(t).get(0).put("type", 1); // the longest member leads now
            }
            return DeliveryApi.ok();
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private boolean leads(Map<String, Object> t, long kuid) {
        Map<String, Object> mb = member(t, kuid);
        return mb != null && Store.eq(mb.get("type"), 1);
    }

    private Object kick(Req r, long kuid) {
        Map<String, Object> t = store.get("team", r.num("tid", 0));
        if (t == null || !leads(t, kuid)) {
            return DeliveryApi.err(NOT_MEMBER, "only the leader removes members");
        }
        return leave(r, kuid, r.num("memberkuid", 0), "被移出车队");
    }

    private Object dissolve(Req r, long kuid) {
        Map<String, Object> t = store.get("team", r.num("tid", 0));
        if (t == null) {
            return DeliveryApi.err(NO_TEAM, "no team " + r.str("tid"));
        }
        boolean expired = r.num("expire", 0) == 1 && Req.toLong(t.get("exptime"), 0) > 0
                && Req.toLong(t.get("createtime"), 0) + Req.toLong(t.get("exptime"), 0) * 3600 <= now();
        if (!leads(t, kuid) && !expired) {
            return DeliveryApi.err(NOT_MEMBER, "only the leader dissolves the team");
        }
        for (Map<String, Object> mb : members(t)) {
            MessageApi.post(store, "k" + mb.get("kuid"), kuid, 0, "车队解散", "车队“" + t.get("name") + "”已解散", "tid=" + t.get("tid"));
        }
        store.remove("team", t.get("tid"));
        return DeliveryApi.ok();
    }

    /** The members with the last position their shared device reported (queryflag 1: only those sharing it). */
    private Object members(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> mb : members(t)) {
                Map<String, Object> o = new LinkedHashMap<>(mb);
                Map<String, Object> p = store.get("position", mb.get("duid"));
                if (r.num("queryflag", 0) == 1 && (p == null || Req.toLong(mb.get("locshared"), 1) == 0)) {
                    continue;
                }
                o.put("x", p == null ? 0 : p.get("x"));
                o.put("y", p == null ? 0 : p.get("y"));
                o.put("speed", p == null ? 0 : p.get("speed"));
                o.put("locationtime", p == null ? 0 : p.get("time"));
                data.add(o);
            }
            return DeliveryApi.ok("tid", t.get("tid"), "data", data);
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private Object update(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            boolean dest = false;
            for (String k : EDIT) {
                if (r.get(k) != null) {
                    dest |= k.startsWith("dest") && !Store.eq(t.get(k), r.get(k));
                    t.put(k, r.get(k));
                }
            }
            if (dest) {
                t.put("destlastkuid", kuid);
                t.put("destlasttime", now());
                note(t, kuid, 0, 4, name(store, kuid) + " 把目的地改为 " + t.get("destname"));
            }
            return DeliveryApi.ok("roomid", t.get("roomid"));
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private Object memberSet(Req r, long kuid, long who, String field, Object value) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            Map<String, Object> mb = member(t, who);
            if (mb == null) {
                return DeliveryApi.err(NOT_MEMBER, "not a member");
            }
            mb.put(field, value);
            if ("activetype".equals(field)) {
                t.put("activetime", now());
            }
            return DeliveryApi.ok();
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    /** Members who left come back (the leader takes them back in, space permitting). */
    private Object returnTeam(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            for (Object k : r.list("kuids")) {
                long who = Req.toLong(k, 0);
                if (store.get("user", who) != null && member(t, who) == null && teamOf(who) == null) {
                    members(t).add(newMember(r, who, 0));
                    note(t, kuid, who, 2, name(store, who) + " 回到车队");
                }
            }
            return DeliveryApi.ok();
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private Object messages(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            long since = r.num("starttime", 0), num = r.num("num", 20);
            List<Object> data = new ArrayList<>();
            for (Object o : (List<Object>) t.get("messages")) {
                if (Req.toLong(((Map<?, ?>) o).get("sendtime"), 0) >= since && data.size() < num) {
                    data.add(o);
                }
            }
            return DeliveryApi.ok("data", data);
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    /** A member's position-sharing heartbeat: kept as its sharing state and its position. */
    private Object heart(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            long who = r.num("memberkuid", kuid);
            ((Map<String, Object>) t.get("shares")).put(String.valueOf(who), Json.obj("status", r.num("status", 0),
                    "reportx", r.num("reportx", 0), "reporty", r.num("reporty", 0), "reporttime", r.num("reporttime", now())));
            PositionApi.record(store, r.num("duid", 0), who, r.num("reportx", 0), r.num("reporty", 0), 0, 0);
            return DeliveryApi.ok();
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private Object shareState(Req r, long kuid) {
        try {
            Map<String, Object> t = team(r, kuid, true);
            Object s = ((Map<String, Object>) t.get("shares")).get(String.valueOf(r.num("memberkuid", kuid)));
            Map<String, Object> a = DeliveryApi.ok("status", 0, "reportx", 0, "reporty", 0, "reporttime", 0);
            if (s != null) {
                a.putAll((Map<String, Object>) s);
            }
            return a;
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }

    private Object tripShare(Req r, long kuid) {
        long to = r.num("to_kuid", 0);
        if (store.get("user", to) == null) {
            return DeliveryApi.err(AccountApi.NO_USER, "no such user");
        }
        MessageApi.post(store, "k" + to, kuid, 1, "行程分享", r.str("name") + "：" + r.str("position") + " → " + r.str("destination"),
                "fromx=" + r.num("fromx", 0) + "&fromy=" + r.num("fromy", 0) + "&topx=" + r.num("topx", 0) + "&topy=" + r.num("topy", 0));
        return DeliveryApi.ok();
    }

    private Object mobileMsg(Req r, long kuid) {
        if (!r.has("mobile")) {
            return DeliveryApi.err(9, "mobile is empty");
        }
        store.put("outbox", store.nextId(), Json.obj("to", r.str("mobile"), "text", r.str("nickname") + " 邀请你加入车队 " + r.str("tid") + " " + r.str("link")));
        return DeliveryApi.ok();
    }

    /** Traffic events near the team's destination: this server has no traffic data, so there is no event. */
    private Object trafficEvent(Req r, long kuid) {
        try {
            team(r, kuid, true);
            return DeliveryApi.ok("eventmsg", "");
        } catch (DeliveryApi.Refused e) {
            return DeliveryApi.err(e.code, e.getMessage());
        }
    }
}
