/*
 * The generator pages' toasts: a text, short (0) or long (1).
 */
package dgcore;

import android.widget.Toast;

import com.galrador.base.AppContext;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String msg, int duration) {
        Toast.makeText(AppContext.getApp(), msg, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
