/*
 * A device offered in a pick list: its name (empty: the product's default name is shown), serial
 * number, product type and model, and whether it is picked.
 */
package com.galrador.common.bean.device.smartpanel;

public class DeviceSelectedBean {
    private String deviceName;
    private String sn;
    private int productType;
    private int model;
    private boolean selected;

    public DeviceSelectedBean(String deviceName, String sn, int productType, int model, boolean selected) {
        this.deviceName = deviceName;
        this.sn = sn;
        this.productType = productType;
        this.model = model;
        this.selected = selected;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSn() {
        return sn;
    }

    public int getProductType() {
        return productType;
    }

    public int getModel() {
        return model;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
