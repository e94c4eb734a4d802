/*
 * The two extra batteries of a storage device as the extra-battery popup shows them: for each,
 * whether it is connected, its level (%), whether it is charging, its remaining time (hours and
 * minutes) and its temperature (°C); the second battery's values end in 2.
 */
package com.galrador.energyStorageModule.bean;

public class ExtraBatteryBean {
    private final boolean connectExtra;
    private final float soc;
    private final boolean charge;
    private final int hour;
    private final int minute;
    private final int temp;
    private final boolean connectExtra2;
    private final float soc2;
    private final boolean charge2;
    private final int hour2;
    private final int minute2;
    private final int temp2;

    public ExtraBatteryBean(boolean connectExtra, float soc, boolean charge, int hour, int minute, int temp,
                            boolean connectExtra2, float soc2, boolean charge2, int hour2, int minute2, int temp2) {
        this.connectExtra = connectExtra;
        this.soc = soc;
        this.charge = charge;
        this.hour = hour;
        this.minute = minute;
        this.temp = temp;
        this.connectExtra2 = connectExtra2;
        this.soc2 = soc2;
        this.charge2 = charge2;
        this.hour2 = hour2;
        this.minute2 = minute2;
        this.temp2 = temp2;
    }

    public boolean isConnectExtra() { return connectExtra; }

    public float getSoc() { return soc; }

    public boolean isCharge() { return charge; }

    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    public int getTemp() { return temp; }

    public boolean isConnectExtra2() { return connectExtra2; }

    public float getSoc2() { return soc2; }

    public boolean isCharge2() { return charge2; }

    public int getHour2() { return hour2; }

    public int getMinute2() { return minute2; }

    public int getTemp2() { return temp2; }
}
