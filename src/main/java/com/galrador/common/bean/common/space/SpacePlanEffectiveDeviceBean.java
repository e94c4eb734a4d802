/*
 * A device a space plan can take effect on, as the device picker lists it: its serial number, its
 * name and whether it is the picked one.
 */
package com.galrador.common.bean.common.space;

public class SpacePlanEffectiveDeviceBean {
    private String sn;
    private String deviceName;
    private boolean selected;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
