/*
 * The totals of a device's backup events.
 */
package com.galrador.common.bean.device.pd;

/**
 * Holds an event count as an int and a duration as a long; both are plain mutable fields that read
 * 0 until their setters run.
 */
public class BackupTotalBean {
    private int count;
    private long duration;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
