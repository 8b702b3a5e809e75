/*
 * Replacement for the maker's servers, standing in for them on this machine: the configuration
 * service (the domain configuration points every service at this server, as the client reached
 * it), device registration, server time and the signing keys the modules fetch.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ConfigApi {

    /** The service domains of the domain configuration (CldDomainConfig.ProtItem svr_*). */
    private static final String[] DOMAINS = {"svr_bd", "svr_kaccount", "svr_msg", "svr_onlinenavi", "svr_website",
        "svr_ppt", "svr_pos", "svr_authcheck", "svr_kc", "svr_rti", "svr_rti1", "svr_download", "svr_hd_download",
        "svr_tmc", "svr_cmpub", "svr_ksubway", "svr_kzu", "svr_kstat", "svr_ksearch", "svr_kweather", "svr_klogo",
        "svr_kfeedback", "svr_khygroup", "svr_kloc", "svr_kgo", "svr_kteam", "svr_kpaypoi", "svr_onlinenavi1",
        "svr_kopenplatform", "svr_kopenplatform_v2", "svr_edata", "svr_update", "svr_kfriend", "svr_bigdata"};

    /** Version of this server's configuration. */
    private static final int VERSION = 1;

    private final Pois pois;

    ConfigApi(Pois pois) {
        this.pois = pois;
    }

    void register(Map<String, StubServer.Handler> m) {
        m.put("kconfig_get_config.php", this::config);
        m.put("kconfig_get_typecode.php", this::typeCodes);
    }

    /**
     * The type code file of this server: the kinds of place of its data ("code:name" lines), with
     * its MD5 as checksum.
     */
    private Object typeCodes(Req r) {
        java.util.TreeMap<Integer, String> types = new java.util.TreeMap<>();
        for (Pois.Poi o : pois.all) {
            types.put(o.typeCode, o.typeName);
        }
        StringBuilder b = new StringBuilder();
        for (Map.Entry<Integer, String> t : types.entrySet()) {
            b.append(t.getKey()).append(':').append(t.getValue()).append('\n');
        }
        String value = b.toString();
        List<Object> items = new ArrayList<>();
        items.add(Json.obj("classtype", "poi", "version", VERSION, "configitem", Json.obj("checksum", AccountApi.md5(value), "value", value)));
        return Json.obj("errcode", 0, "errmsg", "", "item", items);
    }

    /**
     * The configuration items asked for ("items": [{classtype, version}]; all of them when none is
     * named): 1 domains, 2 web pages, 3 third-party switches, 4 position upload rates, 5 cloud
     * sync rate, 6 bluetooth, 7/8 function lists, 9 the merged domain item of CC mode.
     */
    private Object config(Req r) {
        List<Object> asked = r.list("items");
        if (asked.isEmpty()) {
            for (int t = 1; t <= 9; t++) {
                asked.add(Json.obj("classtype", t, "version", 0));
            }
        }
        List<Object> items = new ArrayList<>();
        for (Object o : asked) {
            long type = o instanceof Map ? Req.toLong(((Map<?, ?>) o).get("classtype"), 0) : Req.toLong(o, 0);
            long have = o instanceof Map ? Req.toLong(((Map<?, ?>) o).get("version"), 0) : 0;
            Map<String, Object> ci = Json.obj();
            String name;
            if (type == 1 || type == 9) {
                name = "域名配置";
                for (String d : DOMAINS) {
                    ci.put(d, r.base);
                }
                ci.put("record_rate", 10);
                ci.put("up_rate", 30);
                ci.put("team_record_rate", 2);
                ci.put("team_up_rate", 10);
            } else if (type == 2) {
                // this server serves no web pages: the client keeps the addresses it has
                name = "网页配置";
            } else if (type == 3) {
                name = "第三方开关";
                // the search of this server is used, not a third party's
                ci.put("txsearchdata", Json.obj("open", 0));
                ci.put("baidusearchdata", Json.obj("open", 0));
            } else if (type == 4) {
                name = "位置上报";
                ci.put("record_rate", 10);
                ci.put("up_rate", 30);
                ci.put("team_record_rate", 2);
                ci.put("team_up_rate", 10);
            } else if (type == 5) {
                name = "云同步";
                ci.put("dest_sync_rate", 30);
            } else if (type == 6) {
                name = "蓝牙";
                ci.put("bluetooth", new ArrayList<>());
            } else if (type == 7 || type == 8) {
                name = "功能列表";
                ci.put("functions", new ArrayList<>());
            } else {
                continue;
            }
            items.add(Json.obj("classtype", type, "classname", name, "version", Math.max(VERSION, have), "configitem", ci));
        }
        return Json.obj("errcode", 0, "errmsg", "", "item", items);
    }
}
