/*
 * Replacement for the maker's servers, standing in for them on this machine: the driver growth
 * service ("action=kfriend_*"): daily logins, task points, navigation mileage, cities visited,
 * driving behaviour records, per user.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class KFriendApi {

    /** Points of a daily task (once a day) and of a one-time task (codes from 2000, once ever). */
    static final int DAILY_POINTS = 5, ONCE_POINTS = 20, LOGIN_POINTS = 2, LEVEL_POINTS = 100;
    private static final String[] GRADES = {"新手司机", "熟练司机", "老司机", "资深司机", "金牌司机"};

    private final Store store;

    KFriendApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("action=kfriend_login", r -> withUser(r, this::login));
        m.put("action=kfriend_batchtask", r -> withUser(r, this::tasks));
        m.put("action=kfriend_navi", r -> withUser(r, this::navi));
        m.put("action=kfriend_info_query", r -> withUser(r, (q, k) -> DeliveryApi.ok("data", List.of(info(k)))));
        m.put("action=kfriend_other_info_query", r -> withUser(r, this::other));
        m.put("action=kfriend_city_upload", r -> withUser(r, this::city));
        m.put("action=kfriend_drive_act_upload", r -> withUser(r, this::actUpload));
        m.put("action=kfriend_drive_act_query", r -> withUser(r, this::actQuery));
        m.put("action=kfshop", r -> withUser(r, (q, k) -> DeliveryApi.ok("data", new ArrayList<>())));
    }

    interface UserHandler {
        Object handle(Req r, Map<String, Object> kf);
    }

    private Object withUser(Req r, UserHandler h) {
        long kuid = r.num("kuid", 0);
        int e = AccountApi.sessionError(store, kuid, r.str("session"));
        if (e != 0) {
            return DeliveryApi.err(e, "session invalid");
        }
        Map<String, Object> kf = store.get("kfriend", kuid);
        if (kf == null) {
            kf = store.put("kfriend", kuid, Json.obj("kuid", kuid, "integral", 0, "firstusedate", System.currentTimeMillis() / 1000,
                    "loginday", 0, "lastlogin", "", "travaldistance", 0L, "citylist", new ArrayList<>(), "done", new ArrayList<>()));
        }
        return h.handle(r, kf);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static Map<String, Object> report(int day, int points) {
        return DeliveryApi.ok("data", List.of(Json.obj("addday", day, "addintegral", points)));
    }

    private static int add(Map<String, Object> kf, int points) {
        kf.put("integral", Req.toLong(kf.get("integral"), 0) + points);
        return points;
    }

    /** The first login of a day counts one more day and the login points. */
    private Object login(Req r, Map<String, Object> kf) {
        if (today().equals(kf.get("lastlogin"))) {
            return report(0, 0);
        }
        kf.put("lastlogin", today());
        kf.put("loginday", Req.toLong(kf.get("loginday"), 0) + 1);
        return report(1, add(kf, LOGIN_POINTS));
    }

    /** Each task code counts once a day (daily tasks) or once ever (codes from 2000). */
    private Object tasks(Req r, Map<String, Object> kf) {
        List<Object> done = (List<Object>) kf.get("done");
        int points = 0;
        for (Object c : r.list("taskcodelist")) {
            long code = Req.toLong(c, 0);
            String key = code >= 2000 ? String.valueOf(code) : code + "@" + today();
            if (code > 0 && !done.contains(key)) {
                done.add(key);
                points += add(kf, code >= 2000 ? ONCE_POINTS : DAILY_POINTS);
            }
        }
        return report(0, points);
    }

    /** Navigation mileage (metres); each full 10 km of a trip earns a point. */
    private Object navi(Req r, Map<String, Object> kf) {
        long d = Math.max(0, r.num("travaldistance", 0));
        kf.put("travaldistance", Req.toLong(kf.get("travaldistance"), 0) + d);
        return report(0, add(kf, (int) (d / 10000)));
    }

    private Map<String, Object> info(Map<String, Object> kf) {
        long integral = Req.toLong(kf.get("integral"), 0);
        int level = (int) (integral / LEVEL_POINTS) + 1;
        Map<String, Object> u = store.get("user", kf.get("kuid"));
        return Json.obj("kuid", kf.get("kuid"), "integral", integral, "firstusedate", kf.get("firstusedate"),
                "loginday", kf.get("loginday"), "growthday", kf.get("loginday"), "growthlevel", level, "vipgrade", level / 5,
                "nextneedday", 0, "nextneedlevel", LEVEL_POINTS - integral % LEVEL_POINTS,
                "travaldistance", Req.toLong(kf.get("travaldistance"), 0) / 1000,
                "isstarcertif", u != null && u.get("licence") instanceof Map && Store.eq(((Map<?, ?>) u.get("licence")).get("status"), 1) ? 1 : 0,
                "kfimg", "", "navimg", "", "badgeimg", "", "navage", Req.toLong(kf.get("loginday"), 0) >= 30 ? "老司机" : "",
                "gradename", GRADES[Math.min(GRADES.length - 1, (level - 1) / 2)],
                "loginflag", today().equals(kf.get("lastlogin")) ? "1" : "0", "signinflag", Req.toLong(kf.get("loginday"), 0) <= 1 ? "1" : "0",
                "citylist", kf.get("citylist"));
    }

    private Object other(Req r, Map<String, Object> self) {
        Map<String, Object> u = r.num("other_kuid", 0) > 0 ? store.get("user", r.num("other_kuid", 0))
                : store.find("user", "loginname", r.str("other_loginname"));
        if (u == null) {
            return DeliveryApi.err(AccountApi.NO_USER, "no such user");
        }
        Map<String, Object> kf = store.get("kfriend", u.get("kuid"));
        Map<String, Object> i = kf == null ? Json.obj("growthlevel", 1, "vipgrade", 0, "travaldistance", 0, "growthday", 0, "gradename", GRADES[0],
                "isstarcertif", 0, "navage", "", "kfimg", "", "navimg", "", "badgeimg", "") : info(kf);
        Map<String, Object> o = Json.obj("kuid", u.get("kuid"), "username", u.get("username"), "useralias", u.get("useralias"),
                "photo", u.get("photo"), "sex", String.valueOf(u.get("sex")), "mobile", u.get("mobile"), "email", u.get("email"),
                "plate_num", u.get("custom_plate_num"), "car_model", u.get("custom_type"), "brand", "", "series", "",
                "frame_num", "", "engine_num", "");
        for (String k : new String[] {"gradename", "badgeimg", "navimg", "kfimg", "navage", "growthlevel", "vipgrade"}) {
            o.put(k, i.get(k));
        }
        o.put("growthday", String.valueOf(i.get("growthday")));
        o.put("isstarcertif", String.valueOf(i.get("isstarcertif")));
        o.put("travaldistance", String.valueOf(i.get("travaldistance")));
        return DeliveryApi.ok("data", List.of(o));
    }

    private Object city(Req r, Map<String, Object> kf) {
        String city = r.str("city");
        if (city.isEmpty()) {
            return DeliveryApi.err(9, "city is empty");
        }
        List<Object> l = (List<Object>) kf.get("citylist");
        boolean isNew = !l.contains(city);
        if (isNew) {
            l.add(city);
        }
        return report(0, isNew ? add(kf, DAILY_POINTS) : 0);
    }

    private Object actUpload(Req r, Map<String, Object> kf) {
        long start = r.num("startdate", 0), end = r.num("enddate", 0);
        if (end < start || start <= 0) {
            return DeliveryApi.err(9, "startdate and enddate required");
        }
        store.put("driveact", store.nextId(), Json.obj("kuid", kf.get("kuid"), "start", start, "end", end,
                "mileage", r.num("mileage", 0), "maxrate", r.num("maxrate", 0), "accelerate", r.num("accelerate", 0),
                "deceleration", r.num("deceleration", 0), "speeding", r.num("speeding", 0)));
        return report(0, 0);
    }

    /** Totals of the driving records: all of them, today's, and per month for the last six months. */
    private Object actQuery(Req r, Map<String, Object> kf) {
        List<Map<String, Object>> acts = store.list("driveact", a -> Store.eq(a.get("kuid"), kf.get("kuid")));
        Calendar c = Calendar.getInstance();
        String day = today();
        int months = 6;
        int[] mdate = new int[months];
        int[][] per = new int[5][months];
        for (int k = months - 1; k >= 0; k--) {
            mdate[k] = c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
            c.add(Calendar.MONTH, -1);
        }
        int[] all = new int[5], now = new int[5];
        for (Map<String, Object> a : acts) {
            long start = Req.toLong(a.get("start"), 0);
            Date d = new Date((start > 100000000000L ? start : start * 1000));
            int[] v = {(int) Req.toLong(a.get("maxrate"), 0), (int) ((Req.toLong(a.get("end"), 0) - start) / (start > 100000000000L ? 1000 : 1)),
                (int) Req.toLong(a.get("maxrate"), 0), (int) Req.toLong(a.get("mileage"), 0), (int) Req.toLong(a.get("speeding"), 0)};
            int month = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(d));
            for (int k = 0; k < 5; k++) {
                all[k] = k == 2 ? Math.max(all[k], v[k]) : all[k] + v[k];
                if (day.equals(new SimpleDateFormat("yyyyMMdd").format(d))) {
                    now[k] = k == 2 ? Math.max(now[k], v[k]) : now[k] + v[k];
                }
                for (int j = 0; j < months; j++) {
                    if (mdate[j] == month) {
                        per[k][j] = k == 2 ? Math.max(per[k][j], v[k]) : per[k][j] + v[k];
                    }
                }
            }
        }
        // the average rate is the mean of the records' rates
        if (!acts.isEmpty()) {
            all[0] /= acts.size();
        }
        return DeliveryApi.ok("data", Json.obj("history", total(all), "today", total(now),
                "month", Json.obj("avgrate", per[0], "drivelong", per[1], "maxrate", per[2], "mdate", mdate, "mileage", per[3], "speeding", per[4])));
    }

    private static Map<String, Object> total(int[] v) {
        return Json.obj("avgrate", v[0], "drivelong", v[1], "maxrate", v[2], "mileage", v[3], "speeding", v[4]);
    }
}
