/*
 * Replacement for the maker's servers, standing in for them on this machine: the account service
 * (devices, server time, users: registration, verification codes, logins and sessions, user
 * information, bindings, QR-code login). Verification codes are "sent" to the SMS/mail outbox of
 * this server, which GET <base>sms/<mobile or email> shows (there is no SMS gateway here).
 */
package stubserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountApi {

    static final int OK = 0, REGISTERED = 101, NO_USER = 102, BAD_PASSWORD = 104, BAD_CODE = 105, TAKEN = 201,
        MISSING = 9, SESSION_EXPIRED = 500, SESSION_REPLACED = 501, BAD_TIME = 910;

    /** A login's timestamp may differ from the server time by this many seconds. */
    private static final long TIME_WINDOW = 600;

    private final Store store;
    private final Random random = new Random();

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("kaccount_get_code.php", this::key);
        m.put("kaccount_device_register.php", this::deviceRegister);
        m.put("kaccount_device_update.php", this::deviceUpdate);
        m.put("kaccount_get_config.php", r -> ok("data", Json.obj("server_time", now())));
        m.put("sms/*", this::outbox);
        m.put("kaccount_is_register.php", this::isRegister);
        m.put("kaccount_is_register_users.php", this::isRegisterUsers);
        m.put("kaccount_register_by_sms.php", r -> err(MISSING, "no registration message received for guid " + r.str("guid")));
        m.put("kaccount_register.php", this::registerUser);
        m.put("kaccount_login.php", this::login);
        m.put("kaccount_login_yq.php", this::loginByMobile);
        m.put("kaccount_logout.php", this::logout);
        m.put("kaccount_fast_login.php", this::fastLogin);
        m.put("kaccount_third_login.php", this::thirdLogin);
        m.put("kaccount_get_qrcode.php", this::qrcode);
        m.put("kaccount_login_by_qrcode.php", this::confirmQrcode);
        m.put("kaccount_get_qrcode_status.php", this::qrcodeStatus);
        m.put("kaccount_get_user_info.php", this::userInfo);
        m.put("kaccount_get_user_info_by_kuid.php", this::userInfoByKuid);
        m.put("kaccount_get_user_info_by_kuids.php", this::userInfoByKuids);
        m.put("kaccount_get_mobile_vericode.php", r -> sendCode(r, "mobile"));
        m.put("kaccount_get_email_vericode.php", r -> sendCode(r, "email"));
        m.put("kaccount_check_mobile_vericode.php", r -> checkCode(r, "mobile"));
        m.put("kaccount_check_email_vericode.php", r -> checkCode(r, "email"));
        m.put("kaccount_retrieve_pwd.php", this::retrievePwd);
        m.put("kaccount_revise_pwd.php", this::revisePwd);
        m.put("kaccount_update_user_info.php", this::updateUser);
        m.put("kaccount_bind_mobile.php", r -> bind(r, "mobile", true));
        m.put("kaccount_unbind_mobile.php", r -> bind(r, "mobile", false));
        m.put("kaccount_bind_email.php", r -> bind(r, "email", true));
        m.put("kaccount_unbind_email.php", r -> bind(r, "email", false));
        m.put("kaccount_revise_mobile.php", r -> revise(r, "mobile"));
        m.put("kaccount_revise_email.php", r -> revise(r, "email"));
        m.put("kaccount_upload_star_auth.php", this::starAuth);
    }

    static Map<String, Object> ok(Object... kv) {
        return DeliveryApi.ok(kv);
    }

    static Map<String, Object> err(int code, String msg) {
        return DeliveryApi.err(code, msg);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The session check of every user request: 0 when the session is the user's current one,
     * 501 when it was replaced by a later login, 500 when it is unknown or logged out.
     */
    static int sessionError(Store store, long kuid, String session) {
        Map<String, Object> u = store.get("user", kuid);
        if (u == null || session == null || session.isEmpty()) {
            return SESSION_EXPIRED;
        }
        if (session.equals(u.get("session"))) {
            return OK;
        }
        return ((List<Object>) u.get("oldsessions")).contains(session) ? SESSION_REPLACED : SESSION_EXPIRED;
    }

    /** The user of a request with a valid session (kuid and session), else null and the error in e[0]. */
    private Map<String, Object> user(Req r, int[] e) {
        long kuid = r.num("kuid", 0);
        e[0] = sessionError(store, kuid, r.str("session"));
        return e[0] == OK ? store.get("user", kuid) : null;
    }

    private static Map<String, Object> sessionErr(int code) {
        return err(code, code == SESSION_REPLACED ? "logged in on another device" : "session invalid");
    }

    // ---- device ----

    private Object key(Req r) {
        Map<String, Object> k = store.get("key", "kaccount");
        if (k == null) {
            k = store.put("key", "kaccount", Json.obj("code", Long.toHexString(random.nextLong())));
        }
        return ok("code", k.get("code"));
    }

    private static final String[] DEVICE = {"devicecode", "devicename", "ostype", "apptype", "osver", "model", "wifimac",
        "bluemac", "imei", "sn", "prover", "appver", "mapver", "imsi", "bussinessid"};

    /**
     * Registers a device: a new one gets a new duid; one already known (same device code, else
     * same IMEI or Wi-Fi MAC) gets its duid back with 301.
     */
    private Object deviceRegister(Req r) {
        Map<String, Object> d = null;
        for (String k : new String[] {"devicecode", "imei", "wifimac"}) {
            if (d == null && r.has(k)) {
                d = store.find("device", k, r.str(k));
            }
        }
        if (d != null) {
            Map<String, Object> a = ok("duid", d.get("duid"), "deviceksn", d.get("deviceksn"));
            a.put("errcode", 301);
            a.put("errmsg", "device already registered");
            return a;
        }
        long duid = store.nextId();
        d = Json.obj("duid", duid, "deviceksn", md5("ksn" + duid).substring(0, 16), "registered", now());
        for (String k : DEVICE) {
            d.put(k, r.get(k));
        }
        store.put("device", duid, d);
        return ok("duid", duid, "deviceksn", d.get("deviceksn"));
    }

    private Object deviceUpdate(Req r) {
        Map<String, Object> d = store.get("device", r.num("duid", 0));
        if (d == null) {
            return err(7, "unknown device " + r.str("duid"));
        }
        for (String k : DEVICE) {
            if (r.get(k) != null) {
                d.put(k, r.get(k));
            }
        }
        return ok();
    }

    // ---- verification codes ----

    /** The messages sent to a mobile number or mail address (newest last), as text. */
    private Object outbox(Req r) {
        String to = Req.decode(r.path.replaceAll(".*/", ""));
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> msg : store.list("outbox", x -> to.equals(x.get("to")))) {
            b.append(msg.get("text")).append('\n');
        }
        return new StubServer.Reply(200, "text/plain; charset=utf-8", b.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object sendCode(Req r, String kind) {
        String to = r.str(kind);
        if (to.isEmpty()) {
            return err(MISSING, kind + " is empty");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.put("vericode", kind + ":" + to, Json.obj("code", code, "until", now() + 600, "bussinesscode", r.num("bussinesscode", 0)));
        store.put("outbox", store.nextId(), Json.obj("to", to, "text", "验证码 " + code + "，10分钟内有效"));
        return ok();
    }

    /** True when the code is the one last sent to the mobile/mail and still valid. */
    private boolean codeOk(String kind, String to, String code) {
        Map<String, Object> v = store.get("vericode", kind + ":" + to);
        return v != null && v.get("code").equals(code) && Req.toLong(v.get("until"), 0) >= now();
    }

    private Object checkCode(Req r, String kind) {
        return codeOk(kind, r.str(kind), r.str("verifycode")) ? ok() : err(BAD_CODE, "verification code wrong or expired");
    }

    // ---- users and logins ----

    private Map<String, Object> byLoginName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (String k : new String[] {"loginname", "mobile", "email"}) {
            Map<String, Object> u = store.find("user", k, name);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> newUser(String loginname, String mobile, String password) {
        long kuid = store.nextId();
        Map<String, Object> u = Json.obj("kuid", kuid, "loginname", loginname, "username", loginname, "useralias", "",
                "email", "", "emailbind", 0, "mobile", mobile, "mobilebind", mobile.isEmpty() ? 0 : 1, "sex", -1, "photo", "",
                "custom_plate_num", "", "custom_type", "", "password", password, "session", "", "oldsessions", new ArrayList<>());
        return store.put("user", kuid, u);
    }

    private static Map<String, Object> fields(Map<String, Object> u) {
        Map<String, Object> m = ok();
        for (String k : new String[] {"kuid", "loginname", "username", "useralias", "email", "emailbind", "mobile", "mobilebind",
            "sex", "photo", "custom_plate_num", "custom_type", "licence"}) {
            m.put(k, u.get(k));
        }
        return m;
    }

    /** A new session for the user; the one before it is now replaced (501). */
    private Map<String, Object> startSession(Map<String, Object> u, Req r) {
        if (!"".equals(u.get("session"))) {
            ((List<Object>) u.get("oldsessions")).add(u.get("session"));
        }
        u.put("session", md5(u.get("kuid") + ":" + random.nextLong()));
        u.put("duid", r.num("duid", 0));
        Map<String, Object> m = fields(u);
        m.put("session", u.get("session"));
        return m;
    }

    private Object isRegister(Req r) {
        Map<String, Object> u = byLoginName(r.str("loginname"));
        return u == null ? ok("kuid", 0) : Json.obj("errcode", REGISTERED, "errmsg", "registered", "kuid", u.get("kuid"));
    }

    private Object isRegisterUsers(Req r) {
        List<Object> data = new ArrayList<>();
        for (Object n : r.list("loginname")) {
            Map<String, Object> u = byLoginName(n.toString());
            if (u != null) {
                data.add(Json.obj("loginname", n, "kuid", u.get("kuid")));
            }
        }
        return ok("data", data);
    }

    private Object registerUser(Req r) {
        String mobile = r.str("mobile");
        if (mobile.isEmpty() || !r.has("password")) {
            return err(MISSING, "mobile and password required");
        }
        if (byLoginName(mobile) != null) {
            return err(TAKEN, "mobile already registered");
        }
        if (!codeOk("mobile", mobile, r.str("verifycode"))) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        Map<String, Object> u = newUser(mobile, mobile, r.str("password"));
        if (r.has("username")) {
            u.put("username", r.str("username"));
        }
        return ok("kuid", u.get("kuid"), "loginname", u.get("loginname"));
    }

    /** The password matches as sent (MD5 or fast-login password) or after MD5 of the plain text. */
    private static boolean passwordOk(Map<String, Object> u, String pwd) {
        String stored = String.valueOf(u.get("password"));
        return !pwd.isEmpty() && (stored.equalsIgnoreCase(pwd) || stored.equalsIgnoreCase(md5(pwd))
                || pwd.equals(u.get("fastloginpwd")));
    }

    private Object login(Req r) {
        if (r.has("timestamp") && Math.abs(r.num("timestamp", 0) - now()) > TIME_WINDOW) {
            return err(BAD_TIME, "timestamp out of range");
        }
        Map<String, Object> u = byLoginName(r.str("loginname"));
        if (u == null) {
            return err(NO_USER, "no such user");
        }
        if (!passwordOk(u, r.str("password"))) {
            return err(BAD_PASSWORD, "wrong password");
        }
        return startSession(u, r);
    }

    private Object loginByMobile(Req r) {
        Map<String, Object> u = byLoginName(r.str("mobile"));
        return u == null ? err(NO_USER, "no such user") : startSession(u, r);
    }

    private Object logout(Req r) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        u.put("session", "");
        return ok();
    }

    /** Logs in with a verification code sent to the mobile, registering the number when it is new. */
    private Object fastLogin(Req r) {
        String mobile = r.str("mobile");
        if (mobile.isEmpty()) {
            return err(MISSING, "mobile is empty");
        }
        if (!codeOk("mobile", mobile, r.str("verifycode"))) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        store.remove("vericode", "mobile:" + mobile);
        Map<String, Object> u = byLoginName(mobile);
        if (u == null) {
            u = newUser(mobile, mobile, "");
        }
        u.put("fastloginpwd", r.str("fastloginpwd"));
        return startSession(u, r);
    }

    private Object thirdLogin(Req r) {
        if (!r.has("openid")) {
            return err(MISSING, "openid is empty");
        }
        String id = r.num("thirdtype", 0) + ":" + r.str("openid");
        Map<String, Object> u = store.find("user", "openid", id);
        if (u == null) {
            u = newUser("t" + Math.abs(id.hashCode()), "", "");
            u.put("openid", id);
        }
        u.put("fastloginpwd", r.str("fastloginpwd"));
        return startSession(u, r);
    }

    /** A QR-code login: a code for this device, confirmed from a logged-in phone, then polled. */
    private Object qrcode(Req r) {
        String guid = md5("qr" + random.nextLong());
        store.put("qrcode", guid, Json.obj("guid", guid, "create_time", now(), "kuid", 0, "fastloginpwd", r.str("fastloginpwd")));
        return ok("guid", guid, "create_time", now(), "imgdata", "");
    }

    private Object confirmQrcode(Req r) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        Map<String, Object> q = store.get("qrcode", r.str("guid"));
        if (q == null || now() - Req.toLong(q.get("create_time"), 0) > 300) {
            return err(7, "QR code unknown or expired");
        }
        q.put("kuid", u.get("kuid"));
        return ok();
    }

    private Object qrcodeStatus(Req r) {
        Map<String, Object> q = store.get("qrcode", r.str("guid"));
        if (q == null || now() - Req.toLong(q.get("create_time"), 0) > 300) {
            return err(7, "QR code unknown or expired");
        }
        Map<String, Object> u = store.get("user", q.get("kuid"));
        if (u == null) {
            return err(1, "not confirmed yet");
        }
        store.remove("qrcode", r.str("guid"));
        u.put("fastloginpwd", q.get("fastloginpwd"));
        return startSession(u, r);
    }

    private Object userInfo(Req r) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        return u == null ? sessionErr(e[0]) : fields(u);
    }

    private Object userInfoByKuid(Req r) {
        Map<String, Object> u = store.get("user", r.num("kuid", 0));
        return u == null ? err(NO_USER, "no such user") : fields(u);
    }

    private Object userInfoByKuids(Req r) {
        List<Object> data = new ArrayList<>();
        for (Object k : r.list("kuids")) {
            Map<String, Object> u = store.get("user", Req.toLong(k, 0));
            if (u != null) {
                data.add(Json.obj("kuid", u.get("kuid"), "loginname", u.get("loginname"), "mobile", u.get("mobile"),
                        "photo", u.get("photo"), "useralias", u.get("useralias"), "custom_plate_num", u.get("custom_plate_num"),
                        "custom_type", u.get("custom_type")));
            }
        }
        return ok("data", data);
    }

    private Object retrievePwd(Req r) {
        String kind = r.has("mobile") ? "mobile" : "email";
        Map<String, Object> u = byLoginName(r.str(kind));
        if (u == null) {
            return err(NO_USER, "no such user");
        }
        if (!codeOk(kind, r.str(kind), r.str("verifycode"))) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        if (!r.has("newpwd")) {
            return err(MISSING, "newpwd is empty");
        }
        u.put("password", r.str("newpwd"));
        return ok();
    }

    private Object revisePwd(Req r) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        if (!passwordOk(u, r.str("oldpwd"))) {
            return err(BAD_PASSWORD, "wrong password");
        }
        u.put("password", r.str("newpwd"));
        return ok();
    }

    private static final String[] USER = {"username", "useralias", "sex", "usertype", "qq", "idcard", "province_id",
        "city_id", "district_id", "address", "custom_plate_num", "custom_type", "birthday"};

    private Object updateUser(Req r) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        for (String k : USER) {
            if (r.get(k) != null) {
                u.put(k, r.get(k));
            }
        }
        // an unbound mobile or mail may be changed here; a bound one only with a code
        for (String k : new String[] {"mobile", "email"}) {
            if (r.has(k) && Req.toLong(u.get(k + "bind"), 0) == 0) {
                u.put(k, r.str(k));
            }
        }
        byte[] photo = Store.base64(r.get("photo"));
        if (photo != null) {
            u.put("photo", store.savePicture(r.base, "photo.jpg", photo, u.get("kuid")));
        }
        return ok();
    }

    private Object bind(Req r, String kind, boolean on) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        String v = r.str(kind);
        if (!codeOk(kind, v, r.str("verifycode"))) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        if (on) {
            Map<String, Object> other = byLoginName(v);
            if (other != null && other != u) {
                return err(TAKEN, kind + " bound to another user");
            }
            u.put(kind, v);
        } else if (!v.equals(u.get(kind))) {
            return err(MISSING, kind + " is not the bound one");
        }
        u.put(kind + "bind", on ? 1 : 0);
        return ok();
    }

    private Object revise(Req r, String kind) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        if (!r.str("old" + kind).equals(u.get(kind))) {
            return err(MISSING, "old" + kind + " is not the bound one");
        }
        String v = r.str(kind);
        if (!codeOk(kind, v, r.str("verifycode"))) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        if (byLoginName(v) != null) {
            return err(TAKEN, kind + " bound to another user");
        }
        u.put(kind, v);
        u.put(kind + "bind", 1);
        return ok();
    }

    /** The driving licence for star-driver certification: kept with its photos, pending review (0). */
    private Object starAuth(Req r) {
        int[] e = new int[1];
        Map<String, Object> u = user(r, e);
        if (u == null) {
            return sessionErr(e[0]);
        }
        if (!r.has("dl_name") || !r.has("dl_num")) {
            return err(MISSING, "dl_name and dl_num required");
        }
        byte[] dl = Store.base64(r.get("dl_photo")), vl = Store.base64(r.get("vl_photo"));
        u.put("licence", Json.obj("dl_name", r.str("dl_name"), "dl_num", r.str("dl_num"), "status", 0, "reason", "",
                "dl_photo", dl == null ? "" : store.savePicture(r.base, "dl.jpg", dl, u.get("kuid")),
                "vl_photo", vl == null ? "" : store.savePicture(r.base, "vl.jpg", vl, u.get("kuid"))));
        return ok();
    }
}
