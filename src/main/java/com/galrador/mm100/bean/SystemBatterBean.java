/*
 * The MM100 system page's battery summary: its charge and charge/discharge limits, whether it
 * charges or is low, and the remaining time.
 */
package com.galrador.mm100.bean;

/**
 * The fields are declared in two groups around the first accessors, and declaration order has no
 * effect here. Until set, the ints are 0, the strings null and the booleans false.
 */
public class SystemBatterBean {
    private int batterIcon;
    /**
     * Hours and minutes are kept as strings, so their formatting is whatever the caller stored,
     * leading zeros included. Code that reads them must allow for null before they are set.
     */
    private String batteryTimeHour;
    private String batteryTimeMin;

    public int getBatterIcon() {
        return batterIcon;
    }

    public void setBatterIcon(int batterIcon) {
        this.batterIcon = batterIcon;
    }

    public String getBatteryTimeHour() {
        return batteryTimeHour;
    }

    public void setBatteryTimeHour(String batteryTimeHour) {
        this.batteryTimeHour = batteryTimeHour;
    }

    public String getBatteryTimeMin() {
        return batteryTimeMin;
    }

    public void setBatteryTimeMin(String batteryTimeMin) {
        this.batteryTimeMin = batteryTimeMin;
    }
    /**
     * Kept alongside electricity with no check that electricity lies between the charge and
     * discharge values. Each int holds exactly what its setter was given.
     */
    private int chargeElectricity;
    private boolean charging;
    private int dischargeElectricity;
    private int electricity;
    private boolean lowElec;

    public int getChargeElectricity() {
        return chargeElectricity;
    }

    public void setChargeElectricity(int chargeElectricity) {
        this.chargeElectricity = chargeElectricity;
    }

    public boolean getCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public int getDischargeElectricity() {
        return dischargeElectricity;
    }

    public void setDischargeElectricity(int dischargeElectricity) {
        this.dischargeElectricity = dischargeElectricity;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public boolean getLowElec() {
        return lowElec;
    }

    public void setLowElec(boolean lowElec) {
        this.lowElec = lowElec;
    }
}
