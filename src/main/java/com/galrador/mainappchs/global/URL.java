/*
 * Holds the app's endpoint addresses in two layers: static constants for fixed hosts, social links
 * and device-setup addresses, and per-instance API endpoints built by appending a fixed path to
 * the base address stored under the SP_BASE_IP key in SPUtils. The instance fields are computed
 * once, when getInstance creates the single shared object, so they reflect whatever base was
 * stored at that moment. After the stored base changes, resfreshUrl must be called on that object
 * to rebuild every endpoint; until then callers keep the old base.
 */
package com.galrador.mainappchs.global;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class URL {



    /**
     * Holds the single shared instance; volatile so that the unlocked test in getInstance cannot
     * observe a reference to a partly constructed object published by another thread.
     */
    private static volatile URL mInstance;
    /**
     * This link and the next two are public static but not final, so any code can reassign them at
     * run time and every later reader sees the new value.
     */
    public static String URI_PRIVACY_POLICY="https://samplevendor.example/pages/privacy-policy";
    public static String URI_TERM_OF_USERS="https://samplevendor.example/pages/terms-of-use";

    public static String URI_WEB_SIDE= "https://www.samplevendor.example";
    /**
     * Complete base addresses that include the scheme, unlike the BASE_IP_WIFI_* constants further
     * down, which hold the matching bare host names.
     */
    public static final String BASE_IP_CHINA = "https://iot.samplevendor.example";
    public static final String BASE_IP_OVERSEA = "https://iot1.samplevendor.example";

    /**
     * The two numbered private bases and the factory base carry an explicit port, while the China
     * and overseas bases rely on the scheme's default port.
     */
    public static final String BASE_IP_PRIVATE_0 = "http://10.10.10.167:8086";
    public static final String BASE_IP_PRIVATE_1 = "http://10.10.10.168:8086";

    public static final String BASE_IP_FACTOR = "http://iot-factory.samplevendor.example:8086";


    //JPUSH
    public static final String URI_DELETE_ALIAS = "https://device.jpush.cn/v3/aliases/";


    //JAPAN 参数配置
    public static final String URI_SU_EMAIL_JP = "support.jp@samplevendor.example";
    /**
     * Like the support mail constant just above, which holds a plain mail address rather than a
     * web link, these JP entries are fixed at compile time.
     */
    public static final String URI_FACEBOOK_JP = "https://www.facebook.com/samplevendorjapan";
    public static final String URI_TWITTER_JP = "https://twitter.com/SampleVendorJapan";
    public static final String URI_INS_JP = "https://www.instagram.com/samplevendor_jp/";
    public static final String URI_YOUTUBE_JP = "https://www.youtube.com/channel/UC1111111111111111111111";
    public static final String URI_WEBSITE_JP = "https://jp.samplevendor.example";


    /**
     * Unsuffixed counterparts of the JP links, plus WeChat, Weibo and Douyin entries that have no
     * JP counterpart.
     */
    public static final String URI_FACEBOOK = "https://www.facebook.com/groups/000000000000000";
    public static final String URI_TWITTER = "https://twitter.com/SampleVendor";
    public static final String URI_INS = "https://www.linkedin.com/company/samplevendor";
    public static final String URI_YOUTUBE="https://www.youtube.com/channel/UC0000000000000000000000";
    public static final String URI_WEIXIN="https://weixin.qq.com/r/SampleVendorCode0000";
    public static final String URI_WEIBO="https://weibo.com/u/0000000000?is_all=1";
    public static final String URI_DY="https://v.douyin.com/SAMPLE0";
    /**
     * Relative path prefixes ending in a slash; unlike the instance endpoints below, nothing in
     * this class joins them to a base address.
     */
    public static final String USER_API = "/api/v1/users/";
    public static final String DEVICE_API = "/api/v1/devices/";
    /**
     * Bare host names with no scheme or port: BASE_IP_WIFI matches the host of BASE_IP_CHINA, and
     * the factory, private and overseas entries match their BASE_IP_* counterparts.
     */
    public static final String BASE_IP_WIFI = "iot.samplevendor.example";
    public static final String BASE_IP_WIFI_FACTOR = "iot-factory.samplevendor.example";
    public static final String BASE_IP_WIFI_PRIVATE_0 = "10.10.10.167";
    public static final String BASE_IP_WIFI_PRIVATE_1 = "10.10.10.168";

    public static final String BASE_IP_WIFI_OVERSEA = "iot1.samplevendor.example";

    /**
     * Plain http addresses with explicit ports; like the links at the top, these and the download
     * link are static but not final and can be reassigned at run time.
     */
    public static String GETSSIDLIST                    = "http://192.168.4.1:80";

    public static String GETSSIDLIST_UDP                    = "http://192.168.4.255:6099";
    public static String URL_UPGRADE_DOWNLOAD           = "https://downloads.samplevendor.example/apk/app-release.apk";


    /**
     * Each endpoint is the stored base, read at construction, followed by a fixed path with no
     * separator added, so a stored base B gives B followed by /api/v1/login; a base ending in a
     * slash would produce a double slash.
     */
    public String LOGIN_URL               = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/login";
    /**
     * SIGN_URL and URL_REGISTER_ACCOUNT use different paths, this one without the v1 segment, so
     * they address different endpoints.
     */
    public String SIGN_URL                = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/register";
    public String ACTIVATION_URL          = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/sendActivateMail";
    public String RESET_PASSWORD          = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/resetPassword";
    public String GETALLDEVICES           = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/V1/users/devices";
    public String GETDEVICEDATA           = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceData";
    public String CONFIGDEVICES           = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/configDevice";

    /**
     * These fields are public and non-final, so besides resfreshUrl any holder of the instance can
     * overwrite a single endpoint directly.
     */
    public  String URL_BIND_DEVICES                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/bindDevice";
    public  String URL_RESTORE_DEVICE                  = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/resetDevice";
    public  String URL_EDITTICKET                      = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/editFeedback";
    public  String URL_GETFEEDBACKLIST                 = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/Feedbacks";
    public  String URL_GET_USER_PERMISSIONS            = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/getPermissions";
    public  String URL_SET_USER_PERMISSIONS            = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/setPermission";
    public  String URL_GET_USER_INFO                   = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/getInfo";
    public  String URL_GET_EDIT_USER_INFO              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/setInfo";
    public  String URL_GET_UNBINDDEVICES               = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/unbindDevice";
    public  String URL_GET_USAGEINFO                   = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDevicesUsage";
    public  String URL_GET_SYSTEM_MESSAGE              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/systems/MessageDefs";
    public  String URL_GET_DEVICE_MESSAGE              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/getDeviceEvents";
    public  String URL_GET_PHONEMESSAGE                = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/verificationCode/send";
    public  String URL_REGISTER_ACCOUNT                = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/register";
    public  String URL_GET_LASTPACKET                  = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getLatestPackInfo";
    public  String URL_GET_UPGRADE_DEVICES             = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/upgradeDevice";
    public  String URL_GET_ABORT_DEVICES               = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/abortUpgrade";
    public  String URL_GET_UPGRADE_STATUS              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceUpgradeLog";
    /**
     * The GET and SET push-option fields hold the same path, as do URL_GET_ABORT_DEVICES and
     * URL_GET_ABORT_UPGRADE; only the field names tell them apart.
     */
    public  String URL_GET_NOTIFYCATION_PUSHOPTIONS    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/pushOptions";
    public  String URL_SET_NOTIFYCATION_PUSHOPTIONS    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/pushOptions";
    public  String URL_CHECKACCOUNT                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/checkAccount";
    public  String URL_GET_DEVICES_STATUS                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceStatus";
    public  String URL_GET_CHECK_VCODE                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/verificationCode/checkValidity";
    public  String URL_PUT_USERLAN                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/setting";
    public  String URL_GET_DEVICEPARAMS                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceParams";
    public  String URL_GET_LAST_VERSION                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/apps/getLatestVersion";
    public  String URL_GET_ABORT_UPGRADE                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/abortUpgrade";
    public  String URL_GET_UNREAD_STATUS                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/notifications/notifications";
    public  String URL_GETFEEDBACK_DETAIL                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/feedbacks/getFeedbackDetailById";

    /**
     * Set from the Context passed by the first getInstance call; later getInstance calls do not
     * replace it.
     */
    private Context mContext;

    /**
     * Public, so code can also build instances outside getInstance; such an instance reads the
     * stored base at its own construction and is independent of the shared one.
     */
    public URL(Context ctx){
        mContext = ctx;
    }

    // Rebuilds every endpoint from the currently stored base address
    public void resfreshUrl(){


        // Each assignment repeats its field initializer exactly and re-reads SP_BASE_IP, so after
        // the base changes from A to B and this runs, LOGIN_URL becomes B followed by
        // /api/v1/login. A new endpoint field must be added both as an initializer and here, or it
        // keeps the base captured at construction.
        LOGIN_URL               = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/login";
        SIGN_URL                = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/register";
        ACTIVATION_URL          = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/sendActivateMail";
        RESET_PASSWORD          = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/resetPassword";
        GETALLDEVICES           = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/V1/users/devices";
        GETDEVICEDATA           = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceData";
        CONFIGDEVICES           = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/configDevice";

        URL_BIND_DEVICES                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/bindDevice";
        URL_RESTORE_DEVICE                  = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/resetDevice";
        URL_EDITTICKET                      = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/editFeedback";
        URL_GETFEEDBACKLIST                 = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/Feedbacks";
        URL_GET_USER_PERMISSIONS            = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/getPermissions";
        URL_SET_USER_PERMISSIONS            = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/setPermission";
        URL_GET_USER_INFO                   = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/getInfo";
        URL_GET_EDIT_USER_INFO              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/setInfo";
        URL_GET_UNBINDDEVICES               = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/unbindDevice";
        URL_GET_USAGEINFO                   = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDevicesUsage";
        URL_GET_SYSTEM_MESSAGE              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/systems/MessageDefs";
        URL_GET_DEVICE_MESSAGE              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/getDeviceEvents";
        URL_GET_PHONEMESSAGE                = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/verificationCode/send";
        URL_REGISTER_ACCOUNT                = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/register";
        URL_GET_LASTPACKET                  = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getLatestPackInfo";
        URL_GET_UPGRADE_DEVICES             = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/upgradeDevice";
        URL_GET_ABORT_DEVICES               = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/abortUpgrade";
        URL_GET_UPGRADE_STATUS              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceUpgradeLog";
        URL_GET_NOTIFYCATION_PUSHOPTIONS    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/pushOptions";
        URL_SET_NOTIFYCATION_PUSHOPTIONS    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/pushOptions";
        URL_CHECKACCOUNT                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/checkAccount";

        URL_GET_DEVICES_STATUS              = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceStatus";

        URL_GET_CHECK_VCODE                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/verificationCode/checkValidity";
        URL_PUT_USERLAN                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/users/setting";
        URL_GET_DEVICEPARAMS                    = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/getDeviceParams";
        URL_GET_LAST_VERSION                      = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/apps/getLatestVersion";
        URL_GET_ABORT_UPGRADE                  = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/devices/abortUpgrade";
        URL_GET_UNREAD_STATUS                  = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/notifications/notifications";

        // Last endpoint rebuilt; the Context field and all static constants are left untouched by
        // the refresh.
        URL_GETFEEDBACK_DETAIL                 = SPUtils.getInstance().getString("SP_BASE_IP")+"/api/v1/feedbacks/getFeedbackDetailById";



    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second, inside the lock, stops two threads that both saw null from each creating one. The
     * ctx argument only matters on the call that creates the instance and is ignored afterwards.
     */
    public static URL getInstance(Context ctx){
        if(mInstance == null){
            synchronized (URL.class){
                if(mInstance == null){
                    mInstance = new URL(ctx);
                }
            }
        }
        // Every caller receives the same object, so one resfreshUrl call changes the endpoints
        // that all holders of the shared instance read.
        return mInstance;
    }
}
