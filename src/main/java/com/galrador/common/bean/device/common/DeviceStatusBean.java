/*
 * The cloud's answer about one device's connection: the envelope's code and message, and in data
 * whether the device is online (1) or not (0).
 */
package com.galrador.common.bean.device.common;

public class DeviceStatusBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public Data getData() { return data; }

    public void setData(Data data) { this.data = data; }

    public static class Data {
        private String sn;
        private int online;

        public String getSn() { return sn; }

        public void setSn(String sn) { this.sn = sn; }

        public int getOnline() { return online; }

        public void setOnline(int online) { this.online = online; }
    }

    @Override
    public String toString() {
        return "DeviceStatusBean{code=" + code + ", message='" + message + "', online=" + (data == null ? null : data.online) + '}';
    }
}
