/*
 * Part of the stand-in for the old app's cloud (see CloudServer): the account paths. Sign-in
 * (phone and password, the password base64-coded as the sign-in screens send it; Google,
 * Facebook and WeChat, checking the sign-in service's token through standin.signin.SignInHosts),
 * whether an account exists, SMS codes (kept in the store, where a test reads the one "sent"),
 * sign-up, password reset, profile edits, permissions and the push option. Sign-up, reset and
 * profile edits send passwords as typed. Also registers the sign-in services' stand-ins.
 * Codes the screens tell apart: 1001 the account exists, 1002 a wrong password or sign-in,
 * 1003 no such account, 1024 a wrong SMS code.
 */
package standin.chscloud;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.signin.SignInHosts;

public class AccountHandlers {

    private static final Pattern AVATAR = Pattern.compile("name=\"avatar\"; filename=\"([^\"]*)\"");

    public static void register(final CloudServer server) {
        final CloudStore store = server.store();
        SignInHosts.register(server);
        server.route("POST", "/api/v1/login", call -> login(store, call.json()));
        server.route("GET", "/api/v1/users/checkAccount", call -> {
            String account = call.query.get("account");
            JSONObject data = new JSONObject(true);
            data.put("isExist", store.account(account) != null || store.accountOfWechat(account) != null);
            return CloudServer.Reply.ok(data);
        });
        server.route("POST", "/api/v1/verificationCode/send", call -> {
            JSONObject body = call.json();
            String account = body.getString("account");
            int type = body.getIntValue("type");
            if (account == null || account.isEmpty()) return CloudServer.Reply.fail(400, "no phone number");
            if (type == 1 && store.account(account) != null) return CloudServer.Reply.fail(1001, "The account already exists");
            if (type == 3 && store.account(account) == null) return CloudServer.Reply.fail(1003, "The account does not exist");
            store.sendCode(account);
            return CloudServer.Reply.ok(null);
        });
        server.route("POST", "/api/v1/verificationCode/checkValidity", call -> {
            JSONObject body = call.json();
            JSONObject data = new JSONObject(true);
            String sent = store.sentCode(body.getString("account"));
            data.put("isValidity", sent != null && sent.equals(body.getString("smsCode")));
            return CloudServer.Reply.ok(data);
        });
        server.route("POST", "/api/v1/register", call -> {
            JSONObject body = call.json();
            String account = body.getString("account");
            if (store.account(account) != null) return CloudServer.Reply.fail(1001, "The account already exists");
            if (!store.useCode(account, body.getString("smsCode"))) return CloudServer.Reply.fail(1024, "Wrong verification code");
            CloudStore.Account a = store.addAccount(account, body.getString("password"));
            a.name = body.getString("name");
            a.email = text(body.getString("email"));
            a.country = text(body.getString("country"));
            a.address = text(body.getString("address"));
            a.icon = text(body.getString("avatar"));
            return CloudServer.Reply.ok(info(a));
        });
        server.route("POST", "/api/v1/resetPassword", call -> {
            JSONObject body = call.json();
            CloudStore.Account a = store.account(body.getString("account"));
            if (a == null) return CloudServer.Reply.fail(1003, "The account does not exist");
            if (!store.useCode(a.account, body.getString("smsCode"))) return CloudServer.Reply.fail(1024, "Wrong verification code");
            a.password = body.getString("password");
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("POST", "/api/v1/users/setInfo", call -> {
            CloudStore.Account a = store.account(call.account);
            Matcher avatar = AVATAR.matcher(call.body);
            if (avatar.find()) {
                a.icon = "/avatars/" + a.account + "/" + avatar.group(1);
                return CloudServer.Reply.ok(info(a));
            }
            JSONObject body = call.json();
            if (body.containsKey("oldPassword")) {
                if (!body.getString("oldPassword").equals(a.password)) return CloudServer.Reply.fail(1002, "The old password is wrong");
                a.password = body.getString("password");
                return CloudServer.Reply.ok(null);
            }
            if (body.containsKey("name")) a.name = body.getString("name");
            if (body.containsKey("email")) a.email = body.getString("email");
            if (body.containsKey("phone")) a.phone = body.getString("phone");
            if (body.containsKey("country")) a.country = body.getString("country");
            if (body.containsKey("address")) a.address = body.getString("address");
            return CloudServer.Reply.ok(info(a));
        });
        server.routeSignedIn("POST", "/api/v1/users/setPermission", call -> {
            JSONObject body = call.json();
            CloudStore.Account a = store.account(call.account);
            if (!a.permissions.containsKey(body.getString("name"))) return CloudServer.Reply.fail(403, "No such permission");
            a.permissions.put(body.getString("name"), body.getIntValue("enable"));
            return CloudServer.Reply.ok(null);
        });
        server.routeSignedIn("GET", "/api/v1/users/pushOptions", call -> pushOption(store.account(call.account)));
        server.routeSignedIn("PUT", "/api/v1/users/pushOptions", call -> {
            CloudStore.Account a = store.account(call.account);
            a.pushEnabled = call.json().getBooleanValue("enabled");
            return pushOption(a);
        });
    }

    /** The account as getInfo and the sign-in answers carry it. */
    public static JSONObject info(CloudStore.Account a) {
        JSONObject data = new JSONObject(true);
        data.put("account", a.account);
        data.put("name", a.name);
        data.put("email", a.email);
        data.put("phone", a.phone);
        data.put("icon", a.icon);
        data.put("country", a.country);
        data.put("address", a.address);
        return data;
    }

    private static CloudServer.Reply login(CloudStore store, JSONObject body) {
        String account = text(body.getString("account"));
        String type = text(body.getString("type"));
        JSONObject thirdParty = body.getJSONObject("thirdParty");
        if (thirdParty == null) thirdParty = new JSONObject();
        CloudStore.Account a;
        switch (type) {
            case "galrador_user":
                a = store.account(account);
                if (a == null) return CloudServer.Reply.fail(1003, "The account does not exist");
                if (a.password == null || a.password.isEmpty() || !a.password.equals(decode(body.getString("password"))))
                    return CloudServer.Reply.fail(1002, "Incorrect password");
                break;
            case "google_user":
                if (account.isEmpty() || text(thirdParty.getString("identityToken")).isEmpty())
                    return CloudServer.Reply.fail(1002, "Google sign-in failed");
                a = store.account(account);
                if (a == null) a = socialAccount(store, account, account, thirdParty);
                break;
            case "facebook_user":
                String facebookId = SignInHosts.facebookUserId(thirdParty.getString("access_token"));
                if (facebookId == null || !facebookId.equals(thirdParty.getString("facebookId")))
                    return CloudServer.Reply.fail(1002, "Facebook sign-in failed");
                a = store.account(facebookId);
                if (a == null) a = socialAccount(store, facebookId, "", thirdParty);
                break;
            case "wechat_user":
                String unionId = SignInHosts.wechatUnionId(thirdParty.getString("access_token"));
                if (unionId == null) return CloudServer.Reply.fail(1002, "WeChat sign-in failed");
                if (account.equals(unionId)) {
                    a = store.accountOfWechat(unionId);
                    if (a == null) return CloudServer.Reply.fail(1003, "The account does not exist");
                    break;
                }
                // binding the WeChat user to a phone: the code sent to it, and a password for a new account
                a = store.account(account);
                String password = text(body.getString("password"));
                if (a == null && password.isEmpty()) return CloudServer.Reply.fail(1003, "The account does not exist");
                if (!store.useCode(account, thirdParty.getString("smsCode"))) return CloudServer.Reply.fail(1024, "Wrong verification code");
                if (a == null) {
                    a = store.addAccount(account, password);
                    if (!text(thirdParty.getString("name")).isEmpty()) a.name = thirdParty.getString("name");
                }
                a.wechatUnionId = unionId;
                break;
            default:
                return CloudServer.Reply.fail(400, "Unknown sign-in type");
        }
        return CloudServer.Reply.ok(info(a)).header("Authorization", store.issueToken(a.account));
    }

    private static CloudStore.Account socialAccount(CloudStore store, String account, String email, JSONObject thirdParty) {
        CloudStore.Account a = store.addAccount(account, "");
        a.phone = "";
        a.email = email;
        a.name = text(thirdParty.getString("name"));
        a.icon = text(thirdParty.getString("avatar"));
        return a;
    }

    private static CloudServer.Reply pushOption(CloudStore.Account a) {
        JSONObject data = new JSONObject(true);
        data.put("enabled", a.pushEnabled);
        return CloudServer.Reply.ok(data);
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(text(base64)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
