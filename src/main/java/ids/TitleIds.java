/*
 * The titles of the device pages, as string resources.
 */
package ids;

import com.galrador.mm100.R;

public final class TitleIds {
    public static final int LOG = R.string.mm100_log_title;

    private TitleIds() {
    }
}
