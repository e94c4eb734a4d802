/*
 * Holds one snapshot of the extra pack's readings and settings as plain int fields, each with a
 * getter and a setter. It repeats many of Bms_mInfoBean's field names, but it is a separate class
 * with no shared base, so a change to one type does not reach the other. A field that is never set
 * reads 0.
 */
package com.galrador.mainappchs.bean;

/**
 * Real-time state of the extra battery pack (BMS slave), with the Pro kit battery settings and the
 * ambient light. Filled from the device frames by ParseCommandUtils, or from the cloud status JSON.
 */
public class Bms_sInfoBean {
    /**
     * Has none of the master bean's fields such as design_cap, open_bms_idx or the charge and
     * discharge times. Only the fields below exist here.
     */
    private int error_code;
    private int sys_ver;
    private int soc;
    private int vol;
    private int amp;
    private int temp;
    private int remain_cap;
    private int full_cap;
    private int cycles;
    /**
     * batteryType, minVoltage, maxVoltage and maxCapacity use camel case, unlike the readings
     * above. They are stored as given, with no check that minVoltage is below maxVoltage.
     */
    private int batteryType;
    private int minVoltage;
    private int maxVoltage;
    private int maxCapacity;
    /**
     * The four ambient-light values are independent ints, so setting the mode leaves color,
     * brightness and animation as they were.
     */
    private int ambientLightMode;
    private int ambientLightAnimate;
    private int ambientLightColor;
    private int ambientLightBrightness;
    /**
     * Each max and min pair is stored separately, with no check between the two values.
     */
    private int max_cell_vol;
    private int min_cell_vol;
    private int max_cell_temp;
    private int min_cell_temp;
    private int max_mos_temp;
    private int min_mos_temp;
    private int bms_fault;
    /**
     * Stored as one int, and this class gives its bits no meaning.
     */
    private int bq_sys_stat_reg;

    /**
     * Getters return the stored int, and setters overwrite it without any range check.
     */
    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getSys_ver() {
        return sys_ver;
    }

    public void setSys_ver(int sys_ver) {
        this.sys_ver = sys_ver;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public int getAmp() {
        return amp;
    }

    /**
     * An int, so a negative value given here is kept as it is.
     */
    public void setAmp(int amp) {
        this.amp = amp;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getRemain_cap() {
        return remain_cap;
    }

    public void setRemain_cap(int remain_cap) {
        this.remain_cap = remain_cap;
    }

    public int getFull_cap() {
        return full_cap;
    }

    public void setFull_cap(int full_cap) {
        this.full_cap = full_cap;
    }

    public int getCycles() {
        return cycles;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public int getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(int minVoltage) {
        this.minVoltage = minVoltage;
    }

    public int getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(int maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * maxCapacity is kept apart from full_cap and remain_cap, and setting it changes neither of
     * them.
     */
    public void setMaxCapacity(int maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public int getAmbientLightMode() {
        return ambientLightMode;
    }

    public void setAmbientLightMode(int ambientLightMode) {
        this.ambientLightMode = ambientLightMode;
    }

    public int getAmbientLightAnimate() {
        return ambientLightAnimate;
    }

    public void setAmbientLightAnimate(int ambientLightAnimate) {
        this.ambientLightAnimate = ambientLightAnimate;
    }

    public int getAmbientLightColor() {
        return ambientLightColor;
    }

    public void setAmbientLightColor(int ambientLightColor) {
        this.ambientLightColor = ambientLightColor;
    }

    public int getAmbientLightBrightness() {
        return ambientLightBrightness;
    }

    /**
     * Brightness is stored as given, with no clamp to any range.
     */
    public void setAmbientLightBrightness(int ambientLightBrightness) {
        this.ambientLightBrightness = ambientLightBrightness;
    }

    public int getMax_cell_vol() {
        return max_cell_vol;
    }

    public void setMax_cell_vol(int max_cell_vol) {
        this.max_cell_vol = max_cell_vol;
    }

    public int getMin_cell_vol() {
        return min_cell_vol;
    }

    public void setMin_cell_vol(int min_cell_vol) {
        this.min_cell_vol = min_cell_vol;
    }

    public int getMax_cell_temp() {
        return max_cell_temp;
    }

    public void setMax_cell_temp(int max_cell_temp) {
        this.max_cell_temp = max_cell_temp;
    }

    public int getMin_cell_temp() {
        return min_cell_temp;
    }

    public void setMin_cell_temp(int min_cell_temp) {
        this.min_cell_temp = min_cell_temp;
    }

    public int getMax_mos_temp() {
        return max_mos_temp;
    }

    public void setMax_mos_temp(int max_mos_temp) {
        this.max_mos_temp = max_mos_temp;
    }

    public int getMin_mos_temp() {
        return min_mos_temp;
    }

    public void setMin_mos_temp(int min_mos_temp) {
        this.min_mos_temp = min_mos_temp;
    }

    public int getBms_fault() {
        return bms_fault;
    }

    public void setBms_fault(int bms_fault) {
        this.bms_fault = bms_fault;
    }

    public int getBq_sys_stat_reg() {
        return bq_sys_stat_reg;
    }

    /**
     * Last accessor pair. A new field needs its own getter and setter in the same pattern.
     */
    public void setBq_sys_stat_reg(int bq_sys_stat_reg) {
        this.bq_sys_stat_reg = bq_sys_stat_reg;
    }
}
