/*
 * The settings store under the name older code uses: the same SharedPreferences file as SpUtils,
 * so a value written through one is read through the other. get is getString.
 */
package com.galrador.base.utils;

public final class PrefsManager extends SpUtils {
    private static final PrefsManager INSTANCE = new PrefsManager();

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return getString(key);
    }
}
