/*
 * Stand-ins for the sign-in services' web APIs the old app reaches (sign-in services are not
 * rebuilt), served from the cloud stand-in's local server in the services' own answer forms:
 * - WeChat's (api.weixin.qq.com, which WXEntryActivity reads from the setting SP_WX_API):
 *   /sns/oauth2/access_token trades the code the WeChat app handed back for an access token and
 *   openid, /sns/userinfo gives that user's nickname and unionid. The code names the WeChat
 *   user: the same code is the same user (openid wxo-<code>, unionid wxu-<code>).
 * - Facebook's Graph API (the Facebook SDK stand-in's GraphRequest reads its base from
 *   FacebookSdk.setGraphUrlBase): /me gives the id and name of the user an access token belongs
 *   to; the tokens the Facebook sign-in hands out are fbat-<user id>.
 * The cloud stand-in checks a sign-in's token through wechatUnionId / facebookUserId, as the
 * cloud asks the service.
 */
package standin.signin;

import com.alibaba.fastjson.JSONObject;

import standin.chscloud.CloudServer;

public final class SignInHosts {

    private SignInHosts() {
    }

    public static void register(CloudServer server) {
        server.route("GET", "/sns/oauth2/access_token", call -> {
            String code = call.query.get("code");
            if (code == null || code.isEmpty() || call.query.get("appid") == null) return wechatError(40029, "invalid code");
            JSONObject o = new JSONObject(true);
            o.put("access_token", "wxat-" + code);
            o.put("expires_in", 7200);
            o.put("refresh_token", "wxrt-" + code);
            o.put("openid", "wxo-" + code);
            o.put("scope", "snsapi_userinfo");
            o.put("unionid", "wxu-" + code);
            return CloudServer.Reply.bare(o);
        });
        server.route("GET", "/sns/userinfo", call -> {
            String unionId = wechatUnionId(call.query.get("access_token"));
            String code = unionId == null ? null : unionId.substring(4);
            if (code == null || !("wxo-" + code).equals(call.query.get("openid"))) return wechatError(40001, "invalid credential");
            JSONObject o = new JSONObject(true);
            o.put("openid", "wxo-" + code);
            o.put("nickname", "WeChat user " + code);
            o.put("unionid", unionId);
            return CloudServer.Reply.bare(o);
        });
        server.route("GET", "/me", call -> {
            String id = facebookUserId(call.query.get("access_token"));
            JSONObject o = new JSONObject(true);
            if (id == null) {
                JSONObject error = new JSONObject(true);
                error.put("message", "Invalid OAuth access token.");
                error.put("type", "OAuthException");
                error.put("code", 190);
                o.put("error", error);
                return CloudServer.Reply.bare(o);
            }
            JSONObject data = new JSONObject(true);
            data.put("url", "/" + id + "/picture");
            JSONObject picture = new JSONObject(true);
            picture.put("data", data);
            o.put("id", id);
            o.put("name", "Facebook user " + id);
            o.put("picture", picture);
            return CloudServer.Reply.bare(o);
        });
    }

    /** The unionid of the WeChat user an access token was given to, or null for a token WeChat never gave. */
    public static String wechatUnionId(String accessToken) {
        return accessToken != null && accessToken.startsWith("wxat-") && accessToken.length() > 5
                ? "wxu-" + accessToken.substring(5) : null;
    }

    /** The access token the Facebook sign-in gives the user. */
    public static String facebookToken(String userId) {
        return "fbat-" + userId;
    }

    /** The Facebook user an access token belongs to, or null. */
    public static String facebookUserId(String accessToken) {
        return accessToken != null && accessToken.startsWith("fbat-") && accessToken.length() > 5 ? accessToken.substring(5) : null;
    }

    private static CloudServer.Reply wechatError(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("errcode", code);
        o.put("errmsg", message);
        return CloudServer.Reply.bare(o);
    }
}
