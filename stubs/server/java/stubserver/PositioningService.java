/*
 * Stand-in for the positioning server (bts_base_url) of the positioning SDK.
 * POST v4/sdk/positioning: matches the Wi-Fi scan {wifiDataList:[{bssid, rssi}]} against the
 * fingerprint table in <stub.data>/fingerprints.json. A reference point scores the mean absolute
 * RSSI difference over the union of its and the scan's access points (an access point missing on
 * one side counts as -100 dBm); points sharing fewer than 2 access points with the scan are skipped.
 * The best point decides venue, building and floor; the (up to) 3 best points of that floor come
 * back as latLons with weights 1/(1+score) scaled to sum to 1. No match: code 104200404.
 * POST v1/logging: keeps the {message} lines (the last 1000) in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PositioningService {

    public static final int CODE_OK = 104200200;
    public static final int CODE_OUT_OF_SERVICE = 104200404;
    private static final double MISSING_RSSI = -100;
    private static final int MIN_COMMON_APS = 2;
    private static final int MAX_POINTS = 3;

    /** Log lines received on v1/logging, oldest first. */
    public static final List<String> LOG_LINES = Collections.synchronizedList(new LinkedList<>());

    private static final Gson GSON = new Gson();

    private PositioningService() {
    }

    public static void install(HttpServer server) {
        server.createContext("/v4/sdk/positioning", PositioningService::positioning);
        server.createContext("/v1/logging", PositioningService::logging);
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("stub.data.dir", "stubs/server/data"));
    }

    private static final class Point {
        JsonObject venue;
        JsonObject floor;
        double lat;
        double lon;
        Map<String, Double> wifi = new HashMap<>();
        double score;
    }

    private static List<Point> loadTable() throws IOException {
        JsonObject root = JsonParser.parseString(
                new String(Files.readAllBytes(dataDir().resolve("fingerprints.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        List<Point> points = new ArrayList<>();
        for (JsonElement v : root.getAsJsonArray("venues")) {
            JsonObject venue = v.getAsJsonObject();
            for (JsonElement f : venue.getAsJsonArray("floors")) {
                JsonObject floor = f.getAsJsonObject();
                for (JsonElement p : floor.getAsJsonArray("points")) {
                    JsonObject po = p.getAsJsonObject();
                    Point point = new Point();
                    point.venue = venue;
                    point.floor = floor.getAsJsonObject("floor");
                    point.lat = po.get("lat").getAsDouble();
                    point.lon = po.get("lon").getAsDouble();
                    for (Map.Entry<String, JsonElement> e : po.getAsJsonObject("wifi").entrySet()) {
                        point.wifi.put(e.getKey().toLowerCase(), e.getValue().getAsDouble());
                    }
                    points.add(point);
                }
            }
        }
        return points;
    }

    private static void positioning(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error(405, "method not allowed"));
            return;
        }
        Map<String, Double> scan = new HashMap<>();
        try {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            JsonArray list = body.getAsJsonArray("wifiDataList");
            if (list != null) {
                for (JsonElement e : list) {
                    JsonObject ap = e.getAsJsonObject();
                    if (ap.has("bssid") && ap.has("rssi") && !ap.get("bssid").isJsonNull() && !ap.get("rssi").isJsonNull()) {
                        scan.put(ap.get("bssid").getAsString().toLowerCase(), ap.get("rssi").getAsDouble());
                    }
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, "bad request: " + e.getMessage()));
            return;
        }
        send(exchange, 200, locate(scan, loadTable()));
    }

    /** The answer for one scan against the table. */
    static JsonObject locate(Map<String, Double> scan, List<Point> table) {
        List<Point> candidates = new ArrayList<>();
        for (Point point : table) {
            Set<String> union = new HashSet<>(point.wifi.keySet());
            union.addAll(scan.keySet());
            int common = 0;
            double sum = 0;
            for (String bssid : union) {
                Double a = point.wifi.get(bssid);
                Double b = scan.get(bssid);
                if (a != null && b != null) {
                    common++;
                }
                sum += Math.abs((a != null ? a : MISSING_RSSI) - (b != null ? b : MISSING_RSSI));
            }
            if (common >= MIN_COMMON_APS) {
                point.score = sum / union.size();
                candidates.add(point);
            }
        }
        if (candidates.isEmpty()) {
            return error(CODE_OUT_OF_SERVICE, "out of indoor service");
        }
        candidates.sort(Comparator.comparingDouble(p -> p.score));
        Point best = candidates.get(0);
        List<Point> chosen = new ArrayList<>();
        for (Point p : candidates) {
            if (p.venue == best.venue && p.floor == best.floor && chosen.size() < MAX_POINTS) {
                chosen.add(p);
            }
        }
        double total = 0;
        for (Point p : chosen) {
            total += 1.0 / (1.0 + p.score);
        }
        JsonArray latLons = new JsonArray();
        for (Point p : chosen) {
            JsonObject o = new JsonObject();
            o.addProperty("lat", p.lat);
            o.addProperty("lon", p.lon);
            o.addProperty("weight", (1.0 / (1.0 + p.score)) / total);
            latLons.add(o);
        }
        JsonObject answer = error(CODE_OK, "success");
        answer.addProperty("venueId", best.venue.get("venueId").getAsString());
        answer.addProperty("buildingId", best.venue.get("buildingId").getAsString());
        answer.add("floor", best.floor.deepCopy());
        answer.add("latLons", latLons);
        return answer;
    }

    private static void logging(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error(405, "method not allowed"));
            return;
        }
        String message;
        try {
            JsonElement m = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject().get("message");
            message = m == null || m.isJsonNull() ? null : m.getAsString();
        } catch (RuntimeException e) {
            message = null;
        }
        if (message == null) {
            send(exchange, 400, error(400, "message missing"));
            return;
        }
        LOG_LINES.add(message);
        while (LOG_LINES.size() > 1000) {
            LOG_LINES.remove(0);
        }
        send(exchange, 200, error(CODE_OK, "success"));
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
