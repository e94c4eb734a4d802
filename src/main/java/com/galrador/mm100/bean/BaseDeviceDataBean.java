/*
 * What every module of an MM100 reports about itself: its serial and its device addresses
 * (dSrc/dDst), which the BLE commands to that module carry.
 */
package com.galrador.mm100.bean;

public class BaseDeviceDataBean {
    private String sn;
    private int dSrc;
    private int dDst;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getdSrc() {
        return dSrc;
    }

    public void setdSrc(int dSrc) {
        this.dSrc = dSrc;
    }

    public int getdDst() {
        return dDst;
    }

    public void setdDst(int dDst) {
        this.dDst = dDst;
    }
}
