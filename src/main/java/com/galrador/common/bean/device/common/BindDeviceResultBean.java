/*
 * The cloud's answer to binding a device to the account: its code as text ("0" when the device is
 * bound), its message and the data it returns.
 */
package com.galrador.common.bean.device.common;

public class BindDeviceResultBean {
    private String code;
    private String message;
    private Object data;

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }

    @Override
    public String toString() {
        return "BindDeviceResultBean{code='" + code + "', message='" + message + "', data=" + data + '}';
    }
}
