// Stand-in for the app's coupon API (https://coupon-api.example/api/), written for local runs and tests.
// authorize.php and token.php take HTTP Basic; the rest take a Bearer token and form fields, and reply
// {data, err_data, response_code, response_message} with AWECouponResponseCode values ("100" success).
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

final class CouponApi {
    private final Store s;

    CouponApi(Store s) { this.s = s; }

    private static final Map<String, String> MSG = Map.ofEntries(
            Map.entry("100", "Success"), Map.entry("00", "Internal server error"), Map.entry("01", "No OAuth token"),
            Map.entry("02", "OAuth token expired"), Map.entry("03", "No this user"), Map.entry("04", "Input missing param"),
            Map.entry("05", "Missing lang value"), Map.entry("20", "No coupon"), Map.entry("21", "Coupon code invalid"),
            Map.entry("22", "Coupon used or expired"), Map.entry("23", "Wrong member tiers for this coupon"),
            Map.entry("24", "Coupon already redeemed"), Map.entry("30", "No privilege"), Map.entry("41", "Please call login first"));

    private static Reply ok(JsonElement data) { return Reply.json(200, obj("data", data, "response_code", "100", "response_message", "Success")); }
    private static Reply fail(String code) { return fail(200, code); }
    private static Reply fail(int http, String code) {
        return Reply.json(http, obj("data", null, "err_data", MSG.get(code), "response_code", code, "response_message", MSG.get(code)));
    }

    private static final String[] TIERS = {"", "General", "VIP", "Verified Airport Staff"};

    Reply handle(Req r) {
        String p = r.path.toLowerCase(Locale.ROOT);
        if (p.equals("authorize.php") || p.equals("token.php")) {
            if (!basicOk(r, prop("stub.coupon.basicUser", "BASIC_AUTH_USERNAME"), prop("stub.coupon.basicPassword", "BASIC_AUTH_PASSWORD")))
                return fail(401, "01").header("WWW-Authenticate", "Basic realm=\"coupon\"");
            return p.equals("authorize.php") ? authorize(r) : token(r.form());
        }
        String auth = r.header("Authorization");
        String bearer = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        Ticket t = bearer == null ? null : s.couponTokens.get(bearer);
        if (t == null) return fail(403, "01");
        if (t.expired()) { s.couponTokens.remove(bearer); return fail(401, "02"); }
        if (!r.method.equals("POST")) return Reply.json(405, errorBody(405, "Method not allowed"));
        if (empty(r.q("lang"))) return fail("05");
        String L = r.lang();
        Map<String, String> f = r.form();
        switch (p) {
            case "login.php": return login(f);
            case "coupon_list.php": return list(f, L);
            case "coupon_detail.php": return detail(f, L);
            case "coupon_gen_qrcode.php": return genQr(f);
            case "coupon_status.php": return qrStatus(f);
            case "redeem_coupon.php": return redeem(f);
            case "privilege_list.php": return privileges(f, L);
            case "delete_member.php": return deleteMember(f);
            default: return Reply.json(404, errorBody(404, "No such script: " + r.path));
        }
    }

    // ---------------------------------------------------------------- OAuth-style code + token

    private Reply authorize(Req r) {
        if (!prop("stub.coupon.clientId", "YOUR_CLIENT_ID").equals(r.q("client_id"))
                || !"code".equals(r.q("response_type"))
                || !prop("stub.coupon.redirectUri", "http://app.example/code.php").equals(r.q("redirect_uri"))
                || empty(r.q("code_challenge"))) return fail(400, "04");
        Ticket t = new Ticket(rnd(32, ALNUM), null, 120);
        t.extra = r.q("code_challenge");
        s.authCodes.put(t.value, t);
        return Reply.json(200, obj("code", t.value, "state", r.q("state")));
    }

    private Reply token(Map<String, String> f) {
        Ticket code = s.authCodes.remove(String.valueOf(f.get("code")));
        if (code == null || code.expired() || !"authorization_code".equals(f.get("grant_type"))
                || !prop("stub.coupon.redirectUri", "http://app.example/code.php").equals(f.get("redirect_uri"))
                || !challengeMatches(code.extra, f.get("code_verifier"))) return fail(400, "04");
        Ticket t = s.issueCouponToken(null);
        return Reply.json(200, obj("access_token", t.value, "expires_in", t.expires - t.created, "token_type", "Bearer", "scope", null));
    }

    /** The app's sha256() is BigInteger hex (leading zeros dropped); plain hex and base64url S256 are accepted too. */
    private static boolean challengeMatches(String challenge, String verifier) {
        if (challenge == null || verifier == null) return false;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8));
            if (challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(d))) return true;
            return challenge.matches("[0-9a-fA-F]{1,64}") && new BigInteger(challenge, 16).equals(new BigInteger(1, d));
        } catch (Exception e) { return false; }
    }

    // ---------------------------------------------------------------- members and coupons

    private Reply login(Map<String, String> f) {
        String code = f.get("UserCode"), id = f.get("UserID");
        if (empty(code) || empty(id)) return fail("04");
        JsonObject m = s.byCode(code);
        if (m == null || !id.equals(str(m, "ID"))) return fail("03");
        String tierValue = f.getOrDefault("MemberTiers", "1");
        int tier = tierValue.matches("[123]") ? Integer.parseInt(tierValue) : 1;
        boolean reuse = s.couponMembers.containsKey(code);
        JsonObject cm = obj("UserCode", code, "UserID", id, "Tier", TIERS[tier], "Email", f.get("Email"), "LoginAt", iso(now()));
        s.couponMembers.put(code, cm);
        if (!reuse)   // first login: the auto-issued coupons this tier may hold
            for (JsonElement e : s.catalog.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (bool(c, "_autoIssue") && eligible(c, cm) && s.walletEntry(m, str(c, "CouponCode")) == null && "Valid".equals(s.status(c, null)))
                    s.arr(m, "_coupons").add(obj("code", str(c, "CouponCode"), "status", "Valid"));
            }
        return ok(obj("reuse", reuse, "UserCode", code));
    }

    private static boolean eligible(JsonObject c, JsonObject cm) {
        String ties = str(c, "MemberTies");
        return "All".equals(ties) || cm != null && ties.equals(str(cm, "Tier"));
    }

    private JsonObject item(JsonObject c, JsonObject w, String L) {
        JsonObject o = locObj(c, L);
        String st = s.status(c, w);
        o.addProperty("Status", st);
        o.addProperty("ExpiryTime", epoch(str(c, "CouponDateTo")));
        o.addProperty("PublishTime", epoch(str(c, "_publish")));
        if (w != null && !empty(str(w, "redeemTime"))) o.addProperty("RedeemTime", epoch(str(w, "redeemTime")));
        o.addProperty("QuotaLeft", s.quotaLeft(c));
        o.addProperty("QRCodeExpiredInSecond", qrTtl());
        return o;
    }

    private long qrTtl() { return propLong("stub.coupon.qrTtlSeconds", s.app.get("QRCodeExpiredInSecond").getAsLong()); }

    private JsonObject memberOf(String code) { return s.couponMembers.containsKey(code) ? s.byCode(code) : null; }

    private Reply list(Map<String, String> f, String L) {
        String code = f.get("UserCode"), type = f.getOrDefault("Type", "All");
        if (empty(code)) return fail("04");
        JsonObject m = memberOf(code);
        if (m == null) return fail(s.byCode(code) == null ? "03" : "41");
        JsonArray valid = new JsonArray(), used = new JsonArray(), expired = new JsonArray();
        for (JsonElement e : s.arr(m, "_coupons")) {
            JsonObject c = s.catalogByCode(str(e.getAsJsonObject(), "code"));
            if (c == null || !"coupon".equals(str(c, "_kind"))) continue;
            String st = s.status(c, e.getAsJsonObject());
            if (!type.equals("All") && !type.equals(st)) continue;
            (st.equals("Valid") ? valid : st.equals("Used") ? used : expired).add(item(c, e.getAsJsonObject(), L));
        }
        return ok(obj("category", loc(s.catalog.get("categories"), L), "coupon", obj("Expired", expired, "Used", used, "Vaild", valid),
                "shop", loc(s.catalog.get("shops"), L)));
    }

    private Reply detail(Map<String, String> f, String L) {
        String code = f.get("UserCode");
        if (empty(code) || empty(f.get("CouponID")) && empty(f.get("CouponCode"))) return fail("04");
        JsonObject m = memberOf(code);
        if (m == null) return fail(s.byCode(code) == null ? "03" : "41");
        JsonObject c = !empty(f.get("CouponID")) ? s.catalogById(f.get("CouponID")) : s.catalogByCode(f.get("CouponCode"));
        if (c == null) return fail("21");
        JsonObject w = s.walletEntry(m, str(c, "CouponCode"));
        if (w == null && !("privilege".equals(str(c, "_kind")) && eligible(c, s.couponMembers.get(code)))) return fail("20");
        return ok(obj("Coupons", item(c, w, L)));
    }

    private Reply genQr(Map<String, String> f) {
        String code = f.get("UserCode"), couponCode = f.get("CouponCode");
        if (empty(code) || empty(couponCode)) return fail("04");
        JsonObject m = memberOf(code);
        if (m == null) return fail(s.byCode(code) == null ? "03" : "41");
        JsonObject c = s.catalogByCode(couponCode), w = c == null ? null : s.walletEntry(m, str(c, "CouponCode"));
        if (c == null) return fail("21");
        if (w == null) return fail("20");
        if (!eligible(c, s.couponMembers.get(code))) return fail("23");
        if (!"Valid".equals(s.status(c, w)) || s.quotaLeft(c) <= 0) return fail("22");
        Ticket t = new Ticket("AWE" + rnd(17, "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ"), code, qrTtl());
        t.extra = str(c, "CouponCode");
        s.qrCodes.put(t.value, t);
        return ok(obj("QRCodeExpiredInSecond", qrTtl(), "Qrcode", t.value));
    }

    private Reply qrStatus(Map<String, String> f) {
        if (empty(f.get("QRCode"))) return fail("04");
        Ticket t = s.qrCodes.get(f.get("QRCode"));
        JsonObject m = t == null ? null : s.byCode(t.owner), c = t == null ? null : s.catalogByCode(t.extra);
        if (m == null || c == null) return fail("21");
        String st = s.status(c, s.walletEntry(m, t.extra));
        return ok(obj("coupon_status", st.equals("Valid") && t.expired() ? "Expiry" : st));
    }

    /** QRCode is either a code made by coupon_gen_qrcode.php (the coupon is used) or a coupon code (it is claimed). */
    private Reply redeem(Map<String, String> f) {
        String code = f.get("UserCode"), qr = f.get("QRCode");
        if (empty(code) || empty(qr)) return fail("04");
        Ticket t = s.qrCodes.get(qr);
        if (t != null) {
            JsonObject m = s.byCode(t.owner), c = s.catalogByCode(t.extra);
            JsonObject w = m == null ? null : s.walletEntry(m, t.extra);
            if (w == null || c == null) return fail("21");
            if ("Used".equals(str(w, "status"))) return fail("24");
            if (t.expired() || !"Valid".equals(s.status(c, w)) || s.quotaLeft(c) <= 0) return fail("22");
            w.addProperty("status", "Used");
            w.addProperty("redeemTime", iso(now()));
            t.used = true;
            return Reply.json(200, obj("response_code", "100", "response_message", "Success"));
        }
        JsonObject m = memberOf(code);
        if (m == null) return fail(s.byCode(code) == null ? "03" : "41");
        JsonObject c = s.catalogByCode(qr);
        if (c == null || !bool(c, "_claimable")) return fail("21");
        if (s.walletEntry(m, str(c, "CouponCode")) != null) return fail("24");
        if (!eligible(c, s.couponMembers.get(code))) return fail("23");
        if (!"Valid".equals(s.status(c, null)) || s.quotaLeft(c) <= 0) return fail("22");
        s.arr(m, "_coupons").add(obj("code", str(c, "CouponCode"), "status", "Valid"));
        return Reply.json(200, obj("response_code", "100", "response_message", "Success"));
    }

    private Reply privileges(Map<String, String> f, String L) {
        JsonObject cm = empty(f.get("UserCode")) ? null : s.couponMembers.get(f.get("UserCode"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.catalog.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if ("privilege".equals(str(c, "_kind")) && eligible(c, cm) && "Valid".equals(s.status(c, null))
                    && epoch(str(c, "CouponDateFrom")) <= now()) out.add(item(c, null, L));
        }
        if (out.isEmpty()) return fail("30");
        return ok(obj("category", loc(s.catalog.get("categories"), L), "coupon", obj("Vaild", out)));
    }

    private Reply deleteMember(Map<String, String> f) {
        String code = f.get("UserCode");
        if (empty(code)) return fail("04");
        if (s.couponMembers.remove(code) == null) return fail("03");
        JsonObject m = s.byCode(code);
        if (m != null) m.add("_coupons", new JsonArray());
        s.qrCodes.values().removeIf(t -> code.equals(t.owner));
        return ok(obj("coupon_status", "Deleted"));
    }
}
