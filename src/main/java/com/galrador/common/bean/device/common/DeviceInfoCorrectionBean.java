/*
 * The cloud's answer to a device information correction.
 */
package com.galrador.common.bean.device.common;

public class DeviceInfoCorrectionBean {
    /**
     * An int code, unlike BindDeviceResultBean, which keeps its code as a String and tests it
     * against "0".
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
