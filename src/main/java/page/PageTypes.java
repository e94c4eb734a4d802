/*
 * The numbers the screens give for their page type (page tracking).
 */
package page;

public final class PageTypes {
    public static final int CHANNEL_SETTING = 1;

    private PageTypes() {
    }
}
