/*
 * Carries a snapshot of inverter state as a flat set of int fields and one long, each behind a
 * plain getter and setter. Values are written one field at a time and read back unchanged; no
 * setter checks ranges, converts units or tells anyone about a change. Any field never written
 * keeps Java's default of 0, so a missing reading and a real zero look the same.
 */
package com.galrador.mainappchs.bean;

/**
 * Real-time state of the inverter (INV) module: AC output switch, X-Boost, output voltage and
 * frequency, charge settings. Filled from the device frames by ParseCommandUtils, or from the cloud
 * status JSON (same field names).
 */
public class InvInfoBean {
    /**
     * Each instance keeps its own error_code; MpptInfoBean and PdInfoBean hold separate ones, so
     * reading this one says nothing about the others.
     */
    private int error_code;
    private int sys_ver;
    private int charger_type;
    private int input_watts;
    private int output_watts;
    private int inv_type;
    /**
     * Stored apart from inv_cfg_out_vol and cfg_ac_out_voltage below; the three are independent
     * fields and nothing keeps them in step.
     */
    private int inv_out_vol;
    private int inv_out_amp;
    private int inv_out_freq;
    private int inv_in_vol;
    private int inv_in_amp;
    private int inv_in_freq;
    private int out_temp;
    private int dc_in_vol;
    private int dc_in_amp;
    private int in_temp;
    private int fan_state;
    /**
     * inv_switch and xboost sit beside cfg_ac_enabled and cfg_ac_xboost; each pair is two separate
     * fields, so a view reading one does not see a change written to the other.
     */
    private int inv_switch;
    private int xboost;
    /**
     * The only long field in this class: it holds values above 2147483647 without going negative,
     * where the int fields would wrap. Its getter returns long, so storing the result in an int
     * needs an explicit cast and may truncate.
     */
    private long inv_cfg_out_vol;
    /**
     * A plain int, although inv_cfg_out_vol beside it is long; values above 2147483647 wrap here.
     */
    private int inv_cfg_out_freq;
    private int work_mode;
    /**
     * Battery fields kept inside the inverter bean; they are independent of PdInfoBean's soc_sum,
     * and nothing copies between them.
     */
    private int soc;
    private int vol;
    private int amp;
    private int temp;
    private int bat_err_code;
    /**
     * remain_cap and full_cap both start at 0, so a percentage such as remain_cap * 100 / full_cap
     * throws ArithmeticException until full_cap is set. With 500 and 1000 it gives 50 in integer
     * division, and with 333 and 1000 it gives 33, not 33.3.
     */
    private int remain_cap;
    private int full_cap;
    private int cycles;
    /**
     * Stored as given; a value above 100 or below 0 is not rejected here.
     */
    private int max_charge_soc;
    private int cfg_ac_enabled;
    private int cfg_ac_xboost;
    private int cfg_ac_out_voltage;
    private int cfg_ac_work_mode;
    /**
     * chg_pause_flag, cfg_fast_chg_watts, cfg_slow_chg_watts and xt60_chg_type also exist in
     * MpptInfoBean; each bean keeps its own copy, so writing one never updates the other.
     */
    private int chg_pause_flag;
    /**
     * Pairs by name with dc_dip_switch in MpptInfoBean; the two are plain ints set independently.
     */
    private int ac_dip_switch;
    private int cfg_fast_chg_watts;
    private int cfg_slow_chg_watts;
    private int xt60_chg_type;
    private int cfg_chg_type;
    /**
     * A second frequency setting apart from inv_cfg_out_freq above; the two ints are separate and
     * never copied into each other.
     */
    private int cfg_ac_out_freq;

    public int getError_code() {
        return error_code;
    }

    /**
     * Like every setter in this class, this only assigns the field; there is no listener or dirty
     * flag, so views must read the getters again after an update.
     */
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getSys_ver() {
        return sys_ver;
    }

    public void setSys_ver(int sys_ver) {
        this.sys_ver = sys_ver;
    }

    public int getCharger_type() {
        return charger_type;
    }

    public void setCharger_type(int charger_type) {
        this.charger_type = charger_type;
    }

    public int getInput_watts() {
        return input_watts;
    }

    public void setInput_watts(int input_watts) {
        this.input_watts = input_watts;
    }

    public int getOutput_watts() {
        return output_watts;
    }

    public void setOutput_watts(int output_watts) {
        this.output_watts = output_watts;
    }

    public int getInv_type() {
        return inv_type;
    }

    public void setInv_type(int inv_type) {
        this.inv_type = inv_type;
    }

    public int getInv_out_vol() {
        return inv_out_vol;
    }

    public void setInv_out_vol(int inv_out_vol) {
        this.inv_out_vol = inv_out_vol;
    }

    public int getInv_out_amp() {
        return inv_out_amp;
    }

    public void setInv_out_amp(int inv_out_amp) {
        this.inv_out_amp = inv_out_amp;
    }

    public int getInv_out_freq() {
        return inv_out_freq;
    }

    public void setInv_out_freq(int inv_out_freq) {
        this.inv_out_freq = inv_out_freq;
    }

    public int getInv_in_vol() {
        return inv_in_vol;
    }

    public void setInv_in_vol(int inv_in_vol) {
        this.inv_in_vol = inv_in_vol;
    }

    public int getInv_in_amp() {
        return inv_in_amp;
    }

    public void setInv_in_amp(int inv_in_amp) {
        this.inv_in_amp = inv_in_amp;
    }

    public int getInv_in_freq() {
        return inv_in_freq;
    }

    public void setInv_in_freq(int inv_in_freq) {
        this.inv_in_freq = inv_in_freq;
    }

    public int getOut_temp() {
        return out_temp;
    }

    public void setOut_temp(int out_temp) {
        this.out_temp = out_temp;
    }

    public int getDc_in_vol() {
        return dc_in_vol;
    }

    public void setDc_in_vol(int dc_in_vol) {
        this.dc_in_vol = dc_in_vol;
    }

    public int getDc_in_amp() {
        return dc_in_amp;
    }

    public void setDc_in_amp(int dc_in_amp) {
        this.dc_in_amp = dc_in_amp;
    }

    public int getIn_temp() {
        return in_temp;
    }

    public void setIn_temp(int in_temp) {
        this.in_temp = in_temp;
    }

    public int getFan_state() {
        return fan_state;
    }

    public void setFan_state(int fan_state) {
        this.fan_state = fan_state;
    }

    public int getInv_switch() {
        return inv_switch;
    }

    public void setInv_switch(int inv_switch) {
        this.inv_switch = inv_switch;
    }

    public int getXboost() {
        return xboost;
    }

    public void setXboost(int xboost) {
        this.xboost = xboost;
    }

    public long getInv_cfg_out_vol() {
        return inv_cfg_out_vol;
    }

    /**
     * Accepts any long, including negatives; nothing narrows or validates it.
     */
    public void setInv_cfg_out_vol(long inv_cfg_out_vol) {
        this.inv_cfg_out_vol = inv_cfg_out_vol;
    }

    public int getInv_cfg_out_freq() {
        return inv_cfg_out_freq;
    }

    public void setInv_cfg_out_freq(int inv_cfg_out_freq) {
        this.inv_cfg_out_freq = inv_cfg_out_freq;
    }

    public int getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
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

    public int getBat_err_code() {
        return bat_err_code;
    }

    public void setBat_err_code(int bat_err_code) {
        this.bat_err_code = bat_err_code;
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

    public int getCfg_ac_enabled() {
        return cfg_ac_enabled;
    }

    public void setCfg_ac_enabled(int cfg_ac_enabled) {
        this.cfg_ac_enabled = cfg_ac_enabled;
    }

    public int getCfg_ac_xboost() {
        return cfg_ac_xboost;
    }

    public void setCfg_ac_xboost(int cfg_ac_xboost) {
        this.cfg_ac_xboost = cfg_ac_xboost;
    }

    public int getCfg_ac_out_voltage() {
        return cfg_ac_out_voltage;
    }

    public void setCfg_ac_out_voltage(int cfg_ac_out_voltage) {
        this.cfg_ac_out_voltage = cfg_ac_out_voltage;
    }

    public int getCfg_ac_work_mode() {
        return cfg_ac_work_mode;
    }

    public void setCfg_ac_work_mode(int cfg_ac_work_mode) {
        this.cfg_ac_work_mode = cfg_ac_work_mode;
    }

    public int getChg_pause_flag() {
        return chg_pause_flag;
    }

    public void setChg_pause_flag(int chg_pause_flag) {
        this.chg_pause_flag = chg_pause_flag;
    }

    public int getAc_dip_switch() {
        return ac_dip_switch;
    }

    public void setAc_dip_switch(int ac_dip_switch) {
        this.ac_dip_switch = ac_dip_switch;
    }

    public int getCfg_fast_chg_watts() {
        return cfg_fast_chg_watts;
    }

    public void setCfg_fast_chg_watts(int cfg_fast_chg_watts) {
        this.cfg_fast_chg_watts = cfg_fast_chg_watts;
    }

    public int getCfg_slow_chg_watts() {
        return cfg_slow_chg_watts;
    }

    public void setCfg_slow_chg_watts(int cfg_slow_chg_watts) {
        this.cfg_slow_chg_watts = cfg_slow_chg_watts;
    }

    public int getXt60_chg_type() {
        return xt60_chg_type;
    }

    public void setXt60_chg_type(int xt60_chg_type) {
        this.xt60_chg_type = xt60_chg_type;
    }

    public int getCfg_chg_type() {
        return cfg_chg_type;
    }

    public void setCfg_chg_type(int cfg_chg_type) {
        this.cfg_chg_type = cfg_chg_type;
    }

    public int getCfg_ac_out_freq() {
        return cfg_ac_out_freq;
    }

    public void setCfg_ac_out_freq(int cfg_ac_out_freq) {
        this.cfg_ac_out_freq = cfg_ac_out_freq;
    }
}
