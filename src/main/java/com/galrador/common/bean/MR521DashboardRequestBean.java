/*
 * The request body of the MR521 and BK dashboards.
 */
package com.galrador.common.bean;

public class MR521DashboardRequestBean {
    /**
     * sn and systemNo are independent fields, and neither setter checks or clears the other.
     */
    private String sn;
    private String systemNo;
    /**
     * startTime and endTime are plain strings with no format check here. Whatever is set goes into
     * the body unchanged, and every field stays null until it is set.
     */
    private String startTime;
    private String endTime;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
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
