/*
 * Replacement for the maker's servers, standing in for them on this machine: shared guide maps
 * ("ac=map_*", "ac=spot_*", "ac=square_*" of the cloud service): maps users make public, their
 * spots with picture, sound and text, likes, and sending a map to another user.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class ShareMapApi {

    private final Store store;
    private final Pois pois;

    ShareMapApi(Store store, Pois pois) {
        this.store = store;
        this.pois = pois;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("ac=map_add", r -> user(r, this::mapAdd));
        m.put("ac=map_update", r -> user(r, this::mapUpdate));
        m.put("ac=map_info", r -> user(r, this::mapInfo));
        m.put("ac=map_brief_list", r -> user(r, this::briefList));
        m.put("ac=square_city", r -> user(r, this::squareCity));
        m.put("ac=square_list", r -> user(r, this::squareList));
        m.put("ac=spot_add", r -> user(r, this::spotAdd));
        m.put("ac=spot_add_list", r -> user(r, this::spotAddList));
        m.put("ac=spot_update", r -> user(r, this::spotUpdate));
        m.put("ac=spot_info", r -> user(r, this::spotInfo));
        m.put("ac=spot_like", r -> user(r, this::spotLike));
        m.put("ac=send_msg", r -> user(r, this::sendMsg));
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

    private static final String[] MAP = {"name", "title", "category", "district", "x", "y", "zoom", "pub", "desc"};
    private static final String[] SPOT = {"title", "addr", "x", "y", "navi_x", "navi_y"};

    private Map<String, Object> spot(Map<String, Object> s, long kuid) {
        Map<String, Object> o = new LinkedHashMap<>(s);
        List<Object> likers = (List<Object>) o.remove("likers");
        o.put("like", likers.size());
        o.put("is_like", likers.contains(kuid) ? 1 : 0);
        return o;
    }

    private Map<String, Object> newSpot(Req r, Map<String, Object> in, long mid, long kuid) {
        long sid = store.nextId();
        Map<String, Object> s = Json.obj("sid", sid, "kuid", kuid, "mid", mid, "title", "", "addr", "", "x", 0, "y", 0,
                "navi_x", 0, "navi_y", 0, "thumbnail_url", "", "image", "", "smallimage", "", "audio_url", "", "desc", "",
                "likers", new ArrayList<>(), "ver", 1, "min_ver", 1);
        for (String k : SPOT) {
            if (in.get(k) != null) {
                s.put(k, in.get(k));
            }
        }
        return store.put("spot", sid, s);
    }

    private Object mapAdd(Req r, long kuid) {
        if (!r.has("title")) {
            return DeliveryApi.err(9, "title is empty");
        }
        long mid = store.nextId();
        Map<String, Object> mp = Json.obj("mid", mid, "kuid", kuid, "image", "", "x", 0, "y", 0, "zoom", 0, "like", 0,
                "ver", 1, "min_ver", 1, "pub", 1, "desc", "", "spots", new ArrayList<>());
        for (String k : MAP) {
            if (r.get(k) != null) {
                mp.put(k, r.get(k));
            }
        }
        List<String> sids = new ArrayList<>();
        for (Object o : r.list("spot")) {
            Map<String, Object> s = newSpot(r, (Map<String, Object>) o, mid, kuid);
            ((List<Object>) mp.get("spots")).add(s.get("sid"));
            sids.add(String.valueOf(s.get("sid")));
        }
        store.put("smap", mid, mp);
        return DeliveryApi.ok("mid", mid, "sid", String.join(",", sids));
    }

    private Map<String, Object> ownMap(Req r, long kuid) {
        Map<String, Object> mp = store.get("smap", r.num("mid", 0));
        return mp != null && Store.eq(mp.get("kuid"), kuid) ? mp : null;
    }

    private Object mapUpdate(Req r, long kuid) {
        Map<String, Object> mp = ownMap(r, kuid);
        if (mp == null) {
            return DeliveryApi.err(7, "no map of this user " + r.str("mid"));
        }
        for (String k : MAP) {
            if (r.get(k) != null) {
                mp.put(k, r.get(k));
            }
        }
        if (r.has("sid")) {
            List<Object> keep = new ArrayList<>();
            for (Object s : r.list("sid")) {
                if (store.get("spot", s) != null) {
                    keep.add(Req.toLong(s, 0));
                }
            }
            mp.put("spots", keep);
        }
        mp.put("ver", Req.toLong(mp.get("ver"), 1) + 1);
        return DeliveryApi.ok("ver", mp.get("ver"));
    }

    private Map<String, Object> detail(Map<String, Object> mp, long kuid, long minVer) {
        Map<String, Object> d = new LinkedHashMap<>(mp);
        List<Object> spots = new ArrayList<>();
        for (Object sid : (List<Object>) d.remove("spots")) {
            Map<String, Object> s = store.get("spot", sid);
            if (s != null && Req.toLong(s.get("ver"), 1) > minVer) {
                spots.add(spot(s, kuid));
            }
        }
        d.put("spot", spots);
        int likes = 0;
        for (Object sid : (List<Object>) mp.get("spots")) {
            Map<String, Object> s = store.get("spot", sid);
            likes += s == null ? 0 : ((List<?>) s.get("likers")).size();
        }
        d.put("like", likes);
        return d;
    }

    private boolean visible(Map<String, Object> mp, long kuid) {
        return Store.eq(mp.get("pub"), 1) || Store.eq(mp.get("kuid"), kuid);
    }

    private Object mapInfo(Req r, long kuid) {
        Map<String, Object> mp = store.get("smap", r.num("mid", 0));
        if (mp == null || !visible(mp, kuid)) {
            return DeliveryApi.err(7, "no map " + r.str("mid"));
        }
        return DeliveryApi.ok("data", detail(mp, kuid, r.num("min_ver", 0)));
    }

    private Object briefList(Req r, long kuid) {
        List<Object> data = new ArrayList<>();
        for (Object mid : r.list("mid")) {
            Map<String, Object> mp = store.get("smap", mid);
            if (mp != null && visible(mp, kuid)) {
                Map<String, Object> d = detail(mp, kuid, 0);
                data.add(Json.obj("mid", mp.get("mid"), "desc", mp.get("desc"), "image_url", mp.get("image"), "like", d.get("like")));
            }
        }
        return DeliveryApi.ok("data", data);
    }

    /** The districts that have public maps, named from the place data. */
    private Object squareCity(Req r, long kuid) {
        LinkedHashSet<Long> ds = new LinkedHashSet<>();
        for (Map<String, Object> mp : store.list("smap", mp -> Store.eq(mp.get("pub"), 1))) {
            ds.add(Req.toLong(mp.get("district"), 0));
        }
        List<Object> data = new ArrayList<>();
        for (long d : ds) {
            String name = String.valueOf(d);
            for (Pois.Poi o : pois.all) {
                if (Pois.inCity(o, name)) {
                    name = String.valueOf(o.adcode).equals(name) ? o.district : o.city;
                    break;
                }
            }
            data.add(Json.obj("district", d, "region_name", name));
        }
        return DeliveryApi.ok("data", data);
    }

    private Object squareList(Req r, long kuid) {
        long district = r.num("district", 0), category = r.num("category", 0);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> mp : store.list("smap", mp -> Store.eq(mp.get("pub"), 1)
                && (district == 0 || Store.eq(mp.get("district"), district)) && (category == 0 || Store.eq(mp.get("category"), category)))) {
            data.add(detail(mp, kuid, 0));
        }
        return DeliveryApi.ok("data", data);
    }

    private Object spotAdd(Req r, long kuid) {
        Map<String, Object> mp = ownMap(r, kuid);
        if (mp == null) {
            return DeliveryApi.err(7, "no map of this user " + r.str("mid"));
        }
        Map<String, Object> s = newSpot(r, r.all(), Req.toLong(mp.get("mid"), 0), kuid);
        ((List<Object>) mp.get("spots")).add(s.get("sid"));
        media(r, s);
        return DeliveryApi.ok("sid", s.get("sid"), "ver", s.get("ver"), "min_ver", s.get("min_ver"));
    }

    private Object spotAddList(Req r, long kuid) {
        Map<String, Object> mp = ownMap(r, kuid);
        if (mp == null) {
            return DeliveryApi.err(7, "no map of this user " + r.str("mid"));
        }
        List<String> sids = new ArrayList<>();
        for (Object o : r.list("spot")) {
            Map<String, Object> s = newSpot(r, (Map<String, Object>) o, Req.toLong(mp.get("mid"), 0), kuid);
            ((List<Object>) mp.get("spots")).add(s.get("sid"));
            sids.add(String.valueOf(s.get("sid")));
        }
        return DeliveryApi.ok("mid", mp.get("mid"), "sid", String.join(",", sids));
    }

    /**
     * The body of a spot update: image bytes, then sound bytes, then the description, with the
     * sizes given by image_size, audio_size and desc_size.
     */
    private void media(Req r, Map<String, Object> s) {
        byte[] b = r.body == null ? new byte[0] : r.body;
        int img = (int) r.num("image_size", 0), snd = (int) r.num("audio_size", 0), txt = (int) r.num("desc_size", 0);
        if (img + snd + txt == 0 || img + snd + txt > b.length) {
            return;
        }
        if (img > 0) {
            String url = store.savePicture(r.base, "spot." + r.str("image_suffix"), Arrays.copyOfRange(b, 0, img), s.get("sid"));
            s.put("image", url);
            s.put("smallimage", url);
            s.put("thumbnail_url", url);
        }
        if (snd > 0) {
            s.put("audio_url", store.savePicture(r.base, "spot." + r.str("audio_suffix"), Arrays.copyOfRange(b, img, img + snd), s.get("sid")));
        }
        if (txt > 0) {
            s.put("desc", new String(b, img + snd, txt, StandardCharsets.UTF_8));
        }
    }

    private Object spotUpdate(Req r, long kuid) {
        Map<String, Object> s = store.get("spot", r.num("sid", 0));
        if (s == null || !Store.eq(s.get("kuid"), kuid)) {
            return DeliveryApi.err(7, "no spot of this user " + r.str("sid"));
        }
        for (String k : SPOT) {
            if (r.get(k) != null) {
                s.put(k, r.get(k));
            }
        }
        media(r, s);
        s.put("ver", Req.toLong(s.get("ver"), 1) + 1);
        return DeliveryApi.ok("ver", s.get("ver"), "min_ver", s.get("min_ver"));
    }

    private Object spotInfo(Req r, long kuid) {
        Map<String, Object> s = store.get("spot", r.num("sid", 0));
        return s == null ? DeliveryApi.err(7, "no spot " + r.str("sid")) : DeliveryApi.ok("data", spot(s, kuid));
    }

    /** Likes a spot (del=1 takes the like back); the answer is the spot's number of likes. */
    private Object spotLike(Req r, long kuid) {
        Map<String, Object> s = store.get("spot", r.num("sid", 0));
        if (s == null) {
            return DeliveryApi.err(7, "no spot " + r.str("sid"));
        }
        List<Object> likers = (List<Object>) s.get("likers");
        likers.remove(kuid);
        if (r.num("del", 0) != 1) {
            likers.add(kuid);
        }
        return DeliveryApi.ok("like", likers.size());
    }

    private Object sendMsg(Req r, long kuid) {
        Map<String, Object> mp = store.get("smap", r.num("mid", 0));
        long to = r.num("tokuid", 0);
        if (mp == null || store.get("user", to) == null) {
            return DeliveryApi.err(7, "no such map or user");
        }
        MessageApi.post(store, "k" + to, kuid, 1, "收到分享地图", r.str("name") + " 分享了地图《" + mp.get("title") + "》", "mid=" + mp.get("mid"));
        return DeliveryApi.ok();
    }
}
