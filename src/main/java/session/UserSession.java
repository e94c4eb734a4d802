/*
 * The session of the device page the user has open: which device it is (its list item: serial,
 * model, BLE address, share state), how the app reaches it (the request type, 3 for the local BLE
 * link and 4 for MQTT through the cloud, which the pages read under several names), whether the
 * device is online and whether the local link is up. A device page sets it when it opens the
 * device; the modules read it from anywhere through getInstance(). While a device is being added,
 * it also keeps the bind parameter the setup binds it with (the signed-in user's id unless one was
 * set).
 */
package session;

import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.utils.UserInfoStore;

public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    private DeviceListItemBean currentDevice;
    private String currentSn = "";
    private int requestType;
    private boolean online;
    private boolean connected;
    private String deviceName;
    private String bleDeviceName;
    private String bindParam = "";

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The device page's device: its serial, model and request type become the session's. */
    public void updateDevice(DeviceListItemBean device) {
        currentDevice = device;
        if (device != null) {
            currentSn = device.getSn();
            requestType = device.getRequestType();
            online = device.getOnline() == 1;
            deviceName = device.getDeviceName();
        }
    }

    public DeviceListItemBean getCurrentDevice() {
        return currentDevice;
    }

    public DeviceListItemBean getDeviceItem() {
        return currentDevice;
    }

    public void setCurrentSn(String sn) {
        currentSn = sn == null ? "" : sn;
    }

    public String getCurrentSn() {
        return currentSn;
    }

    public String getSn() {
        return currentSn;
    }

    public String getDeviceSn() {
        return currentSn;
    }

    /** How the device is reached: 3 the local BLE link, 4 MQTT. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getConnectType() {
        return requestType;
    }

    public int getConnectionType() {
        return requestType;
    }

    public int getDeviceType() {
        return requestType;
    }

    public int getProductType() {
        return requestType;
    }

    public int getDeviceSeries() {
        return requestType;
    }

    public int getLoginMode() {
        return requestType;
    }

    public boolean isBleMode() {
        return requestType == 3;
    }

    public boolean isDirectConnection() {
        return requestType == 3;
    }

    public int getDeviceModel() {
        return currentDevice == null ? 0 : currentDevice.getModel();
    }

    public int getModel() {
        return getDeviceModel();
    }

    public void setDeviceOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isDeviceOnline() {
        return online;
    }

    /** The local BLE link to the device is up. */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDeviceConnected(boolean connected) {
        this.connected = connected;
    }

    public void updateBleConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isLocalConnected() {
        return connected;
    }

    public boolean isDeviceConnected() {
        return connected;
    }

    public boolean isBleConnected() {
        return connected;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        if (currentDevice != null) {
            currentDevice.setDeviceName(deviceName);
        }
    }

    public void setBleDeviceName(String bleDeviceName) {
        this.bleDeviceName = bleDeviceName;
    }

    public String getBleAddress() {
        return currentDevice == null ? null : currentDevice.getBleAddress();
    }

    public String getUserId() {
        return UserInfoStore.INSTANCE.getUserId();
    }

    /** The signed-in user owns the device (it is not one shared with them). */
    public boolean isOwner() {
        return currentDevice != null && currentDevice.getIsShareDevice() == 0;
    }

    public boolean isVip() {
        return false;
    }

    public void setBindParam(String bindParam) {
        this.bindParam = bindParam == null ? "" : bindParam;
    }

    public String getBindParam() {
        return bindParam.isEmpty() ? getUserId() : bindParam;
    }

    public String getRetryBindParam() {
        return getBindParam();
    }

    /** The signed-in account (its email or phone). */
    public String getAccountId() {
        return UserInfoStore.INSTANCE.getEmail();
    }

    /** The signed-in user's token, as the cloud calls send it. */
    public String getToken() {
        return com.galrador.base.utils.SpUtils.getInstance().getString(api.ApiManager.KEY_LOGIN_TOKEN);
    }
}
