/*
 * The request body of unbinding a third-party device.
 */
package com.galrador.common.bean.device.common;

public class UnbindThirdDeviceRequest {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
