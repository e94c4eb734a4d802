/*
 * What one battery pack of an MM100 reports: its charge, voltage, current and temperature, its
 * charge and discharge limits, heating state and errors.
 */
package com.galrador.mm100.bean;

/**
 * Plain holder with no logic: each setter stores its argument unchanged and each getter returns
 * it, with no range checks, so any int the parser supplies, negative or out of range included, is
 * kept as given. A field never set reads 0, which cannot be told apart from a reported 0.
 */
public class BmsDataBean extends BaseDeviceDataBean {
    /**
     * Stored as the raw int it arrives as; nothing here converts its sign or scale.
     */
    private int amp;
    private int bmsType;
    /**
     * A raw int code; this class defines no constants for its values and does not interpret them.
     */
    private int chargeState;
    /**
     * chgSetSoc and dsgSetSoc are independent fields, and nothing here keeps the charge limit
     * above the discharge limit, so a caller that needs that order must check it.
     */
    private int chgSetSoc;
    private int designEnergy;
    private int dsgSetSoc;
    private int errCode;
    private int lcdStandbyMin;
    /**
     * oilStartSoc and oilStopSoc are stored separately with no order enforced between them; a
     * start level above the stop level is kept as given.
     */
    private int oilStartSoc;
    private int oilStopSoc;
    /**
     * The four ptc values are ints rather than booleans, so a flag can hold any value, such as 2
     * or -1, and it is kept as sent.
     */
    private int ptcAllowFlag;
    private int ptcHeatingState;
    private int ptcRemainTime;
    private int ptcTouchFlag;
    /**
     * Per-pack charge level, not tied to BmsTotalDataBean's totalSoc; neither is derived from the
     * other here.
     */
    private int soc;
    private int temp;
    private int vol;

    public int getAmp() {
        return amp;
    }

    public void setAmp(int amp) {
        this.amp = amp;
    }

    public int getBmsType() {
        return bmsType;
    }

    public void setBmsType(int bmsType) {
        this.bmsType = bmsType;
    }

    public int getChargeState() {
        return chargeState;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public int getChgSetSoc() {
        return chgSetSoc;
    }

    public void setChgSetSoc(int chgSetSoc) {
        this.chgSetSoc = chgSetSoc;
    }

    public int getDesignEnergy() {
        return designEnergy;
    }

    public void setDesignEnergy(int designEnergy) {
        this.designEnergy = designEnergy;
    }

    public int getDsgSetSoc() {
        return dsgSetSoc;
    }

    public void setDsgSetSoc(int dsgSetSoc) {
        this.dsgSetSoc = dsgSetSoc;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getLcdStandbyMin() {
        return lcdStandbyMin;
    }

    public void setLcdStandbyMin(int lcdStandbyMin) {
        this.lcdStandbyMin = lcdStandbyMin;
    }

    public int getOilStartSoc() {
        return oilStartSoc;
    }

    public void setOilStartSoc(int oilStartSoc) {
        this.oilStartSoc = oilStartSoc;
    }

    public int getOilStopSoc() {
        return oilStopSoc;
    }

    public void setOilStopSoc(int oilStopSoc) {
        this.oilStopSoc = oilStopSoc;
    }

    public int getPtcAllowFlag() {
        return ptcAllowFlag;
    }

    public void setPtcAllowFlag(int ptcAllowFlag) {
        this.ptcAllowFlag = ptcAllowFlag;
    }

    public int getPtcHeatingState() {
        return ptcHeatingState;
    }

    public void setPtcHeatingState(int ptcHeatingState) {
        this.ptcHeatingState = ptcHeatingState;
    }

    public int getPtcRemainTime() {
        return ptcRemainTime;
    }

    public void setPtcRemainTime(int ptcRemainTime) {
        this.ptcRemainTime = ptcRemainTime;
    }

    public int getPtcTouchFlag() {
        return ptcTouchFlag;
    }

    public void setPtcTouchFlag(int ptcTouchFlag) {
        this.ptcTouchFlag = ptcTouchFlag;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

}
