/*
 * A device clock reading as the panel stamps its log records: year, month (1-12), day, hour,
 * minute and second.
 */
package com.galrador.jni.bean;

public class RtcHalData {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int sec;

    public RtcHalData() {
    }

    public RtcHalData(int year, int month, int day, int hour, int min, int sec) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.sec = sec;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }

    /** The reading as one number (yyyyMMddHHmmss) that orders readings by time. */
    public long sortKey() {
        return ((((year * 100L + month) * 100L + day) * 100L + hour) * 100L + min) * 100L + sec;
    }
}
