/*
 * Sets a text view's weight from the app's font styles: "Regular", "Medium" and "Bold" (or style
 * numbers 0, 1 = bold, 2 = medium) on the system sans-serif family.
 */
package font;

import android.graphics.Typeface;
import android.widget.TextView;

public final class FontHelper {
    private FontHelper() {
    }

    public static void setFontStyle(TextView view, String style) {
        if ("Bold".equalsIgnoreCase(style)) {
            view.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else if ("Medium".equalsIgnoreCase(style)) {
            view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            view.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }

    public static void setFont(TextView view, int style) {
        setFontStyle(view, style == 1 ? "Bold" : style == 2 ? "Medium" : "Regular");
    }
}
