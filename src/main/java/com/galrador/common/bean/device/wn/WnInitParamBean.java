/*
 * The request body of initialising a WN100 device (its SN, the phone's time zone, the init type).
 */
package com.galrador.common.bean.device.wn;

public class WnInitParamBean {
    private String sn;
    private String timeZone;
    private int type;

    public WnInitParamBean(String sn, String timeZone, int type) {
        this.sn = sn;
        this.timeZone = timeZone;
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
