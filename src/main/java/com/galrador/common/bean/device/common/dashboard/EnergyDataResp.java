/*
 * One point of a device's energy curve.
 */
package com.galrador.common.bean.device.common.dashboard;

/**
 * Both fields are primitives, so a point whose time or energy was never set holds 0, which reads
 * the same as a real zero reading.
 */
public class EnergyDataResp {
    private long time;
    private double energy;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }
}
