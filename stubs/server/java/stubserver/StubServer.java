// Stand-in for the app's servers (main API, coupon API, Wi-Fi API), written for local runs and tests.
// It is not the real backend: state lives in memory, seeded from the JSON files in stubs/server/data.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;

/**
 * Listens on 127.0.0.1. Paths: main API under /api/, coupon API under /coupon/api/, Wi-Fi API under
 * /portal/api/, test-only helpers under /_stub/. The venue's web pages (/web/) and pictures (/img/) are served
 * over TLS too (port -Dstub.tls.port, 8443), which the app asks for them by, with the stand-in's own certificate
 * (data/tls.p12, for 127.0.0.1 and localhost) that the start and the tests trust as a phone trusts the venue's.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static final String TLS_PASSWORD = "stand-in";

    private final HttpServer http, tls;
    private final ExecutorService pool;
    final Store store;

    private StubServer(HttpServer http, HttpServer tls, ExecutorService pool, Store store) {
        this.http = http; this.tls = tls; this.pool = pool; this.store = store;
    }

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            Store store = new Store(dataDir());
            HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            MainApi main = new MainApi(store);
            CouponApi coupon = new CouponApi(store);
            WifiApi wifi = new WifiApi(store);
            h.createContext("/api/", ex -> serve(ex, "/api/", store, main::handle));
            h.createContext("/coupon/api/", ex -> serve(ex, "/coupon/api/", store, coupon::handle));
            h.createContext("/portal/api/", ex -> serve(ex, "/portal/api/", store, wifi::handle));
            h.createContext("/_stub/", ex -> serve(ex, "/_stub/", store, wifi::stub));
            h.createContext("/web/", StubServer::webPage);
            h.createContext("/img/", StubServer::image);
            PositioningService.install(h);
            MapService.install(h);
            ServiceCentre.install(h);
            // Any path that no other context takes gets the JSON 404 error body through serve.
            // Unknown endpoints therefore answer in the same error shape as the APIs.
            h.createContext("/", ex -> serve(ex, "/", store, r -> Reply.json(404, errorBody(404, "No resource at /" + r.path))));
            ExecutorService pool = Executors.newFixedThreadPool(4, run -> {
                Thread t = new Thread(run, "stub-server"); t.setDaemon(true); return t;
            });
            h.setExecutor(pool);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stub.tls.port", 8443)), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            tls.createContext("/web/", StubServer::webPage);
            tls.createContext("/img/", StubServer::image);
            tls.setExecutor(pool);
            h.start();
            tls.start();
            return new StubServer(h, tls, pool, store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The server side of TLS with the stand-in's key and certificate, from the JVM's first provider of TLS (under
     * Robolectric that is Conscrypt, and the JDK's own TLS no longer starts there).
     */
    static javax.net.ssl.SSLContext tlsContext() throws IOException {
        try (InputStream in = Files.newInputStream(dataDir().resolve("tls.p12"))) {
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD.toCharArray());
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TLS_PASSWORD.toCharArray());
            javax.net.ssl.SSLContext c = javax.net.ssl.SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The data's pictures: a plain PNG, one colour per path. */
    static void image(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        // Only the request path picks the colour, so each distinct path keeps one fixed colour.
        // Any path, known or not, gets a 200 picture.
        g.setColor(new java.awt.Color(0x404040 + (ex.getRequestURI().getPath().hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bytes);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = ex.getResponseBody()) { bytes.writeTo(out); }
    }

    /** The venue's web pages that the app opens in its web view: a plain page titled by its path. */
    static void webPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/web/".length());
        // Every path under /web/ gets a 200 page built from the path itself, and nothing is looked
        // up. For example, a_b/c is titled "a b c", and an empty path is titled "Home".
        String title = path.isEmpty() ? "Home" : path.replaceAll("[/_-]+", " ").trim();
        byte[] body = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
            + "<p>Page " + path + " of the venue's web site.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String mainApiUrl() { return baseUrl() + "api/"; }
    public String couponApiUrl() { return baseUrl() + "coupon/api/"; }
    public String wifiApiUrl() { return baseUrl() + "portal/api/"; }

    public void stop() { http.stop(0); tls.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer s = start(port);
        System.out.println("stub server on " + s.baseUrl() + " (main " + s.mainApiUrl() + ", coupon "
                + s.couponApiUrl() + ", wifi " + s.wifiApiUrl() + "; pages and pictures also on TLS port " + s.tls.getAddress().getPort() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    /** Data directory: -Dstub.data.dir, else stubs/server/data or data below the working directory. */
    static Path dataDir() {
        String p = System.getProperty("stub.data.dir");
        if (p != null) return Paths.get(p);
        for (String c : new String[]{"stubs/server/data", "data", "../data", "../../stubs/server/data"})
            if (Files.isRegularFile(Paths.get(c, "members.json"))) return Paths.get(c);
        throw new IllegalStateException("stub data not found; set -Dstub.data.dir");
    }

    // ---------------------------------------------------------------- request / reply

    static final class Req {
        String method, path; Map<String, String> query; Headers headers; byte[] body; Map<String, String> cookies = new HashMap<>();
        String lang() { return lang(query.get("lang")); }
        String q(String k) { return query.get(k); }
        String header(String k) { return headers.getFirst(k); }
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        Map<String, String> form() { return parseQuery(new String(body, StandardCharsets.UTF_8)); }
        static String lang(String l) {
            if (l == null) return "en";
            l = l.toLowerCase(Locale.ROOT).replace('_', '-');
            if (l.equals("sc") || l.contains("hans") || l.contains("cn") || l.equals("zh-sg") || l.equals("chs")) return "sc";
            if (l.equals("tc") || l.startsWith("zh") || l.contains("hant") || l.equals("cht") || l.equals("hk") || l.equals("tw")) return "tc";
            return "en";
        }
    }

    static final class Reply {
        int status; byte[] body; String type = "application/json; charset=utf-8"; List<String[]> headers = new ArrayList<>();
        static Reply json(int status, JsonElement e) {
            Reply r = new Reply(); r.status = status; r.body = GSON.toJson(e).getBytes(StandardCharsets.UTF_8); return r;
        }
        Reply header(String k, String v) { headers.add(new String[]{k, v}); return this; }
    }

    private static void serve(HttpExchange ex, String prefix, Store store, Function<Req, Reply> fn) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(path.substring(Math.min(prefix.length(), path.length())), StandardCharsets.UTF_8);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r.path = path;
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            r.headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
            for (String c : r.headers.getOrDefault("Cookie", List.of()))
                for (String kv : c.split(";")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.cookies.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                }
            // Each handler runs while holding the store's lock. The four pool threads therefore
            // change the shared in-memory state one request at a time.
            synchronized (store) { reply = fn.apply(r); }
        } catch (JsonParseException e) {
            reply = Reply.json(400, errorBody(400, "Malformed JSON: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, errorBody(500, String.valueOf(e)));
        }
        if (Boolean.getBoolean("stub.log"))
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (String[] h : reply.headers) ex.getResponseHeaders().add(h[0], h[1]);
        // A reply with an empty body is sent with length -1, which HttpServer takes as no response
        // body.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(reply.body); }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- helpers shared by the APIs

    /** The error body the app parses on a non-2xx reply (ErrorResponse: errorCode, errorText, Message). */
    static JsonObject errorBody(int code, String text) {
        return obj("errorCode", code, "errorText", text, "Message", text);
    }

    static String prop(String key, String def) { return System.getProperty(key, def); }
    static long propLong(String key, long def) { return Long.getLong(key, def); }

    /** Checks an HTTP Basic Authorization header against a username/password pair. */
    static boolean basicOk(Req r, String user, String pass) {
        String h = r.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        try {
            String dec = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
            return dec.equals(user + ":" + pass);
        } catch (IllegalArgumentException e) { return false; }
    }

    static Reply unauthorized(String realm) {
        return Reply.json(401, errorBody(401, "Authorization has been denied for this request."))
                .header("WWW-Authenticate", "Basic realm=\"" + realm + "\"");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty() || s.equals("null"); }

    /** Deep copy in which {en, tc, sc} objects become the string for lang and "_" fields are dropped. */
    static JsonElement loc(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); for (JsonElement x : e.getAsJsonArray()) a.add(loc(x, lang)); return a; }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = e.getAsJsonObject();
        if (o.has("en") && o.keySet().stream().allMatch(k -> k.equals("en") || k.equals("tc") || k.equals("sc"))) {
            JsonElement v = o.has(lang) ? o.get(lang) : o.get("en");
            return v.deepCopy();
        }
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> m : o.entrySet())
            if (m.getKey().startsWith("EventDateTime") && m.getValue().isJsonPrimitive()) c.addProperty(m.getKey(), usDate(m.getValue().getAsString()));
            else if (!m.getKey().startsWith("_")) c.add(m.getKey(), loc(m.getValue(), lang));
        return c;
    }

    /** Events' times go out in the US form that the app reads them in ("MM/dd/yyyy HH:mm:ss a"). */
    static String usDate(String iso) {
        return LocalDateTime.parse(iso.substring(0, 19), ISO).format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss a", Locale.US));
    }

    static JsonObject locObj(JsonObject o, String lang) { return loc(o, lang).getAsJsonObject(); }

    static String rnd(int n, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(RND.nextInt(alphabet.length())));
        return b.toString();
    }

    static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    static long now() { return System.currentTimeMillis() / 1000; }
    static String iso(long epochSec) { return LocalDateTime.ofEpochSecond(epochSec, 0, offset()).format(ISO) + offset().getId().replace("Z", "+00:00").replace(":", ""); }
    static ZoneOffset offset() { return ZoneId.systemDefault().getRules().getOffset(Instant.now()); }

    /** Epoch seconds of "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; 0 when absent. */
    static long epoch(String s) {
        if (empty(s)) return 0;
        s = s.trim().replace(' ', 'T');
        if (s.length() == 10) s += "T00:00:00";
        return LocalDateTime.parse(s.substring(0, 19), ISO).toEpochSecond(offset());
    }

    /** One short-lived value: a one-time code, captcha, authorisation code, token or QR code. */
    static final class Ticket {
        final String value, owner; final long created = now(), expires; boolean used; int failures; String extra;
        Ticket(String value, String owner, long ttlSeconds) { this.value = value; this.owner = owner; this.expires = created + ttlSeconds; }
        boolean expired() { return now() >= expires; }
    }
}
