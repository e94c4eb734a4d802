/*
 * What the MM100's 48 V alternator input reports: connected, charging enabled, its current set and
 * now, its voltage and power.
 */
package com.galrador.mm100.bean;

/**
 * Six ints, each 0 until set and stored unchecked; altConnected and altChgEnable are ints rather
 * than booleans, so any value is kept as sent.
 */
public class PLHeartbeat extends BaseDeviceDataBean {
    private int altChgEnable;
    private int altConnected;
    /**
     * altCurrentCur and altCurrentSet are independent, so nothing here caps the present current at
     * the set value.
     */
    private int altCurrentCur;
    private int altCurrentSet;
    /**
     * Stored as reported, not derived here from altVoltageCur and altCurrentCur.
     */
    private int altPowerCur;
    private int altVoltageCur;

    public int getAltChgEnable() {
        return altChgEnable;
    }

    public void setAltChgEnable(int altChgEnable) {
        this.altChgEnable = altChgEnable;
    }

    public int getAltConnected() {
        return altConnected;
    }

    public void setAltConnected(int altConnected) {
        this.altConnected = altConnected;
    }

    public int getAltCurrentCur() {
        return altCurrentCur;
    }

    public void setAltCurrentCur(int altCurrentCur) {
        this.altCurrentCur = altCurrentCur;
    }

    public int getAltCurrentSet() {
        return altCurrentSet;
    }

    public void setAltCurrentSet(int altCurrentSet) {
        this.altCurrentSet = altCurrentSet;
    }

    public int getAltPowerCur() {
        return altPowerCur;
    }

    public void setAltPowerCur(int altPowerCur) {
        this.altPowerCur = altPowerCur;
    }

    public int getAltVoltageCur() {
        return altVoltageCur;
    }

    public void setAltVoltageCur(int altVoltageCur) {
        this.altVoltageCur = altVoltageCur;
    }

}
