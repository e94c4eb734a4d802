/*
 * One record of an MM100's hourly energy (its start time in seconds, its kind and the watt-hours
 * of each hour), kept for when the cloud cannot be reached.
 */
package com.galrador.mm100.bean;

public class EnergyDataBean {
    private int rtc;
    private int wattType;
    private int[] hWatt;

    public int getRtc() {
        return rtc;
    }

    public void setRtc(int rtc) {
        this.rtc = rtc;
    }

    public int getWattType() {
        return wattType;
    }

    public void setWattType(int wattType) {
        this.wattType = wattType;
    }

    public int[] gethWatt() {
        return hWatt;
    }

    public void sethWatt(int[] hWatt) {
        this.hWatt = hWatt;
    }
}
