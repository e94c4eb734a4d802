/*
 * The device list's view of the device the user has open: the session's device.
 */
package data;

import com.galrador.common.bean.device.DeviceListItemBean;

import session.UserSession;

public class DeviceListManager {
    private static final DeviceListManager INSTANCE = new DeviceListManager();

    public static DeviceListManager getInstance() {
        return INSTANCE;
    }

    public DeviceListItemBean getCurrentDevice() {
        return UserSession.getInstance().getCurrentDevice();
    }
}
