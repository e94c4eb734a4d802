/*
 * One device of the user's device list, as the cloud lists it and as the per-user device table
 * (device_item, UsersDatabase) keeps it: account, serial number, Bluetooth address, product type and
 * model, name, online and add state, and whether it is shared with this account. While a device is
 * being added it also carries what the setup screens learn (CPU id, BLE serial and model, how it
 * is bound, whether it is verified and connected); those are not stored. Parcelable, so devices
 * travel with an Intent.
 */
package com.galrador.common.bean.device;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrador.common.bean.pro.SystemDeviceBean;
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean;


@Entity(tableName = "device_item", primaryKeys = {"email", "sn"})
public class DeviceListItemBean implements Parcelable {
    @NonNull
    @ColumnInfo(name = "email")
    private String email = "";
    @NonNull
    @ColumnInfo(name = "sn")
    private String sn = "";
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
    @ColumnInfo(name = "is_upload")
    private boolean isUpload;
    @ColumnInfo(name = "record_time")
    private long recordTime;
    @ColumnInfo(name = "add_time")
    private long addTime;
    @ColumnInfo(name = "is_share_device")
    private int isShareDevice;
    @ColumnInfo(name = "config_state")
    private int configState;
    @ColumnInfo(name = "request_type")
    private int requestType;
    @Ignore
    private String cpuId;
    @Ignore
    private int bindType;
    @Ignore
    private String bleSn;
    @Ignore
    private int bleModel;
    @Ignore
    private int encryptType;
    @Ignore
    private boolean verified;
    @Ignore
    private boolean connected;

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

    public void setUpload(boolean upload) { isUpload = upload; }

    public long getRecordTime() { return recordTime; }

    public void setRecordTime(long recordTime) { this.recordTime = recordTime; }

    public long getAddTime() { return addTime; }

    public void setAddTime(long addTime) { this.addTime = addTime; }

    public int getIsShareDevice() { return isShareDevice; }

    public void setIsShareDevice(int isShareDevice) { this.isShareDevice = isShareDevice; }

    public int getConfigState() { return configState; }

    public void setConfigState(int configState) { this.configState = configState; }

    public int getRequestType() { return requestType; }

    public void setRequestType(int requestType) { this.requestType = requestType; }

    public String getCpuId() { return cpuId; }

    public void setCpuId(String cpuId) { this.cpuId = cpuId; }

    public int getBindType() { return bindType; }

    public void setBindType(int bindType) { this.bindType = bindType; }

    public String getBleSn() { return bleSn; }

    public void setBleSn(String bleSn) { this.bleSn = bleSn; }

    public int getBleModel() { return bleModel; }

    public void setBleModel(int bleModel) { this.bleModel = bleModel; }

    public int getEncryptType() { return encryptType; }

    public void setEncryptType(int encryptType) { this.encryptType = encryptType; }

    public boolean isVerified() { return verified; }

    public void setVerified(boolean verified) { this.verified = verified; }

    public boolean isConnected() { return connected; }

    public void setConnected(boolean connected) { this.connected = connected; }

    /** What the BLE core needs to reach the device; without encryption its payloads go plain. */
    public BleDeviceItemBean toBleDeviceItemBean(boolean withEncryption) {
        return new BleDeviceItemBean(sn, bleAddress, withEncryption ? encryptType : 0);
    }

    public BleDeviceItemBean toBleDeviceItemBean() {
        return toBleDeviceItemBean(true);
    }

    public SystemDeviceBean toSystemDeviceBean() {
        return new SystemDeviceBean(toBleDeviceItemBean());
    }

    public DeviceListItemBean() {
    }

    @Ignore
    protected DeviceListItemBean(Parcel in) {
        email = in.readString();
        sn = in.readString();
        bleAddress = in.readString();
        productType = in.readInt();
        model = in.readInt();
        deviceName = in.readString();
        online = in.readInt();
        addState = in.readInt();
        isUpload = in.readInt() == 1;
        recordTime = in.readLong();
        addTime = in.readLong();
        isShareDevice = in.readInt();
        configState = in.readInt();
        requestType = in.readInt();
        cpuId = in.readString();
        bindType = in.readInt();
        bleSn = in.readString();
        bleModel = in.readInt();
        encryptType = in.readInt();
        verified = in.readInt() == 1;
        connected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(sn);
        dest.writeString(bleAddress);
        dest.writeInt(productType);
        dest.writeInt(model);
        dest.writeString(deviceName);
        dest.writeInt(online);
        dest.writeInt(addState);
        dest.writeInt(isUpload ? 1 : 0);
        dest.writeLong(recordTime);
        dest.writeLong(addTime);
        dest.writeInt(isShareDevice);
        dest.writeInt(configState);
        dest.writeInt(requestType);
        dest.writeString(cpuId);
        dest.writeInt(bindType);
        dest.writeString(bleSn);
        dest.writeInt(bleModel);
        dest.writeInt(encryptType);
        dest.writeInt(verified ? 1 : 0);
        dest.writeInt(connected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceListItemBean> CREATOR = new Creator<DeviceListItemBean>() {
        @Override
        public DeviceListItemBean createFromParcel(Parcel in) {
            return new DeviceListItemBean(in);
        }

        @Override
        public DeviceListItemBean[] newArray(int size) {
            return new DeviceListItemBean[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "DeviceListItemBean{sn='" + sn + "', productType=" + productType + ", model=" + model
                + ", deviceName='" + deviceName + "', online=" + online + '}';
    }
}
