/*
 * The signed-in user as the panel's screens read it: getUserInfo is the user's id, empty when
 * nobody is signed in (the panel is then reached over Bluetooth alone).
 */
package user;

import com.galrador.common.utils.UserInfoStore;

public final class UserCache {
    private static final UserCache INSTANCE = new UserCache();

    private UserCache() {
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public String getUserInfo() {
        return UserInfoStore.getUserId();
    }
}
