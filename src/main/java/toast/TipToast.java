/*
 * A short toast with a tip text, shown from any screen.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public final class TipToast {
    private TipToast() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
