/*
 * Stand-in for Umeng's com.umeng.analytics.MobclickAgent (see UMConfigure's stand-in): an event is
 * logged, and only once the SDK's init has run, as the real SDK drops events before it; it is sent
 * nowhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "UmengStandIn";

    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        if (UMConfigure.isInit()) {
            Log.i(TAG, "event " + eventId + " " + attributes);
        }
    }
}
