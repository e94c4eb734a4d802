/*
 * The app-rating prompt: asked for by a page code (e.g. "0101" from a push), it asks whether the user
 * likes the app and opens the store page on yes. It shows once per page code (SpUtils) and only
 * while the asking fragment is attached (show) or the asking screen is alive (showRateDialog).
 */
package com.galrador;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.galrador.base.utils.SpUtils;
import com.galrador.dialog.CommonDialog;
import com.galrador.utils.AppRatingHelper;

public final class RateDialogHelper {
    private RateDialogHelper() {
    }

    public static void show(Activity activity, Fragment fragment, String page) {
        if (fragment.isAdded()) {
            ask(activity, page);
        }
    }

    public static void showRateDialog(Activity activity, Activity host, String page) {
        if (!host.isFinishing() && !host.isDestroyed()) {
            ask(activity, page);
        }
    }

    private static void ask(Activity activity, String page) {
        String key = "rate_dialog_shown_" + page;
        if (SpUtils.getInstance().getBoolean(key)) {
            return;
        }
        SpUtils.getInstance().put(key, true);
        new CommonDialog.Builder(activity)
                .setMessage(R.string.iot_rate_prompt)
                .setPositiveButton(R.string.iot_rate_yes, dialog -> {
                    AppRatingHelper.launch(activity);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.iot_rate_no, CommonDialog::dismiss)
                .create()
                .show();
    }
}
