/*
 * The PD335's extra battery as the device reports it: serial number, charge level, whether it is
 * connected and charging, temperature and time left in minutes.
 */
package com.galrador.energyStorageModule.pd335.bean;

public class PD335ExtraBatteryInfo {
    private final String sn;
    private final float soc;
    private final boolean connected;
    private final boolean charging;
    private final int temp;
    private final int remainMinutes;

    public PD335ExtraBatteryInfo(String sn, float soc, boolean connected, boolean charging, int temp, int remainMinutes) {
        this.sn = sn;
        this.soc = soc;
        this.connected = connected;
        this.charging = charging;
        this.temp = temp;
        this.remainMinutes = remainMinutes;
    }

    public String getSn() { return sn; }

    public float getSoc() { return soc; }

    public boolean isConnected() { return connected; }

    public boolean isCharging() { return charging; }

    public int getTemp() { return temp; }

    public int getRemainMinutes() { return remainMinutes; }
}
