/*
 * Opens the app's page in the phone's app store so the user can rate it.
 */
package com.galrador.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.galrador.base.utils.LogUtils;

public final class AppRatingHelper {
    private AppRatingHelper() {
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w("AppRatingHelper", "no app store: " + e.getMessage());
        }
    }
}
