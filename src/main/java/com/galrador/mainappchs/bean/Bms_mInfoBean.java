/*
 * Holds one snapshot of the master pack's readings as plain int fields, each with a getter and a
 * setter. Whatever fills it sets the fields one by one, and the screens read them back. Nothing is
 * checked or derived here, and a field that is never set reads 0.
 */
package com.galrador.mainappchs.bean;

/**
 * Real-time state of the main battery pack (BMS master): charge, voltage, current, temperatures
 * and capacity. Filled from the device frames by ParseCommandUtils, or from the cloud status JSON.
 */
public class Bms_mInfoBean {
    /**
     * error_code, bms_fault, bms_warning_state and bq_sys_stat_reg are each one int stored as
     * given. This class gives no meaning to their values or bits.
     */
    private int error_code;
    private int sys_ver;
    private int soc;
    private int vol;
    /**
     * An int, so a negative value given to setAmp is kept as it is.
     */
    private int amp;
    private int temp;
    private int open_bms_idx;
    /**
     * design_cap, remain_cap and full_cap are independent. Setting one never changes another, and
     * remain_cap is not held below full_cap.
     */
    private int design_cap;
    private int remain_cap;
    private int full_cap;
    private int cycles;
    /**
     * max_charge_soc and max_chg_soc are two separate fields, each with its own accessors. Writing
     * one leaves the other as it was, so a reader must use the one that the filler sets.
     */
    private int max_charge_soc;
    /**
     * Each max and min pair below is stored separately, with no check that the max is not below
     * the min.
     */
    private int max_cell_vol;
    private int min_cell_vol;
    private int max_cell_temp;
    private int min_cell_temp;
    private int max_mos_temp;
    private int min_mos_temp;
    private int bms_fault;
    private int bq_sys_stat_reg;
    /**
     * bms_model is an int code, and this class holds no list of its values.
     */
    private int bms_model;
    private int lcd_show_soc;
    /**
     * open_ups_flag is an int rather than a boolean, so it can carry any value the source gives.
     */
    private int open_ups_flag;
    private int bms_warning_state;
    /**
     * chg_remain_time and dsg_remain_time are stored as given, with no unit or conversion applied
     * here.
     */
    private int chg_remain_time;
    private int dsg_remain_time;
    private int soh;
    private int tag_chg_amp;
    /**
     * chg_state, chg_cmd and dsg_cmd sit side by side but are never tied together, and none of
     * them is derived from another.
     */
    private int chg_state;
    private int chg_cmd;
    private int dsg_cmd;
    private int chg_vol;
    private int chg_amp;
    private int fan_level;
    /**
     * bms_connt_state keeps its spelling as it stands, and its getter and setter names follow it.
     */
    private int bms_connt_state;
    private int state;
    private int max_chg_soc;
    /**
     * tag_chg_vol pairs with tag_chg_amp above only by name, and each one is set on its own.
     */
    private int tag_chg_vol;

    /**
     * Getters return the field as stored. Setters overwrite it with no range check, so a caller
     * that needs a limit must apply it before setting.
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

    public void setAmp(int amp) {
        this.amp = amp;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getOpen_bms_idx() {
        return open_bms_idx;
    }

    public void setOpen_bms_idx(int open_bms_idx) {
        this.open_bms_idx = open_bms_idx;
    }

    public int getDesign_cap() {
        return design_cap;
    }

    public void setDesign_cap(int design_cap) {
        this.design_cap = design_cap;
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

    public int getMax_charge_soc() {
        return max_charge_soc;
    }

    public void setMax_charge_soc(int max_charge_soc) {
        this.max_charge_soc = max_charge_soc;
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

    public void setBq_sys_stat_reg(int bq_sys_stat_reg) {
        this.bq_sys_stat_reg = bq_sys_stat_reg;
    }

    public int getBms_model() {
        return bms_model;
    }

    public void setBms_model(int bms_model) {
        this.bms_model = bms_model;
    }

    public int getLcd_show_soc() {
        return lcd_show_soc;
    }

    public void setLcd_show_soc(int lcd_show_soc) {
        this.lcd_show_soc = lcd_show_soc;
    }

    public int getOpen_ups_flag() {
        return open_ups_flag;
    }

    public void setOpen_ups_flag(int open_ups_flag) {
        this.open_ups_flag = open_ups_flag;
    }

    public int getBms_warning_state() {
        return bms_warning_state;
    }

    public void setBms_warning_state(int bms_warning_state) {
        this.bms_warning_state = bms_warning_state;
    }

    public int getChg_remain_time() {
        return chg_remain_time;
    }

    public void setChg_remain_time(int chg_remain_time) {
        this.chg_remain_time = chg_remain_time;
    }

    public int getDsg_remain_time() {
        return dsg_remain_time;
    }

    public void setDsg_remain_time(int dsg_remain_time) {
        this.dsg_remain_time = dsg_remain_time;
    }

    public int getSoh() {
        return soh;
    }

    public void setSoh(int soh) {
        this.soh = soh;
    }

    public int getTag_chg_amp() {
        return tag_chg_amp;
    }

    public void setTag_chg_amp(int tag_chg_amp) {
        this.tag_chg_amp = tag_chg_amp;
    }

    public int getChg_state() {
        return chg_state;
    }

    public void setChg_state(int chg_state) {
        this.chg_state = chg_state;
    }

    public int getChg_cmd() {
        return chg_cmd;
    }

    public void setChg_cmd(int chg_cmd) {
        this.chg_cmd = chg_cmd;
    }

    public int getDsg_cmd() {
        return dsg_cmd;
    }

    public void setDsg_cmd(int dsg_cmd) {
        this.dsg_cmd = dsg_cmd;
    }

    public int getChg_vol() {
        return chg_vol;
    }

    public void setChg_vol(int chg_vol) {
        this.chg_vol = chg_vol;
    }

    public int getChg_amp() {
        return chg_amp;
    }

    public void setChg_amp(int chg_amp) {
        this.chg_amp = chg_amp;
    }

    public int getFan_level() {
        return fan_level;
    }

    public void setFan_level(int fan_level) {
        this.fan_level = fan_level;
    }

    public int getBms_connt_state() {
        return bms_connt_state;
    }

    public void setBms_connt_state(int bms_connt_state) {
        this.bms_connt_state = bms_connt_state;
    }

    /**
     * state is a separate field from chg_state and bms_connt_state, and setting it changes neither
     * of them.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMax_chg_soc() {
        return max_chg_soc;
    }

    public void setMax_chg_soc(int max_chg_soc) {
        this.max_chg_soc = max_chg_soc;
    }

    public int getTag_chg_vol() {
        return tag_chg_vol;
    }

    /**
     * Last of the pairs. A new reading added to this bean needs its own field, getter and setter,
     * like the others.
     */
    public void setTag_chg_vol(int tag_chg_vol) {
        this.tag_chg_vol = tag_chg_vol;
    }
}
