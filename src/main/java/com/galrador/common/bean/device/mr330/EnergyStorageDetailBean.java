/*
 * The figures of an energy-storage device's detail page: its charge level (the main battery's, and
 * the pack's when extra batteries are attached), input and output power, the time left to full or
 * empty (days, hours, minutes), temperature, and whether it charges, is connected and has errors.
 */
package com.galrador.common.bean.device.mr330;

public class EnergyStorageDetailBean {
    private float soc;
    private float bmsSoc;
    private int extraNum;
    private int inputWatt;
    private int outputWatt;
    private int day;
    private int hour;
    private int minute;
    private int temp;
    private boolean connected;
    private boolean charge;
    private boolean hasError;

    public float getSoc() { return soc; }

    public void setSoc(float soc) { this.soc = soc; }

    public float getBmsSoc() { return bmsSoc; }

    public void setBmsSoc(float bmsSoc) { this.bmsSoc = bmsSoc; }

    public int getExtraNum() { return extraNum; }

    public void setExtraNum(int extraNum) { this.extraNum = extraNum; }

    public int getInputWatt() { return inputWatt; }

    public void setInputWatt(int inputWatt) { this.inputWatt = inputWatt; }

    public int getOutputWatt() { return outputWatt; }

    public void setOutputWatt(int outputWatt) { this.outputWatt = outputWatt; }

    public int getDay() { return day; }

    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    /** Splits a remaining time in minutes into days, hours and minutes (1565 is 1 day, 2 h, 5 min). */
    public void setRemainMinutes(int minutes) {
        day = minutes / (24 * 60);
        hour = minutes % (24 * 60) / 60;
        minute = minutes % 60;
    }

    public int getTemp() { return temp; }

    public void setTemp(int temp) { this.temp = temp; }

    public boolean isConnected() { return connected; }

    public void setConnected(boolean connected) { this.connected = connected; }

    public boolean isCharge() { return charge; }

    public void setCharge(boolean charge) { this.charge = charge; }

    public boolean isHasError() { return hasError; }

    public void setHasError(boolean hasError) { this.hasError = hasError; }
}
