/*
 * Whether the lab feature rows hide their arrow: they do while the device is reached through the
 * cloud (request type 4), where those values can only be read.
 */
package protocol;

import session.UserSession;

public final class HideIconHelper {
    private HideIconHelper() {
    }

    public static boolean shouldHide() {
        return UserSession.getInstance().getDeviceType() == 4;
    }
}
