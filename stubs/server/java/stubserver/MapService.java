// Stand-in for the indoor map SDK's servers (verification, map API, styles, cache control), written for local
// runs and tests. install(server) registers everything under /map/. Data: <stub.data.dir>/map/*.json
// (default stubs/server/data). Replies use the SDK's envelope {code (0 = ok), message, result}; errors {code, message}.
//   POST sc/api/v1/apikeys/auth            {appId, packageName, secret, sha1} -> {result:{idToken}} (HS256 JWT with exp and the key's organization)
//   GET  api/v4/buildings[/{ids}|/floors/{floorId}], api/v4/venues[/{id}]   keywords, bbox, center+distance, offset+page
//   GET  api/v3/pois, api/v4/pois/{ids}, api/v3/pois/orientation, api/v1/categories/tree, api/v2/categories/pois, api/v5/categories/group
//   POST api/v3/route/query                {points:[{lon,lat,floorId}]} -> shortest path (Dijkstra) over walkways.json
//   GET  api/v3/locate/indoor-coding       lat, lon, ordinalFloor -> {building, floor, venue}
//   GET  styles/{name}                     style JSON with the SDK's layers and the data inline as GeoJSON
//   GET  version.json                      {version:{tile}}
// Every api/ call needs a valid, unexpired token in the "token" header (401 otherwise).
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads the five JSON data files once, in install, and keeps them for every request; a file that
 * cannot be read makes install throw UncheckedIOException. Each request goes through handle, which
 * answers auth, version.json and styles/ without a token and sends every other api/ path to a
 * builder that returns a result element, or null, which becomes a 404 with code 1. Places, POIs
 * and categories are rebuilt for each call from deep copies of the loaded JSON, with the derived
 * fields (bbox, labelCenter, poiId, distance) added to those copies. Any exception in a handler
 * turns into a 500 carrying its text, and the exchange is closed after every request.
 */
public final class MapService {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final JsonObject venues, keys, walk;
    private final JsonArray pois, categories;

    private MapService(Path dir) throws IOException {
        venues = read(dir.resolve("venues.json")).getAsJsonObject();
        pois = read(dir.resolve("pois.json")).getAsJsonArray();
        categories = read(dir.resolve("categories.json")).getAsJsonArray();
        walk = read(dir.resolve("walkways.json")).getAsJsonObject();
        keys = read(dir.resolve("apikeys.json")).getAsJsonObject();
    }

    public static void install(HttpServer server) {
        Path dir = Paths.get(System.getProperty("stub.data.dir", "stubs/server/data"), "map");
        MapService s;
        try {
            s = new MapService(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("map data in " + dir, e);
        }
        server.createContext("/map/", ex -> {
            try {
                s.handle(ex);
            } catch (Exception e) {
                send(ex, 500, err(500, String.valueOf(e)));
            } finally {
                ex.close();
            }
        });
    }

    private static JsonElement read(Path p) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
    }

    // ---- dispatch -------------------------------------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/map/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("sc/api/v1/apikeys/auth") && method.equals("POST")) { auth(ex, body); return; }
        if (path.equals("version.json")) { send(ex, 200, obj("version", obj("tile", keys.get("tileVersion")))); return; }
        if (path.startsWith("styles/")) { send(ex, 200, style()); return; }
        if (!path.startsWith("api/")) { send(ex, 404, err(404, "No such path: " + path)); return; }
        if (!tokenOk(ex.getRequestHeaders().getFirst("token"))) { send(ex, 401, err(401, "Invalid or expired token")); return; }
        String[] p = path.split("/");
        JsonElement result;
        if (path.equals("api/v3/route/query") && method.equals("POST")) result = route(JsonParser.parseString(body).getAsJsonObject());
        else if (path.equals("api/v3/locate/indoor-coding")) result = indoorCoding(q);
        else if (path.equals("api/v4/buildings")) result = page("buildings", filterPlaces(buildings(), q), q);
        else if (path.startsWith("api/v4/buildings/floors/") && p.length == 5) result = page("buildings", byFloor(p[4]), q);
        else if (path.startsWith("api/v4/buildings/") && p.length == 4) result = page("buildings", byIds(buildings(), "buildingId", p[3]), q);
        else if (path.equals("api/v4/venues")) result = page("venues", filterPlaces(venueList(), q), q);
        else if (path.startsWith("api/v4/venues/") && p.length == 4) result = page("venues", byIds(venueList(), "id", p[3]), q);
        else if (path.equals("api/v3/pois")) result = page("pois", filterPois(q), q);
        else if (path.equals("api/v3/pois/orientation")) result = orientation(q);
        else if (path.startsWith("api/v4/pois/") && p.length == 4) result = page("pois", byIds(poiList(), "id", p[3]), q);
        else if (path.equals("api/v1/categories/tree")) result = categoryTree();
        else if (path.equals("api/v2/categories/pois")) result = poiCategories(q);
        else if (path.equals("api/v5/categories/group")) result = categoryGroups(q);
        else { send(ex, 404, err(404, "No such path: " + path)); return; }
        if (result == null) { send(ex, 404, err(1, "RESULT_NOT_FOUND")); return; }
        send(ex, 200, obj("code", 0, "message", "ok", "result", result));
    }

    // ---- auth -----------------------------------------------------------------------------------------------
    private void auth(HttpExchange ex, String body) throws IOException {
        JsonObject r = JsonParser.parseString(body).getAsJsonObject();
        String appId = str(r, "appId"), secret = str(r, "secret");
        boolean ok = false;
        String organization = "";
        for (JsonElement k : keys.getAsJsonArray("keys")) {
            boolean match = appId.equals(str(k.getAsJsonObject(), "appId")) && secret.equals(str(k.getAsJsonObject(), "secret"));
            ok |= match;
            if (match && k.getAsJsonObject().has("organization")) organization = str(k.getAsJsonObject(), "organization");
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", http.format(new Date()));
        if (!ok) { send(ex, 200, obj("code", 1000401, "message", "Unknown appId or secret", "result", obj("errorMessage", "Unknown appId or secret", "idToken", null))); return; }
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = obj("sub", appId, "organization", organization, "pkg", str(r, "packageName"), "iat", now, "exp", now + keys.get("tokenSeconds").getAsLong());
        send(ex, 200, obj("code", 0, "message", "ok", "result", obj("errorMessage", null, "idToken", jwt(claims))));
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + payload + "." + b.encodeToString(hmac(head + "." + payload));
    }

    private boolean tokenOk(String token) {
        if (token == null) return false;
        String[] t = token.trim().split("\\.");
        if (t.length != 3) return false;
        byte[] sig = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(t[0] + "." + t[1])).getBytes(StandardCharsets.UTF_8);
        if (!java.security.MessageDigest.isEqual(sig, t[2].getBytes(StandardCharsets.UTF_8))) return false;
        JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return c.has("exp") && c.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(keys, "signingKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- places ---------------------------------------------------------------------------------------------
    private List<JsonObject> buildings() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : venues.getAsJsonArray("buildings")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            double[] bb = bbox(b.getAsJsonArray("polygon"));
            b.remove("polygon");
            b.add("bbox", obj("minLat", bb[1], "minLon", bb[0], "maxLat", bb[3], "maxLon", bb[2]));
            b.add("labelCenter", obj("lat", (bb[1] + bb[3]) / 2, "lon", (bb[0] + bb[2]) / 2));
            JsonObject v = venue(str(b, "venueId"));
            if (v != null) b.add("venueName", v.get("name"));
            b.add("buildingName", b.get("name"));
            // the fields that the drop-in's Building and Floor carry: the ground floor is the one at ordinal 0
            for (JsonElement f : b.getAsJsonArray("floors")) {
                f.getAsJsonObject().add("restriction", new JsonArray());
                if (f.getAsJsonObject().get("ordinal").getAsInt() == 0) b.addProperty("groundFloor", str(f.getAsJsonObject(), "id"));
            }
            b.addProperty("isPrivate", "false");
            b.addProperty("organization", "");
            out.add(b);
        }
        return out;
    }

    private JsonObject venue(String id) {
        for (JsonObject v : venueList()) if (str(v, "id").equals(id)) return v;
        return null;
    }

    private List<JsonObject> venueList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : venues.getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            double[] bb = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
            JsonArray bs = new JsonArray();
            for (JsonElement be : venues.getAsJsonArray("buildings")) {
                JsonObject b = be.getAsJsonObject();
                if (!str(b, "venueId").equals(str(v, "id"))) continue;
                double[] x = bbox(b.getAsJsonArray("polygon"));
                bb = new double[]{Math.min(bb[0], x[0]), Math.min(bb[1], x[1]), Math.max(bb[2], x[2]), Math.max(bb[3], x[3])};
                JsonObject brief = obj("buildingId", str(b, "buildingId"), "id", str(b, "buildingId"), "name", b.get("name"), "buildingName", b.get("name"), "venueId", str(v, "id"),
                        "floors", b.get("floors"), "defaultFloor", b.get("defaultFloor"),
                        "bbox", obj("minLat", x[1], "minLon", x[0], "maxLat", x[3], "maxLon", x[2]),
                        "labelCenter", obj("lat", (x[1] + x[3]) / 2, "lon", (x[0] + x[2]) / 2));
                bs.add(brief);
            }
            v.add("buildings", bs);
            v.add("bbox", obj("minLat", bb[1], "minLon", bb[0], "maxLat", bb[3], "maxLon", bb[2]));
            v.add("labelCenter", obj("lat", (bb[1] + bb[3]) / 2, "lon", (bb[0] + bb[2]) / 2));
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> poiList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : pois) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("poiId", str(o, "id"));
            if (!o.has("accessibilityDetail")) o.add("accessibilityDetail", new JsonObject());
            if (!o.has("serviceHours")) o.add("serviceHours", new JsonArray());
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> byIds(List<JsonObject> all, String key, String ids) {
        Set<String> want = new HashSet<>(Arrays.asList(decode(ids).split(",")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (want.contains(str(o, key))) out.add(o);
        return out.isEmpty() ? null : out;
    }

    private List<JsonObject> byFloor(String floorId) {
        for (JsonObject b : buildings())
            for (JsonElement f : b.getAsJsonArray("floors")) if (str(f.getAsJsonObject(), "id").equals(floorId)) return List.of(b);
        return null;
    }

    /** keywords, bbox ("minLon,minLat,maxLon,maxLat"), center ("lon,lat") with distance in metres. */
    private List<JsonObject> filterPlaces(List<JsonObject> all, Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            JsonObject c = o.getAsJsonObject("labelCenter");
            double lat = c.get("lat").getAsDouble(), lon = c.get("lon").getAsDouble();
            if (!keywordMatch(o.get("name"), q.get("keywords"))) continue;
            if (!inBbox(q.get("bbox"), lat, lon, o.getAsJsonObject("bbox"))) continue;
            if (!nearby(q.get("center"), q.get("distance"), lat, lon)) continue;
            out.add(o);
        }
        return out;
    }

    /** A category asked by its id (as the category tree and the POI categories give it) or by its key. */
    private String categoryKey(String category) {
        for (JsonElement e : categories) if (str(e.getAsJsonObject(), "id").equals(category)) return str(e.getAsJsonObject(), "category");
        return category != null && category.startsWith("cat-") ? category.substring(4) : category;
    }

    private List<JsonObject> filterPois(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> excluded = new HashSet<>(Arrays.asList(q.getOrDefault("excludeCategories", "").split(",")));
        for (JsonObject o : poiList()) {
            JsonObject l = o.getAsJsonObject("location");
            double lat = l.get("lat").getAsDouble(), lon = l.get("lon").getAsDouble();
            List<String> cats = new ArrayList<>();
            for (JsonElement c : o.getAsJsonArray("category")) cats.add(c.getAsString());
            String cat = categoryKey(q.get("category"));
            if (cat != null && !cat.isEmpty() && cats.stream().noneMatch(c -> c.equals(cat) || c.startsWith(cat + "."))) continue;
            if (cats.stream().anyMatch(excluded::contains)) continue;
            if (!eqOpt(q.get("venueId"), str(o, "venueId")) || !eqOpt(q.get("buildingId"), str(o, "buildingId")) || !eqOpt(q.get("floorId"), str(o, "floorId"))) continue;
            if (!keywordMatch(o.get("name"), q.get("keywords")) && !cats.stream().anyMatch(c -> q.get("keywords") != null && c.contains(q.get("keywords").toLowerCase(Locale.ROOT)))) continue;
            if (!inBbox(q.get("bbox"), lat, lon, null)) continue;
            if (!nearby(q.get("center"), q.get("distance"), lat, lon)) continue;
            double[] c = center(q.get("center"));
            if (c != null) o.addProperty("distance", Math.round(metres(c[1], c[0], lat, lon) * 10) / 10.0);
            out.add(o);
        }
        if (center(q.get("center")) != null) out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        else if ("name".equalsIgnoreCase(q.get("orderBy"))) out.sort(Comparator.comparing(o -> name(o.get("name"))));
        return out;
    }

    /** POIs whose bearing from the centre is within 45° of angle, on the same floor, within distance. */
    private JsonElement orientation(Map<String, String> q) {
        double[] c = center(q.get("center"));
        if (c == null) return null;
        double angle = Double.parseDouble(q.getOrDefault("angle", "0"));
        double max = Double.parseDouble(q.getOrDefault("distance", "50"));
        JsonArray out = new JsonArray();
        for (JsonObject o : poiList()) {
            if (!eqOpt(q.get("floorId"), str(o, "floorId")) || !eqOpt(q.get("buildingId"), str(o, "buildingId"))) continue;
            JsonObject l = o.getAsJsonObject("location");
            double lat = l.get("lat").getAsDouble(), lon = l.get("lon").getAsDouble();
            double d = metres(c[1], c[0], lat, lon);
            double bearing = bearing(c[1], c[0], lat, lon);
            double diff = Math.abs(((bearing - angle) % 360 + 540) % 360 - 180);
            if (d > max || diff > 45) continue;
            o.addProperty("distance", Math.round(d * 10) / 10.0);
            o.addProperty("angle", Math.round(bearing * 10) / 10.0);
            o.addProperty("distanceSource", "Point");
            out.add(o);
        }
        return out;
    }

    private JsonElement poiCategories(Map<String, String> q) {
        Set<String> present = new LinkedHashSet<>();
        for (JsonObject o : poiList()) {
            if (!eqOpt(q.get("venueId"), str(o, "venueId")) || !eqOpt(q.get("buildingId"), str(o, "buildingId")) || !eqOpt(q.get("floorId"), str(o, "floorId"))) continue;
            for (JsonElement c : o.getAsJsonArray("category")) present.add(c.getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (present.contains(str(c, "category"))) out.add(obj("category", str(c, "category"), "categoryId", str(c, "id"), "title", c.get("title"), "description", c.get("description")));
        }
        return out;
    }

    /** The categories as a tree: one root per first segment, its categories as children keyed by their last segment. */
    private JsonElement categoryTree() {
        Map<String, JsonArray> children = new LinkedHashMap<>();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            String[] seg = str(c, "category").split("\\.");
            children.computeIfAbsent(seg[0], k -> new JsonArray()).add(obj("id", str(c, "id"), "category", seg[seg.length - 1],
                    "title", c.get("title"), "featureType", str(c, "featureType"), "description", c.get("description"), "child", new JsonArray()));
        }
        JsonArray roots = new JsonArray();
        children.forEach((root, kids) -> roots.add(obj("id", "cat-" + root, "category", root,
                "title", obj("en", Character.toUpperCase(root.charAt(0)) + root.substring(1)), "featureType", "poi", "description", null, "child", kids)));
        return roots;
    }

    /** One group per category (the client keys its list by the category's id): its POIs in the bbox, in the venue that holds most of them. */
    private JsonElement categoryGroups(Map<String, String> q) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (!keywordMatch(c.get("title"), q.get("keywords")) && !(q.get("keywords") != null && str(c, "category").contains(q.get("keywords").toLowerCase(Locale.ROOT)))) continue;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject o : poiList()) {
                JsonObject l = o.getAsJsonObject("location");
                if (!inBbox(q.get("bbox"), l.get("lat").getAsDouble(), l.get("lon").getAsDouble(), null)) continue;
                for (JsonElement pc : o.getAsJsonArray("category")) if (pc.getAsString().equals(str(c, "category"))) counts.merge(str(o, "venueId"), 1, Integer::sum);
            }
            counts.entrySet().stream().max(Map.Entry.comparingByValue()).ifPresent(v -> {
                JsonObject g = c.deepCopy();
                g.addProperty("count", v.getValue());
                g.addProperty("venueId", v.getKey());
                JsonObject vo = venue(v.getKey());
                g.add("venueNames", vo == null ? new JsonObject() : vo.get("name"));
                groups.add(g);
            });
        }
        return obj("categoryGroups", groups, "total", groups.size());
    }

    private JsonElement page(String key, List<JsonObject> list, Map<String, String> q) {
        if (list == null) return null;
        int size = Math.max(1, parseInt(q.get("offset"), 10)), pageNum = Math.max(1, parseInt(q.get("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (pageNum - 1) * size; i < Math.min(list.size(), pageNum * size); i++) items.add(list.get(i));
        return obj(key, items, "total", list.size());
    }

    // ---- indoor coding --------------------------------------------------------------------------------------
    private JsonElement indoorCoding(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
        int ordinal = parseInt(q.get("ordinalFloor"), 0);
        for (JsonElement e : venues.getAsJsonArray("buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (!insidePolygon(b.getAsJsonArray("polygon"), lon, lat)) continue;
            for (JsonElement f : b.getAsJsonArray("floors"))
                if (f.getAsJsonObject().get("ordinal").getAsInt() == ordinal)
                    return obj("building", byIds(buildings(), "buildingId", str(b, "buildingId")).get(0), "floor", f, "venue", venue(str(b, "venueId")));
        }
        return null;
    }

    // ---- route ----------------------------------------------------------------------------------------------
    private JsonElement route(JsonObject req) {
        JsonArray pts = req.getAsJsonArray("points");
        if (pts == null || pts.size() < 2) return null;
        Map<String, JsonObject> nodes = new LinkedHashMap<>();
        for (JsonElement e : walk.getAsJsonArray("nodes")) nodes.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        Map<String, List<String[]>> adj = new HashMap<>();
        for (JsonElement e : walk.getAsJsonArray("edges")) {
            JsonArray a = e.getAsJsonArray();
            String kind = a.size() > 2 ? a.get(2).getAsString() : "walk";
            adj.computeIfAbsent(a.get(0).getAsString(), k -> new ArrayList<>()).add(new String[]{a.get(1).getAsString(), kind});
            adj.computeIfAbsent(a.get(1).getAsString(), k -> new ArrayList<>()).add(new String[]{a.get(0).getAsString(), kind});
        }
        List<String> chain = new ArrayList<>();
        List<double[]> ends = new ArrayList<>();
        for (int i = 0; i < pts.size(); i++) {
            JsonObject p = pts.get(i).getAsJsonObject();
            double lat = p.get("lat").getAsDouble(), lon = p.get("lon").getAsDouble();
            String floor = p.has("floorId") && !p.get("floorId").isJsonNull() ? p.get("floorId").getAsString() : null;
            String best = null;
            double bestD = Double.MAX_VALUE;
            for (JsonObject n : nodes.values()) {
                if (floor != null && !floor.isEmpty() && !str(n, "floorId").equals(floor)) continue;
                double d = metres(lat, lon, n.get("lat").getAsDouble(), n.get("lon").getAsDouble());
                if (d < bestD) { bestD = d; best = str(n, "id"); }
            }
            if (best == null) return null;
            ends.add(new double[]{lon, lat});
            if (i == 0) { chain.add(best); continue; }
            List<String> leg = dijkstra(nodes, adj, chain.get(chain.size() - 1), best);
            if (leg == null) return null;
            chain.addAll(leg.subList(1, leg.size()));
        }
        // coordinates: request start, graph nodes, request end; instructions per floor run.
        JsonArray coords = new JsonArray(), instructions = new JsonArray();
        List<String> floorOf = new ArrayList<>();
        coords.add(lonLat(ends.get(0)));
        floorOf.add(str(nodes.get(chain.get(0)), "floorId"));
        for (String id : chain) { JsonObject n = nodes.get(id); coords.add(lonLat(new double[]{n.get("lon").getAsDouble(), n.get("lat").getAsDouble()})); floorOf.add(str(n, "floorId")); }
        coords.add(lonLat(ends.get(ends.size() - 1)));
        floorOf.add(floorOf.get(floorOf.size() - 1));
        double total = 0;
        int start = 0;
        for (int i = 1; i <= coords.size(); i++) {
            boolean floorChange = i < coords.size() && !floorOf.get(i).equals(floorOf.get(start));
            if (i < coords.size() && !floorChange) continue;
            int end = i - 1;
            double d = 0;
            for (int k = start; k < end; k++) d += metres(coords.get(k), coords.get(k + 1));
            total += d;
            JsonObject floor = floorInfo(floorOf.get(start));
            int sign = 0;
            String text = "Continue";
            String type = "walk";
            if (floorChange) {
                int nextOrdinal = floorInfo(floorOf.get(i)) == null ? 0 : floorInfo(floorOf.get(i)).get("ordinal").getAsInt();
                int ordinal = floor == null ? 0 : floor.get("ordinal").getAsInt();
                if (nextOrdinal == ordinal) { // same level, another building: through the building gate
                    sign = 200;
                    text = "Go through the gate to " + str(floorInfo(floorOf.get(i)), "buildingId");
                    type = "building_gate";
                } else {
                    sign = nextOrdinal > ordinal ? 100 : -100;
                    text = (nextOrdinal > ordinal ? "Take the elevator up to " : "Take the elevator down to ") + str(floorInfo(floorOf.get(i)), "code");
                    type = "elevator";
                }
            }
            double heading = end > start ? bearing(coords.get(end - 1).getAsJsonArray().get(1).getAsDouble(), coords.get(end - 1).getAsJsonArray().get(0).getAsDouble(),
                    coords.get(end).getAsJsonArray().get(1).getAsDouble(), coords.get(end).getAsJsonArray().get(0).getAsDouble()) : 0;
            JsonArray interval = new JsonArray();
            interval.add(start);
            interval.add(end);
            instructions.add(obj("venue_id", floor == null ? null : str(floor, "venueId"), "building_id", floor == null ? null : str(floor, "buildingId"),
                    "floor_id", floorOf.get(start), "ordinal", floor == null ? 0 : floor.get("ordinal").getAsInt(), "text", text,
                    "distance", Math.round(d * 10) / 10.0, "heading", Math.round(heading), "sign", sign, "interval", interval,
                    "time", Math.round(d / 1.2 * 1000), "type", type, "street_name", ""));
            start = i;
        }
        // the walk ends with an arrival of its own at the last point, as a routing engine gives it
        JsonObject last = floorInfo(floorOf.get(coords.size() - 1));
        JsonArray at = new JsonArray();
        at.add(coords.size() - 1);
        at.add(coords.size() - 1);
        instructions.add(obj("venue_id", last == null ? null : str(last, "venueId"), "building_id", last == null ? null : str(last, "buildingId"),
                "floor_id", floorOf.get(coords.size() - 1), "ordinal", last == null ? 0 : last.get("ordinal").getAsInt(), "text", "Arrive at destination",
                "distance", 0, "heading", 0, "sign", 4, "interval", at, "time", 0, "type", "walk", "street_name", ""));
        double minLon = 180, minLat = 90, maxLon = -180, maxLat = -90;
        for (JsonElement c : coords) {
            double lo = c.getAsJsonArray().get(0).getAsDouble(), la = c.getAsJsonArray().get(1).getAsDouble();
            minLon = Math.min(minLon, lo); maxLon = Math.max(maxLon, lo); minLat = Math.min(minLat, la); maxLat = Math.max(maxLat, la);
        }
        JsonArray bbox = new JsonArray();
        bbox.add(minLon); bbox.add(minLat); bbox.add(maxLon); bbox.add(maxLat);
        JsonObject path = obj("distance", Math.round(total * 10) / 10.0, "time", Math.round(total / 1.2 * 1000), "bbox", bbox,
                "points", obj("type", "LineString", "coordinates", coords), "instructions", instructions);
        JsonArray paths = new JsonArray();
        paths.add(path);
        JsonArray copyright = new JsonArray();
        copyright.add("map stand-in");
        return obj("info", obj("copyrights", copyright, "took", 1), "paths", paths);
    }

    private List<String> dijkstra(Map<String, JsonObject> nodes, Map<String, List<String[]>> adj, String from, String to) {
        Map<String, Double> dist = new HashMap<>();
        Map<String, String> prev = new HashMap<>();
        PriorityQueue<Object[]> pq = new PriorityQueue<>(Comparator.comparingDouble(o -> (Double) o[1]));
        dist.put(from, 0.0);
        pq.add(new Object[]{from, 0.0});
        while (!pq.isEmpty()) {
            Object[] cur = pq.poll();
            String u = (String) cur[0];
            if ((Double) cur[1] > dist.getOrDefault(u, Double.MAX_VALUE)) continue;
            if (u.equals(to)) break;
            for (String[] e : adj.getOrDefault(u, List.of())) {
                JsonObject a = nodes.get(u), b = nodes.get(e[0]);
                double w = "elevator".equals(e[1]) ? 15 : metres(a.get("lat").getAsDouble(), a.get("lon").getAsDouble(), b.get("lat").getAsDouble(), b.get("lon").getAsDouble());
                double nd = dist.get(u) + w;
                if (nd < dist.getOrDefault(e[0], Double.MAX_VALUE)) { dist.put(e[0], nd); prev.put(e[0], u); pq.add(new Object[]{e[0], nd}); }
            }
        }
        if (!dist.containsKey(to)) return null;
        LinkedList<String> out = new LinkedList<>();
        for (String at = to; at != null; at = prev.get(at)) out.addFirst(at);
        return out;
    }

    private JsonObject floorInfo(String floorId) {
        for (JsonElement e : venues.getAsJsonArray("buildings")) {
            JsonObject b = e.getAsJsonObject();
            for (JsonElement f : b.getAsJsonArray("floors"))
                if (str(f.getAsJsonObject(), "id").equals(floorId)) {
                    JsonObject o = f.getAsJsonObject().deepCopy();
                    o.addProperty("buildingId", str(b, "buildingId"));
                    o.addProperty("venueId", str(b, "venueId"));
                    return o;
                }
        }
        return null;
    }

    // ---- style ----------------------------------------------------------------------------------------------
    /** Sources "composite" (venue and building outlines) and "indoor-planet" (levels, POIs); the SDK's layer ids. */
    private JsonObject style() {
        JsonArray composite = new JsonArray(), indoor = new JsonArray();
        for (JsonObject v : venueList()) {
            JsonArray ids = new JsonArray(), ordinals = new JsonArray(), names = new JsonArray();
            List<String> polyFrom = new ArrayList<>();
            for (JsonElement b : v.getAsJsonArray("buildings")) {
                ids.add(str(b.getAsJsonObject(), "buildingId"));
                for (JsonElement f : b.getAsJsonObject().getAsJsonArray("floors")) { ordinals.add(f.getAsJsonObject().get("ordinal")); names.add(str(f.getAsJsonObject(), "code")); }
            }
            JsonObject bb = v.getAsJsonObject("bbox");
            JsonObject props = obj("id", str(v, "id"), "venue", str(v, "id"), "type", "venue", "name", name(v.get("name")),
                    "building_ids", join(ids), "level_ordinals", join(ordinals), "level_names", join(names),
                    "default_displayed_building", v.get("defaultBuilding"), "addr:housenumber", "1", "addr:street", "Expo Road");
            addNames(props, v.get("name"));
            composite.add(feature(rect(bb), props));
        }
        for (JsonElement e : venues.getAsJsonArray("buildings")) {
            JsonObject b = e.getAsJsonObject();
            JsonArray lids = new JsonArray(), lnames = new JsonArray(), ords = new JsonArray();
            for (JsonElement f : b.getAsJsonArray("floors")) { lids.add(str(f.getAsJsonObject(), "id")); lnames.add(str(f.getAsJsonObject(), "code")); ords.add(f.getAsJsonObject().get("ordinal")); }
            JsonObject props = obj("id", str(b, "buildingId"), "building", str(b, "buildingId"), "venue", str(b, "venueId"), "ref:venue", str(b, "venueId"),
                    "type", "building", "name", name(b.get("name")), "level_ids", join(lids), "level_names", join(lnames), "ordinals", join(ords),
                    "default_displayed_floor", b.get("defaultFloor"), "overlap", "");
            addNames(props, b.get("name"));
            JsonObject geom = polygon(b.getAsJsonArray("polygon"));
            composite.add(feature(geom, props));
            for (JsonElement f : b.getAsJsonArray("floors")) {
                JsonObject fl = f.getAsJsonObject();
                indoor.add(feature(geom, obj("id", str(fl, "id"), "name", str(fl, "code"), "ordinal", fl.get("ordinal").getAsInt(),
                        "ref:building", str(b, "buildingId"), "ref:venue", str(b, "venueId"), "type", "level")));
            }
        }
        for (JsonObject p : poiList()) {
            JsonObject l = p.getAsJsonObject("location");
            JsonObject props = obj("id", str(p, "id"), "name", name(p.get("name")), "ref:level", str(p, "floorId"), "ref:building", str(p, "buildingId"),
                    "ref:venue", str(p, "venueId"), "place", p.getAsJsonArray("category").get(0).getAsString(), "type", "poi", "osm:ref", str(p, "id"));
            addNames(props, p.get("name"));
            JsonArray c = new JsonArray();
            c.add(l.get("lon"));
            c.add(l.get("lat"));
            indoor.add(feature(obj("type", "Point", "coordinates", c), props));
        }
        JsonObject sources = obj(
                "composite", obj("type", "geojson", "data", obj("type", "FeatureCollection", "features", composite)),
                "indoor-planet", obj("type", "geojson", "data", obj("type", "FeatureCollection", "features", indoor)));
        JsonArray layers = new JsonArray();
        layers.add(obj("id", "background", "type", "background", "paint", obj("background-color", "#F2EFE9")));
        layers.add(layer("bramerel-venue-fill", "fill", "composite", filterEq("type", "venue"), obj("fill-color", "#E8E4DA")));
        layers.add(layer("bramerel-building-line", "line", "composite", filterEq("type", "building"), obj("line-color", "#9E9E9E", "line-width", 1.5)));
        layers.add(layer("bramerel-level-fill", "fill", "indoor-planet", filterEq("type", "level"), obj("fill-color", "#FFFFFF")));
        layers.add(layer("bramerel-level-outline", "line", "indoor-planet", filterEq("type", "level"), obj("line-color", "#BDBDBD")));
        layers.add(layer("bramerel-building-name", "symbol", "composite", filterEq("type", "building"), null));
        layers.get(layers.size() - 1).getAsJsonObject().add("layout", obj("text-field", nameField(), "text-size", 12));
        layers.add(layer("bramerel-poi", "symbol", "indoor-planet", filterEq("type", "poi"), null));
        layers.get(layers.size() - 1).getAsJsonObject().add("layout", obj("text-field", nameField(), "text-size", 11, "icon-image", "east-blue-arrow-01"));
        JsonArray center = new JsonArray();
        JsonObject vb = venueList().get(0).getAsJsonObject("bbox");
        center.add((vb.get("minLon").getAsDouble() + vb.get("maxLon").getAsDouble()) / 2);
        center.add((vb.get("minLat").getAsDouble() + vb.get("maxLat").getAsDouble()) / 2);
        return obj("version", 8, "name", "bramerel", "center", center, "zoom", 17, "sources", sources, "layers", layers);
    }

    /** ["get", "name"]: an expression, which the SDK replaces with the names in the chosen language. */
    private static JsonArray nameField() {
        JsonArray a = new JsonArray();
        a.add("get");
        a.add("name");
        return a;
    }

    private static JsonObject layer(String id, String type, String source, JsonArray filter, JsonObject paint) {
        JsonObject l = obj("id", id, "type", type, "source", source, "filter", filter);
        if (paint != null) l.add("paint", paint);
        return l;
    }

    private static JsonArray filterEq(String key, String value) {
        JsonArray a = new JsonArray();
        a.add("==");
        a.add(key);
        a.add(value);
        return a;
    }

    private static JsonObject feature(JsonObject geometry, JsonObject props) {
        return obj("type", "Feature", "geometry", geometry, "properties", props);
    }

    private static JsonObject polygon(JsonArray ring) {
        JsonArray r = ring.deepCopy();
        r.add(ring.get(0));
        JsonArray rings = new JsonArray();
        rings.add(r);
        return obj("type", "Polygon", "coordinates", rings);
    }

    private static JsonObject rect(JsonObject bb) {
        JsonArray ring = new JsonArray();
        double[][] c = {{bb.get("minLon").getAsDouble(), bb.get("minLat").getAsDouble()}, {bb.get("maxLon").getAsDouble(), bb.get("minLat").getAsDouble()},
                {bb.get("maxLon").getAsDouble(), bb.get("maxLat").getAsDouble()}, {bb.get("minLon").getAsDouble(), bb.get("maxLat").getAsDouble()}};
        for (double[] p : c) ring.add(lonLat(p));
        return polygon(ring);
    }

    private static void addNames(JsonObject props, JsonElement names) {
        if (names == null || !names.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : names.getAsJsonObject().entrySet())
            if (!e.getKey().equals("default")) props.add("name:" + e.getKey(), e.getValue());
    }

    // ---- helpers --------------------------------------------------------------------------------------------
    private static boolean keywordMatch(JsonElement names, String keyword) {
        if (keyword == null || keyword.isBlank()) return true;
        String k = keyword.toLowerCase(Locale.ROOT);
        if (names == null) return false;
        if (names.isJsonPrimitive()) return names.getAsString().toLowerCase(Locale.ROOT).contains(k);
        for (Map.Entry<String, JsonElement> e : names.getAsJsonObject().entrySet())
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    private static boolean inBbox(String bbox, double lat, double lon, JsonObject ownBbox) {
        if (bbox == null || bbox.isBlank()) return true;
        String[] p = bbox.split(",");
        double minLon = Double.parseDouble(p[0]), minLat = Double.parseDouble(p[1]), maxLon = Double.parseDouble(p[2]), maxLat = Double.parseDouble(p[3]);
        if (ownBbox != null) // overlap of the place's box with the asked box
            return ownBbox.get("minLon").getAsDouble() <= maxLon && ownBbox.get("maxLon").getAsDouble() >= minLon
                    && ownBbox.get("minLat").getAsDouble() <= maxLat && ownBbox.get("maxLat").getAsDouble() >= minLat;
        return lon >= minLon && lon <= maxLon && lat >= minLat && lat <= maxLat;
    }

    private static boolean nearby(String center, String distance, double lat, double lon) {
        double[] c = center(center);
        if (c == null || distance == null) return true;
        return metres(c[1], c[0], lat, lon) <= Double.parseDouble(distance);
    }

    private static double[] center(String center) {
        if (center == null || center.isBlank()) return null;
        String[] p = center.split(",");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    private static boolean insidePolygon(JsonArray ring, double x, double y) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = ring.get(i).getAsJsonArray().get(0).getAsDouble(), yi = ring.get(i).getAsJsonArray().get(1).getAsDouble();
            double xj = ring.get(j).getAsJsonArray().get(0).getAsDouble(), yj = ring.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    private static double[] bbox(JsonArray ring) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (JsonElement e : ring) {
            double lon = e.getAsJsonArray().get(0).getAsDouble(), lat = e.getAsJsonArray().get(1).getAsDouble();
            b = new double[]{Math.min(b[0], lon), Math.min(b[1], lat), Math.max(b[2], lon), Math.max(b[3], lat)};
        }
        return b;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371008.8, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double metres(JsonElement a, JsonElement b) {
        return metres(a.getAsJsonArray().get(1).getAsDouble(), a.getAsJsonArray().get(0).getAsDouble(), b.getAsJsonArray().get(1).getAsDouble(), b.getAsJsonArray().get(0).getAsDouble());
    }

    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double y = Math.sin(Math.toRadians(lon2 - lon1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static JsonArray lonLat(double[] p) {
        JsonArray a = new JsonArray();
        a.add(p[0]);
        a.add(p[1]);
        return a;
    }

    private static String join(JsonArray a) {
        StringJoiner j = new StringJoiner(",");
        for (JsonElement e : a) j.add(e.getAsString());
        return j.toString();
    }

    private static String name(JsonElement names) {
        if (names == null || names.isJsonNull()) return "";
        if (names.isJsonPrimitive()) return names.getAsString();
        JsonObject o = names.getAsJsonObject();
        return o.has("default") ? o.get("default").getAsString() : o.has("en") ? o.get("en").getAsString() : "";
    }

    private static boolean eqOpt(String want, String have) {
        return want == null || want.isBlank() || want.equals(have);
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return m;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject err(int code, String message) {
        return obj("code", code, "message", message);
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        if (Boolean.getBoolean("stub.log")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
