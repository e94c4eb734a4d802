/*
 * One entry of the MM100 log list: the event's number, title, description, time of day, its time
 * in seconds (rtcData) and its log type (1: a disconnection, with advice on handling it). Entries
 * sort newest first; two are the same entry when number and time match.
 */
package com.galrador.mm100.bean;

import androidx.annotation.NonNull;

import logevent.LogEventHelper;

public class MM100LogDetailBean implements Comparable<MM100LogDetailBean> {
    private final int logId;
    private final String title;
    private final String description;
    private final String time;
    private final long rtcData;
    private final int logType;

    public MM100LogDetailBean(int logId, String title, String description, String time, long rtcData, int logType) {
        this.logId = logId;
        this.title = title;
        this.description = description;
        this.time = time;
        this.rtcData = rtcData;
        this.logType = logType;
    }

    public int getLogId() {
        return logId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public long getRtcData() {
        return rtcData;
    }

    public int getLogType() {
        return logType;
    }

    /** The advice on handling the event. */
    public String getHandle() {
        return LogEventHelper.getHandle(logId);
    }

    public String getHandleSolution() {
        return LogEventHelper.getHandleSolution(logId);
    }

    @Override
    public int compareTo(@NonNull MM100LogDetailBean other) {
        return Long.compare(other.rtcData, rtcData);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MM100LogDetailBean)) {
            return false;
        }
        MM100LogDetailBean other = (MM100LogDetailBean) o;
        return logId == other.logId && rtcData == other.rtcData;
    }

    @Override
    public int hashCode() {
        return 31 * logId + Long.hashCode(rtcData);
    }
}
