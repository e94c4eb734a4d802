/*
 * The app-wide view of the open device and the signed-in user that older screens read: how the
 * device is reached (its request type: 3 Bluetooth LE, 4 cloud and MQTT), its serial number,
 * whether it is connected or shared to the account, its last firmware update information, and the
 * user's token. It reads the same session as UserSession.
 */
package session;

import com.galrador.common.bean.core.upgrade.UpgradeBean;

public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private UpgradeBean upgradeBean;

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    private static UserSession user() {
        return UserSession.getInstance();
    }

    public int getConnectMode() {
        return user().getDeviceType();
    }

    public int getConnectType() {
        return user().getDeviceType();
    }

    public int getConnectState() {
        return user().getDeviceType();
    }

    public int getState() {
        return user().getDeviceType();
    }

    /** The open device's serial number. */
    public String getCurrentDevice() {
        return user().getDeviceSn();
    }

    public String getDeviceSn() {
        return user().getDeviceSn();
    }

    public boolean isConnected() {
        return user().isConnected();
    }

    public boolean isSharedDevice() {
        return user().getCurrentDevice() != null && !user().isOwner();
    }

    public String getToken() {
        return user().getToken();
    }

    public boolean isLogin() {
        return user().isLogin();
    }

    public boolean isLoggedIn() {
        return user().isLogin();
    }

    /** The open device's last firmware update information (null until a screen keeps one). */
    public UpgradeBean getUpgradeBean() {
        return upgradeBean;
    }

    public void setUpgradeBean(UpgradeBean bean) {
        upgradeBean = bean;
    }
}
