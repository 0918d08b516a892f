// Stand-in for the drop-in SDK's service centre (events, public holidays, file download) and its photo and material
// hosts, written for local runs and tests. install(server) registers everything under /sc/ and /svs/.
// Data: <stub.data.dir>/sc/{events,holidays}.json and <stub.data.dir>/sc/files/ (default stubs/server/data).
// JSON replies use the SDK's envelope {code (0 = ok), message, result}; errors {code, message}.
//   GET /sc/api/v3/holidays/check          countryCode, dateTime (yyyy-MM-dd) -> Boolean
//   GET /sc/api/v3/events/aw               keywords + minLon/minLat/maxLon/maxLat, or venueId; size, page -> {eventList, total}
//   GET /sc/api/v3/events/aw/{eventId}     -> Event
//   GET /sc/api/v3/events/aw/poi/{poiId}   -> {eventList, total}
//   GET /sc/api/v3/file/download           path -> the file of sc/files/<path>, else a generated picture
//   GET /sc/media/{path}                   marker and icon material: .svg -> a round icon, other -> a picture
//   GET /svs/api/v2/files/inline/{id}      POI photos: a picture
// Event dates in the data may be written relative to today ("today", "today+3", "today-30").
// The events calls need the map server's token (Authorization header, a JWT signed with the map data's signing key
// and not expired; 401 otherwise). Event state and isExpire follow today's date.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ServiceCentre {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final JsonArray events;
    private final JsonObject holidays;
    private final Path files;
    private final String signingKey;

    private ServiceCentre(Path dir) throws IOException {
        Path sc = dir.resolve("sc");
        events = read(sc.resolve("events.json")).getAsJsonArray();
        holidays = read(sc.resolve("holidays.json")).getAsJsonObject();
        files = sc.resolve("files");
        Path keys = dir.resolve("map").resolve("apikeys.json");
        signingKey = Files.exists(keys) ? read(keys).getAsJsonObject().get("signingKey").getAsString() : null;
    }

    public static void install(HttpServer server) {
        Path dir = Paths.get(System.getProperty("stub.data.dir", "stubs/server/data"));
        ServiceCentre s;
        try {
            s = new ServiceCentre(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("service centre data in " + dir, e);
        }
        server.createContext("/sc/", ex -> s.guard(ex, () -> s.handle(ex)));
        // Every path under /svs/ gets a generated one-colour PNG keyed on the path's hash. No
        // photo is looked up by its id, so an unknown id still gets a 200 picture.
        server.createContext("/svs/", ex -> s.guard(ex, () -> picture(ex, ex.getRequestURI().getPath())));
    }

    private interface Body { void run() throws IOException; }

    private void guard(HttpExchange ex, Body body) {
        try {
            body.run();
        } catch (Exception e) {
            try { send(ex, 500, err(500, String.valueOf(e))); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private static JsonElement read(Path p) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
    }

    // ---- dispatch -------------------------------------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/sc/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith("media/")) { media(ex, path); return; }
        if (path.equals("api/v3/file/download")) { download(ex, q.getOrDefault("path", "")); return; }
        if (path.equals("api/v3/holidays/check")) {
            String country = q.getOrDefault("countryCode", ""), date = q.getOrDefault("dateTime", "");
            if (country.isEmpty() || date.isEmpty()) { send(ex, 400, err(400, "countryCode and dateTime are required")); return; }
            JsonArray days = holidays.has(country.toUpperCase()) ? holidays.getAsJsonArray(country.toUpperCase()) : new JsonArray();
            send(ex, 200, ok(new JsonPrimitive(days.contains(new JsonPrimitive(date)))));
            return;
        }
        if (!path.startsWith("api/v3/events/aw")) { send(ex, 404, err(404, "No such path: " + path)); return; }
        // Only the events calls check the token; holidays, downloads and media answer without one.
        // With no map/apikeys.json the signing key is null, and then every events call gets 401.
        if (!tokenOk(ex.getRequestHeaders().getFirst("Authorization"))) { send(ex, 401, err(401, "Invalid or expired token")); return; }
        String[] p = path.split("/");
        if (p.length == 4) { send(ex, 200, ok(page(filter(q), q))); return; }
        if (p.length == 5) {
            JsonObject e = byId(p[4]);
            if (e == null) { send(ex, 404, err(1, "RESULT_NOT_FOUND")); return; }
            send(ex, 200, ok(e));
            return;
        }
        if (p.length == 6 && p[4].equals("poi")) {
            List<JsonObject> hit = new ArrayList<>();
            for (JsonObject e : all()) for (JsonElement poi : e.getAsJsonArray("pois")) if (p[5].equals(str(poi.getAsJsonObject(), "poiId"))) { hit.add(e); break; }
            send(ex, 200, ok(page(hit, q)));
            return;
        }
        send(ex, 404, err(404, "No such path: " + path));
    }

    // ---- events ---------------------------------------------------------------------------------------------
    /** All events, each with state and isExpire set for today. */
    private List<JsonObject> all() {
        String today = LocalDate.now().toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : events) {
            JsonObject e = el.getAsJsonObject().deepCopy();
            String start = day(str(e, "startDate")), end = day(str(e, "endDate"));
            e.addProperty("startDate", start);
            e.addProperty("endDate", end);
            boolean expired = end.compareTo(today) < 0;
            e.addProperty("isExpire", expired);
            e.addProperty("state", expired ? "ended" : start.compareTo(today) > 0 ? "upcoming" : "ongoing");
            e.addProperty("startDateTime", start + " " + str(e, "startTime"));
            e.addProperty("endDateTime", end + " " + str(e, "endTime"));
            out.add(e);
        }
        return out;
    }

    /** "today", "today+N" or "today-N" as yyyy-MM-dd; any other text as it is. */
    private static String day(String s) {
        if (!s.startsWith("today")) return s;
        String n = s.substring("today".length());
        return LocalDate.now().plusDays(n.isEmpty() ? 0 : Long.parseLong(n.replace("+", ""))).toString();
    }

    private JsonObject byId(String id) {
        for (JsonObject e : all()) if (id.equals(str(e, "id"))) return e;
        return null;
    }

    /** By venue, or by keyword and bounds (an event is in bounds when one of its locations is); expired ones are left out. */
    private List<JsonObject> filter(Map<String, String> q) {
        String venueId = q.get("venueId"), keywords = q.getOrDefault("keywords", "").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all()) {
            if (e.get("isExpire").getAsBoolean()) continue;
            if (venueId != null) {
                if (venueId.equals(str(e, "venueId"))) out.add(e);
                continue;
            }
            if (!keywords.isEmpty() && !matches(e, keywords)) continue;
            if (q.containsKey("minLon") && !inBounds(e, q)) continue;
            out.add(e);
        }
        return out;
    }

    private static boolean matches(JsonObject e, String keywords) {
        for (JsonElement d : e.getAsJsonArray("details")) {
            JsonObject o = d.getAsJsonObject();
            if (str(o, "name").toLowerCase().contains(keywords) || str(o, "description").toLowerCase().contains(keywords)) return true;
        }
        return false;
    }

    private static boolean inBounds(JsonObject e, Map<String, String> q) {
        double minLon = num(q, "minLon"), minLat = num(q, "minLat"), maxLon = num(q, "maxLon"), maxLat = num(q, "maxLat");
        for (JsonElement l : e.getAsJsonArray("locations")) {
            JsonObject o = l.getAsJsonObject();
            double lat = o.get("lat").getAsDouble(), lon = o.get("lon").getAsDouble();
            if (lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon) return true;
        }
        return false;
    }

    /** page counts from 1; size defaults to 50. */
    private static JsonObject page(List<JsonObject> list, Map<String, String> q) {
        int size = Math.max(1, parseInt(q.get("size"), 50)), page = Math.max(1, parseInt(q.get("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) items.add(list.get(i));
        JsonObject r = new JsonObject();
        r.add("eventList", items);
        r.addProperty("total", list.size());
        return r;
    }

    // ---- token ----------------------------------------------------------------------------------------------
    private boolean tokenOk(String token) {
        if (token == null || signingKey == null) return false;
        String[] t = token.trim().split("\\.");
        if (t.length != 3) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal((t[0] + "." + t[1]).getBytes(StandardCharsets.UTF_8)));
            if (!java.security.MessageDigest.isEqual(sig.getBytes(StandardCharsets.UTF_8), t[2].getBytes(StandardCharsets.UTF_8))) return false;
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return c.has("exp") && c.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- files ----------------------------------------------------------------------------------------------
    /** A file under sc/files (no way out of it), else a generated picture for the path. */
    private void download(HttpExchange ex, String path) throws IOException {
        if (path.isEmpty()) { send(ex, 400, err(400, "path is required")); return; }
        Path f = files.resolve(path.replaceFirst("^/+", "")).normalize();
        if (f.startsWith(files) && Files.isRegularFile(f)) {
            String type = Files.probeContentType(f);
            bytes(ex, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            return;
        }
        // A path with no regular file under sc/files, including one that would lead outside it,
        // still gets a 200 with a generated picture rather than a not-found reply.
        picture(ex, path);
    }

    private static void media(HttpExchange ex, String path) throws IOException {
        if (path.endsWith(".svg")) {
            // Any .svg material name gets the same plain 48×48 circle, and only its colour
            // differs. The colour is 0x404040 plus the path hash masked to at most 0x7f in each
            // channel. No material file is read here.
            int colour = 0x404040 + (path.hashCode() & 0x7f7f7f);
            String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\" viewBox=\"0 0 48 48\">"
                    + "<circle cx=\"24\" cy=\"24\" r=\"22\" fill=\"#" + String.format("%06x", colour) + "\"/></svg>";
            bytes(ex, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".json")) {
            send(ex, 404, err(404, "No material file " + path));
        } else {
            picture(ex, path);
        }
    }

    /** A plain PNG, one colour per path. */
    private static void picture(HttpExchange ex, String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x404040 + (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        bytes(ex, "image/png", out.toByteArray());
    }

    // ---- helpers --------------------------------------------------------------------------------------------
    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.add("result", result);
        return o;
    }

    private static JsonObject err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static double num(Map<String, String> q, String k) {
        try { return Double.parseDouble(q.get(k)); } catch (Exception e) { return Double.NaN; }
    }

    private static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s); } catch (Exception e) { return dflt; }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        if (Boolean.getBoolean("stub.log")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static void bytes(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }
}
