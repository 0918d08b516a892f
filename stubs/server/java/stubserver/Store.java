// Stand-in for the app's servers, written for local runs and tests: the in-memory state shared by
// the main, coupon and Wi-Fi APIs, seeded from the JSON files in stubs/server/data.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

final class Store {
    final List<JsonObject> members = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final JsonArray promotions, privileges, events, notices, notifications, wifiSeed;
    final JsonObject ads, app, catalog;
    // short-lived values
    final Map<String, Ticket> otps = new HashMap<>();        // identity key -> one-time code
    final Map<String, Ticket> verified = new HashMap<>();    // identity key -> code that passed the check
    final Map<String, Ticket> captchas = new HashMap<>();    // phone key -> captcha text (extra = image)
    final Map<String, Ticket> authCodes = new HashMap<>();   // coupon authorize code (extra = challenge)
    final Map<String, Ticket> couponTokens = new HashMap<>(); // bearer token (owner = member ID or null)
    final Map<String, Ticket> qrCodes = new HashMap<>();     // QR code (owner = member code, extra = coupon code)
    final Map<String, Ticket> emailLinks = new HashMap<>();  // email verification token -> member ID
    final Map<String, String> sessions = new HashMap<>();    // .AspNet.Cookies value -> member ID
    final Map<String, JsonObject> hubRegs = new LinkedHashMap<>();
    final Map<String, JsonObject> couponMembers = new HashMap<>(); // UserCode -> coupon-side record
    final Map<String, JsonObject> wifiSessions = new LinkedHashMap<>();
    final Map<String, JsonObject> appInfo = new HashMap<>();
    int nextId = 20001, nextItem = 9001;

    Store(Path dir) throws IOException {
        for (JsonElement e : read(dir, "members.json").getAsJsonArray()) members.add(e.getAsJsonObject());
        for (JsonElement e : read(dir, "messages.json").getAsJsonArray()) messages.add(e.getAsJsonObject());
        promotions = read(dir, "promotions.json").getAsJsonArray();
        privileges = read(dir, "privileges.json").getAsJsonArray();
        events = read(dir, "events.json").getAsJsonArray();
        notices = read(dir, "notices.json").getAsJsonArray();
        notifications = read(dir, "notifications.json").getAsJsonArray();
        wifiSeed = read(dir, "wifi.json").getAsJsonArray();
        ads = read(dir, "advertisements.json").getAsJsonObject();
        app = read(dir, "app.json").getAsJsonObject();
        catalog = read(dir, "coupons.json").getAsJsonObject();
        for (JsonElement e : wifiSeed) wifiSessions.put(str(e.getAsJsonObject(), "ip"), e.getAsJsonObject().deepCopy());
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- members

    JsonObject byId(String id) { return find("ID", id); }
    JsonObject byCode(String code) { return find("MemberCode", code); }
    JsonObject byEmail(String email) {
        if (empty(email)) return null;
        for (JsonObject m : members) if (email.trim().equalsIgnoreCase(str(m, "Email"))) return m;
        return null;
    }
    JsonObject byPhone(String area, String phone) {
        if (empty(phone)) return null;
        String a = area == null ? "" : area.replace("+", "").trim();
        for (JsonObject m : members)
            if (phone.trim().equals(str(m, "ContactNo")) && (a.isEmpty() || a.equals(str(m, "AreaCode")))) return m;
        return null;
    }
    private JsonObject find(String field, String v) {
        if (empty(v)) return null;
        for (JsonObject m : members) if (v.equals(str(m, field))) return m;
        return null;
    }
    /** A member named by ID, member code or a coupon token issued to the member. */
    JsonObject anyMember(String v) {
        JsonObject m = byCode(v);
        if (m == null) m = byId(v);
        if (m == null && v != null) { Ticket t = couponTokens.get(v); if (t != null && !t.expired()) m = byId(t.owner); }
        return m;
    }

    JsonArray arr(JsonObject m, String k) {
        if (!m.has(k) || !m.get(k).isJsonArray()) m.add(k, new JsonArray());
        return m.getAsJsonArray(k);
    }

    /** Identity keys for one-time codes: by email and by area code + phone. */
    static List<String> keys(String email, String area, String phone) {
        List<String> k = new ArrayList<>();
        if (!empty(email)) k.add("e:" + email.trim().toLowerCase(Locale.ROOT));
        if (!empty(phone)) k.add("p:" + (area == null ? "" : area.replace("+", "").trim()) + "-" + phone.trim());
        return k;
    }
    static List<String> keys(JsonObject m) { return keys(str(m, "Email"), str(m, "AreaCode"), str(m, "ContactNo")); }

    /** Seconds to wait before another code may be sent to these keys; 0 when one may be sent now. */
    long otpWait(List<String> keys) {
        long gap = propLong("stub.otp.resendSeconds", 30);
        for (String k : keys) {
            Ticket t = otps.get(k);
            if (t != null && !t.used && now() - t.created < gap) return gap - (now() - t.created);
        }
        return 0;
    }

    String issueOtp(List<String> keys) {
        String code = rnd(4, "0123456789");
        for (String k : keys) otps.put(k, new Ticket(code, k, propLong("stub.otp.ttlSeconds", 600)));
        if (Boolean.getBoolean("stub.log")) System.out.println("one-time code for " + keys + ": " + code);
        return code;
    }

    /** Checks a code against the keys: "100", or 89 none sent, 90 expired, 91 wrong, 92 used, 64 too many tries. */
    String checkOtp(List<String> keys, String code) {
        List<Ticket> ts = new ArrayList<>();
        for (String k : keys) if (otps.get(k) != null) ts.add(otps.get(k));
        if (ts.isEmpty()) return "89";
        for (Ticket t : ts) {
            if (!t.value.equals(code == null ? "" : code.trim())) continue;
            if (t.used) return "92";
            if (t.expired()) return "90";
            for (String k : keys) {
                Ticket o = otps.get(k);
                if (o != null && o.value.equals(t.value)) o.used = true;
                verified.put(k, new Ticket(t.value, k, 1800));
            }
            return "100";
        }
        for (Ticket t : ts) if (++t.failures >= 5) { t.used = true; return "64"; }
        return "91";
    }

    boolean wasVerified(List<String> keys, String code) {
        for (String k : keys) {
            Ticket t = verified.get(k);
            if (t != null && !t.expired() && t.value.equals(code)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- coupon tokens

    Ticket issueCouponToken(String ownerId) {
        Ticket t = new Ticket(rnd(40, ALNUM), ownerId, propLong("stub.coupon.tokenTtlSeconds", 86400));
        couponTokens.put(t.value, t);
        return t;
    }

    /** The member's current coupon token, renewed when more than half of its life has gone. */
    String memberToken(JsonObject m) {
        String id = str(m, "ID");
        for (Ticket t : couponTokens.values())
            if (id.equals(t.owner) && !t.expired() && (now() - t.created) * 2 < (t.expires - t.created)) return t.value;
        return issueCouponToken(id).value;
    }

    // ---------------------------------------------------------------- coupon catalogue and wallets

    JsonObject catalogByCode(String code) { return catalogFind("CouponCode", code); }
    JsonObject catalogById(String id) { return catalogFind("CouponID", id); }
    private JsonObject catalogFind(String f, String v) {
        if (empty(v)) return null;
        for (JsonElement e : catalog.getAsJsonArray("coupons"))
            if (v.equalsIgnoreCase(str(e.getAsJsonObject(), f))) return e.getAsJsonObject();
        return null;
    }

    JsonObject walletEntry(JsonObject m, String code) {
        for (JsonElement e : arr(m, "_coupons"))
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        return null;
    }

    /** Valid, Used or Expiry for a member's coupon. */
    String status(JsonObject c, JsonObject w) {
        if (w != null && "Used".equals(str(w, "status"))) return "Used";
        return now() > epoch(str(c, "CouponDateTo")) ? "Expiry" : "Valid";
    }

    long quotaLeft(JsonObject c) {
        long used = 0;
        for (JsonObject m : members) {
            JsonObject w = walletEntry(m, str(c, "CouponCode"));
            if (w != null && "Used".equals(str(w, "status"))) used++;
        }
        return Math.max(0, c.get("_quota").getAsLong() - used);
    }
}
