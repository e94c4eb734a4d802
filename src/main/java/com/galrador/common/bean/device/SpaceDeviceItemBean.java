/*
 * One device of a space as the cloud lists it (and as it is cached per user and space); the numbers and flags are null when the cloud leaves them out.
 */
package com.galrador.common.bean.device;

import com.galrador.common.bean.core.matter.MatterDeviceItem;

/**
 * The numbers and flags are boxed, so a missing value stays null rather than 0 or false; each one
 * must be null-checked before unboxing into a primitive, or a NullPointerException follows.
 */
public class SpaceDeviceItemBean {
    private String sn;
    private Integer productType;
    private Integer model;
    private String deviceName;
    /**
     * A Boolean here, while DeviceListItemBean keeps online as an int, so moving a value between
     * them needs an explicit conversion.
     */
    private Boolean online;
    private Integer deviceType;
    private Integer productSkuId;
    private Integer deviceFlag;
    private String systemNo;
    private String productLogoUrl;
    private String thirdPlatformLogoUrl;
    /**
     * Null when left out, so it cannot be told apart from an unset value by reading a default.
     */
    private Long createTime;
    private MatterDeviceItem matterDeviceItem;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(Integer productSkuId) {
        this.productSkuId = productSkuId;
    }

    public Integer getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(Integer deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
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

    public MatterDeviceItem getMatterDeviceItem() {
        return matterDeviceItem;
    }

    public void setMatterDeviceItem(MatterDeviceItem matterDeviceItem) {
        this.matterDeviceItem = matterDeviceItem;
    }

    /**
     * Declared after the other accessors, but it is a field like the rest and is null until set.
     */
    private Integer isParallel;

    /** 1 when the device runs in parallel with others of its system. */
    public Integer isParallel() {
        // Returns the boxed value, not a boolean, despite its "is" name; it is null when unset, so
        // compare it with 1 rather than unboxing it.
        return isParallel;
    }

    public void setParallel(Integer isParallel) {
        this.isParallel = isParallel;
    }
}
