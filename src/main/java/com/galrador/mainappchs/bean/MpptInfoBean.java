/*
 * Holds a snapshot of MPPT and DC output readings as flat int fields, each behind a plain getter
 * and setter with no checks or conversion. Fields are filled one at a time and read back
 * unchanged; any field never written stays 0, the same as a real zero reading. Every field is int,
 * so a value above 2147483647 wraps negative.
 */
package com.galrador.mainappchs.bean;

/**
 * Real-time state of the MPPT (solar / DC charge) module, with the car charger output. Filled from
 * the device frames by ParseCommandUtils, or from the "mppt" block of the cloud status JSON.
 */
public class MpptInfoBean {
    private int error_code;
    private int sys_ver;
    /**
     * Input voltage, current and power are separate fields; in_watts is not derived from in_vol
     * and in_amp here, so the three can disagree if only some are set.
     */
    private int in_vol;
    private int in_amp;
    private int in_watts;
    /**
     * The same holds for the out_ group: out_watts is stored, not computed from out_vol and
     * out_amp.
     */
    private int out_vol;
    private int out_amp;
    private int out_watts;
    private int mppt_temp;
    /**
     * chg_type_cfg and chg_type are two independent ints; writing one leaves the other as it was.
     */
    private int chg_type_cfg;
    private int chg_type;
    private int chg_state;
    /**
     * car_temp and car_state also exist in PdInfoBean; each bean holds its own values, and nothing
     * here keeps them in sync.
     */
    private int car_temp;
    private int car_state;
    private int dc24v_state;
    private int dc24v_temp;
    /**
     * xt60_chg_type also sits in InvInfoBean; the two copies can differ if only one of the beans
     * is updated.
     */
    private int xt60_chg_type;
    /**
     * Three separate dcdc_12v readings, stored as given; the watts value is not checked against
     * volts times amps.
     */
    private int dcdc_12v_vol;
    private int dcdc_12v_amp;
    private int dcdc_12v_watts;
    /**
     * Another volt, amp and watt triple, independent of the dcdc_12v_ group; a setter on one group
     * never touches the other.
     */
    private int car_out_vol;
    private int car_out_amp;
    private int car_out_watts;
    /**
     * chg_pause_flag, cfg_fast_chg_watts and cfg_slow_chg_watts match InvInfoBean fields only by
     * name; the two objects are filled separately.
     */
    private int chg_pause_flag;
    private int dc_dip_switch;
    /**
     * No setter keeps cfg_slow_chg_watts below cfg_fast_chg_watts; any pair of ints is kept as
     * given.
     */
    private int cfg_fast_chg_watts;
    private int cfg_slow_chg_watts;

    public int getError_code() {
        return error_code;
    }

    /**
     * Assignment only; no listener is called, so a screen must read the getters again to see the
     * change.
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

    public int getIn_vol() {
        return in_vol;
    }

    public void setIn_vol(int in_vol) {
        this.in_vol = in_vol;
    }

    public int getIn_amp() {
        return in_amp;
    }

    public void setIn_amp(int in_amp) {
        this.in_amp = in_amp;
    }

    public int getIn_watts() {
        return in_watts;
    }

    public void setIn_watts(int in_watts) {
        this.in_watts = in_watts;
    }

    public int getOut_vol() {
        return out_vol;
    }

    public void setOut_vol(int out_vol) {
        this.out_vol = out_vol;
    }

    public int getOut_amp() {
        return out_amp;
    }

    public void setOut_amp(int out_amp) {
        this.out_amp = out_amp;
    }

    public int getOut_watts() {
        return out_watts;
    }

    public void setOut_watts(int out_watts) {
        this.out_watts = out_watts;
    }

    public int getMppt_temp() {
        return mppt_temp;
    }

    public void setMppt_temp(int mppt_temp) {
        this.mppt_temp = mppt_temp;
    }

    public int getChg_type_cfg() {
        return chg_type_cfg;
    }

    public void setChg_type_cfg(int chg_type_cfg) {
        this.chg_type_cfg = chg_type_cfg;
    }

    public int getChg_type() {
        return chg_type;
    }

    public void setChg_type(int chg_type) {
        this.chg_type = chg_type;
    }

    public int getChg_state() {
        return chg_state;
    }

    public void setChg_state(int chg_state) {
        this.chg_state = chg_state;
    }

    public int getCar_temp() {
        return car_temp;
    }

    public void setCar_temp(int car_temp) {
        this.car_temp = car_temp;
    }

    public int getCar_state() {
        return car_state;
    }

    public void setCar_state(int car_state) {
        this.car_state = car_state;
    }

    public int getDc24v_state() {
        return dc24v_state;
    }

    public void setDc24v_state(int dc24v_state) {
        this.dc24v_state = dc24v_state;
    }

    public int getDc24v_temp() {
        return dc24v_temp;
    }

    public void setDc24v_temp(int dc24v_temp) {
        this.dc24v_temp = dc24v_temp;
    }

    public int getXt60_chg_type() {
        return xt60_chg_type;
    }

    public void setXt60_chg_type(int xt60_chg_type) {
        this.xt60_chg_type = xt60_chg_type;
    }

    public int getDcdc_12v_vol() {
        return dcdc_12v_vol;
    }

    public void setDcdc_12v_vol(int dcdc_12v_vol) {
        this.dcdc_12v_vol = dcdc_12v_vol;
    }

    public int getDcdc_12v_amp() {
        return dcdc_12v_amp;
    }

    public void setDcdc_12v_amp(int dcdc_12v_amp) {
        this.dcdc_12v_amp = dcdc_12v_amp;
    }

    public int getDcdc_12v_watts() {
        return dcdc_12v_watts;
    }

    public void setDcdc_12v_watts(int dcdc_12v_watts) {
        this.dcdc_12v_watts = dcdc_12v_watts;
    }

    public int getCar_out_vol() {
        return car_out_vol;
    }

    public void setCar_out_vol(int car_out_vol) {
        this.car_out_vol = car_out_vol;
    }

    public int getCar_out_amp() {
        return car_out_amp;
    }

    public void setCar_out_amp(int car_out_amp) {
        this.car_out_amp = car_out_amp;
    }

    public int getCar_out_watts() {
        return car_out_watts;
    }

    public void setCar_out_watts(int car_out_watts) {
        this.car_out_watts = car_out_watts;
    }

    public int getChg_pause_flag() {
        return chg_pause_flag;
    }

    public void setChg_pause_flag(int chg_pause_flag) {
        this.chg_pause_flag = chg_pause_flag;
    }

    public int getDc_dip_switch() {
        return dc_dip_switch;
    }

    public void setDc_dip_switch(int dc_dip_switch) {
        this.dc_dip_switch = dc_dip_switch;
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
}
