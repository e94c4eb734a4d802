/*
 * Converts density-independent and scaled sizes to pixels for the given context's display (without
 * a context: for the system's display).
 */
package density;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // The dp is scaled by the display's density and rounded to the nearest pixel; at density
        // 2.625, 10 dp gives 26.25, which rounds to 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Scaled pixels also follow the user's font size setting, so at the same density the
        // result can differ from dp2px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(int dp) {
        // Uses the system's display metrics, which need no context but do not follow any
        // per-context display changes.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
