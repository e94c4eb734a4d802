/*
 * One device of the user's device list, as the cloud lists it and as the per-user device table
 * (device_item, UsersDatabase) keeps it: account, serial number, Bluetooth address, product type and
 * model, name, online and add state, and whether it is shared with this account.
 */
package com.galrador.common.bean.device;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;

@Entity(tableName = "device_item", primaryKeys = {"email", "sn"})
public class DeviceListItemBean implements Serializable {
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

    @NonNull
    @Override
    public String toString() {
        return "DeviceListItemBean{sn='" + sn + "', productType=" + productType + ", model=" + model
                + ", deviceName='" + deviceName + "', online=" + online + '}';
    }
}
