/*
 * What the MM100's inverter controller reports: its AC input readings and charging power, bypass
 * state and mode, standby time, and what the app set on it (appToICCfg).
 */
package com.galrador.mm100.bean;

public class IcHighDataBean {
    private int chgWatts;
    private int inCur;
    private int inVol;
    private int inWatt;
    private int passByFlag;
    private int passByModeEn;
    private int standByTime;

    public int getChgWatts() {
        return chgWatts;
    }

    public void setChgWatts(int chgWatts) {
        this.chgWatts = chgWatts;
    }

    public int getInCur() {
        return inCur;
    }

    public void setInCur(int inCur) {
        this.inCur = inCur;
    }

    public int getInVol() {
        return inVol;
    }

    public void setInVol(int inVol) {
        this.inVol = inVol;
    }

    public int getInWatt() {
        return inWatt;
    }

    public void setInWatt(int inWatt) {
        this.inWatt = inWatt;
    }

    public int getPassByFlag() {
        return passByFlag;
    }

    public void setPassByFlag(int passByFlag) {
        this.passByFlag = passByFlag;
    }

    public int getPassByModeEn() {
        return passByModeEn;
    }

    public void setPassByModeEn(int passByModeEn) {
        this.passByModeEn = passByModeEn;
    }

    public int getStandByTime() {
        return standByTime;
    }

    public void setStandByTime(int standByTime) {
        this.standByTime = standByTime;
    }

    private AppToICCfg appToICCfg;

    /** What the app set on the inverter: AC charging off, AC voltage and frequency, current limits, power-on. */
    public AppToICCfg getAppToICCfg() {
        return appToICCfg;
    }

    public static class AppToICCfg {
        private byte acChgDisable;
        private int acCurrMaxSet;
        private byte acFrequencySet;
        private short acVoltageSet;
        private int passByCurMax;
        private byte powerOn;

        public byte getAcChgDisable() {
            return acChgDisable;
        }

        public int getAcCurrMaxSet() {
            return acCurrMaxSet;
        }

        public byte getAcFrequencySet() {
            return acFrequencySet;
        }

        public short getAcVoltageSet() {
            return acVoltageSet;
        }

        public int getPassByCurMax() {
            return passByCurMax;
        }

        public byte getPowerOn() {
            return powerOn;
        }
    }
}
