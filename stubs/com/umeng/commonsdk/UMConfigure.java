/*
 * Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (com.umeng.umsdk:common 9.8.9): the served SDK's
 * classes do not load under Robolectric (its bytecode fails verification), and its analytics host is
 * not rebuilt. preInit and init keep the app key and channel they are given; MobclickAgent reports
 * to nothing until init has run.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static final String TAG = "UmengStandIn";
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
        Log.i(TAG, "init: stand-in, app key " + appKey + ", channel " + channel + ", no analytics host");
    }

    public static boolean isInit() {
        return initialized;
    }
}
