/*
 * One point of a device's time-of-use charge history: its time, the energy charged and the money saved.
 */
package com.galrador.widget.efdevicecard.bean;

public class EFDeviceTOUChargeHistoryResponse {
    private String time;
    private Double energy;
    private Double saving;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Double getEnergy() {
        return energy;
    }

    public void setEnergy(Double energy) {
        this.energy = energy;
    }

    public Double getSaving() {
        return saving;
    }

    public void setSaving(Double saving) {
        this.saving = saving;
    }
}
