/*
 * One entry of the log the device keeps: the event number, the module it came from (dst) and its
 * time in seconds.
 */
package com.galrador.mm100.bean;

public class LogItemDataBean {
    private int logNum;
    private int dst;
    private int rtcTime;

    public int getLogNum() {
        return logNum;
    }

    public int getDst() {
        return dst;
    }

    public int getRtcTime() {
        return rtcTime;
    }
}
