/*
 * One timed power period of a BK device: start and end (hour, minute), the power in watts the
 * device keeps in it, and whether it overlaps another period of the list being edited. timeKey
 * names the period by its times, so a power set for a period is found again by it.
 */
package com.galrador.bkseriesmodule.bean;

import java.io.Serializable;
import java.util.Locale;

public class PowerManagerPowerBean implements Serializable {
    private int power;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private boolean conflicting;

    public static PowerManagerPowerBean getInstance(int power, int startHour, int startMin, int endHour, int endMin) {
        PowerManagerPowerBean bean = new PowerManagerPowerBean();
        bean.power = power;
        bean.startHour = startHour;
        bean.startMin = startMin;
        bean.endHour = endHour;
        bean.endMin = endMin;
        return bean;
    }

    public String getTimeKey() {
        return String.format(Locale.US, "%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin);
    }

    /** Start and end as minutes of the day; an end at or before the start runs past midnight. */
    public int getStartMinutes() {
        return startHour * 60 + startMin;
    }

    public int getEndMinutes() {
        return endHour * 60 + endMin;
    }

    public int getPower() { return power; }

    public void setPower(int power) { this.power = power; }

    public int getStartHour() { return startHour; }

    public void setStartHour(int startHour) { this.startHour = startHour; }

    public int getStartMin() { return startMin; }

    public void setStartMin(int startMin) { this.startMin = startMin; }

    public int getEndHour() { return endHour; }

    public void setEndHour(int endHour) { this.endHour = endHour; }

    public int getEndMin() { return endMin; }

    public void setEndMin(int endMin) { this.endMin = endMin; }

    public boolean getConflicting() { return conflicting; }

    public void setConflicting(boolean conflicting) { this.conflicting = conflicting; }
}
