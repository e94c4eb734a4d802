/*
 * What the MM100's DC output converter (BBC out) reports: its DC output voltage, standby power and
 * time, beep, cable connection flags and firmware version.
 */
package com.galrador.mm100.bean;

public class BbcOutDataBean {
    private int beepEn;
    private int cableConnet;
    /**
     * A byte like the input side's flags, so values above 127 read back negative unless masked
     * with & 0xFF.
     */
    private byte dcOutputVolTag;
    private int noLoadPwr;
    private int standbyTime;

    public int getBeepEn() {
        return beepEn;
    }

    public void setBeepEn(int beepEn) {
        this.beepEn = beepEn;
    }

    public int getCableConnet() {
        return cableConnet;
    }

    public void setCableConnet(int cableConnet) {
        this.cableConnet = cableConnet;
    }

    public byte getDcOutputVolTag() {
        return dcOutputVolTag;
    }

    public void setDcOutputVolTag(byte dcOutputVolTag) {
        this.dcOutputVolTag = dcOutputVolTag;
    }

    public int getNoLoadPwr() {
        return noLoadPwr;
    }

    public void setNoLoadPwr(int noLoadPwr) {
        this.noLoadPwr = noLoadPwr;
    }

    public int getStandbyTime() {
        return standbyTime;
    }

    public void setStandbyTime(int standbyTime) {
        this.standbyTime = standbyTime;
    }
    /**
     * Declared after the other accessors yet an ordinary field; null until setSysVer is called.
     */
    private int[] sysVer;

    public int[] getSysVer() {
        // Hands out the stored array itself, so writing into the returned array changes the bean's
        // copy, and the setter keeps the caller's array the same way.
        return sysVer;
    }

    public void setSysVer(int[] sysVer) {
        this.sysVer = sysVer;
    }
}
