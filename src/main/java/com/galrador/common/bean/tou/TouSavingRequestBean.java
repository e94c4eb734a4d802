/*
 * The request body of the time-of-use savings requests.
 */
package com.galrador.common.bean.tou;

/**
 * Has only the implicit no-argument constructor, so every field starts null and is filled through
 * the setters; the SN and period strings are neither checked nor parsed here.
 */
public class TouSavingRequestBean {
    private String sn;
    private String startTime;
    private String endTime;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
