/*
 * The installed app's version name for diagnostics.
 */
package com.galrador.base.utils;

import android.content.pm.PackageManager;

import com.galrador.base.AppContext;

public final class AppConfig {
    private AppConfig() {
    }

    public static String getAppVersion() {
        // Looks up the app's own package through the package manager, with no extra flags (0).
        try {
            return AppContext.getApp().getPackageManager()
                    .getPackageInfo(AppContext.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unreadable version gives empty text rather than null.
            return "";
        }
    }
}
