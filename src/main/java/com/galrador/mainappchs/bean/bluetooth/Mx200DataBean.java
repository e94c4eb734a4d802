/*
 * Stores one decoded heartbeat as flat fields with one setter per value. The fields fall into
 * groups: solar thresholds, battery state, light readings, pitch and yaw motor figures, error and
 * limit-switch values, wind speed and surface temperature. Each number is kept exactly as it was
 * handed to its setter, with no scaling, unit conversion or range check. Any unit or offset
 * therefore belongs to the decoder that fills the bean and to the screen that shows it.
 */
package com.galrador.mainappchs.bean.bluetooth;

/**
 * Heartbeat data of an MX200 (solar tracker) reported over Bluetooth: batteries, light channels,
 * motor speeds and the solar thresholds. Filled by ParseCommandUtils.parseMx200HeartBeat.
 */
public class Mx200DataBean {
    /**
     * These are five separate thresholds. solar_wakeup_thr and solar_wake_thr are distinct fields,
     * so set and read each one through its own accessor.
     */
    private int solar_wakeup_thr;
    private int solar_working_thr;
    private int solar_wake_thr;
    private int solar_idle_thr;
    private int solar_avg_std_thr;
    /**
     * Null until setBatteriesBytes is called. The bean records no expected length, so readers must
     * check the length before indexing.
     */
    private int[] batteriesBytes;
    /**
     * soc, temp_cell, temp_mos and dsg_status are plain ints that default to 0, so a bean whose
     * decoder skipped them shows 0 rather than a missing mark.
     */
    private int soc;
    private int temp_cell;
    private int temp_mos;
    private int dsg_status;
    private int[] lux_ChannelBytes;
    /**
     * The derived light figures are stored as given: the top-five average, max, min, average, std
     * and the four section averages. The bean does not recompute them from lux_ChannelBytes, so
     * they agree with the channels only if the decoder keeps them in step.
     */
    private int lux_avg_top5;
    private int lux_max;
    private int lux_min;
    private int lux_avg;
    private int lux_std;
    private int lux_avg_up_section;
    private int lux_avg_down_section;
    private int lux_avg_left_section;
    private int lux_avg_right_section;
    /**
     * Pitch and yaw each keep the same three values side by side (aim speed, feedback speed and
     * current), so both axes are read the same way through matching getters.
     */
    private int pitch_aim_speed;
    private int pitch_fb_speed;
    private int pitch_current;
    private int yaw_aim_speed;
    private int yaw_fb_speed;
    private int yaw_current;
    /**
     * errorBytes and limit_switchBytes are arrays, so unlike machine_state they default to null,
     * not 0, when the heartbeat leaves them unset.
     */
    private int[] errorBytes;
    private int machine_state;
    private int[] limit_switchBytes;
    /**
     * Like the other ints, wind_speeds and surface_temp read 0 when never set.
     */
    private int wind_speeds;
    private int surface_temp;

    public int getSolar_wakeup_thr() {
        return solar_wakeup_thr;
    }

    public void setSolar_wakeup_thr(int solar_wakeup_thr) {
        this.solar_wakeup_thr = solar_wakeup_thr;
    }

    public int getSolar_working_thr() {
        return solar_working_thr;
    }

    public void setSolar_working_thr(int solar_working_thr) {
        this.solar_working_thr = solar_working_thr;
    }

    public int getSolar_wake_thr() {
        return solar_wake_thr;
    }

    public void setSolar_wake_thr(int solar_wake_thr) {
        this.solar_wake_thr = solar_wake_thr;
    }

    public int getSolar_idle_thr() {
        return solar_idle_thr;
    }

    public void setSolar_idle_thr(int solar_idle_thr) {
        this.solar_idle_thr = solar_idle_thr;
    }

    public int getSolar_avg_std_thr() {
        return solar_avg_std_thr;
    }

    public void setSolar_avg_std_thr(int solar_avg_std_thr) {
        this.solar_avg_std_thr = solar_avg_std_thr;
    }

    public int[] getBatteriesBytes() {
        return batteriesBytes;
    }

    /**
     * Stores the reference it is given without copying. Later writes into that array by the caller
     * show up in this bean, and getBatteriesBytes returns that same array.
     */
    public void setBatteriesBytes(int[] batteriesBytes) {
        this.batteriesBytes = batteriesBytes;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getTemp_cell() {
        return temp_cell;
    }

    public void setTemp_cell(int temp_cell) {
        this.temp_cell = temp_cell;
    }

    public int getTemp_mos() {
        return temp_mos;
    }

    public void setTemp_mos(int temp_mos) {
        this.temp_mos = temp_mos;
    }

    public int getDsg_status() {
        return dsg_status;
    }

    public void setDsg_status(int dsg_status) {
        this.dsg_status = dsg_status;
    }

    public int[] getLux_ChannelBytes() {
        return lux_ChannelBytes;
    }

    public void setLux_ChannelBytes(int[] lux_ChannelBytes) {
        this.lux_ChannelBytes = lux_ChannelBytes;
    }

    public int getLux_avg_top5() {
        return lux_avg_top5;
    }

    public void setLux_avg_top5(int lux_avg_top5) {
        this.lux_avg_top5 = lux_avg_top5;
    }

    public int getLux_max() {
        return lux_max;
    }

    public void setLux_max(int lux_max) {
        this.lux_max = lux_max;
    }

    public int getLux_min() {
        return lux_min;
    }

    public void setLux_min(int lux_min) {
        this.lux_min = lux_min;
    }

    public int getLux_avg() {
        return lux_avg;
    }

    public void setLux_avg(int lux_avg) {
        this.lux_avg = lux_avg;
    }

    public int getLux_std() {
        return lux_std;
    }

    public void setLux_std(int lux_std) {
        this.lux_std = lux_std;
    }

    public int getLux_avg_up_section() {
        return lux_avg_up_section;
    }

    public void setLux_avg_up_section(int lux_avg_up_section) {
        this.lux_avg_up_section = lux_avg_up_section;
    }

    public int getLux_avg_down_section() {
        return lux_avg_down_section;
    }

    public void setLux_avg_down_section(int lux_avg_down_section) {
        this.lux_avg_down_section = lux_avg_down_section;
    }

    public int getLux_avg_left_section() {
        return lux_avg_left_section;
    }

    public void setLux_avg_left_section(int lux_avg_left_section) {
        this.lux_avg_left_section = lux_avg_left_section;
    }

    public int getLux_avg_right_section() {
        return lux_avg_right_section;
    }

    public void setLux_avg_right_section(int lux_avg_right_section) {
        this.lux_avg_right_section = lux_avg_right_section;
    }

    public int getPitch_aim_speed() {
        return pitch_aim_speed;
    }

    public void setPitch_aim_speed(int pitch_aim_speed) {
        this.pitch_aim_speed = pitch_aim_speed;
    }

    public int getPitch_fb_speed() {
        return pitch_fb_speed;
    }

    public void setPitch_fb_speed(int pitch_fb_speed) {
        this.pitch_fb_speed = pitch_fb_speed;
    }

    public int getPitch_current() {
        return pitch_current;
    }

    public void setPitch_current(int pitch_current) {
        this.pitch_current = pitch_current;
    }

    public int getYaw_aim_speed() {
        return yaw_aim_speed;
    }

    public void setYaw_aim_speed(int yaw_aim_speed) {
        this.yaw_aim_speed = yaw_aim_speed;
    }

    public int getYaw_fb_speed() {
        return yaw_fb_speed;
    }

    public void setYaw_fb_speed(int yaw_fb_speed) {
        this.yaw_fb_speed = yaw_fb_speed;
    }

    public int getYaw_current() {
        return yaw_current;
    }

    public void setYaw_current(int yaw_current) {
        this.yaw_current = yaw_current;
    }

    /**
     * Returns the stored array itself, so copy it before editing if the bean must keep the decoded
     * values.
     */
    public int[] getErrorBytes() {
        return errorBytes;
    }

    public void setErrorBytes(int[] errorBytes) {
        this.errorBytes = errorBytes;
    }

    public int getMachine_state() {
        return machine_state;
    }

    public void setMachine_state(int machine_state) {
        this.machine_state = machine_state;
    }

    public int[] getLimit_switchBytes() {
        return limit_switchBytes;
    }

    public void setLimit_switchBytes(int[] limit_switchBytes) {
        this.limit_switchBytes = limit_switchBytes;
    }

    public int getWind_speeds() {
        return wind_speeds;
    }

    public void setWind_speeds(int wind_speeds) {
        this.wind_speeds = wind_speeds;
    }

    public int getSurface_temp() {
        return surface_temp;
    }

    public void setSurface_temp(int surface_temp) {
        this.surface_temp = surface_temp;
    }
}
