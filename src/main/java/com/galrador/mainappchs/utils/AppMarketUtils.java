package com.galrador.mainappchs.utils;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * Opens this app's page in the Google Play store.
 */
public class AppMarketUtils {

    public static void gotoGooglePlay() {
        String packageName = Utils.getApp().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        // The application context has no activity task, so startActivity needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
