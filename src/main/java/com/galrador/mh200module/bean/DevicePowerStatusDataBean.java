/*
 * The MH200's battery as its device data reports it: power in watts (negative while charging),
 * charge in percent and the remaining charge and discharge time in minutes.
 */
package com.galrador.mh200module.bean;

public class DevicePowerStatusDataBean {
    private int batteryWatt;
    private int batterySoc;
    private int batteryChargeTime;
    private int batteryDisChargeTime;

    public int getBatteryWatt() {
        return batteryWatt;
    }

    public int getBatterySoc() {
        return batterySoc;
    }

    public int getBatteryChargeTime() {
        return batteryChargeTime;
    }

    public int getBatteryDisChargeTime() {
        return batteryDisChargeTime;
    }
}
