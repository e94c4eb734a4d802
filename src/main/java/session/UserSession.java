/*
 * The device screen's session: the device the user has opened (a DeviceListItemBean, set when its
 * page opens and updated by the screens) and the signed-in user it belongs to. The device screens
 * read the device's serial number, product type and model, name, how it is reached (its request
 * type: 3 over Bluetooth LE, 4 over the cloud and MQTT), whether it is online or connected and
 * whether the account owns it (not shared to it) from here. The bind parameters of a running
 * network setup are kept here too.
 */
package session;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.mr330.EnergyStorageDetailBean;
import com.galrador.common.utils.UserInfoStore;

import java.util.List;

import api.ApiManager;
import device.DeviceNameUtils;

public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    private DeviceListItemBean device;
    private String bindParam = "";
    private String retryBindParam = "";
    private boolean workModeOn;
    private final java.util.Map<String, EnergyStorageDetailBean> details = new java.util.concurrent.ConcurrentHashMap<>();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static UserSession current() {
        return INSTANCE;
    }

    /** Opens a device: the session follows this bean from now on. */
    public static void setDeviceData(DeviceListItemBean bean) {
        INSTANCE.device = bean;
    }

    /** Whether the device is connected over Bluetooth LE (reached by request type 3 and connected). */
    public static boolean isBleConnected(DeviceListItemBean bean) {
        return bean != null && bean.getRequestType() == 3 && bean.isConnected();
    }

    /** The storage detail last shown for a device (by serial number), or null. */
    public EnergyStorageDetailBean getDetailBySn(String sn) {
        return sn == null ? null : details.get(sn);
    }

    public void putDetail(String sn, EnergyStorageDetailBean bean) {
        if (sn != null && bean != null) {
            details.put(sn, bean);
        }
    }

    /** Brings the open device's link state up to date: over Bluetooth LE it is online while connected. */
    public void refreshDevice() {
        if (device != null && device.getRequestType() == 3) {
            boolean connected = EFBleManager.instance.isConnected(device.getBleAddress());
            device.setConnected(connected);
            device.setOnline(connected ? 1 : 0);
        }
    }

    public void updateDevice(DeviceListItemBean bean) {
        device = bean;
    }

    public DeviceListItemBean getCurrentDevice() {
        return device;
    }

    public DeviceListItemBean getDeviceItem() {
        return device;
    }

    public DeviceListItemBean getDeviceInfo() {
        return device;
    }

    public DeviceListItemBean getDevicesListItemData() {
        return device;
    }

    // The serial number of the open device (null when none is open).

    public String getDeviceSn() {
        return device == null ? null : device.getSn();
    }

    public String getCurrentSn() {
        return getDeviceSn();
    }

    public String getSn() {
        return getDeviceSn();
    }

    public String getDeviceSN() {
        return getDeviceSn();
    }

    public String currentSn() {
        return getDeviceSn();
    }

    /** Closes the open device when sn is empty; otherwise a device with that serial number. */
    public void setCurrentSn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            device = null;
        } else if (device == null || !sn.equals(device.getSn())) {
            DeviceListItemBean bean = new DeviceListItemBean();
            bean.setSn(sn);
            device = bean;
        }
    }

    public String getBleAddress() {
        return device == null ? null : device.getBleAddress();
    }

    public int getProductType() {
        return device == null ? 0 : device.getProductType();
    }

    public int getModel() {
        return device == null ? 0 : device.getModel();
    }

    public int getProductModel() {
        return getModel();
    }

    public int getDeviceModel() {
        return getModel();
    }

    public int getProductDetail() {
        return getModel();
    }

    // The device's name: the one shown, and the one the user gave it.

    public String getDeviceName() {
        return device == null ? null : device.getDeviceName();
    }

    public String getDevicename() {
        return getDeviceName();
    }

    public void setDeviceName(String name) {
        if (device != null) {
            device.setDeviceName(name);
        }
    }

    public void setDevicename(String name) {
        setDeviceName(name);
    }

    public void setBleDeviceName(String name) {
        setDeviceName(name);
    }

    public void setCustomName(String name) {
        setDeviceName(name);
    }

    public void setDeviceAlias(String name) {
        setDeviceName(name);
    }

    public String getCustomName() {
        return getDeviceName();
    }

    /** The name shown for the device: its own name, else the default for its product. */
    public String getDefaultName() {
        if (device == null) {
            return "";
        }
        if (!TextUtils.isEmpty(device.getDeviceName())) {
            return device.getDeviceName();
        }
        return DeviceNameUtils.getDefaultName(device.getProductType(), device.getModel(), device.getSn());
    }

    // How the device is reached: its request type (3 Bluetooth LE, 4 cloud and MQTT).

    public int getDeviceType() {
        return device == null ? 0 : device.getRequestType();
    }

    public void setRequestType(int requestType) {
        if (device != null) {
            device.setRequestType(requestType);
        }
    }

    public int getLoginMode() {
        return getDeviceType();
    }

    public int getRequestType() {
        return getDeviceType();
    }

    public int getConnectionType() {
        return getDeviceType();
    }

    public int getConnectType() {
        return getDeviceType();
    }

    public int connectMode() {
        return getDeviceType();
    }

    public int getDeviceSeries() {
        return getDeviceType();
    }

    public int getDeviceRole() {
        return getDeviceType();
    }

    public int getDeviceState() {
        return getDeviceType();
    }

    public int getProtocolType() {
        return getDeviceType();
    }

    public int getRole() {
        return getDeviceType();
    }

    /** Reached over the cloud (request type 4). */
    public boolean isMr500() {
        return getDeviceType() == 4;
    }

    /** The MR500's own protocol: its JSON commands over the cloud (request type 4). */
    public boolean isMr500Protocol() {
        return isMr500();
    }

    /** The V3 frames of the Bluetooth LE link (request type 3). */
    public boolean isV3Protocol() {
        return getDeviceType() == 3;
    }

    /** The serial of the open device's main module: the device's own. */
    public String getCurrentModuleSn() {
        return getDeviceSn();
    }

    /** Reached directly over Bluetooth LE (request type 3). */
    public boolean isDelta() {
        return getDeviceType() == 3;
    }

    public boolean isBleMode() {
        return getDeviceType() == 3;
    }

    public boolean isDirectConnection() {
        return getDeviceType() == 3;
    }

    public boolean isLocalConnected() {
        return getDeviceType() == 3;
    }

    public boolean isNewProtocol() {
        return getDeviceType() == 4;
    }

    // Online (the cloud's view) and connected (this phone's link).

    public boolean isOnline() {
        return device != null && device.getOnline() == 1;
    }

    public boolean isDeviceOnline() {
        return isOnline();
    }

    public void setDeviceOnline(boolean online) {
        if (device != null) {
            device.setOnline(online ? 1 : 0);
        }
    }

    public boolean isConnected() {
        return device != null && device.isConnected();
    }

    public boolean isDeviceConnected() {
        return isConnected();
    }

    public boolean isBleConnected() {
        return isConnected();
    }

    public void setConnected(boolean connected) {
        if (device != null) {
            device.setConnected(connected);
        }
    }

    public void setDeviceConnected(boolean connected) {
        setConnected(connected);
    }

    public void updateBleConnected(boolean connected) {
        setConnected(connected);
    }

    // The account's rights on the device: it owns it unless the device is shared to it.

    public boolean isOwner() {
        return device != null && device.getIsShareDevice() == 0;
    }

    public boolean hasManagePermission() {
        return isOwner();
    }

    public boolean canEdit() {
        return isOwner();
    }

    public boolean canShare() {
        return isOwner();
    }

    public boolean isShareEnabled() {
        return isOwner();
    }

    public boolean isShareSupported() {
        return isOwner();
    }

    public boolean isWorkModeOn() {
        return workModeOn;
    }

    public void setWorkModeOn(boolean on) {
        workModeOn = on;
    }

    // The signed-in user.

    public String getUserId() {
        return UserInfoStore.INSTANCE.getUserId();
    }

    public String getAccountId() {
        return getUserId();
    }

    public String getToken() {
        return SpUtils.getInstance().getString(ApiManager.KEY_LOGIN_TOKEN);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** A paid subscription (the account's subscription entry is shown). */
    public boolean isVip() {
        return UserInfoStore.INSTANCE.isSubscriptionVisible();
    }

    // The bind request of a running network setup, kept for its retry.

    public String getBindParam() {
        return bindParam;
    }

    public void setBindParam(String param) {
        bindParam = param == null ? "" : param;
        if (!TextUtils.isEmpty(bindParam)) {
            retryBindParam = bindParam;
        }
    }

    public String getRetryBindParam() {
        return retryBindParam;
    }

    /** The serial numbers as the JSON list the specification page takes. */
    public String toJson(List<String> snList) {
        return GsonUtils.toJson(snList);
    }

    public String buildSpec(List<String> snList) {
        return toJson(snList);
    }

    public String buildSpecParam(List<String> snList) {
        return toJson(snList);
    }
}
