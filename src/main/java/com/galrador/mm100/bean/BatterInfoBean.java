/*
 * One battery pack as the MM100 system page shows it: its slot, serial and shown name, capacity,
 * charge, voltage, current and temperature (with their colour and error flags), its heating and
 * whether its name can be edited.
 */
package com.galrador.mm100.bean;

/**
 * A plain holder with no logic: each setter stores its argument unchecked and each getter returns
 * what was last stored, so ints start at 0, booleans at false and Strings at null.
 */
public class BatterInfoBean {
    /**
     * batterCapacityValue and the String batterCapacity are separate fields; setting one never
     * updates the other, so a caller showing both must set both.
     */
    private int batterCapacityValue;
    private String batterSn;
    /**
     * Independent of batterSn; nothing in this class derives the shown serial from the stored one.
     */
    private String showSn;
    /**
     * This class does not extend BaseDeviceDataBean, so these two addresses are held here on their
     * own and are set here by the caller.
     */
    private int dDst;
    private int dSrc;
    private boolean abnormalCustom;
    private String batterCapacity;
    /**
     * Like the other String readings in this class, stored as already-formatted text; nothing here
     * parses or converts it.
     */
    private String batterElectricity;
    private int batterIcon;
    /**
     * A String, so any numbering is kept as text, not as a number.
     */
    private String batterNum;
    private boolean canEditName;
    private boolean currentError;
    private int custom;
    private boolean disConnected;
    /**
     * Kept as any int given; this class enforces no range on it.
     */
    private int hottingProgress;
    /**
     * Null until set, as with every String field here.
     */
    private String remainHottingTime;
    private int temperatureColor;
    private String temperatureValue;
    private boolean third;
    private boolean voltageError;

    public int getBatterCapacityValue() {
        return batterCapacityValue;
    }

    public void setBatterCapacityValue(int batterCapacityValue) {
        this.batterCapacityValue = batterCapacityValue;
    }

    public String getBatterSn() {
        return batterSn;
    }

    public void setBatterSn(String batterSn) {
        this.batterSn = batterSn;
    }

    public String getShowSn() {
        return showSn;
    }

    public void setShowSn(String showSn) {
        this.showSn = showSn;
    }

    public int getdDst() {
        return dDst;
    }

    public void setdDst(int dDst) {
        this.dDst = dDst;
    }

    public int getdSrc() {
        return dSrc;
    }

    public void setdSrc(int dSrc) {
        this.dSrc = dSrc;
    }

    /**
     * Boolean getters here use the get prefix, not is, so code looking for isAbnormalCustom will
     * not find it.
     */
    public boolean getAbnormalCustom() {
        return abnormalCustom;
    }

    public void setAbnormalCustom(boolean abnormalCustom) {
        this.abnormalCustom = abnormalCustom;
    }

    public String getBatterCapacity() {
        return batterCapacity;
    }

    public void setBatterCapacity(String batterCapacity) {
        this.batterCapacity = batterCapacity;
    }

    public String getBatterElectricity() {
        return batterElectricity;
    }

    public void setBatterElectricity(String batterElectricity) {
        this.batterElectricity = batterElectricity;
    }

    public int getBatterIcon() {
        return batterIcon;
    }

    public void setBatterIcon(int batterIcon) {
        this.batterIcon = batterIcon;
    }

    public String getBatterNum() {
        return batterNum;
    }

    public void setBatterNum(String batterNum) {
        this.batterNum = batterNum;
    }

    public boolean getCanEditName() {
        return canEditName;
    }

    public void setCanEditName(boolean canEditName) {
        this.canEditName = canEditName;
    }

    public boolean getCurrentError() {
        return currentError;
    }

    public void setCurrentError(boolean currentError) {
        this.currentError = currentError;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    /**
     * false until setDisConnected(true) is called, so a fresh bean reads as not disconnected.
     */
    public boolean getDisConnected() {
        return disConnected;
    }

    public void setDisConnected(boolean disConnected) {
        this.disConnected = disConnected;
    }

    public int getHottingProgress() {
        // Returns 0 for a bean whose progress was never set, the same as a real value of 0, so the
        // two cannot be told apart here.
        return hottingProgress;
    }

    public void setHottingProgress(int hottingProgress) {
        this.hottingProgress = hottingProgress;
    }

    public String getRemainHottingTime() {
        return remainHottingTime;
    }

    public void setRemainHottingTime(String remainHottingTime) {
        this.remainHottingTime = remainHottingTime;
    }

    public int getTemperatureColor() {
        return temperatureColor;
    }

    public void setTemperatureColor(int temperatureColor) {
        this.temperatureColor = temperatureColor;
    }

    public String getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public boolean getThird() {
        return third;
    }

    public void setThird(boolean third) {
        this.third = third;
    }

    public boolean getVoltageError() {
        return voltageError;
    }

    public void setVoltageError(boolean voltageError) {
        this.voltageError = voltageError;
    }
    /**
     * Declared after the first group of accessors but still ordinary instance fields; with no
     * initialisers, their place in the class body changes nothing.
     */
    private int allowCaleFlag;
    private String current;
    private int deviceIcon;
    /**
     * A field of its own; nothing here ties it to batterSn or showSn.
     */
    private String extraBatterySn;
    private int hottingState;
    private String hottingWattValue;
    /**
     * Stored independently of hottingState and the other flags; no setter here updates another
     * field.
     */
    private boolean inCharge;
    private String voltage;

    public int getAllowCaleFlag() {
        return allowCaleFlag;
    }

    public void setAllowCaleFlag(int allowCaleFlag) {
        this.allowCaleFlag = allowCaleFlag;
    }

    /**
     * Returns the stored text itself, null if setCurrent was never called.
     */
    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getExtraBatterySn() {
        return extraBatterySn;
    }

    public void setExtraBatterySn(String extraBatterySn) {
        this.extraBatterySn = extraBatterySn;
    }

    public int getHottingState() {
        return hottingState;
    }

    public void setHottingState(int hottingState) {
        this.hottingState = hottingState;
    }

    public String getHottingWattValue() {
        return hottingWattValue;
    }

    public void setHottingWattValue(String hottingWattValue) {
        this.hottingWattValue = hottingWattValue;
    }

    public boolean getInCharge() {
        return inCharge;
    }

    public void setInCharge(boolean inCharge) {
        this.inCharge = inCharge;
    }

    public String getVoltage() {
        return voltage;
    }

    /**
     * The last call wins; an earlier voltage text is simply replaced.
     */
    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
