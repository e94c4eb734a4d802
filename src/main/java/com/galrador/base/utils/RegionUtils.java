/*
 * Answers which region the user's account lives in, from the data-center code saved when the region
 * was chosen (SpUtils "data_center_code", e.g. "cn", "us", "eu"). Mainland China ("cn") is the
 * domestic region: phone-number sign-in, order numbers on warranty cards, no eco credits. Also gives
 * the region's notification channel name and analytics channel, and whether this is a debug build.
 */
package com.galrador.base.utils;

public final class RegionUtils {
    public static final String KEY_DATA_CENTER_CODE = "data_center_code";
    public static final String CHINA_DATA_CENTER = "cn";

    private RegionUtils() {
    }

    public static boolean isChina() {
        return CHINA_DATA_CENTER.equalsIgnoreCase(SpUtils.getInstance().getString(KEY_DATA_CENTER_CODE));
    }

    public static boolean isChinaRegion() {
        return isChina();
    }

    public static boolean isChinaMainland() {
        return isChina();
    }

    public static boolean isChineseRegion() {
        return isChina();
    }

    public static boolean isDomesticRegion() {
        return isChina();
    }

    /** Regions where accounts are phone numbers. */
    public static boolean isPhoneRegion() {
        return isChina();
    }

    /** Regions where a warranty card carries the order number instead of the country. */
    public static boolean isOrderNumberRegion() {
        return isChina();
    }

    /** Id, name and description of the push notification channel. */
    public static String getNotificationChannelName() {
        return isChina() ? "消息通知" : "Notifications";
    }

    /** The analytics channel the app reports under. */
    public static String getChannel() {
        return isChina() ? "china" : "overseas";
    }

    public static boolean isDebugBuild() {
        return ThrowableUtils.isDebuggable();
    }
}
