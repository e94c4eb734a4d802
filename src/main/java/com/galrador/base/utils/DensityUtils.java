/*
 * Pixel conversions and status-bar facts for layouts drawn in code: dp (and sp) to px, and whether an
 * activity draws under a translucent status bar (so its top rows must move down by the bar's
 * height).
 */
package com.galrador.base.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** dp to px with the app's display metrics. */
    public static int dp2px(float dp) {
        return dp2px(com.galrador.base.AppContext.getApp(), dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /** True when the activity's content is laid out under the status bar. */
    public static boolean isImmersiveStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int uiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (uiFlags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
