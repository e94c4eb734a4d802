/*
 * One point of a device's power curve.
 */
package com.galrador.common.bean.device.common.dashboard;

/**
 * time and power start at 0, so an unset point reads as power 0 at time 0 rather than as a missing
 * point.
 */
public class PowerDataResp {
    private long time;
    private double power;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }
}
