/*
 * One firmware upgrade as it is reported to the cloud: the device, the versions before and after, the outcome and when it ended.
 */
package com.galrador.common.bean.core.upgrade;

public class UpgradeLogBean {
    private String sn;
    private String oldVersion;
    private String newVersion;
    private int status;
    private long endTime;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
