/*
 * A request to clear a device's recorded data: its SN and which records (type).
 */
package com.galrador.common.bean;

public class DeviceCleanParamBean {
    private final String sn;
    private final int type;

    public DeviceCleanParamBean(String sn, int type) {
        this.sn = sn;
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }
}
