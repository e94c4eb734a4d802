/*
 * What the MM100's DC input converter (BBC in) reports: the alternator / DC input's readings,
 * its charge settings (pause, type, current limit, voltage limit, cable length and unit) and work
 * modes.
 */
package com.galrador.mm100.bean;

/**
 * Another logic-free holder: setters store without checks, getters return the last value, and
 * every field starts at zero until set.
 */
public class BbcInDataBean {
    private int allowDsgOn;
    /**
     * altCableLength and lengthUnitFlag are separate fields; nothing here converts the length when
     * the unit flag changes.
     */
    private int altCableLength;
    private int altLimitVol;
    private int cfgShakeDisable;
    /**
     * A byte, unlike the int fields around it, so it holds -128 to 127 and an int value must be
     * cast on the way in.
     */
    private byte chargePause;
    private int chargeType;
    private int dcInputCur;
    private int dcInputVol;
    private int dcInputWatt;
    private int inHwType;
    /**
     * Same byte range as chargePause; a cast of 200 to byte stores -56, since 200 - 256 = -56.
     */
    private byte lengthUnitFlag;
    private int maxConfigChargeCur;
    private int weakLight;
    private int workMode2;

    public int getAllowDsgOn() {
        return allowDsgOn;
    }

    public void setAllowDsgOn(int allowDsgOn) {
        this.allowDsgOn = allowDsgOn;
    }

    public int getAltCableLength() {
        return altCableLength;
    }

    public void setAltCableLength(int altCableLength) {
        this.altCableLength = altCableLength;
    }

    public int getAltLimitVol() {
        return altLimitVol;
    }

    public void setAltLimitVol(int altLimitVol) {
        this.altLimitVol = altLimitVol;
    }

    public int getCfgShakeDisable() {
        return cfgShakeDisable;
    }

    public void setCfgShakeDisable(int cfgShakeDisable) {
        this.cfgShakeDisable = cfgShakeDisable;
    }

    public byte getChargePause() {
        return chargePause;
    }

    /**
     * Even a literal needs a cast here: Java narrows int constants only in assignments, not in
     * method arguments, so the call is setChargePause((byte) 1).
     */
    public void setChargePause(byte chargePause) {
        this.chargePause = chargePause;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getDcInputCur() {
        return dcInputCur;
    }

    public void setDcInputCur(int dcInputCur) {
        this.dcInputCur = dcInputCur;
    }

    public int getDcInputVol() {
        return dcInputVol;
    }

    public void setDcInputVol(int dcInputVol) {
        this.dcInputVol = dcInputVol;
    }

    public int getDcInputWatt() {
        return dcInputWatt;
    }

    public void setDcInputWatt(int dcInputWatt) {
        this.dcInputWatt = dcInputWatt;
    }

    public int getInHwType() {
        return inHwType;
    }

    public void setInHwType(int inHwType) {
        this.inHwType = inHwType;
    }

    public byte getLengthUnitFlag() {
        // Returns the signed byte, so a stored -56 reads back as -56; masking with & 0xFF gives
        // 200.
        return lengthUnitFlag;
    }

    public void setLengthUnitFlag(byte lengthUnitFlag) {
        this.lengthUnitFlag = lengthUnitFlag;
    }

    public int getMaxConfigChargeCur() {
        return maxConfigChargeCur;
    }

    /**
     * Stored as given; nothing here compares it with dcInputCur.
     */
    public void setMaxConfigChargeCur(int maxConfigChargeCur) {
        this.maxConfigChargeCur = maxConfigChargeCur;
    }

    public int getWeakLight() {
        return weakLight;
    }

    public void setWeakLight(int weakLight) {
        this.weakLight = weakLight;
    }

    public int getWorkMode2() {
        return workMode2;
    }

    public void setWorkMode2(int workMode2) {
        this.workMode2 = workMode2;
    }
}
