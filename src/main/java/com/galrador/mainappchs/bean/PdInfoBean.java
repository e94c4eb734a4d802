/*
 * Holds a snapshot of PD readings, settings and counters as flat fields, each behind a getter and
 * setter that only read or assign. The fields mix int and long, and a few use camelCase while the
 * rest use snake_case; both the type and the spelling are part of each accessor's signature.
 * Values are set one at a time without checks, and any field never written stays 0.
 */
package com.galrador.mainappchs.bean;

/**
 * Real-time state of the PD (power distribution) module of a power station: charge, power in
 * and out, output switches, standby and usage counters. Filled from the device frames by
 * ParseCommandUtils, or from the cloud status JSON (same field names).
 */
public class PdInfoBean {
    /**
     * Separate from DeviceBean.getModel() and DeviceUsageBean.getModel(); nothing copies between
     * them.
     */
    private int model;
    private int wifi_ver;
    private int wifi_auto_rcvy;
    private int error_code;
    private int sys_ver;
    /**
     * Independent of the soc field in InvInfoBean; the two are set separately, and nothing keeps
     * them equal.
     */
    private int soc_sum;
    /**
     * watts_out_sum and watts_in_sum are stored totals, not sums of the per-port fields below.
     * With usb1_watts at 10 and typec1_watts at 20, watts_out_sum still reads whatever was last
     * set, not 30.
     */
    private int watts_out_sum;
    private int watts_in_sum;
    private int remain_time;
    private int beep;
    private int dc_out_state;
    /**
     * Per-port power fields; each is set on its own, so a port that was never set reads 0.
     */
    private int usb1_watts;
    private int usb2_watts;
    private int qc_usb1_watts;
    private int qc_usb2_watts;
    private int typec1_watts;
    private int typec2_watts;
    private int typec1_temp;
    private int typec2_temp;
    /**
     * car_state, car_watts and car_temp are this bean's own copies; MpptInfoBean keeps separate
     * car_state and car_temp fields.
     */
    private int car_state;
    private int car_watts;
    private int car_temp;
    /**
     * standby_mode, lcd_off_sec and lcd_brightness are kept as raw ints; no range or unit is
     * applied here.
     */
    private int standby_mode;
    private int lcd_off_sec;
    private int lcd_brightness;
    /**
     * The energy counters mix widths: chgPowerDC and dsgPowerDC are int, while chgSunPower,
     * chgPowerAC and dsgPowerAC are long. Adding an int to a long promotes to long, so dsgPowerDC
     * + dsgPowerAC is computed in long, but a sum of two int fields is not: 2000000000 +
     * 2000000000 wraps to -294967296.
     */
    private int chgPowerDC;
    /**
     * Long, so it holds values above 2147483647; getChgSunPower returns long and needs a cast to
     * fit into an int.
     */
    private long chgSunPower;
    private long chgPowerAC;
    private int dsgPowerDC;
    private long dsgPowerAC;
    /**
     * The usage-time counters are int except usbqc_used_time, which is long; code that handles
     * them together should use long to avoid narrowing.
     */
    private int usb_used_time;
    private long usbqc_used_time;
    private int typec_used_time;
    private int car_used_time;
    private int inv_used_time;
    private int dc_in_used_time;
    private int mppt_used_time;
    /**
     * Stored exactly as set; negative values are kept, and nothing clamps them.
     */
    private int wifi_rssi;
    private int wireless_watts;
    private int led_state;
    /**
     * typec_watts and typec_temp sit beside the typec1_ and typec2_ fields; each is an independent
     * int, and none is derived from the others.
     */
    private int typec_watts;
    /**
     * Separate from usb1_watts and usb2_watts above; a total over the USB ports must add all three
     * by hand.
     */
    private int usb3_watts;
    private int led_watts;
    private int typec_temp;
    /**
     * Separate from car_state; writing one never changes the other.
     */
    private int car_switch;

    public int getModel() {
        return model;
    }

    /**
     * Every setter in this class only assigns; there is no listener, so views must read the
     * getters again after an update.
     */
    public void setModel(int model) {
        this.model = model;
    }

    public int getWifi_ver() {
        return wifi_ver;
    }

    public void setWifi_ver(int wifi_ver) {
        this.wifi_ver = wifi_ver;
    }

    public int getWifi_auto_rcvy() {
        return wifi_auto_rcvy;
    }

    public void setWifi_auto_rcvy(int wifi_auto_rcvy) {
        this.wifi_auto_rcvy = wifi_auto_rcvy;
    }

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

    public int getSoc_sum() {
        return soc_sum;
    }

    public void setSoc_sum(int soc_sum) {
        this.soc_sum = soc_sum;
    }

    public int getWatts_out_sum() {
        return watts_out_sum;
    }

    public void setWatts_out_sum(int watts_out_sum) {
        this.watts_out_sum = watts_out_sum;
    }

    public int getWatts_in_sum() {
        return watts_in_sum;
    }

    public void setWatts_in_sum(int watts_in_sum) {
        this.watts_in_sum = watts_in_sum;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    public int getBeep() {
        return beep;
    }

    public void setBeep(int beep) {
        this.beep = beep;
    }

    public int getDc_out_state() {
        return dc_out_state;
    }

    public void setDc_out_state(int dc_out_state) {
        this.dc_out_state = dc_out_state;
    }

    public int getUsb1_watts() {
        return usb1_watts;
    }

    public void setUsb1_watts(int usb1_watts) {
        this.usb1_watts = usb1_watts;
    }

    public int getUsb2_watts() {
        return usb2_watts;
    }

    public void setUsb2_watts(int usb2_watts) {
        this.usb2_watts = usb2_watts;
    }

    public int getQc_usb1_watts() {
        return qc_usb1_watts;
    }

    public void setQc_usb1_watts(int qc_usb1_watts) {
        this.qc_usb1_watts = qc_usb1_watts;
    }

    public int getQc_usb2_watts() {
        return qc_usb2_watts;
    }

    public void setQc_usb2_watts(int qc_usb2_watts) {
        this.qc_usb2_watts = qc_usb2_watts;
    }

    public int getTypec1_watts() {
        return typec1_watts;
    }

    public void setTypec1_watts(int typec1_watts) {
        this.typec1_watts = typec1_watts;
    }

    public int getTypec2_watts() {
        return typec2_watts;
    }

    public void setTypec2_watts(int typec2_watts) {
        this.typec2_watts = typec2_watts;
    }

    public int getTypec1_temp() {
        return typec1_temp;
    }

    public void setTypec1_temp(int typec1_temp) {
        this.typec1_temp = typec1_temp;
    }

    public int getTypec2_temp() {
        return typec2_temp;
    }

    public void setTypec2_temp(int typec2_temp) {
        this.typec2_temp = typec2_temp;
    }

    public int getCar_state() {
        return car_state;
    }

    public void setCar_state(int car_state) {
        this.car_state = car_state;
    }

    public int getCar_watts() {
        return car_watts;
    }

    public void setCar_watts(int car_watts) {
        this.car_watts = car_watts;
    }

    public int getCar_temp() {
        return car_temp;
    }

    public void setCar_temp(int car_temp) {
        this.car_temp = car_temp;
    }

    public int getStandby_mode() {
        return standby_mode;
    }

    public void setStandby_mode(int standby_mode) {
        this.standby_mode = standby_mode;
    }

    public int getLcd_off_sec() {
        return lcd_off_sec;
    }

    public void setLcd_off_sec(int lcd_off_sec) {
        this.lcd_off_sec = lcd_off_sec;
    }

    public int getLcd_brightness() {
        return lcd_brightness;
    }

    public void setLcd_brightness(int lcd_brightness) {
        this.lcd_brightness = lcd_brightness;
    }

    /**
     * Returns int, while the AC and solar charge counters return long, so callers mixing them
     * should widen to long first.
     */
    public int getChgPowerDC() {
        return chgPowerDC;
    }

    public void setChgPowerDC(int chgPowerDC) {
        this.chgPowerDC = chgPowerDC;
    }

    public long getChgSunPower() {
        return chgSunPower;
    }

    public void setChgSunPower(long chgSunPower) {
        this.chgSunPower = chgSunPower;
    }

    public long getChgPowerAC() {
        return chgPowerAC;
    }

    public void setChgPowerAC(long chgPowerAC) {
        this.chgPowerAC = chgPowerAC;
    }

    public int getDsgPowerDC() {
        return dsgPowerDC;
    }

    public void setDsgPowerDC(int dsgPowerDC) {
        this.dsgPowerDC = dsgPowerDC;
    }

    /**
     * Returns long; keep the result long when combining it with getDsgPowerDC, so the int is
     * widened and the long is not narrowed.
     */
    public long getDsgPowerAC() {
        return dsgPowerAC;
    }

    public void setDsgPowerAC(long dsgPowerAC) {
        this.dsgPowerAC = dsgPowerAC;
    }

    public int getUsb_used_time() {
        return usb_used_time;
    }

    public void setUsb_used_time(int usb_used_time) {
        this.usb_used_time = usb_used_time;
    }

    /**
     * Returns long, unlike the other used_time getters, which return int.
     */
    public long getUsbqc_used_time() {
        return usbqc_used_time;
    }

    public void setUsbqc_used_time(long usbqc_used_time) {
        this.usbqc_used_time = usbqc_used_time;
    }

    public int getTypec_used_time() {
        return typec_used_time;
    }

    public void setTypec_used_time(int typec_used_time) {
        this.typec_used_time = typec_used_time;
    }

    public int getCar_used_time() {
        return car_used_time;
    }

    public void setCar_used_time(int car_used_time) {
        this.car_used_time = car_used_time;
    }

    public int getInv_used_time() {
        return inv_used_time;
    }

    public void setInv_used_time(int inv_used_time) {
        this.inv_used_time = inv_used_time;
    }

    public int getDc_in_used_time() {
        return dc_in_used_time;
    }

    public void setDc_in_used_time(int dc_in_used_time) {
        this.dc_in_used_time = dc_in_used_time;
    }

    public int getMppt_used_time() {
        return mppt_used_time;
    }

    public void setMppt_used_time(int mppt_used_time) {
        this.mppt_used_time = mppt_used_time;
    }

    public int getWifi_rssi() {
        return wifi_rssi;
    }

    public void setWifi_rssi(int wifi_rssi) {
        this.wifi_rssi = wifi_rssi;
    }

    public int getWireless_watts() {
        return wireless_watts;
    }

    public void setWireless_watts(int wireless_watts) {
        this.wireless_watts = wireless_watts;
    }

    public int getLed_state() {
        return led_state;
    }

    public void setLed_state(int led_state) {
        this.led_state = led_state;
    }

    public int getTypec_watts() {
        return typec_watts;
    }

    public void setTypec_watts(int typec_watts) {
        this.typec_watts = typec_watts;
    }

    public int getUsb3_watts() {
        return usb3_watts;
    }

    public void setUsb3_watts(int usb3_watts) {
        this.usb3_watts = usb3_watts;
    }

    public int getLed_watts() {
        return led_watts;
    }

    public void setLed_watts(int led_watts) {
        this.led_watts = led_watts;
    }

    public int getTypec_temp() {
        return typec_temp;
    }

    public void setTypec_temp(int typec_temp) {
        this.typec_temp = typec_temp;
    }

    public int getCar_switch() {
        return car_switch;
    }

    public void setCar_switch(int car_switch) {
        this.car_switch = car_switch;
    }
}
