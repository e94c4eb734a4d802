/*
 * The app's key-value settings, one SharedPreferences file shared by every module (PrefsManager is
 * the same store under its older name). IotApplication calls init first; before that the store
 * belongs to AppContext's application. put stores a String, Boolean, Integer, Long or Float under
 * its own type (anything else as its string form); the getters return "" / false / 0 / 0L when the
 * key is absent, unless the caller passes its own default.
 */
package com.galrador.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrador.base.AppContext;

public class SpUtils {
    public static final String SP_NAME = "galrador_settings";
    private static final SpUtils INSTANCE = new SpUtils();
    private static Context context;

    protected SpUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    protected SharedPreferences prefs() {
        Context ctx = context != null ? context : AppContext.getApp();
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return String.valueOf(prefs().getAll().get(key));
        }
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public Integer getInt(String key) {
        return getInt(key, 0);
    }

    public Integer getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /** The number under key; defaultValue when there is none, or the key holds another type. */
    public long getLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
