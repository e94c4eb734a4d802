/*
 * Holds the open MH200's device data, which its detail screen sets as the device reports it and the
 * MH200 popups read.
 */
package device;

import com.galrador.mh200module.bean.DeviceDataBean;

public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    private volatile DeviceDataBean deviceData;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public DeviceDataBean getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(DeviceDataBean deviceData) {
        this.deviceData = deviceData;
    }
}
