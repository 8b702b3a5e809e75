/*
 * Replacement for the maker's servers, standing in for them on this machine: one request as the
 * server replacement received it, with its parameters from the query, a form body or a JSON body.
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    final String method;
    /** Path without the query, e.g. "/kaccount/kaccount_login.php". */
    final String path;
    final Map<String, String> headers;
    final byte[] body;
    /** Query and form parameters, decoded. */
    final Map<String, Object> params = new LinkedHashMap<>();
    /** Base address of this server as the client reached it, ending with '/'. */
    final String base;

    Req(String method, String target, Map<String, String> headers, byte[] body, String base) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.base = base;
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            form(target.substring(q + 1));
        }
        String text = bodyText().trim();
        if (!text.isEmpty()) {
            Object js = (text.startsWith("{") || text.startsWith("[")) ? Json.parse(text) : null;
            if (js instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) js).entrySet()) {
                    params.putIfAbsent(e.getKey(), e.getValue());
                }
            } else if (js != null) {
                params.put("", js);
            } else if (text.indexOf('=') > 0) {
                form(text);
            }
        }
    }

    String bodyText() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    private void form(String s) {
        for (String part : s.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int e = part.indexOf('=');
            String k = decode(e < 0 ? part : part.substring(0, e));
            String v = e < 0 ? "" : decode(part.substring(e + 1));
            params.putIfAbsent(k, v);
        }
    }

    /** Decodes %XX and '+'; a value that is not encoded that way is taken as it came. */
    static String decode(String s) {
        if (s.indexOf('%') < 0 && s.indexOf('+') < 0) {
            return s;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Looks a parameter up by name: first the query/form/body top level, then inside the wrapper
     * objects the protocols nest their fields in ("param", "params", "data").
     */
    Object get(String name) {
        Object v = params.get(name);
        if (v != null) {
            return v;
        }
        for (String w : new String[] {"param", "params", "data"}) {
            Object o = obj(params.get(w));
            if (o instanceof Map && ((Map<?, ?>) o).get(name) != null) {
                return ((Map<?, ?>) o).get(name);
            }
        }
        return null;
    }

    /** A value that holds JSON text is parsed; other values are returned as they are. */
    static Object obj(Object v) {
        if (v instanceof String) {
            String t = ((String) v).trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                Object js = Json.parse(t);
                if (js == null) {
                    js = Json.parse(decode(t));
                }
                return js == null ? v : js;
            }
        }
        return v;
    }

    boolean has(String name) {
        Object v = get(name);
        return v != null && !"".equals(v.toString().trim());
    }

    String str(String name) {
        Object v = get(name);
        if (v == null) {
            return "";
        }
        return v instanceof String ? (String) v : Json.write(v).replaceAll("^\"|\"$", "");
    }

    long num(String name, long def) {
        return toLong(get(name), def);
    }

    double dbl(String name, double def) {
        Object v = get(name);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long toLong(Object v, long def) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v == null) {
            return def;
        }
        String s = v.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** The named value as a map (a JSON object given as text or as an object), or null. */
    Map<String, Object> map(String name) {
        Object o = obj(get(name));
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    /**
     * The named value as a list: a JSON array, or a comma-separated string split into its items.
     * Never null.
     */
    List<Object> list(String name) {
        Object o = obj(get(name));
        if (o instanceof List) {
            return (List<Object>) o;
        }
        List<Object> l = new ArrayList<>();
        if (o instanceof Map) {
            l.add(o);
        } else if (o != null && !o.toString().trim().isEmpty()) {
            for (String s : o.toString().split(",")) {
                if (!s.trim().isEmpty()) {
                    l.add(s.trim());
                }
            }
        }
        return l;
    }

    /** All parameters merged with the fields of the wrapper objects, for storing a whole record. */
    Map<String, Object> all() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String w : new String[] {"param", "params", "data"}) {
            Object o = obj(params.get(w));
            if (o instanceof Map) {
                m.putAll((Map<String, Object>) o);
            }
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            m.putIfAbsent(e.getKey(), e.getValue());
        }
        return m;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params.keySet();
    }
}
