/*
 * The MH200's settings and identity as its device data reports them: the eco temperature (in the
 * unit tempMode names: 0 Celsius, 1 Fahrenheit), the timer in minutes and the battery's product id
 * (bmsPid: product type in the high byte, model in the low byte).
 */
package com.galrador.mh200module.bean;

public class DeviceStatusDataBean {
    private int ecoTemp;
    private int tempMode;
    private int timingSetValue;
    private int bmsPid;

    public int getEcoTemp() {
        return ecoTemp;
    }

    public int getTempMode() {
        return tempMode;
    }

    public int getTimingSetValue() {
        return timingSetValue;
    }

    public int getBmsPid() {
        return bmsPid;
    }
}
