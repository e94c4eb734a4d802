/*
 * Stand-in for Toasty (es.dmoral.toasty), which no registry serves: its plain toast is the
 * platform's.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
