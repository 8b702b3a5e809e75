/*
 * Replacement for the maker's servers, standing in for them on this machine: the POI data of the
 * server replacement (pois.txt beside this class) and the keyword, area and distance look-ups that
 * its search, geocoding and route answers are computed from.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Pois {

    /** One place of the data file; coordinates in degrees. */
    static final class Poi {
        String id, name, typeName, address, tel, province, city, district;
        int typeCode, adcode;
        double lon, lat;
    }

    final List<Poi> all = new ArrayList<>();

    /** The rows of a tab-separated data file beside this class, without its comment lines. */
    static List<String[]> rows(String file) {
        List<String[]> l = new ArrayList<>();
        try (InputStream in = Pois.class.getResourceAsStream(file)) {
            if (in == null) {
                throw new IOException(file + " is not on the class path beside stubserver.Pois");
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    l.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return l;
    }

    static Pois load() {
        Pois p = new Pois();
        for (String[] f : rows("pois.txt")) {
            Poi o = new Poi();
            o.id = f[0];
            o.name = f[1];
            o.typeCode = Integer.parseInt(f[2]);
            o.typeName = f[3];
            o.lon = Double.parseDouble(f[4]);
            o.lat = Double.parseDouble(f[5]);
            o.address = f[6];
            o.tel = f[7];
            o.adcode = Integer.parseInt(f[8]);
            o.province = f[9];
            o.city = f[10];
            o.district = f[11];
            p.all.add(o);
        }
        return p;
    }

    Poi byId(String id) {
        for (Poi o : all) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** How well a place matches a keyword: 0 none, higher is better. */
    static int score(Poi o, String kw) {
        if (kw == null || kw.isEmpty()) {
            return 1;
        }
        if (o.name.equals(kw) || o.id.equals(kw)) {
            return 5;
        }
        if (o.name.startsWith(kw)) {
            return 4;
        }
        if (o.name.contains(kw)) {
            return 3;
        }
        if (o.typeName.contains(kw) || kw.contains(o.typeName)) {
            return 2;
        }
        if (o.address.contains(kw) || o.district.equals(kw) || o.city.equals(kw)) {
            return 1;
        }
        return 0;
    }

    /** True when the place lies in the city given by name ("深圳", "深圳市") or by adcode. */
    static boolean inCity(Poi o, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        if (c.matches("\\d+")) {
            String code = String.valueOf(o.adcode);
            if (c.length() >= 4 && code.length() >= 4 && c.endsWith("00")) {
                // a province (xx0000) or city (xxxx00) code holds its districts
                String p = c.replaceAll("(00)+$", "");
                return code.startsWith(p);
            }
            return code.equals(c);
        }
        String n = c.replaceAll("[市省]$", "");
        return o.city.startsWith(n) || o.province.startsWith(n) || o.district.startsWith(n);
    }

    /**
     * Places that match the keyword, in the city (if any), inside the box (if any: minLon, minLat,
     * maxLon, maxLat) and within range metres of the center (if both are given); best match first,
     * then nearest to the center.
     */
    List<Poi> find(String kw, String city, double[] center, double[] box, int range) {
        List<Poi> l = new ArrayList<>();
        for (Poi o : all) {
            if (score(o, kw) == 0 || !inCity(o, city)) {
                continue;
            }
            if (box != null && (o.lon < box[0] || o.lat < box[1] || o.lon > box[2] || o.lat > box[3])) {
                continue;
            }
            if (center != null && range > 0 && dist(center[0], center[1], o.lon, o.lat) > range) {
                continue;
            }
            l.add(o);
        }
        Comparator<Poi> c = Comparator.comparingInt((Poi o) -> -score(o, kw));
        if (center != null) {
            c = c.thenComparingDouble(o -> dist(center[0], center[1], o.lon, o.lat));
        }
        l.sort(c);
        return l;
    }

    Poi nearest(double lon, double lat) {
        Poi best = null;
        for (Poi o : all) {
            if (best == null || dist(lon, lat, o.lon, o.lat) < dist(lon, lat, best.lon, best.lat)) {
                best = o;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    static double dist(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Degrees from the engine's coordinates (1/3,600,000 degree). */
    static double fromCld(long v) {
        return v / 3600000.0;
    }

    static long toCld(double deg) {
        return Math.round(deg * 3600000.0);
    }

    /** Degrees from the search service's coordinates (1/1,000,000 degree, engine value / 3.6). */
    static double fromSearch(long v) {
        return v / 1000000.0;
    }

    static long toSearch(double deg) {
        return Math.round(deg * 1000000.0);
    }
}
