/*
 * Wraps OkGo requests for each server call the app makes and hands the raw string answer to the
 * caller's callback. Cloud calls pass through cloud(), which adds the stored login token and a
 * language header. They take their address from the URL instance fetched on each call. GET calls
 * put their arguments in the query string, while the others send a JSON body built by map(). The
 * device's local calls and deleteAlias skip cloud(), so they carry neither header, and every call
 * reads the preferences it needs at the moment it is made.
 */
package com.galrador.mainappchs.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.bean.LanguageType;
import com.galrador.mainappchs.global.URL;
import com.galrador.mainappchs.utils.LanguageUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The old app's one door to HTTP. Cloud calls go to the endpoints of global/URL (built on the
 * server stored under SP_BASE_IP) with the login token in the Authorization header; the calls
 * made while the phone is on the device's own Wi-Fi go to the device's local address
 * (URL.GETSSIDLIST, or the one stored under SP_DEVICE_HTTP); deleteAlias goes to the push
 * service's REST address (URL.URI_DELETE_ALIAS, or SP_JPUSH_API). Bodies are JSON; each answer
 * reaches the caller's callback.
 */
public class OkhttpManager {

    /**
     * Volatile, so the double-checked lock in getInstance cannot hand out a half-built instance to
     * another thread.
     */
    private static volatile OkhttpManager mInstance;
    private final Context mContext;

    private OkhttpManager(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static OkhttpManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OkhttpManager.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Looked up on every request rather than stored, so each call uses whatever URL returns at
     * that moment.
     */
    private URL url() {
        return URL.getInstance(mContext);
    }

    /**
     * The app language as the server takes it, e.g. "en-US": the one chosen in LanguageActivity,
     * else the phone's.
     */
    public String getLangType() {
        // An unset or AUTO choice falls back to the phone's locale. Only the language part is
        // matched, so zh_TW still gives "zh-CN", French gives "en-US", and any unlisted language
        // gives "en-US".
        String language = SPUtils.getInstance().getString("SP_LANGUAGE");
        Locale locale = TextUtils.isEmpty(language) || LanguageType.AUTO.getLanguage().equals(language)
                ? Locale.getDefault() : LanguageUtils.getLocaleByLanguage(language);
        switch (locale.getLanguage()) {
            case "zh":
                return "zh-CN";
            case "ja":
                return "ja-JP";
            case "ko":
                return "ko-KR";
            default:
                return "en-US";
        }
    }

    /**
     * The token is read at send time, so a login or logout takes effect on the very next request.
     */
    private <T> Request<T> cloud(Request<T> request) {
        return request.headers("Authorization", SPUtils.getInstance().getString("SP_LOGIN_TOKEN"))
                .headers("lang", getLangType());
    }

    /**
     * Each entry becomes a query parameter. The map is iterated directly, which is why calls
     * without arguments pass none() rather than null.
     */
    private void get(String url, Map<String, Object> params, Callback<String> callback) {
        Request<String> request = cloud(OkGo.<String>get(url));
        for (Map.Entry<String, Object> e : params.entrySet()) request.params(e.getKey(), e.getValue());
        request.execute(callback);
    }

    /**
     * The body is serialised with fastjson and sent as JSON once the cloud headers are set.
     */
    private void send(Request<String> request, Map<String, Object> body, Callback<String> callback) {
        cloud(request).upJson(JSON.toJSONString(body)).execute(callback);
    }

    private void post(String url, Map<String, Object> body, Callback<String> callback) {
        send(OkGo.<String>post(url), body, callback);
    }

    /**
     * Pairs its arguments as key, value, key, value; each key must be a String or the cast fails.
     * With an odd count the last key is dropped, e.g. map("a", 1, "b") gives {a=1}. The linked map
     * keeps the pairs in the order given.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /**
     * An empty, unmodifiable map for calls that send no arguments.
     */
    private static Map<String, Object> none() {
        return Collections.emptyMap();
    }

    // ---- account ----

    public void getLogin(String account, String password, String type, String smsCode, Callback<String> callback) {
        // The login methods all post to LOGIN_URL and differ only in the last field, which is
        // smsCode here and thirdParty in the others.
        post(url().LOGIN_URL, map("account", account, "password", password, "type", type, "smsCode", smsCode), callback);
    }

    /** Facebook and Google sign-in: the type names the platform, thirdParty its token and profile. */
    public void getLoginFaceBook(String account, String password, String type, Map thirdParty, Callback<String> callback) {
        post(url().LOGIN_URL, map("account", account, "password", password, "type", type, "thirdParty", thirdParty), callback);
    }

    public void getWechatLogin(String account, String password, String type, Map thirdParty, Callback<String> callback) {
        post(url().LOGIN_URL, map("account", account, "password", password, "type", type, "thirdParty", thirdParty), callback);
    }

    /**
     * Every argument is passed to the body as given; map() does no checking of its own.
     */
    public void registerAccount(String account, String email, String password, String smsCode, String name,
                                String registerType, String country, String address, String avatar, Callback<String> callback) {
        post(url().URL_REGISTER_ACCOUNT, map("account", account, "email", email, "password", password, "smsCode", smsCode,
                "name", name, "registerType", registerType, "country", country, "address", address, "avatar", avatar), callback);
    }

    /** type: 1 sign-up, 3 password reset, 5 binding a phone. */
    public void getVertifyMessage(String account, int type, Callback<String> callback) {
        post(url().URL_GET_PHONEMESSAGE, map("account", account, "type", type), callback);
    }

    public void getCheckVcode(String account, int type, String smsCode, Callback<String> callback) {
        post(url().URL_GET_CHECK_VCODE, map("account", account, "type", type, "smsCode", smsCode), callback);
    }

    public void getResetpassWord(int type, String account, String smsCode, String password, Callback<String> callback) {
        post(url().RESET_PASSWORD, map("type", type, "account", account, "smsCode", smsCode, "password", password), callback);
    }

    public void checkAcccountStatus(String account, Callback<String> callback) {
        get(url().URL_CHECKACCOUNT, map("account", account), callback);
    }

    public void getUserInfo(Callback<String> callback) {
        get(url().URL_GET_USER_INFO, none(), callback);
    }

    /**
     * The key is the field's name on the server, so one call changes one field, e.g.
     * editUserInfo("name", "x") posts {"name":"x"}.
     */
    public void editUserInfo(String key, String value, Callback<String> callback) {
        post(url().URL_GET_EDIT_USER_INFO, map(key, value), callback);
    }

    public void editUserInfoPassword(String oldPassword, String password, Callback<String> callback) {
        post(url().URL_GET_EDIT_USER_INFO, map("oldPassword", oldPassword, "password", password), callback);
    }

    /**
     * Sent as a multipart upload rather than JSON, to the same address the other profile edits
     * use, and still with the cloud headers.
     */
    public void editUserInfoIcon(File avatar, Callback<String> callback) {
        cloud(OkGo.<String>post(url().URL_GET_EDIT_USER_INFO))
                .addFileParams("avatar", Collections.singletonList(avatar)).execute(callback);
    }

    public void getUserPermissons(Callback<String> callback) {
        get(url().URL_GET_USER_PERMISSIONS, none(), callback);
    }

    public void setPermission(String name, int enable, Callback<String> callback) {
        post(url().URL_SET_USER_PERMISSIONS, map("name", name, "enable", enable), callback);
    }

    public void getPushOptionStatus(Callback<String> callback) {
        get(url().URL_GET_NOTIFYCATION_PUSHOPTIONS, none(), callback);
    }

    /**
     * Sent as a PUT, not a POST, with the body {"enabled":true} or {"enabled":false}.
     */
    public void setPushOptionStatus(boolean enable, Callback<String> callback) {
        send(OkGo.<String>put(url().URL_SET_NOTIFYCATION_PUSHOPTIONS), map("enabled", enable), callback);
    }

    public void putUserLanguage(String language, Callback<String> callback) {
        send(OkGo.<String>put(url().URL_PUT_USERLAN), map("language", language), callback);
    }

    /** The app's newest release for the platform (2: Android). */
    public void getLastAppVersion(int platform, Callback<String> callback) {
        get(url().URL_GET_LAST_VERSION, map("platform", platform), callback);
    }

    public void getUnReadStatus(Callback<String> callback) {
        get(url().URL_GET_UNREAD_STATUS, none(), callback);
    }

    /** Drops the push alias (the account) at the push service when the user logs out. */
    public void deleteAlias(String alias, Callback<String> callback) {
        // No token or language header is added. The alias is appended straight to the base, so the
        // base has to end exactly where the alias belongs.
        String base = SPUtils.getInstance().getString("SP_JPUSH_API", URL.URI_DELETE_ALIAS);
        OkGo.<String>delete(base + alias).execute(callback);
    }

    // ---- devices ----

    public void getAllDevices(Callback<String> callback) {
        get(url().GETALLDEVICES, none(), callback);
    }

    public void getDeviceData(String sn, Callback<String> callback) {
        get(url().GETDEVICEDATA, map("sn", sn), callback);
    }

    /** command: {"sn":..,"cfg":{"id":..,field:value}} (RemoteConfigHelper). */
    public void ConfigDevice(String command, Callback<String> callback) {
        // The command string is sent unchanged as the body, so it must already be valid JSON.
        cloud(OkGo.<String>post(url().CONFIGDEVICES)).upJson(command).execute(callback);
    }

    /** A read: the cfg holds only the id, and the answer carries the value. */
    public void ConfigDevice_read(String command, Callback<String> callback) {
        // Uses the same endpoint and the same body handling as a write.
        ConfigDevice(command, callback);
    }

    public void bindDevice(String sn, String deviceName, Callback<String> callback) {
        post(url().URL_BIND_DEVICES, map("sn", sn, "deviceName", deviceName), callback);
    }

    public void unBindDevices(String sn, Callback<String> callback) {
        post(url().URL_GET_UNBINDDEVICES, map("sn", sn), callback);
    }

    public void restoreDeviceConfig(String sn, Callback<String> callback) {
        post(url().URL_RESTORE_DEVICE, map("sn", sn), callback);
    }

    public void getDeviceStatus(String sn, Callback<String> callback) {
        get(url().URL_GET_DEVICES_STATUS, map("sn", sn), callback);
    }

    public void getUsageInfo(Callback<String> callback) {
        get(url().URL_GET_USAGEINFO, none(), callback);
    }

    /** The catalogue of event codes and their texts. */
    public void getSystemEvent(Callback<String> callback) {
        get(url().URL_GET_SYSTEM_MESSAGE, none(), callback);
    }

    public void getDeviceEvent(String sn, String type, int page, int pageSize, Callback<String> callback) {
        get(url().URL_GET_DEVICE_MESSAGE, map("sn", sn, "type", type, "page", page, "pageSize", pageSize), callback);
    }

    public void getDeviceParams(String sn, Callback<String> callback) {
        get(url().URL_GET_DEVICEPARAMS, map("sn", sn), callback);
    }

    public void getLastPacket(String sn, Callback<String> callback) {
        get(url().URL_GET_LASTPACKET, map("sn", sn), callback);
    }

    /**
     * The package id goes out under the key "id".
     */
    public void getUpgradeDevices(String sn, Integer packId, Callback<String> callback) {
        post(url().URL_GET_UPGRADE_DEVICES, map("sn", sn, "id", packId), callback);
    }

    /** Stops the upgrade of the device UpdateActivity is watching (SP_UPGRADE_SN). */
    public void getAbortUpgrade(Callback<String> callback) {
        // The serial is read when this call is made, so it must already be stored.
        post(url().URL_GET_ABORT_UPGRADE, map("sn", SPUtils.getInstance().getString("SP_UPGRADE_SN")), callback);
    }

    // ---- support tickets ----

    public void getFeedBackTickList(int skip, int limit, Callback<String> callback) {
        get(url().URL_GETFEEDBACKLIST, map("skip", skip, "limit", limit), callback);
    }

    public void getFeedBackDetailFromSid(String id, Callback<String> callback) {
        get(url().URL_GETFEEDBACK_DETAIL, map("id", id), callback);
    }

    /** A new ticket is posted to the ticket list's address, with the phone and app it comes from. */
    public void sendNewTicket(String sn, String subject, String description, List<File> files, Callback<String> callback) {
        // A multipart form. The ticket text, the phone's OS version, brand and model, and the app
        // version travel as form fields beside the files. It posts to the same address that
        // getFeedBackTickList reads with a GET.
        cloud(OkGo.<String>post(url().URL_GETFEEDBACKLIST)).params("sn", sn).params("subject", subject)
                .params("description", description).params("os", "android").params("osVer", Build.VERSION.RELEASE)
                .params("deviceBrand", Build.BRAND).params("deviceModel", Build.MODEL)
                .params("appVer", AppUtils.getAppVersionName()).addFileParams("files", files).execute(callback);
    }

    public void editTicket(String id, String content, List<File> files, Callback<String> callback) {
        // Also multipart: the reply text and its files go to URL_EDITTICKET with the cloud
        // headers.
        cloud(OkGo.<String>post(url().URL_EDITTICKET)).params("id", id).params("content", content)
                .addFileParams("files", files).execute(callback);
    }

    // ---- the device's own HTTP service, reached on its Wi-Fi ----

    private String device() {
        // The local calls append /iot, /info or /wifi to this base, and none of them carry the
        // cloud headers.
        return SPUtils.getInstance().getString("SP_DEVICE_HTTP", URL.GETSSIDLIST);
    }

    public void getDeviceIotByWifi(Callback<String> callback) {
        // A plain GET on the same /iot path that setDeviceIotByWifi posts to.
        OkGo.<String>get(device() + "/iot").execute(callback);
    }

    /** The cloud host and port the device reports to. */
    public void setDeviceIotByWifi(int port, String host, Callback<String> callback) {
        // The body is {"host":..., "port":...}, with the keys in that order.
        OkGo.<String>post(device() + "/iot").upJson(JSON.toJSONString(map("host", host, "port", port))).execute(callback);
    }

    public void setDeviceInfoByWifi(String deviceName, Callback<String> callback) {
        OkGo.<String>post(device() + "/info").upJson(JSON.toJSONString(map("deviceName", deviceName))).execute(callback);
    }

    /** The home Wi-Fi the device joins; empty values make it forget the one it has. */
    public void setDeviceWifiConifg(String ssid, String password, Callback<String> callback) {
        // The body is {"ssid":..., "password":...}, sent without any auth header.
        OkGo.<String>post(device() + "/wifi").upJson(JSON.toJSONString(map("ssid", ssid, "password", password))).execute(callback);
    }
}
