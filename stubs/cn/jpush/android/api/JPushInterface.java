/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush is not served; its push service is
 * a host that is not rebuilt). init gives the phone a registration id of its own, made once per
 * install and kept in the app's preferences, as the real service assigns one. setAlias keeps the
 * alias (getAlias reads it, deleteAlias removes it) and answers at once, as the service does after
 * registering, by delivering the alias result to the app's JPushMessageReceiver (broadcast
 * ACTION_ALIAS_RESULT). setBadgeNumber keeps the badge count it is given; nothing else is sent
 * anywhere.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {
    /** Broadcast action of this stand-in: an alias operation finished. */
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.stand_in.ALIAS_RESULT";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_ALIAS = "cn.jpush.android.stand_in.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.stand_in.SEQUENCE";

    private static final String PREFS = "jpush_stand_in";
    private static boolean debugMode;
    private static int badgeNumber;

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        Intent intent = new Intent(ACTION_ALIAS_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        context.sendBroadcast(intent);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** The alias set last, or null. */
    public static String getAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }
}
