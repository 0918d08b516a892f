// Stand-in for the app's main API (https://www.venue.example/api/), written for local runs and tests.
// Replies use the app's envelope {data, response_code, response_message}; "100" is success.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

final class MainApi {
    private final Store s;

    MainApi(Store s) { this.s = s; }

    private static final Map<String, String[]> MSG = new HashMap<>();
    private static void m(String code, String en, String tc, String sc) { MSG.put(code, new String[]{en, tc, sc}); }
    static {
        m("100", "Success", "成功", "成功");
        m("02", "Please check the marked fields.", "請檢查標示的欄位。", "请检查标示的栏位。");
        m("10", "No events found.", "沒有活動。", "没有活动。");
        m("20", "No advertisements.", "沒有廣告。", "没有广告。");
        m("30", "No important notices.", "沒有重要通告。", "没有重要通告。");
        m("40", "No promotions.", "沒有推廣。", "没有推广。");
        m("41", "Invalid promotion ID.", "推廣編號無效。", "推广编号无效。");
        m("50", "No privileges.", "沒有會員禮遇。", "没有会员礼遇。");
        m("51", "Invalid privilege ID.", "禮遇編號無效。", "礼遇编号无效。");
        m("60", "No coupons.", "沒有優惠券。", "没有优惠券。");
        m("61", "Invalid coupon ID.", "優惠券編號無效。", "优惠券编号无效。");
        m("62", "Incorrect passcode.", "密碼錯誤。", "密码错误。");
        m("63", "This coupon has been redeemed.", "此優惠券已被使用。", "此优惠券已被使用。");
        m("64", "Too many attempts. Please request a new code.", "嘗試次數過多，請重新索取驗證碼。", "尝试次数过多，请重新索取验证码。");
        m("65", "Please try again in %d seconds.", "請於%d秒後再試。", "请于%d秒后再试。");
        m("66", "Please try again in %d seconds.", "請於%d秒後再試。", "请于%d秒后再试。");
        m("71", "Failed to create the registration.", "未能建立登記。", "未能建立登记。");
        m("72", "Failed to update the registration.", "未能更新登記。", "未能更新登记。");
        m("73", "Failed to delete the registration.", "未能刪除登記。", "未能删除登记。");
        m("80", "Verification failed.", "驗證失敗。", "验证失败。");
        m("81", "This email address is already registered.", "此電郵地址已被登記。", "此电邮地址已被登记。");
        m("82", "Please enter an email address or phone number.", "請輸入電郵地址或電話號碼。", "请输入电邮地址或电话号码。");
        m("83", "Invalid email address.", "電郵地址無效。", "电邮地址无效。");
        m("85", "Your login session has expired.", "登入已逾時。", "登录已逾时。");
        m("86", "User does not exist.", "用戶不存在。", "用户不存在。");
        m("87", "Incorrect password.", "密碼錯誤。", "密码错误。");
        m("88", "Invalid phone number.", "電話號碼無效。", "电话号码无效。");
        m("89", "No verification code has been sent.", "未有發送驗證碼。", "未有发送验证码。");
        m("90", "The verification code has expired.", "驗證碼已過期。", "验证码已过期。");
        m("91", "Incorrect verification code.", "驗證碼錯誤。", "验证码错误。");
        m("92", "The verification code has already been used.", "驗證碼已被使用。", "验证码已被使用。");
        m("93", "This phone number is already registered.", "此電話號碼已被登記。", "此电话号码已被登记。");
        m("95", "Incorrect existing password.", "現有密碼錯誤。", "现有密码错误。");
        m("96", "Password requires at least 1 number.", "密碼須包含最少1個數字。", "密码须包含最少1个数字。");
        m("97", "Password requires at least 1 upper case letter.", "密碼須包含最少1個大階字母。", "密码须包含最少1个大写字母。");
        m("98", "Password requires at least 1 lower case letter.", "密碼須包含最少1個小階字母。", "密码须包含最少1个小写字母。");
        m("99", "Password requires at least 8 characters.", "密碼須最少8個字元。", "密码须最少8个字符。");
        m("102", "The captcha has expired.", "驗證圖已過期。", "验证图已过期。");
        m("103", "Incorrect captcha.", "驗證圖錯誤。", "验证图错误。");
        m("104", "The captcha has already been used.", "驗證圖已被使用。", "验证图已被使用。");
        m("107", "This Octopus card number is already registered.", "此八達通號碼已被登記。", "此八达通号码已被登记。");
        m("112", "Registration successful.", "登記成功。", "登记成功。");
        m("113", "Registration successful.", "登記成功。", "登记成功。");
        m("404", "Not found.", "找不到。", "找不到。");
    }

    static String msg(String code, String lang, Object... args) {
        String[] t = MSG.get(code);
        if (t == null) return "Error " + code;
        return String.format(t["tc".equals(lang) ? 1 : "sc".equals(lang) ? 2 : 0], args);
    }

    private static Reply env(String code, JsonElement data, String lang) { return env(code, data, msg(code, lang), null); }

    private static Reply env(String code, JsonElement data, String message, JsonArray errors) {
        JsonObject o = obj("data", data, "response_code", code, "response_message", message);
        if (errors != null) o.add("errors", errors);
        return Reply.json(200, o);
    }

    private static Reply wait(String code, long seconds, String lang) { return env(code, null, msg(code, lang, seconds), null); }
    private static JsonObject status(String st) { return obj("status", st); }

    Reply handle(Req r) {
        if (!basicOk(r, prop("stub.api.user", "awe-app"), prop("stub.api.password", "awe-secret"))) return unauthorized("awe-api");
        String p = r.path.toLowerCase(Locale.ROOT), L = r.lang();
        String[] seg = r.path.split("/");
        switch (r.method + " " + p) {
            case "GET privileges/all": return list("Privileges", active(s.privileges, "PrivilegeDateTimeTo"), "50", L);
            case "GET promotions/all": return list("Promotions", active(s.promotions, "PromotionDateTimeTo"), "40", L);
            case "GET events/highlight": return highlightedEvents(L);
            case "GET promotions/highlight": return highlightedPromotions("_highlight", L);
            case "GET promotions/highlighttopbanner": return highlightedPromotions("_topBanner", L);
            case "GET coupons/all": return catalogCoupons(L);
            case "POST coupons/all": return memberCoupons(r.json(), L);
            case "POST coupons/get": return couponGet(r.json(), L);
            case "POST coupons/redeem": return couponRedeem(r.json(), L);
            case "GET notifications/all": return notifications("true".equalsIgnoreCase(r.q("isMember")), L);
            case "POST notifications/updatedevice": return updateDevice(r.json(), L);
            case "POST user/captcha": return captcha(r.json(), L);
            case "POST user/register": return register(r.json(), L);
            case "POST user/resendemail": return resendEmail(r, r.json(), L);
            case "POST user/checkverification": return checkVerification(r.json(), L);
            case "POST user/accountdeletion": return accountDeletion(r.json(), L);
            case "POST user/checkaccountdeleteverification": return checkAccountDelete(r.json(), L);
            case "POST user/setpassword": return setPassword(r.json(), L);
            case "POST user/login": return login(r.json(), L);
            case "POST user/forgotpassword": return forgotPassword(r.json(), L);
            case "POST user/checkpassword": return checkPassword(r.json(), L);
            case "POST user/getprofile": return profile(s.byId(str(r.json(), "UserID")), L);
            case "POST user/updateprofile": return updateProfile(r, r.json(), L);
            case "POST user/editprofile": return editProfile(r.json(), L);
            case "POST user/logout": return logout(r, r.json(), L);
            case "POST user/verifyairportstaff": return verifyAirportStaff(multipart(r), L);
            case "GET mobileapp/buildversion": return env("100", obj("Configuration", s.app.get("Configuration")), L);
            case "POST mobileapp/updateappinfo": return updateAppInfo(r.json(), L);
            case "GET api/initial/splashperiod": return Reply.json(200, obj("Second", s.app.get("SplashSecond")));
            case "GET importantnotice/all": return notices(s, L);
            case "GET advertisement/random": return advertisement(L);
            case "POST notificationhubregister/create": return hubCreate(r.json(), L);
            // the app updates with an empty registration id until it holds one: that makes a new registration
            case "POST notificationhubregister/update": return hubCreate(r.json(), L);
            case "POST pushmessage/messagesbytoken": return messages(r.json(), L);
            case "POST pushmessage/messagesbymemberidanditemid": return message(r.json(), false, L);
            case "POST pushmessage/deletepushmessagebyitemid": return message(r.json(), true, L);
            case "POST pushmessage/numberofmessagebymemberid": return unreadCount(r.json(), L);
            case "POST favorite/favoritebymemberid": return favourites(r.json(), L);
            case "POST favorite/favoritebyeventidmemberid": return favouriteStatus(r.json(), L);
            case "POST favorite/add": return favourite(r.json(), true, L);
            case "POST favorite/remove": return favourite(r.json(), false, L);
            case "GET users": return users();
            default: break;
        }
        if (seg.length == 3 && r.method.equals("GET") && p.startsWith("privileges/awe/"))
            return detail(active(s.privileges, "PrivilegeDateTimeTo"), seg[2], "Privileges", "51", L);
        if (seg.length == 3 && r.method.equals("GET") && p.startsWith("promotions/awe/"))
            return detail(active(s.promotions, "PromotionDateTimeTo"), seg[2], "Promotions", "41", L);
        if (seg.length == 3 && r.method.equals("GET") && p.startsWith("user/getauthentication/"))
            return authentication(r, seg[2], L);
        if (seg.length == 3 && r.method.equals("POST") && p.startsWith("notificationhubregister/update/"))
            return hubUpdate(seg[2], r.json(), L);
        if (seg.length == 3 && r.method.equals("POST") && p.startsWith("notificationhubregister/delete/"))
            return hubDelete(seg[2], L);
        return Reply.json(404, errorBody(404, "No HTTP resource was found that matches the request URI '" + r.path + "'."));
    }

    // ---------------------------------------------------------------- content

    private static List<JsonObject> active(JsonArray a, String toField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            String to = str(e.getAsJsonObject(), toField);
            if (empty(to) || epoch(to) >= now()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static Reply list(String key, List<JsonObject> items, String emptyCode, String L) {
        if (items.isEmpty()) return env(emptyCode, null, L);
        return env("100", obj(key, loc(el(items), L)), L);
    }

    private static Reply detail(List<JsonObject> items, String id, String key, String badCode, String L) {
        for (JsonObject o : items) if (id.equals(str(o, "ID"))) return env("100", obj(key, loc(o, L)), L);
        return env(badCode, null, L);
    }

    private Reply highlightedEvents(String L) {
        List<JsonObject> ev = new ArrayList<>();
        for (JsonObject e : active(s.events, "EventDateTimeTo")) if (bool(e, "_highlight")) ev.add(e);
        if (ev.isEmpty()) return env("10", null, L);
        ev.sort(Comparator.comparingLong(e -> epoch(str(e, "EventDateTimeFrom"))));
        String today = iso(now()).substring(0, 10);
        boolean isToday = ev.stream().anyMatch(e -> str(e, "EventDateTimeFrom").substring(0, 10).compareTo(today) <= 0
                && str(e, "EventDateTimeTo").substring(0, 10).compareTo(today) >= 0);
        return env("100", obj("HighlightedEvents", obj("Events", loc(el(ev), L), "IsToday", isToday)), L);
    }

    private Reply highlightedPromotions(String flag, String L) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : active(s.promotions, "PromotionDateTimeTo"))
            if (bool(p, flag)) out.add(obj("ID", p.get("ID"), "Image", p.get("Image"), "NodeAliasPath", p.get("NodeAliasPath"),
                    "PublishFromTime", p.get("PromotionDateTimeFrom"), "PublishToTime", p.get("PromotionDateTimeTo"), "Title", p.get("Title")));
        return list("Promotions", out, "40", L);
    }

    static Reply notices(Store s, String L) {
        List<JsonObject> n = new ArrayList<>();
        for (JsonElement e : s.notices) n.add(e.getAsJsonObject());
        n.sort(Comparator.comparingLong((JsonObject o) -> epoch(str(o, "PublishTime"))).reversed());
        return list("ImportantNotices", n, "30", L);
    }

    private Reply advertisement(String L) {
        JsonArray rnd = s.ads.getAsJsonArray("Random"), wifi = s.ads.getAsJsonArray("Wifi");
        if (rnd.isEmpty() && wifi.isEmpty()) return env("20", null, L);
        return env("100", obj("Random", rnd.isEmpty() ? null : loc(rnd.get(RND.nextInt(rnd.size())), L),
                "Wifi", wifi.isEmpty() ? null : loc(wifi.get(RND.nextInt(wifi.size())), L)), L);
    }

    private Reply notifications(boolean isMember, String L) {
        return env("100", obj("Notifications", loc(el(sent(isMember)), L)), L);
    }

    /** The notifications broadcast by now and not yet due, newest first; a guest is sent no members' ones. */
    private List<JsonObject> sent(boolean isMember) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : active(s.notifications, "DueDateTime"))
            if (epoch(str(n, "BroadcastTimeDate")) <= now() && (isMember || !"member".equals(str(n, "_audience")))) out.add(n);
        out.sort(Comparator.comparingLong((JsonObject o) -> epoch(str(o, "BroadcastTimeDate"))).reversed());
        return out;
    }

    // ---------------------------------------------------------------- old coupon endpoints

    private JsonObject oldItem(JsonObject c, JsonObject w, String L) {
        return obj("CouponDateFrom", c.get("CouponDateFrom"), "CouponDateTo", c.get("CouponDateTo"), "CouponImage", c.get("CouponImage"),
                "CouponStage", c.get("CouponType"), "Description", loc(c.get("Description"), L), "ID", c.get("CouponID"),
                "PublishTime", c.get("_publish"), "QRCode", c.get("CouponCode"),
                "Status", w != null && "Used".equals(str(w, "status")) ? "Redeemed" : "Normal",
                "TermsAndConditions", loc(c.get("TermsAndConditions"), L), "Title", loc(c.get("Title"), L), "Type", s.status(c, w));
    }

    private Reply catalogCoupons(String L) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if ("coupon".equals(str(c, "_kind")) && "Valid".equals(s.status(c, null))) out.add(oldItem(c, null, L));
        }
        return list("Coupons", out, "60", L);
    }

    private Reply memberCoupons(JsonObject q, String L) {
        JsonObject m = s.byId(str(q, "UserID"));
        if (m == null) return env("86", null, L);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String g : new String[]{"Valid", "Used", "Expiry"}) groups.put(g, new JsonArray());
        for (JsonElement e : s.arr(m, "_coupons")) {
            JsonObject c = s.catalogByCode(str(e.getAsJsonObject(), "code"));
            if (c != null) groups.get(s.status(c, e.getAsJsonObject())).add(oldItem(c, e.getAsJsonObject(), L));
        }
        return env("100", obj("Coupons", obj("Valid", groups.get("Valid"), "Used", groups.get("Used"), "Expired", groups.get("Expiry"))), L);
    }

    private Reply couponGet(JsonObject q, String L) {
        JsonObject m = s.byId(str(q, "UserID")), c = s.catalogById(str(q, "CouponID"));
        if (m == null) return env("86", null, L);
        if (c == null) return env("61", null, L);
        return env("100", obj("Coupons", oldItem(c, s.walletEntry(m, str(c, "CouponCode")), L)), L);
    }

    private Reply couponRedeem(JsonObject q, String L) {
        JsonObject m = s.byId(str(q, "UserID")), c = s.catalogById(str(q, "ID"));
        if (m == null) return env("86", null, L);
        JsonObject w = c == null ? null : s.walletEntry(m, str(c, "CouponCode"));
        if (w == null || "Expiry".equals(s.status(c, w))) return env("61", null, L);
        if ("Used".equals(str(w, "status"))) return env("63", null, L);
        if (!Objects.equals(str(c, "_passcode"), str(q, "Passcode"))) return env("62", null, L);
        w.addProperty("status", "Used");
        w.addProperty("redeemTime", iso(now()));
        return env("100", contact(m), L);
    }

    // ---------------------------------------------------------------- members

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$"), PHONE = Pattern.compile("^\\d{4,15}$");

    private JsonObject contact(JsonObject m) {
        JsonObject c = locObj(m, "en");
        c.addProperty("ExecuteionDateTime", iso(now()));
        c.addProperty("Token", s.memberToken(m));
        return obj("Contact", c);
    }

    private Reply profile(JsonObject m, String L) { return m == null ? env("86", null, L) : env("100", contact(m), L); }

    private Reply withSession(Reply rep, JsonObject m) {
        String v = rnd(32, ALNUM);
        s.sessions.put(v, str(m, "ID"));
        return rep.header("Set-Cookie", ".AspNet.Cookies=" + v + "; path=/; HttpOnly");
    }

    private JsonObject lookup(JsonObject q, String phoneField) {
        String email = str(q, "Email");
        return !empty(email) ? s.byEmail(email) : s.byPhone(str(q, "AreaCode"), str(q, phoneField));
    }

    private static String mask(String email) {
        if (empty(email) || !email.contains("@")) return email;
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }

    /** First broken password rule as a response code, or null. */
    private static String passwordRule(String pw) {
        if (pw == null || pw.length() < 8) return "99";
        if (!pw.matches(".*\\d.*")) return "96";
        if (!pw.matches(".*[A-Z].*")) return "97";
        if (!pw.matches(".*[a-z].*")) return "98";
        return null;
    }

    private static void error(JsonArray errors, String field, String message) { errors.add(obj("field", field, "message", message)); }

    private Reply captcha(JsonObject q, String L) {
        String area = str(q, "AreaCode"), phone = str(q, "PhoneNumber");
        if (empty(phone) || !PHONE.matcher(phone.trim()).matches()) return env("88", null, L);
        String text = rnd(5, "0123456789"), key = Store.keys(null, area, phone).get(0);
        Ticket t = new Ticket(text, key, propLong("stub.captcha.ttlSeconds", 300));
        t.extra = captchaPng(text);
        s.captchas.put(key, t);
        return env("100", obj("Details", t.extra), L);
    }

    private Reply register(JsonObject q, String L) {
        String area = str(q, "AreaCode"), phone = str(q, "PhoneNumber"), given = str(q, "CaptChaCode");
        if (empty(phone) || !PHONE.matcher(phone.trim()).matches()) return env("88", null, L);
        List<String> keys = Store.keys(null, area, phone);
        Ticket t = s.captchas.get(keys.get(0));
        if (t == null || t.expired()) return env("102", null, L);
        if (t.used) return env("104", null, L);
        // the app sends either the typed text or, on its resend path, the captcha image string it was given
        if (given == null || !(given.trim().equalsIgnoreCase(t.value) || given.equals(t.extra))) return env("103", null, L);
        JsonObject m = s.byPhone(area, phone);
        if (m != null && m.has("_password")) return env("93", null, L);
        long wait = s.otpWait(keys);
        if (wait > 0) return wait("65", wait, L);
        t.used = true;
        s.issueOtp(keys);
        return env("100", obj("Details", obj("AreaCode", area, "ContactNo", phone)), L);
    }

    private Reply resendEmail(Req r, JsonObject q, String L) {
        JsonObject m = s.byId(str(q, "EmailVerificationMemberID"));
        if (m == null) m = s.byEmail(str(q, "Email"));
        if (m == null) return env("86", null, L);
        if (bool(m, "IsVerifiedEmail")) return env("100", status("Verified"), L);
        for (Ticket t : s.emailLinks.values())
            if (t.owner.equals(str(m, "ID")) && now() - t.created < 30) return wait("66", 30 - (now() - t.created), L);
        sendVerifyEmail(r, m);
        return env("100", status("Sent"), L);
    }

    private void sendVerifyEmail(Req r, JsonObject m) {
        Ticket t = new Ticket(rnd(24, ALNUM), str(m, "ID"), 86400);
        s.emailLinks.put(t.value, t);
        m.addProperty("VerifyLink", "http://" + r.header("Host") + "/_stub/verify-email?token=" + t.value);
        m.addProperty("EmailVerificationMemberID", str(m, "ID"));
    }

    private Reply checkVerification(JsonObject q, String L) {
        String res = s.checkOtp(Store.keys(str(q, "Email"), str(q, "AreaCode"), str(q, "PhoneNumber")), str(q, "VerificationCode"));
        if (!res.equals("100")) return env(res, null, L);
        return env("100", obj("Details", obj("AreaCode", str(q, "AreaCode"), "ContactNo", str(q, "PhoneNumber"))), L);
    }

    private Reply login(JsonObject q, String L) {
        String email = str(q, "Email"), area = str(q, "AreaCode"), phone = str(q, "PhoneNumber");
        JsonObject m;
        if (!empty(email)) {
            if (!EMAIL.matcher(email.trim()).matches()) return env("83", null, L);
            m = s.byEmail(email);
        } else if (!empty(phone)) {
            if (!PHONE.matcher(phone.trim()).matches()) return env("88", null, L);
            m = s.byPhone(area, phone);
        } else return env("82", null, L);
        boolean registered = m != null && m.has("_password");
        if (!registered) {   // sign-up or first app login: a one-time code goes to the email or phone
            List<String> keys = m != null ? Store.keys(m) : Store.keys(email, area, phone);
            if (s.otpWait(keys) == 0) s.issueOtp(keys);
        }
        return env("100", obj("FirstName", m == null ? null : str(m, "GivenName"), "Token", null, "UserStatus", registered ? "1" : "0"), L);
    }

    private Reply forgotPassword(JsonObject q, String L) {
        JsonObject m = lookup(q, "PhoneNumber");
        if (m == null) return env("86", null, L);
        long wait = s.otpWait(Store.keys(m));
        if (wait > 0) return wait("65", wait, L);
        s.issueOtp(Store.keys(m));
        return env("100", obj("Details", obj("Email", mask(str(m, "Email")))), L);
    }

    private Reply setPassword(JsonObject q, String L) {
        String email = str(q, "Email"), area = str(q, "AreaCode"), phone = str(q, "PhoneNumber"), pw = str(q, "Password");
        if (!s.wasVerified(Store.keys(email, area, phone), str(q, "VerificationCode"))) return env("91", null, L);
        String rule = passwordRule(pw);
        if (rule != null) return env(rule, null, L);
        JsonObject m = lookup(q, "PhoneNumber");
        if (m == null) {
            m = newMember(email, area, phone);
            m.addProperty("_profiled", false);
        }
        m.addProperty("_password", pw);
        if (!empty(str(q, "DeviceToken"))) m.addProperty("_deviceToken", str(q, "DeviceToken"));
        return withSession(env("100", contact(m), L), m);
    }

    private JsonObject newMember(String email, String area, String phone) {
        String id = String.valueOf(s.nextId++);
        JsonObject m = obj("ID", id, "MemberCode", String.format("AWE%06d", Integer.parseInt(id)), "CrmGUID", UUID.randomUUID().toString(),
                "Email", email, "AreaCode", area == null ? null : area.replace("+", ""), "ContactNo", phone, "AirportStaff", false,
                "AllowEmail", false, "AllowAgreement", false, "IsVerifiedEmail", false, "IsVerifiedAirportStaff", false,
                "ActiveStatus", "0", "Status", "2");
        s.members.add(m);
        return m;
    }

    private Reply checkPassword(JsonObject q, String L) {
        JsonObject m = lookup(q, "PhoneNumber");
        if (m == null) return env("86", null, L);
        if (!m.has("_password") || !str(m, "_password").equals(str(q, "Password"))) return env("87", null, L);
        if (!empty(str(q, "DeviceToken"))) m.addProperty("_deviceToken", str(q, "DeviceToken"));
        return withSession(env("100", contact(m), L), m);
    }

    private Reply updateProfile(Req r, JsonObject q, String L) {
        String email = str(q, "Email"), area = str(q, "AreaCode"), phone = str(q, "ContactNo");
        boolean viaPhone = s.wasVerified(Store.keys(null, area, phone), str(q, "VerificationCode"));
        boolean viaEmail = s.wasVerified(Store.keys(email, null, null), str(q, "VerificationCode"));
        if (!viaPhone && !viaEmail) return env("91", null, L);
        if (empty(email) || !EMAIL.matcher(email.trim()).matches()) return env("83", null, L);
        JsonObject m = viaPhone ? s.byPhone(area, phone) : null;
        if (m == null && viaEmail) m = s.byEmail(email);   // a member made by SetPassword after an emailed code
        JsonObject owner = s.byEmail(email), phoneOwner = s.byPhone(area, phone);
        if (owner != null && owner != m) return env("81", null, L);
        if (phoneOwner != null && phoneOwner != m) return env("93", null, L);
        JsonArray errors = new JsonArray();
        if (empty(str(q, "GivenName"))) error(errors, "FirstName", "Please enter your given name.");
        if (empty(str(q, "FamilyName"))) error(errors, "LastName", "Please enter your family name.");
        String pw = str(q, "Password");
        if (!empty(pw) && passwordRule(pw) != null) error(errors, "Password", msg(passwordRule(pw), L));
        if (m == null && empty(pw) ) error(errors, "Password", msg("99", L));
        if (!errors.isEmpty()) return env("02", null, msg("02", L), errors);
        boolean created = m == null || !bool(m, "_profiled") && m.has("_profiled");
        if (m == null) m = newMember(email, area, phone);
        boolean emailChanged = !email.equalsIgnoreCase(String.valueOf(str(m, "Email")));
        for (String f : new String[]{"GivenName", "FamilyName", "Gender", "BirthMonth", "BirthYear", "PlaceOrResidence", "AreaCode", "ContactNo", "Email"})
            if (q.has(f) && !q.get(f).isJsonNull()) m.addProperty(f, f.equals("AreaCode") ? str(q, f).replace("+", "") : str(q, f));
        for (String f : new String[]{"AirportStaff", "AllowEmail", "AllowAgreement"})
            if (q.has(f) && !q.get(f).isJsonNull()) m.addProperty(f, bool(q, f));
        if (!empty(pw)) m.addProperty("_password", pw);
        if (!empty(str(q, "DeviceToken"))) m.addProperty("_deviceToken", str(q, "DeviceToken"));
        m.addProperty("_profiled", true);
        m.addProperty("ActiveStatus", "0");
        m.addProperty("Status", created ? "4" : "3");
        if (emailChanged || !bool(m, "IsVerifiedEmail")) { m.addProperty("IsVerifiedEmail", false); sendVerifyEmail(r, m); }
        return withSession(env(created ? "112" : "113", contact(m), L), m);
    }

    private Reply editProfile(JsonObject q, String L) {
        JsonObject m = s.byId(str(q, "ID"));
        if (m == null) return env("86", null, L);
        JsonArray errors = new JsonArray();
        for (String[] f : new String[][]{{"GivenName", "FirstName"}, {"FamilyName", "LastName"}})
            if (q.has(f[0]) && empty(str(q, f[0]))) error(errors, f[1], "Please enter your " + (f[1].equals("FirstName") ? "given" : "family") + " name.");
        String np = str(q, "NewPassword");
        if (!empty(np)) {
            if (!m.has("_password") || !str(m, "_password").equals(str(q, "OldPassword")))
                return env("95", null, msg("95", L), arrOf(obj("field", "OldPassword", "message", msg("95", L))));
            if (passwordRule(np) != null) error(errors, "Password", msg(passwordRule(np), L));
        }
        if (!errors.isEmpty()) return env("02", null, msg("02", L), errors);
        for (String f : new String[]{"GivenName", "FamilyName", "Gender", "BirthMonth", "BirthYear", "PlaceOrResidence"})
            if (q.has(f) && !q.get(f).isJsonNull()) m.addProperty(f, str(q, f));
        if (q.has("AirportStaff") && !q.get("AirportStaff").isJsonNull()) {
            m.addProperty("AirportStaff", bool(q, "AirportStaff"));
            if (!bool(q, "AirportStaff")) m.addProperty("IsVerifiedAirportStaff", false);
        }
        if (!empty(np)) m.addProperty("_password", np);
        if (!empty(str(q, "DeviceToken"))) m.addProperty("_deviceToken", str(q, "DeviceToken"));
        return env("100", contact(m), L);
    }

    private static JsonArray arrOf(JsonElement... e) { JsonArray a = new JsonArray(); for (JsonElement x : e) a.add(x); return a; }

    private Reply logout(Req r, JsonObject q, String L) {
        String id = str(q, "UserID"), cookie = r.cookies.get(".AspNet.Cookies");
        if (cookie != null) s.sessions.remove(cookie);
        if (id != null) s.sessions.values().removeIf(id::equals);
        return env("100", null, L).header("Set-Cookie", ".AspNet.Cookies=; path=/; Max-Age=0");
    }

    private Reply authentication(Req r, String id, String L) {
        JsonObject m = s.byId(id);
        if (m == null) return env("86", null, L);
        String cookie = r.cookies.get(".AspNet.Cookies");
        if (cookie != null && s.sessions.containsKey(cookie) && !id.equals(s.sessions.get(cookie))) return env("85", null, L);
        return env("100", contact(m), L);
    }

    private Reply accountDeletion(JsonObject q, String L) {
        JsonObject m = lookup(q, "PhoneNumber");
        if (m == null) return env("86", null, L);
        long wait = s.otpWait(Store.keys(m));
        if (wait > 0) return wait("65", wait, L);
        s.issueOtp(Store.keys(m));
        m.addProperty("_deletePending", true);
        return env("100", obj("Details", obj("Email", mask(str(m, "Email")))), L);
    }

    private Reply checkAccountDelete(JsonObject q, String L) {
        JsonObject m = lookup(q, "PhoneNumber");
        if (m == null) return env("86", null, L);
        if (!bool(m, "_deletePending")) return env("80", null, L);
        String res = s.checkOtp(Store.keys(m), str(q, "VerificationCode"));
        if (!res.equals("100")) return env(res, null, L);
        String id = str(m, "ID"), code = str(m, "MemberCode");
        s.members.remove(m);
        s.sessions.values().removeIf(id::equals);
        s.couponTokens.values().removeIf(t -> id.equals(t.owner));
        s.qrCodes.values().removeIf(t -> code.equals(t.owner));
        s.couponMembers.remove(code);
        s.messages.removeIf(x -> code.equals(str(x, "MemberCode")));
        s.hubRegs.values().forEach(h -> { if (code.equals(str(h, "MemberID"))) h.add("MemberID", JsonNull.INSTANCE); });
        return env("100", obj("Details", obj("AreaCode", str(m, "AreaCode"), "ContactNo", str(m, "ContactNo"))), L);
    }

    private Reply verifyAirportStaff(Map<String, String> f, String L) {
        JsonObject m = s.byId(f.get("ID"));
        if (m == null) return env("86", null, L);
        String card = f.getOrDefault("OctopusCardNumber", "").replaceAll("[\\s()-]", "");
        if (!card.matches("\\d{8,10}") || empty(f.get("OctopusCardFirstName")) || empty(f.get("OctopusCardLastName"))
                || !f.getOrDefault("files", "").startsWith("file:") || f.get("files").equals("file:0")) return env("80", null, L);
        for (JsonObject o : s.members)
            if (o != m && card.equals(str(o, "OctopusCardNumber"))) return env("107", null, L);
        m.addProperty("OctopusCardNumber", card);
        m.addProperty("OctopusCardFirstName", f.get("OctopusCardFirstName").trim().toUpperCase(Locale.ROOT));
        m.addProperty("OctopusCardLastName", f.get("OctopusCardLastName").trim().toUpperCase(Locale.ROOT));
        m.addProperty("AirportStaff", true);
        m.addProperty("IsVerifiedAirportStaff", true);
        return env("100", status("Verified"), L);
    }

    /** Text parts as strings; a file part as "file:<size>". */
    private static Map<String, String> multipart(Req r) {
        Map<String, String> out = new HashMap<>();
        String ct = r.header("Content-Type");
        if (ct == null || !ct.contains("boundary=")) return out;
        String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote("--" + b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher mn = name.matcher(head);
            if (!mn.find()) continue;
            out.put(mn.group(1), head.contains("filename=") ? "file:" + val.length()
                    : new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private Reply users() {
        JsonArray a = new JsonArray();
        for (JsonObject m : s.members)
            a.add(obj("id", str(m, "ID"), "name", str(m, "GivenName") + " " + str(m, "FamilyName"), "email", str(m, "Email"),
                    "mobileNumber", "+" + str(m, "AreaCode") + " " + str(m, "ContactNo"), "avatar", null));
        return Reply.json(200, a);
    }

    // ---------------------------------------------------------------- device, app info, notification hub

    private Reply updateDevice(JsonObject q, String L) {
        JsonObject m = s.byId(str(q, "UserID"));
        if (m == null) return env("86", null, L);
        m.addProperty("_deviceId", str(q, "DeviceID"));
        return env("100", null, L);
    }

    private Reply updateAppInfo(JsonObject q, String L) {
        q.addProperty("UpdatedAt", iso(now()));
        s.appInfo.put(String.valueOf(str(q, "UserId")), q);
        return env("100", status("Updated"), L);
    }

    private Reply hubCreate(JsonObject q, String L) {
        if (empty(str(q, "Handle"))) return env("71", null, L);
        for (Map.Entry<String, JsonObject> e : s.hubRegs.entrySet())
            if (str(q, "Handle").equals(str(e.getValue(), "Handle"))) return hubUpdate(e.getKey(), q, L);
        String id = rnd(19, "0123456789") + "-" + rnd(19, "0123456789");
        s.hubRegs.put(id, q);
        return env("100", obj("RegistrationId", id), L);
    }

    private Reply hubUpdate(String id, JsonObject q, String L) {
        if (!s.hubRegs.containsKey(id) || empty(str(q, "Handle"))) return env("72", null, L);
        s.hubRegs.put(id, q);
        return env("100", obj("RegistrationId", id), L);
    }

    private Reply hubDelete(String id, String L) {
        return s.hubRegs.remove(id) == null ? env("73", null, L) : env("100", obj("RegistrationId", id), L);
    }

    // ---------------------------------------------------------------- push messages and favourites

    private List<JsonObject> memberMessages(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : s.messages)
            if (str(m, "MemberCode").equals(str(x, "MemberCode")) && !"2".equals(str(x, "Status"))) out.add(x);
        out.sort(Comparator.comparingLong((JsonObject o) -> epoch(str(o, "BroadcastDateTime"))).reversed());
        return out;
    }

    private Reply messages(JsonObject q, String L) {
        JsonObject m = s.anyMember(str(q, "memberId"));
        return m == null ? env("86", null, L) : env("100", obj("Messages", loc(el(memberMessages(m)), L)), L);
    }

    private Reply message(JsonObject q, boolean delete, String L) {
        JsonObject m = s.anyMember(str(q, "memberID"));
        if (m == null) return env("86", null, L);
        for (JsonObject x : memberMessages(m))
            if (Objects.equals(str(q, "itemID"), str(x, "ItemID"))) {
                x.addProperty("Status", delete ? "2" : "1");
                return delete ? env("100", status("Deleted"), L) : env("100", obj("Messages", loc(x, L)), L);
            }
        // a notification's detail asks by its EventID as item id: answered as a message, from the notification
        if (!delete)
            for (JsonObject n : sent(true))
                if (!empty(str(n, "EventID")) && Objects.equals(str(q, "itemID"), str(n, "EventID")))
                    return env("100", obj("Messages", loc(obj("BroadcastDateTime", n.get("BroadcastTimeDate"),
                            "DetailsButtonLabel", n.get("DetailsButtonLabel"), "DetailsPageBody", n.get("DetailsPageBody"),
                            "DetailsPageTitle", n.get("DetailsPageTitle"), "HavingDetailPage", n.get("HavingDetailPage"),
                            "ItemID", n.get("EventID"), "MemberCode", str(m, "MemberCode"), "MessageID", n.get("NodeGuid"),
                            "PushMessage", n.get("Description"), "PushTitle", n.get("Title"), "Status", "1", "URL", n.get("URL")), L)), L);
        return env("404", null, L);
    }

    private Reply unreadCount(JsonObject q, String L) {
        JsonObject m = s.anyMember(str(q, "memberId"));
        if (m == null) return env("86", null, L);
        long n = memberMessages(m).stream().filter(x -> "0".equals(str(x, "Status"))).count();
        return env("100", obj("count", String.valueOf(n)), L);
    }

    private JsonObject event(String id) {
        if (empty(id)) return null;
        for (JsonElement e : s.events)
            if (id.equals(str(e.getAsJsonObject(), "EBMSID")) || id.equals(str(e.getAsJsonObject(), "ID"))) return e.getAsJsonObject();
        return null;
    }

    private Reply favourites(JsonObject q, String L) {
        JsonObject m = s.anyMember(str(q, "memberId"));
        if (m == null) return env("86", null, L);
        JsonArray out = new JsonArray();
        for (JsonElement id : s.arr(m, "_favourites")) {
            JsonObject e = event(id.getAsString());
            if (e != null) out.add(obj("EBMS_ID", e.get("EBMSID"), "EventItemID", e.get("ID"), "EventLocation", loc(e.get("EventLocation"), L),
                    "EventName", loc(e.get("EventName"), L), "EventStatus", e.get("EventStatus"), "EventThumbnailImage", e.get("EventThumbnailImage"),
                    "EventType", e.get("EventType"), "NodeAliasPath", e.get("NodeAliasPath"), "SimplifiedDateFrom", e.get("SimplifiedDateFrom"),
                    "SimplifiedDateTo", e.get("SimplifiedDateTo"), "isFav", true));
        }
        return env("100", obj("FavoriteEvents", out), L);
    }

    private Reply favouriteStatus(JsonObject q, String L) {
        JsonObject m = s.anyMember(str(q, "memberId")), e = event(str(q, "eventID"));
        if (m == null) return env("86", null, L);
        boolean fav = e != null && s.arr(m, "_favourites").contains(e.get("EBMSID"));
        return env("100", obj("isFav", String.valueOf(fav)), L);
    }

    private Reply favourite(JsonObject q, boolean add, String L) {
        JsonObject m = s.anyMember(str(q, "memberId")), e = event(str(q, "eventID"));
        if (m == null) return env("86", null, L);
        if (e == null) return env("10", null, L);
        JsonArray favs = s.arr(m, "_favourites");
        favs.remove(e.get("EBMSID"));
        if (add) favs.add(e.get("EBMSID"));
        return env("100", status(add ? "Added" : "Removed"), L);
    }

    // ---------------------------------------------------------------- captcha image

    private static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A 150x50 PNG of the digits (a 3x5 block font, so no system fonts are needed), base64-encoded. */
    static String captchaPng(String text) {
        BufferedImage img = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 150, 50);
        for (int i = 0; i < 14; i++) {
            g.setColor(new Color(150 + RND.nextInt(100), 150 + RND.nextInt(100), 150 + RND.nextInt(100)));
            g.drawLine(RND.nextInt(150), RND.nextInt(50), RND.nextInt(150), RND.nextInt(50));
        }
        g.setColor(new Color(0x4B, 0x2A, 0x8C));
        for (int i = 0; i < text.length(); i++) {
            String glyph = GLYPHS[text.charAt(i) - '0'];
            int x0 = 8 + i * 28 + RND.nextInt(5), y0 = 5 + RND.nextInt(10), px = 5 + RND.nextInt(2);
            for (int b = 0; b < 15; b++) if (glyph.charAt(b) == '1') g.fillRect(x0 + (b % 3) * px, y0 + (b / 3) * px, px, px);
        }
        for (int i = 0; i < 120; i++) img.setRGB(RND.nextInt(150), RND.nextInt(50), 0x4B2A8C);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
