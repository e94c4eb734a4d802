/*
 * Part of the stand-in cloud (IotCloudServer): the user module's calls. It keeps one
 * signed-in user in the store ("account.user": profile, third-party binds, password, deleted), and
 * answers from it: the profile, birthday, name and avatar changes, password change (refused when
 * the old password is wrong), password checks, email use, third-party bind and unbind, verification
 * codes (a new code is kept under "account.code.<account>"), account deletion and its revocation,
 * QR-code sign-in (the pending codes a run seeds under "account.qrLogins"), Alexa linking, push
 * categories, points, coupons and redeeming, regions, the app version, common records and function
 * switches, a device's time zone and location, the support work orders, uploads, and the TOU power
 * schedule. What a run or test seeds is read from the store under the keys named at each path.
 * The accounts that can sign in are kept too ("account.registry": account -> profile,
 * "account.passwords": account -> password, third-party sign-ins under "account.thirdLogins"): a
 * sign-in by password, by code or by a linked third party checks them and issues a token, making
 * that account the signed-in user; an unknown account, a wrong password or code is refused. Without
 * a session, setting an email's password (sign-up, reset) needs its code checked first, and a new
 * password whose two copies differ is refused. A pending deletion is taken back for the account
 * whose token the request carries ("account.tokens": token -> account); without one it is refused.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * handles and handle both key on the method plus the path with leading slashes stripped; a body
 * not starting with "{" becomes an empty JSON object, leaving multipart forms to the regex
 * helpers. Each call first fetches the signed-in user record, making it as user "42" when the
 * store has none. Password fields, except in third-party verify, arrive Base64-encoded and are
 * decoded, and refusals are thrown as CloudError with a numeric code. A sent code is six digits; a
 * code sign-in blanks it once matched, while the code check marks the account verified, a flag a
 * session-less password set consumes.
 */
public final class AccountCloudHandler implements CloudHandler {
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "GET user/info", "PUT user/info", "PUT user/password", "PUT user/birthday", "GET user/address/check",
            "GET user/account/destroy/enable", "POST user/account/destroy", "POST user/third-party/unbind",
            "POST user/third-party/bind", "POST user/wechat/bind", "GET user/account/exist", "GET user/account/bind-check",
            "GET user/email/exist", "POST user/password/check", "POST user/password/verify", "POST user/email/password",
            "POST user/password/set", "POST user/code/send", "POST user/code/check", "POST user/code/send-account",
            "GET user/human-machine", "POST user/account/cancellation", "POST user/account/cancellation/revoke",
            "GET user/points", "GET user/points/tasks", "GET user/coupons", "GET user/coupons/websites",
            "POST user/coupons/redeem", "POST user/login", "POST user/login/code", "POST user/login/password",
            "POST user/login/wechat", "POST user/login/third-party/verify",
            "GET user/notify/config", "POST user/notify/config", "POST user/qr-login/confirm",
            "GET user/third-link/status", "POST user/third-link/authorize", "GET user/red-dot/list",
            "GET support/work-orders", "GET support/case-types", "POST app/upload", "GET app/regions", "GET app/version",
            "POST app/common/record", "POST app/common/function/toggle", "POST app/device/timezone",
            "POST app/device/location", "POST tou-service/tou/strategy/data", "POST tou-service/tou/strategy/publish",
            "POST tou-service/tou/charge/history", "POST tou-service/tou/charge/summary",
            "POST tou-service/tou/smart-scheduling/publish"));
    private static final Random RANDOM = new Random();

    @Override
    public boolean handles(String method, String path) {
        return PATHS.contains(method + " " + path.replaceFirst("^/+", ""));
    }

    /** The signed-in user's record, made on first use. */
    private static JsonObject user(CloudStore store) {
        JsonObject user = store.get("account.user", null);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", "42");
            user.addProperty("name", "");
            user.addProperty("hasPassword", true);
            user.add("binds", new JsonObject());
            store.put("account.user", user);
        }
        return user;
    }

    private static String decode(JsonObject body, String field) {
        if (!body.has(field) || body.get(field).isJsonNull()) {
            return null;
        }
        return new String(Base64.getDecoder().decode(body.get(field).getAsString()), StandardCharsets.UTF_8);
    }

    private static String text(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    private static Map<String, Object> exist(boolean exists) {
        return Collections.singletonMap("hasExist", exists);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject body = request.body != null && request.body.trim().startsWith("{") ? request.json() : new JsonObject();
        JsonObject user = user(store);
        String path = request.path.replaceFirst("^/+", "");
        switch (request.method + " " + path) {
            case "GET user/info":
                return user;
            case "PUT user/info": {
                if (body.has("userName")) {
                    user.addProperty("name", text(body, "userName"));
                }
                String icon = formField(request.body, "iconUrl");
                if (body.has("icon")) {
                    icon = text(body, "icon");
                }
                if (icon != null) {
                    user.addProperty("icon", icon);
                    return Collections.singletonMap("image", icon);
                }
                return true;
            }
            case "PUT user/password": {
                String old = decode(body, "oldPassword");
                if (old == null || !old.equals(store.get("account.password", ""))) {
                    throw new CloudError(2001, "The current password is incorrect.");
                }
                keepPassword(store, decode(body, "password"));
                return true;
            }
            case "PUT user/birthday":
                user.addProperty("birthday", text(body, "birthday"));
                return true;
            case "GET user/address/check":
                return Collections.singletonMap("shopify", store.get("account.shopify", "OTHER"));
            case "GET user/account/destroy/enable":
                return store.get("account.destroyEnable", true);
            case "POST user/account/destroy":
                // the account's state first: a reader that sees the account gone sees it destroyed
                user.addProperty("destroyed", "DESTROYING");
                registry(store).remove(store.get("account.signedIn", ""));
                return true;
            case "POST user/account/cancellation":
                user.addProperty("destroyed", "DESTROYING");
                store.put("account.cancellation", body);
                return true;
            case "POST user/account/cancellation/revoke": {
                // the account whose sign-in issued the token the request carries
                String account = AccountCloudHandler.<String>kept(store, "account.tokens")
                        .get(String.valueOf(request.authorization).replaceFirst("^Bearer ", ""));
                if (account == null) {
                    throw new CloudError(401, "Sign in first: the request carried no session token.");
                }
                JsonObject profile = registered(store, account);
                if (!profile.has("destroyed") || "NORMAL".equals(text(profile, "destroyed"))) {
                    throw new CloudError(3003, "This account is not waiting to be deleted.");
                }
                profile.addProperty("destroyed", "NORMAL");
                return true;
            }
            case "POST user/third-party/unbind":
                user.getAsJsonObject("binds").addProperty(text(body, "source").toLowerCase(), false);
                return true;
            case "POST user/third-party/bind": {
                if (text(body, "token").isEmpty() && text(body, "thirdUserId").isEmpty()) {
                    throw new CloudError(400, "The third-party sign-in carried no token.");
                }
                List<String> taken = store.get("account.takenThirdTokens", Collections.emptyList());
                if (taken.contains(text(body, "token"))) {
                    throw new CloudError(3002, "This account is bound to another user.");
                }
                user.getAsJsonObject("binds").addProperty(text(body, "userType").toLowerCase(), true);
                return true;
            }
            case "POST user/wechat/bind":
                user.getAsJsonObject("binds").addProperty("wechat", true);
                return true;
            case "GET user/account/exist":
                return exist(registry(store).containsKey(request.param("account")));
            case "GET user/account/bind-check":
                return exist(store.get("account.boundAccounts", Collections.<String>emptyList()).contains(request.param("account")));
            case "GET user/email/exist":
                return exist(registry(store).containsKey(request.param("email")));
            case "POST user/password/check":
                return Collections.singletonMap("isValidity", store.get("account.password", "").equals(decode(body, "password2")));
            case "POST user/password/verify":
                if (!store.get("account.password", "").equals(decode(body, "password2"))) {
                    throw new CloudError(2002, "Incorrect password.");
                }
                return true;
            case "POST user/email/password":
                if (!String.valueOf(decode(body, "password2")).equals(decode(body, "confirmPassword2"))) {
                    throw new CloudError(2006, "The two passwords do not match.");
                }
                if (request.authorization == null || request.authorization.isEmpty()) {
                    return resetPassword(store, text(body, "email"), decode(body, "password2"));
                }
                user.addProperty("email", text(body, "email"));
                user.addProperty("hasPassword", true);
                keepPassword(store, decode(body, "password2"));
                return true;
            case "POST user/password/set":
                user.addProperty("hasPassword", true);
                keepPassword(store, decode(body, "password2"));
                return true;
            case "POST user/code/send":
                return sendCode(store, text(body, "account"));
            case "POST user/code/send-account": {
                String account = body.has("email") && !text(body, "email").isEmpty() ? text(body, "email") : text(body, "phone");
                if (body.has("forgetpassword") && body.get("forgetpassword").getAsBoolean()) {
                    registered(store, account);
                }
                return sendCode(store, account);
            }
            case "POST user/code/check": {
                boolean valid = text(body, "code").equals(store.get("account.code." + text(body, "account"), null));
                if (valid) {
                    store.put("account.verified." + text(body, "account"), true);
                }
                return Collections.singletonMap("validity", valid);
            }
            case "POST user/login/password":
                return signIn(store, text(body, "phone"), withPassword(store, text(body, "phone"), decode(body, "password2")));
            case "POST user/login/code":
                checkCode(store, text(body, "phone"), text(body, "code"));
                return signIn(store, text(body, "phone"), registered(store, text(body, "phone")));
            case "POST user/login/wechat":
                checkCode(store, text(body, "phone"), text(body, "code"));
                return true;
            case "POST user/login": {
                String account = AccountCloudHandler.<String>kept(store, "account.thirdLogins")
                        .get(text(body, "userType").toLowerCase() + ":" + text(body, "token"));
                if (account == null) {
                    throw new CloudError(2012, "This account is not linked yet: confirm it with your password.");
                }
                return signIn(store, account, registered(store, account));
            }
            case "POST user/login/third-party/verify": {
                JsonObject account = withPassword(store, text(body, "email"), text(body, "password"));
                AccountCloudHandler.<String>kept(store, "account.thirdLogins")
                        .put(text(body, "userType").toLowerCase() + ":" + text(body, "token"), text(body, "email"));
                return signIn(store, text(body, "email"), account);
            }
            case "GET user/human-machine":
                return store.get("account.humanCheck", false);
            case "GET user/points":
                return store.get("account.points", Collections.singletonMap("frozenPoints", "0"));
            case "GET user/points/tasks":
                return store.get("account.pointTasks", Collections.emptyList());
            case "GET user/coupons":
                return store.get("account.coupons." + request.param("siteValue"), Collections.emptyList());
            case "GET user/coupons/websites":
                return store.get("account.websites", Collections.emptyList());
            case "POST user/coupons/redeem":
                return redeem(store, query(body, "siteValue"), text(body, "ruleId"));
            case "GET user/notify/config": {
                JsonObject config = store.get("account.notify", null);
                if (config == null) {
                    config = JsonParser.parseString("{\"systemNotifySwitch\":true,\"activityNotifySwitch\":true,\"deviceNotifySwitch\":true}").getAsJsonObject();
                }
                return config;
            }
            case "POST user/notify/config":
                store.put("account.notify", body);
                return true;
            case "POST user/qr-login/confirm": {
                List<String> pending = store.get("account.qrLogins", new ArrayList<>());
                if (!pending.remove(text(body, "qrLoginInfo"))) {
                    throw new CloudError(3001, "This QR code has expired.");
                }
                store.put("account.qrLoggedIn", text(body, "qrLoginInfo"));
                return true;
            }
            case "GET user/third-link/status":
                return store.get("account.link." + request.param("thirdType"), "0");
            case "POST user/third-link/authorize":
                store.put("account.link." + text(body, "thirdType"), "1");
                return "code-" + text(body, "clientId") + "-" + text(body, "state");
            case "GET user/red-dot/list":
                return store.get("me.redDots", Collections.emptyList());
            case "GET support/work-orders":
                return workOrders(request, store);
            case "GET support/case-types":
                return store.get("support.caseTypes", Collections.emptyList());
            case "POST app/upload": {
                String name = formFileName(request.body);
                store.put("app.upload." + name, request.body.length());
                return "http://127.0.0.1/files/" + name;
            }
            case "GET app/regions":
                return store.get("app.regions", Collections.emptyList());
            case "GET app/version":
                return store.get("app.version", null);
            case "POST app/common/record":
                return store.get("common.record." + text(body, "type"), true);
            case "POST app/common/function/toggle":
                store.put("common.record." + text(body, "type"), body.get("open").getAsBoolean());
                return true;
            case "POST app/device/timezone": {
                Map<String, Object> zone = new LinkedHashMap<>();
                zone.put("timezoneId", text(body, "timezone"));
                zone.put("autoConfigZone", body.has("autoConfigZone") && body.get("autoConfigZone").getAsBoolean());
                store.put("device.timezone." + text(body, "sn"), zone);
                return zone;
            }
            case "POST app/device/location":
                store.put("device.location." + text(body, "sn"), body);
                return true;
            case "POST tou-service/tou/strategy/data":
                return store.get("tou.strategy." + text(body, "sn"), strategy(body, 0));
            case "POST tou-service/tou/strategy/publish": {
                Map<String, Object> published = strategy(body, 1);
                store.put("tou.strategy." + text(body, "sn"), published);
                return published;
            }
            case "POST tou-service/tou/charge/history":
                return store.get("tou.history." + text(body, "sn"), Collections.emptyList());
            case "POST tou-service/tou/charge/summary":
                return store.get("tou.summary." + text(body, "sn"), Collections.emptyList());
            case "POST tou-service/tou/smart-scheduling/publish":
                store.put("tou.smartScheduling." + request.param("sn"), true);
                return null;
            default:
                throw new CloudError(404, "no such path: " + path);
        }
    }

    private static Map<String, Object> strategy(JsonObject body, int status) {
        Map<String, Object> strategy = new LinkedHashMap<>();
        strategy.put("sn", text(body, "sn"));
        strategy.put("strategyMode", body.has("strategyMode") ? body.get("strategyMode").getAsInt() : 0);
        strategy.put("status", status);
        return strategy;
    }

    /** The map kept in the store under the key, made the first time it is asked for. */
    private static <V> Map<String, V> kept(CloudStore store, String key) {
        Map<String, V> map = store.get(key, null);
        if (map == null) {
            map = new HashMap<>();
            store.put(key, map);
        }
        return map;
    }

    private static Map<String, JsonObject> registry(CloudStore store) {
        return kept(store, "account.registry");
    }

    private static Map<String, String> passwords(CloudStore store) {
        return kept(store, "account.passwords");
    }

    /** The profile of a registered account; an unknown one is refused. */
    private static JsonObject registered(CloudStore store, String account) throws CloudError {
        JsonObject profile = registry(store).get(account);
        if (profile == null) {
            throw new CloudError(2004, "This account is not registered.");
        }
        return profile;
    }

    /** The profile of a registered account whose password this is; otherwise refused. */
    private static JsonObject withPassword(CloudStore store, String account, String password) throws CloudError {
        JsonObject profile = registered(store, account);
        if (!passwords(store).getOrDefault(account, "").equals(password)) {
            throw new CloudError(2003, "Incorrect account or password.");
        }
        return profile;
    }

    private static void checkCode(CloudStore store, String account, String code) throws CloudError {
        if (code.isEmpty() || !code.equals(store.get("account.code." + account, null))) {
            throw new CloudError(2005, "The verification code is wrong or has expired.");
        }
        store.put("account.code." + account, "");
    }

    /** Makes the account the signed-in user and answers with a new token and its profile. */
    private static Map<String, Object> signIn(CloudStore store, String account, JsonObject profile) {
        if (!profile.has("destroyed")) {
            profile.addProperty("destroyed", "NORMAL");
        }
        if (!profile.has("binds")) {
            profile.add("binds", new JsonObject());
        }
        store.put("account.user", profile);
        store.put("account.signedIn", account);
        store.put("account.password", passwords(store).getOrDefault(account, ""));
        String token = "token-" + profile.get("userId").getAsString() + "-" + RANDOM.nextInt(1000000);
        store.put("account.token", token);
        AccountCloudHandler.<String>kept(store, "account.tokens").put(token, account);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("user", profile);
        return answer;
    }

    /** The signed-in user's new password, also kept for the account's next sign-in. */
    private static void keepPassword(CloudStore store, String password) {
        store.put("account.password", password);
        String account = store.get("account.signedIn", "");
        if (!account.isEmpty()) {
            passwords(store).put(account, password);
        }
    }

    /**
     * Without a session: the email's password once its code was checked; an email not yet
     * registered becomes a new account (sign-up).
     */
    private static boolean resetPassword(CloudStore store, String email, String password) throws CloudError {
        if (!store.get("account.verified." + email, false)) {
            throw new CloudError(2005, "Verify the code sent to " + email + " first.");
        }
        store.put("account.verified." + email, false);
        JsonObject profile = registry(store).get(email);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userId", String.valueOf(100 + registry(store).size()));
            profile.addProperty("name", email.split("@")[0]);
            profile.addProperty("email", email);
            profile.addProperty("hasPassword", true);
            registry(store).put(email, profile);
        }
        passwords(store).put(email, password);
        return true;
    }

    private static boolean sendCode(CloudStore store, String account) throws CloudError {
        if (account == null || account.isEmpty()) {
            throw new CloudError(400, "No account to send the code to.");
        }
        store.put("account.code." + account, String.format("%06d", RANDOM.nextInt(1000000)));
        return true;
    }

    private static Object redeem(CloudStore store, String site, String ruleId) throws CloudError {
        List<Map<String, Object>> coupons = store.get("account.coupons." + site, Collections.emptyList());
        for (Map<String, Object> coupon : coupons) {
            if (ruleId.equals(coupon.get("ruleId"))) {
                if (!Boolean.TRUE.equals(coupon.get("isCanRedeem"))) {
                    throw new CloudError(4001, "This coupon cannot be redeemed.");
                }
                coupon.put("isCanRedeem", false);
                coupon.put("couponCodeText", "CODE-" + ruleId);
                return true;
            }
        }
        throw new CloudError(4004, "No such coupon.");
    }

    private static Object workOrders(CloudRequest request, CloudStore store) {
        List<Map<String, Object>> all = store.get("support.workOrders", Collections.emptyList());
        String content = request.param("content");
        String status = request.param("caseStatus");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> order : all) {
            Object orderStatus = order.get("caseStatus");
            boolean statusOk = status.isEmpty() || (orderStatus instanceof Number && status.equals(String.valueOf(((Number) orderStatus).intValue())));
            boolean contentOk = content.isEmpty() || String.valueOf(order.get("title")).contains(content)
                    || String.valueOf(order.get("sn")).contains(content);
            if (statusOk && contentOk) {
                matching.add(order);
            }
        }
        int page = Integer.parseInt(request.param("page").isEmpty() ? "0" : request.param("page"));
        int size = Integer.parseInt(request.param("size").isEmpty() ? "20" : request.param("size"));
        Map<String, Object> result = new HashMap<>();
        result.put("records", matching.subList(Math.min(page * size, matching.size()), Math.min((page + 1) * size, matching.size())));
        result.put("page", page);
        result.put("total", matching.size());
        return result;
    }

    /** A text field of a multipart form body, or null. */
    private static String formField(String body, String name) {
        if (body == null) {
            return null;
        }
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static String formFileName(String body) {
        Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : "upload";
    }

    private static String query(JsonObject body, String name) {
        return text(body, name);
    }
}
