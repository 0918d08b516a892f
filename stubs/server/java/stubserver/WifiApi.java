// Stand-in for the app's Wi-Fi portal API (https://wifi.venue.example/portal/api/), written for local
// runs and tests, plus the test-only /_stub/ paths, which the app never calls.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.util.*;

final class WifiApi {
    private final Store s;

    WifiApi(Store s) { this.s = s; }

    Reply handle(Req r) {
        if (!basicOk(r, prop("stub.wifi.user", "awe-wifi"), prop("stub.wifi.password", "wifi-secret"))) return unauthorized("wifi");
        String p = r.method + " " + r.path.toLowerCase(Locale.ROOT);
        if (p.equals("POST wifi/extendsession")) return extend(r.json());
        if (p.equals("GET importantnotice/all")) return MainApi.notices(s, r.lang());
        return Reply.json(404, errorBody(404, "No resource at " + r.path));
    }

    /** Pushes the session end for the IP forward by the configured minutes from now or from its current end. */
    private Reply extend(JsonObject q) {
        String ip = str(q, "ip");
        if (ip == null || !ip.matches("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})")
                || Arrays.stream(ip.split("\\.")).anyMatch(x -> Integer.parseInt(x) > 255))
            return Reply.json(400, errorBody(400, "Invalid IP address"));
        JsonObject session = s.wifiSessions.get(ip);
        if (session == null) {
            String[] o = ip.split("\\.");
            session = obj("ip", ip, "macAddress", String.format("02:00:%02X:%02X:%02X:%02X", Integer.parseInt(o[0]),
                    Integer.parseInt(o[1]), Integer.parseInt(o[2]), Integer.parseInt(o[3])), "sessionEndTime", iso(now()));
            s.wifiSessions.put(ip, session);
        }
        long minutes = propLong("stub.wifi.extendMinutes", s.app.get("WifiExtendMinutes").getAsLong());
        long end = Math.max(now(), epoch(str(session, "sessionEndTime"))) + minutes * 60;
        session.addProperty("sessionEndTime", iso(end));
        if (!empty(str(q, "userId"))) session.addProperty("userId", str(q, "userId"));
        if (!empty(str(q, "userType"))) session.addProperty("userType", str(q, "userType"));
        JsonArray data = new JsonArray();
        data.add(session.deepCopy());
        return Reply.json(200, obj("data", data));
    }

    /** The ticket issued last. */
    private static Ticket newest(Map<String, Ticket> tickets) {
        Ticket n = null;
        for (Ticket t : tickets.values()) if (n == null || t.created >= n.created) n = t;
        return n;
    }

    /**
     * Test helpers: GET otp?email=|areaCode=&phone= (the pending one-time code), GET captcha?areaCode=&phone=
     * (the captcha text), without a query the newest one sent; GET verify-email?token= (follows an email
     * verification link), POST push {memberCode, title, message} (adds a push message), GET health.
     */
    Reply stub(Req r) {
        switch (r.method + " " + r.path.toLowerCase(Locale.ROOT)) {
            case "GET otp": {
                List<String> keys = Store.keys(r.q("email"), r.q("areaCode"), r.q("phone"));
                if (keys.isEmpty() && !s.otps.isEmpty()) keys = List.of(newest(s.otps).owner);
                for (String k : keys) {
                    Ticket t = s.otps.get(k);
                    if (t != null && !t.used && !t.expired()) return Reply.json(200, obj("code", t.value, "expiresIn", t.expires - now()));
                }
                return Reply.json(404, errorBody(404, "No pending code"));
            }
            case "GET captcha": {
                List<String> k = Store.keys(null, r.q("areaCode"), r.q("phone"));
                if (k.isEmpty() && !s.captchas.isEmpty()) k = List.of(newest(s.captchas).owner);
                Ticket t = k.isEmpty() ? null : s.captchas.get(k.get(0));
                return t == null ? Reply.json(404, errorBody(404, "No captcha")) : Reply.json(200, obj("text", t.value, "used", t.used));
            }
            case "GET verify-email": {
                Ticket t = s.emailLinks.remove(String.valueOf(r.q("token")));
                JsonObject m = t == null || t.expired() ? null : s.byId(t.owner);
                if (m == null) return Reply.json(404, errorBody(404, "Unknown or expired link"));
                m.addProperty("IsVerifiedEmail", true);
                m.remove("VerifyLink");
                return Reply.json(200, obj("verified", true, "ID", str(m, "ID")));
            }
            case "POST push": {
                JsonObject q = r.json();
                if (s.byCode(str(q, "memberCode")) == null) return Reply.json(404, errorBody(404, "No such member"));
                String id = String.valueOf(s.nextItem++);
                JsonObject msg = obj("ItemID", id, "MessageID", "M-" + id, "MemberCode", str(q, "memberCode"), "BroadcastDateTime", iso(now()),
                        "PushTitle", q.get("title"), "PushMessage", q.get("message"), "HavingDetailPage", false, "URL", "", "Status", "0");
                s.messages.add(msg);
                return Reply.json(200, msg);
            }
            case "GET health": return Reply.json(200, obj("ok", true));
            default: return Reply.json(404, errorBody(404, "No stub path " + r.path));
        }
    }
}
