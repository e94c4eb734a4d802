/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api), which no registry serves: push is a
 * host that isn't rebuilt. It keeps the alias the app sets (in a preferences file) and gives a
 * registration id made once per install; nothing is pushed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush.stand-in", Context.MODE_PRIVATE);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("registrationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            p.edit().putString("registrationId", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** The alias set last, or null (what a test of the stand-in's caller looks at). */
    public static String getAlias(Context context) {
        return prefs(context).getString("alias", null);
    }
}
