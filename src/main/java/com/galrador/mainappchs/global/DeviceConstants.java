/*
 * Defines the numbers used in device communication: command codes, module address codes,
 * product-type numbers, model title prefixes, colors, length values, and ready-made key/value byte
 * pairs for TCP requests. Each TCP_ map holds exactly two entries. "key" is, in most maps, a
 * module address that matches an ADDR_ value (2 PD, 3 BMS M, 4 INV, 5 MPPT, 6 BMS S), and "value"
 * is a command code cast from an int above. Several command ints are static but not final, and the
 * maps copy their values as the class initializes, so later reassignments of those ints never
 * reach the maps.
 */
package com.galrador.mainappchs.global;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 设备相关信息
 */
public class DeviceConstants {
    //交流输出设置
    public static int AC_CONFIG = 0x42;
    //直流输出设置
    public static int DC_CONFIG = 0x22;
    //USP设置
    public static final int UPS_CONFIG = 0x31;
    //环境光设置
    public static int AMBIENT_LIGHT = 0x61;
    //灯带设置
    public static int LED_CONFIG = 0x23;
    /**
     * Non-final like AC_CONFIG and LED_CONFIG; any code may reassign it at run time.
     */
    public static int GER_SETTING = 0x20;
    //获取请求
    public static int GET_PRODUCT_INFO = 0x05;
    //获取SN
    public static int GET_SN = 0x01;
    //获取系统参数
    public static int GET_SYSTEM_PARAMS = 0x01;
    //获取系统日志
    public static final int GET_SYSTEM_LOG = 0x24;

    //获取系统时间
    public static final int SET_LCD_TIME = 0x27;
    /**
     * Paired with SET_LCD_TIME (0x27, write) as 0x28 (read); TCP_LCDTIMESET and TCP_LCDTIMEGET
     * send them to module key 0x02.
     */
    public static final int GET_LCD_TIME = 0x28;

    //直流桩工作模式设置
    public static final int SET_DC_MPPT_WORKMODE = 0x43;
    //直流桩工作模式获取
    public static final int GET_DC_MPPT_WORKMODE = 0x44;

    //MR310交流工作模式
    public static final int MR310_MPPT_MODE = 0x51;

    //MR310直流工作模式
    public static final int MR310_DC_WORK_MODE = 0x52;

    //差异化
    //新旧版本区别 河鸭
    public static final int OLD_RIVERMAX_BMS_S_LENGTH = 37;
    /**
     * Length values for the old and new layouts of BMS S and BMS M data per model variant, for
     * example 37 for the old RiverMax BMS S layout and 47 for the new one.
     */
    public static final int NEW_RIVERMAX_BMS_S_LENGTH = 47;
    public static final int OLD_RIVERMAX_BMS_M_LENGTH = 32;
    public static final int NEW_RIVERMAX_BMS_M_LENGTH = 46;
    public static final int NEW_RIVERPRO_BMS_S_LENGTH = 40;
    public static final int NEW_RIVERPRO_BMS_M_LENGTH = 50;
    public static final int OLD_RIVERPRO_KIT_BMS_S_LENGTH = 39;

    //  interface 跳转Fragment 传递参数
    public static final int PARSETYPE_RIVER = 1;
    /**
     * Parse type numbers 1 to 3, passed as a parameter when switching to a fragment.
     */
    public static final int PARSETYPE_DELTA =2;
    public static final int PARSETYPE_RIVERMINI = 3;
    //B9 Max 额外临时业务
    public static String DELTA_MAX_EXTRA_TITLE = "DA";

    //B9 Pro 额外临时业务
    public static String DELTA_PRO_EXTRA_TITLE = "DC";


    // BMS S条目
    public static final int ADDR_BMS_S = 6;
    // BMS M条目
    public static final int ADDR_BMS_M = 3;
    // PD条目
    public static final int ADDR_PD = 2;
    // MPPT M条目
    public static final int ADDR_MPPT = 5;
    // INV M条目
    public static final int ADDR_INV = 4;

    /**
     * 状态
     */
    public static int ENABLE_ON = 0x01;
    /**
     * ENABLE_ON is 0x01 and this is 0x00; both stay reassignable because they are not final.
     */
    public static int ENABLE_OFF = 0x00;
    // 上报
    public static int PUSH_HEARTBEAT = 0x02;

    /**
     * ================以下是Tcp相关=================
     */
    //控制命令集合

    //待机
    public static final int STAND_MODE = 0x21;
    //工作模式
    public static final int WORK_MODE = 0x41;
    //关机指令
    public static final int SHUTDOWN_CONFIG = 0x29;
    //WiFi指令
    public static final int WIFI_MODE = 0x2A;

    //Bms S 充电模式
    public static final int CHARGE_MODE = 0x45;

    //系统SN
    public static final int GET_SYSTEM_SN = 0x41;

    /* 控制键值 */
    //键值类型
    public static final int MX_200_CONFIG_DATA = 0x04;
    //输入系数
    public static final int MX_200_MOVE = 0x02;
    //目标地址
    public static final int MX_200_DST_ADDRESS = 0x40;
    //向上/向下/向左/向右
    public static final int MX_200_UP = 0x00;
    /**
     * Direction codes run in order from 0x00 for up to 0x03 for right.
     */
    public static final int MX_200_DOWN = 0x01;
    public static final int MX_200_LEFT = 0x02;
    public static final int MX_200_RIGHT = 0x03;
    //设置/返回/确认
    public static final int MX_200_SET = 0x10;
    /**
     * OK is 0x04, the code right after the four directions, while SET jumps to 0x10.
     */
    public static final int MX_200_OK = 0x04;

    //Tcp Ambient灯
    public static final int AMBIENTLIGHT_MODE_OFF = 0;
    /**
     * Ambient light mode values, from 0 for off up to 2.
     */
    public static final int AMBIENTLIGHT_MODE_ON = 1;
    public static final int AMBIENTLIGHT_MODE_NLIHGT = 2;

    /*mr310 关机*/
    public static final int MR310_CLOSE_DEVICE = 0x29;
    //重启
    public static final int RESET_DEVICES = 0x03;
    /* 车充 */
    //车充开关
    public static final int CAR_ENABLE_MODE = 0x25;


    //蜂鸣器设置
    public static final int BEEP_MODE = 0x26;
    /* PRO 一拖二 */
    public static final int SET_PRO_KIT_CONFIG = 0x62;


    // 设备型号
    // 电脑电源 D1000CX
    public static final int DEVICE_PRODUCTTYPE_DELTA_MAX = 13;
    // 电脑电源 D1000C
    public static final int DEVICE_PRODUCTTYPE_DELTA_PRO = 14;
    // 电脑电源 D1000C迷你
    public static final int DEVICE_PRODUCTTYPE_DELTA_MINI = 15;
    // 电瓶电源 R600 pro
    public static final int DEVICE_PRODUCTTYPE_R600_PRO = 12;
    // 电瓶电源 r1000 mini
    public static final int DEVICE_PRODUCTTYPE_RIVER_MINI = 17;
    // 电瓶电源 r1000 PLUS
    public static final int DEVICE_PRODUCTTYPE_RIVER_PLUS = 18;

    /**
     * Two-character title prefixes per model; R600_TITLE is not final, so its value can change at
     * run time, unlike the three below.
     */
    public static String R600_TITLE = "R6";
    public static final String RIVER_600_PRO_TITLE = "P1";
    public static final String RIVER_600_MAX_TITLE = "M3";
    public static final String RIVER_600_MAX_TITLE1 = "R7";
    //颜色定义
    public final static int COLOR_01_9E2CFF = 0x9e2cff;
    /**
     * 24-bit RGB values with a zero alpha byte; each name ends with its own hex value, so
     * COLOR_02_2C55FF is 0x2c55ff.
     */
    public final static int COLOR_02_2C55FF = 0x2c55ff;
    public final static int COLOR_03_2CFFEF = 0x2cffef;
    public final static int COLOR_04_66F726 = 0x66f726;
    public final static int COLOR_05_FFEB00 = 0xffeb00;
    public final static int COLOR_06_FF7926 = 0xff7926;
    public final static int COLOR_07_FC6179 = 0xfc6179;
    public final static int COLOR_08_FFFFFF = 0xffffff;
    //灯带状态 关闭
    public static final int LED_STATES_CLOSE = 0;
    //灯带状态 正常
    public static final int LED_STATES_OPEN = 1;
    //灯带状态 高亮
    public static final int LED_STATES_OPEN_HIGH = 2;
    //灯带状态 紧急
    public static final int LED_STATES_SOS = 3;

    /**
     * Selector codes rather than frequencies: 1 picks the 50 Hz setting and 2 picks the 60 Hz
     * setting.
     */
    public static final int HZ_50 = 1;
    public static final int HZ_60 = 2;


    // 颜色
    public static String DEVICE_COLOR_BLACK = "B";
    /**
     * Single-letter color codes, all non-final like DEVICE_COLOR_BLACK.
     */
    public static String DEVICE_COLOR_WHITE = "W";
    public static String DEVICE_COLOR_G = "G";
    public static String DEVICE_COLOR_R = "R";
    public static String DEVICE_COLOR_M = "M";
    public static String DEVICE_COLOR_H = "H";
    public static String DEVICE_COLOR_L = "L";

    //控制类型
    public static final byte BLUE_MX200 = 0x03;
    /**
     * Message code for a delayed refresh, 888, kept apart from the other message numbers.
     */
    public static final int MSG_REFRESH_DELAY = 888;


    /**
     * The double-brace initializer builds an anonymous HashMap subclass; it sends LED_CONFIG
     * (0x23) to key 0x02.
     */
    public final static Map<String, Byte> TCP_LEDSET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) LED_CONFIG);
        }
    };

    /**
     * Sends AC_CONFIG (0x42) to key 0x04, the INV address.
     */
    public final static Map<String, Byte> TCP_ACSET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x04);
            put("value", (byte) AC_CONFIG);
        }
    };

    /**
     * Sends DC_CONFIG (0x22) to key 0x02, the PD address.
     */
    public final static Map<String, Byte> TCP_DCSET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) DC_CONFIG);
        }
    };
    /**
     * Sends UPS_CONFIG (0x31) to key 0x03, the BMS M address.
     */
    public final static Map<String, Byte> TCP_UPSSET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x03);
            put("value", (byte) UPS_CONFIG);
        }
    };
    /**
     * Sends AMBIENT_LIGHT (0x61) to key 0x06, the BMS S address.
     */
    public final static Map<String, Byte> TCP_AMBLIGHTSET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x06);
            put("value", (byte) AMBIENT_LIGHT);
        }
    };
    /**
     * Sends STAND_MODE (0x21) to key 0x02.
     */
    public final static Map<String, Byte> TCP_STANDSET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) STAND_MODE);
        }
    };
    // 设置时间
    public final static Map<String, Byte> TCP_LCDTIMESET = new HashMap<String, Byte>() {
        {
            // Both time maps target key 0x02 and differ only in the command: 0x27 sets the time
            // and 0x28 reads it.
            put("key", (byte) 0x02);
            put("value", (byte) SET_LCD_TIME);
        }
    };

    //获取时间
    public final static Map<String, Byte> TCP_LCDTIMEGET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) GET_LCD_TIME);
        }
    };


    /**
     * The DC work mode set and get maps share key 0x04 and use the adjacent commands 0x43 and
     * 0x44.
     */
    public final static Map<String, Byte> TCP_DCWORKMODESET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x04);
            put("value", (byte) SET_DC_MPPT_WORKMODE);
        }
    };

    public final static Map<String, Byte> TCP_DCWORKMODEGET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x04);
            put("value", (byte) GET_DC_MPPT_WORKMODE);
        }
    };

    /**
     * Requests the system log, 0x24, from key 0x02.
     */
    public final static Map<String, Byte> TCP_GETSYSTEMLOGS = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) GET_SYSTEM_LOG);
        }
    };
    /**
     * GET_SYSTEM_SN is 0x41, the same number as WORK_MODE, so only the surrounding request tells
     * them apart.
     */
    public final static Map<String, Byte> TCP_GETSN = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) GET_SYSTEM_SN);
        }
    };
    public final static Map<String, Byte> TCP_GETPRODUCTINFO = new HashMap<String, Byte>() {
        {
            // Key 0x32 is not one of the ADDR_ module addresses, unlike the other maps here.
            put("key", (byte) 0x32);
            put("value", (byte) GET_PRODUCT_INFO);
        }
    };

    public final static Map<String, Byte> TCP_QCWORKMODESET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x04);
            put("value", (byte) GET_SYSTEM_SN);
        }
    };

    /**
     * Sends RESET_DEVICES (0x03) to key 0x02.
     */
    public final static Map<String, Byte> TCP_RESTORE_SET = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x02);
            put("value", (byte) RESET_DEVICES);
        }
    };

    //蜂鸣器设置
    public final static Map<String, Byte> TCP_BEEP_SET = new HashMap<String, Byte>() {
        {
            // Sends BEEP_MODE (0x26) to key 0x02.
            put("key", (byte) 0x02);
            put("value", (byte) BEEP_MODE);
        }
    };

    /* 查询设备版本 */
    public final static Map<String, Byte> TCP_GETPD = new HashMap<String, Byte>() {
        {
            // This map and the four after it each send PUSH_HEARTBEAT (0x02) to one module: 0x02
            // PD, 0x03 BMS M, 0x06 BMS S, 0x04 INV and 0x05 MPPT.
            put("key", (byte) 0x02);
            put("value", (byte) PUSH_HEARTBEAT);
        }
    };
    public final static Map<String, Byte> TCP_GETBMS_M = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x03);
            put("value", (byte) PUSH_HEARTBEAT);
        }
    };
    public final static Map<String, Byte> TCP_GETBMS_S = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x06);
            put("value", (byte) PUSH_HEARTBEAT);
        }
    };
    public final static Map<String, Byte> TCP_GETINV = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x04);
            put("value", (byte) PUSH_HEARTBEAT);
        }
    };
    public final static Map<String, Byte> TCP_GETMPTT = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x05);
            put("value", (byte) PUSH_HEARTBEAT);
        }
    };

    //系统频率
    public final static Map<String, Byte> TCP_PD_GETSYSTEMPARAMS = new HashMap<String, Byte>() {
        {
            // This map and the four after it send GET_SYSTEM_PARAMS (0x01) to the PD, INV, BMS M,
            // BMS S and MPPT keys in that order; only the key differs between them.
            put("key", (byte) 0x02);
            put("value", (byte) GET_SYSTEM_PARAMS);
        }
    };
    public final static Map<String, Byte> TCP_INV_GETSYSTEMPARAMS = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x04);
            put("value", (byte) GET_SYSTEM_PARAMS);
        }
    };
    public final static Map<String, Byte> TCP_BMS_M_GETSYSTEMPARAMS = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x03);
            put("value", (byte) GET_SYSTEM_PARAMS);
        }
    };
    public final static Map<String, Byte> TCP_BMS_S_GETSYSTEMPARAMS = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x06);
            put("value", (byte) GET_SYSTEM_PARAMS);
        }
    };
    public final static Map<String, Byte> TCP_MPPT_GETSYSTEMPARAMS = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x05);
            put("value", (byte) GET_SYSTEM_PARAMS);
        }
    };
    public final static Map<String, Byte> TCP_PROKITS = new HashMap<String, Byte>() {
        {
            // Sends SET_PRO_KIT_CONFIG (0x62) to key 0x06.
            put("key", (byte) 0x06);
            put("value", (byte) SET_PRO_KIT_CONFIG);
        }
    };
    public final static Map<String, Byte> TCP_AC_CHARGE_MODE = new HashMap<String, Byte>() {
        {
            // Sends CHARGE_MODE (0x45) to key 0x04, the INV address.
            put("key", (byte) 0x04);
            put("value", (byte) CHARGE_MODE);
        }
    };

    public final static Map<String, Byte> TCP_MPPT_CAR_CHARGE = new HashMap<String, Byte>() {
        {
            // Both MR310 maps target the MPPT key 0x05, with 0x51 here and 0x52 in the next map.
            put("key", (byte) 0x05);
            put("value", (byte) MR310_MPPT_MODE);
        }
    };

    public final static Map<String, Byte> TCP_MR310_DC_WORKMODE = new HashMap<String, Byte>() {
        {
            put("key", (byte) 0x05);
            put("value", (byte) MR310_DC_WORK_MODE);
        }
    };

    public final static Map<String, Byte> TCP_RIVER_MINI_CAR_SWITCH = new HashMap<String, Byte>() {
        {
            // Sends CAR_ENABLE_MODE (0x25) to the PD key 0x02.
            put("key", (byte) 0x02);
            put("value", (byte) CAR_ENABLE_MODE);
        }
    };
}
