/*
 * One past firmware upgrade of a device as its upgrade history lists it: the kind (1 the Wi-Fi
 * module), the version it brought, when it ended and its release note.
 */
package com.galrador.common.bean.core.upgrade;

public class UpgradeRecord {
    private int upgradeType;
    private String latestVersion;
    private long endTime;
    private String note;

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
