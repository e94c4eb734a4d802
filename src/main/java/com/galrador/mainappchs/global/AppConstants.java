/*
 * Holds app-wide constants: preference key names (the SP_ entries), login, verification and push
 * type codes, server request names, status codes, language and edition numbers, and configuration
 * field names. Code that writes a stored value or request field and code that reads it share one
 * literal through these constants. Every field is static and final except SP_WIFI_INFO, which can
 * be reassigned at run time.
 */
package com.galrador.mainappchs.global;

/**
 * @Description 静态变量定义
 */
public class AppConstants {
    // 保存信息的preferences
    public static final String SP_SERVER_SETTING = "SP_SERVER_SETTING";
    // Oauth登录方式
    public static final String SP_OAUTH_TYPE = "SP_OAUTH_TYPE";
    // 第三方登录邮箱
    public static final String SP_OAUTH_EMAIL = "SP_OAUTH_EMAIL";
    // 第三方登录头像
    public static final String SP_OAUTH_IMAGE = "SP_OAUTH_IMAGE";
    // 微信登陆信息
    public static final String SP_OAUTH_WX_LOGIN_INFO = "SP_OAUTH_WX_LOGIN_INFO";
    // 语言
    public static final String SP_LANGUAGE = "SP_LANGUAGE";
    // 是否重新登陆过
    public static final String SP_IS_FIRSTLOGIN = "SP_IS_FIRSTLOGIN";
    // B9 是否进入保持登陆状态
    public static final String SP_LOGIN_B = "SP_LOGIN_B";
    //进入APP是否需要请求服务
    public static final String SP_HAS_SERVICES_ORDER = "SP_HAS_SERVICES_ORDER";
    // 上一次成功登录的信息
    public static final String SP_LOGIN_TOKEN = "SP_LOGIN_TOKEN";
    // 上一次成功登录么见UserID
    public static final String SP_USER_ID = "SP_USER_ID";
    // 账号
    public static final String SP_LOGIN_ACCOUNT = "SP_LOGIN_ACCOUNT";

    // 手机端传过来的账号
    public static final String SP_LOGIN_ACCOUNT_INPUT = "SP_LOGIN_ACCOUNT_INPUT";

    // 密码
    public static final String SP_LOGIN_PW = "SP_LOGIN_PW ";
    // 当前是否保持登录状态
    public static final String SP_BOOLEAN_KEEPLOGIN = "SP_BOOLEAN_KEEPLOGIN";
    // Wifi连接地址
    public static final String SP_WIFI_IOT_ADDRESS = "SP_WIFI_IOT_ADDRESS";
    // 连接Wifi 名称
    public static String SP_WIFI_INFO = "SP_WIFI_INFO";
    // 连接WIFI密码
    public static final String SP_WIFI_PW = "SP_WIFI_PW";
    // wifi名称与密码
    public static final String SP_WIFI_NAME = "SP_WIFI_NAME";
    // 国内版本
    public static final int LOGIN_TYPE_CHINA = 1;
    // 国外版本
    public static final int LOGIN_TYPE_OVERSEA = 2;
    //事件中添加为-1 表示需要进行重连
    public static final int EROR_NETWORK = -1;
    //信息
    public static final String SP_EVENT_STR = "SP_EVENT_STR";

    //base_IP
    public static final String SP_BASE_IP = "SP_BASE_IP";

    //WiFi_IP
    public static final String SP_BASE_IP_WIFI = "SP_BASE_IP_WIFI";
    /**
     * A fixed host value rather than a preference key, unlike the SP_BASE_IP keys above it, which
     * name where an address is stored.
     */
    public static final String SERVER_NAME = "192.168.4.1";

    //设备升级
    public static final String SP_UPGRADE_SN = "SP_UPGRADE_SN";
    /**
     * Preference keys for device upgrade state, read and written through these names.
     */
    public static final String SP_UPGRADE_TIP = "SP_UPGRADE_TIP";
    public static final String SP_UPGRADE_CONFIRM = "SP_UPGRADE_CONFIRM";
    /**
     * The stored key text is SP_PRODUCT_TYPE, not the constant's own name, so values already saved
     * on a device live under that string and changing it would make them unreachable.
     */
    public static final String SP_UPGRADE_PRODUCT_TYPE = "SP_PRODUCT_TYPE";
    /**
     * Stored under SP_UPGRADE_VERSION_CODE_MAP, which also differs from the constant's name.
     */
    public static final String SP_UPGRADE_VERSION_CODE = "SP_UPGRADE_VERSION_CODE_MAP";
    public static final String SP_WIFI_VERSION = "SP_WIFI_VERSION";
    public static final String SP_IS_MR310_VERSION = "SP_IS_MR310_VERSION";
    /**
     * Plain values rather than preference keys: a success marker and one user-type string per
     * login provider, each compared or stored as exact text.
     */
    public static final String SUCCESSFUL = "success";
    public static final String GOOGLE_USERTYPE = "google_user";
    public static final String FACEBOOK_USERTYPE = "facebook_user";
    public static final String WECHAT_USERTYPE = "wechat_user";
    public static final String APPLE_USERTYPE = "apple_user";
    public static final String GALRADOR_USERTYPE = "galrador_user";

    // DC插座工作模式 获取
    public static final String CFG_WORK_MODE = "work_mode";
    /**
     * Verification and resend type codes. Values repeat across this group (VERTIFY_CODE_PHONE and
     * RESENDEM_TYPE are both 1), so a number alone does not show which constant produced it; the
     * calling context decides.
     */
    public static final int VERTIFY_CODE_EMAIL = 2;
    public static final int RESENDEM_TYPE = 1;
    public static final int VERTIFY_CODE_PHONE = 1;
    public static final int FORGETPW_TYPE = 0;
    public static final int VERTIFY_CODE_RESET_PHONE = 3;
    public static final int VERTIFY_CODE_RESET_EMAIL = 4;
    public static final int VERTIFY_CODE_NEW = 5;
    /**
     * PUSH_TYPE is the key name, and the two ints below are the values stored under it: 0 for the
     * default push path and 100 for the other one.
     */
    public static final String PUSH_TYPE = "PUSH_TYPE";
    public static final int PUSH_TYPE_ORGINAL = 0;//原来  0
    public static final int PUSH_TYPE_JPUSH = 100;//极光
    /**
     * 服务type
     */
    public static final String SERVICE_ID = "serviceId";

    // 获取错误日志
    public static final String P_GETFEEDBACK = "getfeedback";
    // 编辑错误日志
    public static final String P_EDITFEEDBACK = "editFeedback";
    // 给错误日志分配用户
    public static final String P_ALOT_FEEDBACK = "allotFeedback";
    // 管理员登录
    public static final String P_ADMINLOGIN = "adminLogin";
    // 门店设备数据
    public static final String P_DEBUGDEVICEDATA = "debugDeviceData";
    // 门店设备参数
    public static final String P_DEBUGPARAMS = "debugParams";
    // 门店设备日志
    public static final String P_DEBUGLOGS = "debugLogs";
    // 门店设备控制
    public static final String P_DEBUGCONTROLDEVICE = "debugControlDevice";
    // 门店设备版本
    public static final String P_DEBUGFIRMWARE = "debugFirmware";
    // 门店消息中心
    public static final String P_EDITMESSAGEDEF = "editMessageDef";
    // 华氏度、摄氏度
    public static final String TEMPERATURE_TYPE = "TEMPERATURE_TYPE";
    // 设备tcp 连接状态
    public static final int TCP_MESSAGE_DISCONNECT = 400;
    // token过期
    public static final int TOKEN_PAST_DUE = 401;
    //合册录制
    public static final int VIDEO_CODE = 907;

    //系统名称
    public static final String SYSTEM = "android";
    //未初始化
    public static final int STATUS_WAIT_RUN = 0;
    //运行中
    public static final int STATUS_RUNING = 1;
    // 响应成功
    public static final int STATUS_OK = 2;
    // 响应失败
    public static final int STATUS_ERROE = 3;
    /**
     * Two ints, 0 and 1; their names are used as they stand.
     */
    public static final int DEGRESS = 0;
    public static final int FATHEES = 1;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Identifier strings, each equal to its own constant name, so a value can be matched back to
     * its constant by text.
     */
    public static final String FRAGMENT_USER = "FRAGMENT_USER";
    public static final String FRAGMENT_DEVICES = "FRAGMENT_DEVICES";
    public static final String FRAGMENT_USERAGE = "FRAGMENT_USERAGE";

    //中文
    public static final int CHINSESE = 0;
    //英文
    public static final int ENGLISH = 1;
    //日文
    public static final int JAPANESE = 2;
    //国内版
    public static final int APP_CHINA = 2;
    //国际版
    public static final int APP_OVERSEA = 1;

    /**
     * Message codes for setting and removing an alias; 1001 and 9987 must stay distinct so a
     * handler can tell the two requests apart.
     */
    public static final int MSG_SET_ALIAS = 1001;

    public static final int MSG_REMOVE_ALIAS = 9987;

    //设置电池类型 PO
    public static final int BATTERY_TYPE_PO = 1;
    //设置电池类型 AC
    public static final int BATTERY_TYPE_AC = 0;

    // TCP 通讯
    public static final int CONNECTTYPE_TCP = 1;
    // Iot 通讯
    public static final int CONNECTTYPE_IOT = 0;
    //R29 工作模式
    public static final String CFG_STANDBY_MODE = "standby_mode";
    /**
     * Field name strings for device configuration entries, alongside CFG_WORK_MODE and
     * CFG_STANDBY_MODE; the exact text must match what the device data uses.
     */
    public static final String CFG_OUT_FREQ = "out_freq";
    public static final String CFG_OUT_VOLTAGE = "out_voltage";
    public static final String CFG_ID = "id";
    public static final String CFG_NAME = "cfg";
    public static final String CFG_ENABLE = "enabled";
    public static final String CFG_XBOOST = "xboost";
    public static final String CFG_STATE = "state";
}
