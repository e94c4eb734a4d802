/*
 * One record of the panel's event log: its code (log_num) and when the panel logged it (rtc).
 */
package com.galrador.jni.bean;

public class LogModItem {
    private int log_num;
    private RtcHalData rtc;

    public LogModItem() {
    }

    public LogModItem(int logNum, RtcHalData rtc) {
        this.log_num = logNum;
        this.rtc = rtc;
    }

    public int getLog_num() {
        return log_num;
    }

    public RtcHalData getRtc() {
        return rtc;
    }
}
