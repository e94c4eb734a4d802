/*
 * One device of the user's device list, as the cloud lists it and as the per-user device table
 * (device_item, UsersDatabase) keeps it: account, serial number, Bluetooth address, product type and
 * model, name, online and add state, and whether it is shared with this account. The other fields
 * (its space, BLE serial number, charge state, ...) come with the cloud's list and are not stored;
 * while a device is being added they also carry what its setup learns (CPU id, how it is bound,
 * its encryption, whether it is verified). Parcelable (all fields, as JSON), so devices travel with
 * an Intent.
 */
package com.galrador.common.bean.device;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrador.common.bean.core.matter.MatterDeviceItem;
import com.galrador.common.bean.pro.SystemDeviceBean;
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Rows are keyed by the pair of account and SN, so one account holds a device once, while the same
 * SN can have a row under several accounts.
 */
@Entity(tableName = "device_item", primaryKeys = {"email", "sn"})
public class DeviceListItemBean implements Parcelable {
    // Room needs non-null primary key columns; the initializer keeps a freshly built instance from
    // holding null here before setEmail is called.
    @NonNull
    @ColumnInfo(name = "email")
    private String email = "";
    // The second half of the key; setSn takes @NonNull for the same reason, and
    // toBleDeviceItemBean passes this value to the BLE core as the device's identity.
    @NonNull
    @ColumnInfo(name = "sn")
    private String sn = "";
    // Handed with the SN to BleDeviceItemBean in toBleDeviceItemBean, so it must be set before the
    // BLE core is asked to reach the device.
    @ColumnInfo(name = "ble_address")
    private String bleAddress;
    @ColumnInfo(name = "product_type")
    private int productType;
    @ColumnInfo(name = "model")
    private int model;
    @ColumnInfo(name = "device_name")
    private String deviceName;
    @ColumnInfo(name = "online")
    private int online;
    @ColumnInfo(name = "add_state")
    private int addState;
    // Room reads and writes this through isUpload() and setUpload(boolean), which drop the "is"
    // from the setter's name.
    @ColumnInfo(name = "is_upload")
    private boolean isUpload;
    @ColumnInfo(name = "record_time")
    private long recordTime;
    @ColumnInfo(name = "add_time")
    private long addTime;
    // Only the value 0 marks the user's own device in isCanShareDevice; any other number, not just
    // 1, counts as shared.
    @ColumnInfo(name = "is_share_device")
    private int isShareDevice;
    @ColumnInfo(name = "config_state")
    private int configState;
    @ColumnInfo(name = "request_type")
    private int requestType;
    // Not stored in device_item: what the cloud's list and the screens add to a device.
    @Ignore private String bleSn;
    // These fields are skipped by Room, so a device read back from device_item has them at their
    // defaults (0, false, null, or -1 for spaceType) until the cloud's list fills them.
    @Ignore private int deviceSource;
    @Ignore private int nameSource;
    @Ignore private boolean matter;
    @Ignore private MatterDeviceItem matterItem;
    // Starts at -1 rather than 0, so a device whose list entry carries no space type keeps -1.
    @Ignore private int spaceType = -1;
    @Ignore private String spaceId;
    @Ignore private String spaceName;
    @Ignore private int productSkuId;
    @Ignore private int deviceFlag;
    @Ignore private String systemNo;
    @Ignore private int isParallel;
    @Ignore private String productLogoUrl;
    @Ignore private String thirdPlatformLogoUrl;
    // Boxed, unlike the other times here, so it is null when the cloud sends no creation time;
    // unboxing it into a long would then throw.
    @Ignore private Long createTime;
    @Ignore private boolean dormancy;
    @Ignore private int chargeStatus;
    @Ignore private boolean charge;
    @Ignore private String cpuId;
    @Ignore private int bindType;
    @Ignore private boolean connected;
    @Ignore private String ssid;
    // The space as a nested object, next to the flat spaceType, spaceId and spaceName fields; the
    // two are set separately and nothing here keeps them in step.
    @Ignore private UserSpaceDto userSpaceDto;
    @Ignore private int bleModel;
    @Ignore private float soc;
    @Ignore private String androidJumpUrl;
    // Read by toBleDeviceItemBean; it reaches the BLE core only when encryption is asked for.
    @Ignore private int encryptType;
    @Ignore private boolean verified;

    @NonNull
    public String getEmail() { return email; }

    public void setEmail(@NonNull String email) { this.email = email; }

    @NonNull
    public String getSn() { return sn; }

    public void setSn(@NonNull String sn) { this.sn = sn; }

    public String getBleAddress() { return bleAddress; }

    public void setBleAddress(String bleAddress) { this.bleAddress = bleAddress; }

    public int getProductType() { return productType; }

    public void setProductType(int productType) { this.productType = productType; }

    public int getModel() { return model; }

    public void setModel(int model) { this.model = model; }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public int getOnline() { return online; }

    public void setOnline(int online) { this.online = online; }

    public int getAddState() { return addState; }

    public void setAddState(int addState) { this.addState = addState; }

    public boolean isUpload() { return isUpload; }

    // The setter's name drops the "is" of the field, which Room matches against the is_upload
    // column.
    public void setUpload(boolean upload) { isUpload = upload; }

    public long getRecordTime() { return recordTime; }

    public void setRecordTime(long recordTime) { this.recordTime = recordTime; }

    public long getAddTime() { return addTime; }

    public void setAddTime(long addTime) { this.addTime = addTime; }

    public int getIsShareDevice() { return isShareDevice; }

    public void setIsShareDevice(int isShareDevice) { this.isShareDevice = isShareDevice; }

    /** The user's own device (not one shared with them) can be shared on. */
    public boolean isCanShareDevice() { return isShareDevice == 0; }

    public int getConfigState() { return configState; }

    public void setConfigState(int configState) { this.configState = configState; }

    public int getRequestType() { return requestType; }

    public void setRequestType(int requestType) { this.requestType = requestType; }

    public String getBleSn() {
        return bleSn;
    }

    public void setBleSn(String bleSn) {
        this.bleSn = bleSn;
    }

    public int getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(int deviceSource) {
        this.deviceSource = deviceSource;
    }

    public int getNameSource() {
        return nameSource;
    }

    public void setNameSource(int nameSource) {
        this.nameSource = nameSource;
    }

    public boolean isMatter() {
        return matter;
    }

    public void setMatter(boolean matter) {
        this.matter = matter;
    }

    public MatterDeviceItem getMatterItem() {
        return matterItem;
    }

    public void setMatterItem(MatterDeviceItem matterItem) {
        this.matterItem = matterItem;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public int getIsParallel() {
        return isParallel;
    }

    public void setIsParallel(int isParallel) {
        this.isParallel = isParallel;
    }

    public String getProductLogoUrl() {
        return productLogoUrl;
    }

    public void setProductLogoUrl(String productLogoUrl) {
        this.productLogoUrl = productLogoUrl;
    }

    public String getThirdPlatformLogoUrl() {
        return thirdPlatformLogoUrl;
    }

    public void setThirdPlatformLogoUrl(String thirdPlatformLogoUrl) {
        this.thirdPlatformLogoUrl = thirdPlatformLogoUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public boolean isDormancy() {
        return dormancy;
    }

    public void setDormancy(boolean dormancy) {
        this.dormancy = dormancy;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public String getCpuId() {
        return cpuId;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public UserSpaceDto getUserSpaceDto() {
        return userSpaceDto;
    }

    public void setUserSpaceDto(UserSpaceDto userSpaceDto) {
        this.userSpaceDto = userSpaceDto;
    }

    public int getBleModel() {
        return bleModel;
    }

    public void setBleModel(int bleModel) {
        this.bleModel = bleModel;
    }

    public float getSoc() {
        return soc;
    }

    public void setSoc(float soc) {
        this.soc = soc;
    }

    public String getAndroidJumpUrl() {
        return androidJumpUrl;
    }

    public void setAndroidJumpUrl(String androidJumpUrl) {
        this.androidJumpUrl = androidJumpUrl;
    }


    /** The space (home, room) the cloud's list places the device in. */
    public int getEncryptType() { return encryptType; }

    // The encryption kind set during setup; toBleDeviceItemBean hands it on, or 0 when encryption
    // is turned off.
    public void setEncryptType(int encryptType) { this.encryptType = encryptType; }

    public boolean isVerified() { return verified; }

    // Set while a device is being added; nothing here reads it, so its meaning rests with the
    // callers.
    public void setVerified(boolean verified) { this.verified = verified; }

    /** What the BLE core needs to reach the device; without encryption its payloads go plain. */
    public BleDeviceItemBean toBleDeviceItemBean(boolean withEncryption) {
        // Example: with encryptType 3, passing false builds the bean with 0 and passing true
        // builds it with 3; the stored field stays 3 either way.
        return new BleDeviceItemBean(sn, bleAddress, withEncryption ? encryptType : 0);
    }

    // Defaults to the stored encryption, so every caller of this overload and toSystemDeviceBean
    // gets the encrypted form.
    public BleDeviceItemBean toBleDeviceItemBean() {
        return toBleDeviceItemBean(true);
    }

    // Wraps the encrypted BLE bean, so a SystemDeviceBean always carries this device's
    // encryptType.
    public SystemDeviceBean toSystemDeviceBean() {
        return new SystemDeviceBean(toBleDeviceItemBean());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-transient field, the @Ignore ones and matterItem and userSpaceDto
        // included, as one string; createFromParcel must read back exactly that one string.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // Nothing here carries a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<DeviceListItemBean> CREATOR = new Creator<DeviceListItemBean>() {
        @Override
        public DeviceListItemBean createFromParcel(Parcel in) {
            // Rebuilds a new instance from the JSON; fields absent from it keep the defaults that
            // construction gives them, such as spaceType -1.
            return new Gson().fromJson(in.readString(), DeviceListItemBean.class);
        }

        @Override
        public DeviceListItemBean[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills its slots.
            return new DeviceListItemBean[size];
        }
    };

    // Has only getters, so its fields get values only by reflection, such as Gson filling it from
    // JSON; spaceType stays -1 when the source leaves it out.
    public static class UserSpaceDto implements Serializable {
        private String spaceId;
        private String spaceName;
        private int spaceType = -1;

        public String getSpaceId() {
            return spaceId;
        }

        public String getSpaceName() {
            return spaceName;
        }

        public int getSpaceType() {
            return spaceType;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only five fields; email, the Bluetooth address and every non-stored field are left
        // out.
        return "DeviceListItemBean{sn='" + sn + "', productType=" + productType + ", model=" + model
                + ", deviceName='" + deviceName + "', online=" + online + '}';
    }
}
