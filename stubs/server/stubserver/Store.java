/*
 * Replacement for the maker's servers, standing in for them on this machine: everything the
 * server replacement is given (devices, users, orders, addresses, tasks, pictures, favourites,
 * messages, teams, positions, ...) kept in memory as records in named tables.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private final Map<String, Map<String, Map<String, Object>>> tables = new LinkedHashMap<>();
    private long seq = 100000;

    /** A new id, unique over all tables of this server. */
    synchronized long nextId() {
        return ++seq;
    }

    private Map<String, Map<String, Object>> table(String t) {
        return tables.computeIfAbsent(t, k -> new LinkedHashMap<>());
    }

    /** Stores (or replaces) the record under its id and returns it. */
    synchronized Map<String, Object> put(String t, Object id, Map<String, Object> row) {
        table(t).put(String.valueOf(id), row);
        return row;
    }

    synchronized Map<String, Object> get(String t, Object id) {
        return id == null ? null : table(t).get(String.valueOf(id));
    }

    synchronized boolean remove(String t, Object id) {
        return table(t).remove(String.valueOf(id)) != null;
    }

    /** The records of a table that pass the filter, in the order they were first stored. */
    synchronized List<Map<String, Object>> list(String t, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : table(t).values()) {
            if (filter == null || filter.test(r)) {
                l.add(r);
            }
        }
        return l;
    }

    /** The first record whose field equals the value (compared as text), or null. */
    synchronized Map<String, Object> find(String t, String field, Object value) {
        for (Map<String, Object> r : table(t).values()) {
            if (eq(r.get(field), value)) {
                return r;
            }
        }
        return null;
    }

    static boolean eq(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number || b instanceof Number) {
            return Req.toLong(a, Long.MIN_VALUE) == Req.toLong(b, Long.MAX_VALUE);
        }
        return a.toString().equals(b.toString());
    }

    /** One page (index from 1) of a list. */
    static <T> List<T> page(List<T> l, long pageIndex, long pageSize) {
        if (pageSize <= 0) {
            return l;
        }
        int from = (int) Math.max(0, (Math.max(1, pageIndex) - 1) * pageSize);
        if (from >= l.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(l.subList(from, (int) Math.min(l.size(), from + pageSize)));
    }

    /**
     * Keeps a picture the client uploaded and returns the address it is served from
     * (GET &lt;base&gt;pic/&lt;id&gt;.jpg).
     */
    String savePicture(String base, String name, byte[] data, Object owner) {
        long id = nextId();
        put("picture", id, Json.obj("id", id, "name", name, "data", data, "owner", owner));
        return base + "pic/" + id + ".jpg";
    }

    /** A picture as text "name|base64" or plain base64 (line breaks allowed), or null. */
    static byte[] base64(Object text) {
        if (text == null) {
            return null;
        }
        String t = text.toString();
        int bar = t.indexOf('|');
        if (bar >= 0) {
            t = t.substring(bar + 1);
        }
        try {
            byte[] b = java.util.Base64.getMimeDecoder().decode(t);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
