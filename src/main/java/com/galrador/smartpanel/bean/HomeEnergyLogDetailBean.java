/*
 * One entry of the panel's event log list: its message, its time (HH:mm:ss) and the panel's clock
 * reading. Entries are equal when all three are; they sort newest first.
 */
package com.galrador.smartpanel.bean;

import com.galrador.jni.bean.RtcHalData;

import java.util.Objects;

public class HomeEnergyLogDetailBean implements Comparable<HomeEnergyLogDetailBean> {
    private final String content;
    private final String time;
    private final RtcHalData rtcHalData;

    public HomeEnergyLogDetailBean(String content, String time, RtcHalData rtcHalData) {
        this.content = content;
        this.time = time;
        this.rtcHalData = rtcHalData;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public RtcHalData getRtcHalData() {
        return rtcHalData;
    }

    @Override
    public int compareTo(HomeEnergyLogDetailBean other) {
        return Long.compare(other.rtcHalData.sortKey(), rtcHalData.sortKey());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeEnergyLogDetailBean)) return false;
        HomeEnergyLogDetailBean that = (HomeEnergyLogDetailBean) o;
        return Objects.equals(content, that.content) && Objects.equals(time, that.time)
                && rtcHalData.sortKey() == that.rtcHalData.sortKey();
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, time, rtcHalData.sortKey());
    }
}
