/*
 * One scheduled task the smart panel keeps, as its heartbeat reports it: its type as the editor
 * sends it (1 charge through the ports, 2 switch channels), whether it is on, its frequency (0
 * every day, 1 weekly, 2 monthly, 3 once), its start and end date (year, month, day), its days (bit i: week day or
 * month day i), its ports or channels (bit i: port i + 1 or channel i), the charge level and power,
 * and its time windows.
 */
package com.galrador.common.bean.device.smartpanel;

import com.galrador.common.bean.device.common.TimerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeTaskBean implements Serializable {
    private int type;
    private boolean open = true;
    private int frequency;
    private List<Integer> start = new ArrayList<>();
    private List<Integer> end = new ArrayList<>();
    private int days;
    private int mask;
    private int chargeLevel = 100;
    private int chargePower = 1000;
    private List<TimerBean> timers = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public List<Integer> getStart() {
        return start;
    }

    public void setStart(List<Integer> start) {
        this.start = start;
    }

    public List<Integer> getEnd() {
        return end;
    }

    public void setEnd(List<Integer> end) {
        this.end = end;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public void setChargeLevel(int chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public int getChargePower() {
        return chargePower;
    }

    public void setChargePower(int chargePower) {
        this.chargePower = chargePower;
    }

    public List<TimerBean> getTimers() {
        return timers;
    }

    public void setTimers(List<TimerBean> timers) {
        this.timers = timers;
    }
}
