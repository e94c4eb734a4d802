/*
 * What the Me tab's binding shows from its view model: unread messages (the contact row's dot),
 * whether SN history is open, and whether a new app version exists (the update row's dot).
 */
package com.galrador.bean;

public class MineCenterUIBean {
    private final int unreadCounts;
    private final boolean snOpen;
    private final boolean versionValue;

    public MineCenterUIBean(int unreadCounts, boolean snOpen, boolean versionValue) {
        this.unreadCounts = unreadCounts;
        this.snOpen = snOpen;
        this.versionValue = versionValue;
    }

    public int getUnreadCounts() { return unreadCounts; }

    public boolean isSnOpen() { return snOpen; }

    public boolean isVersionValue() { return versionValue; }
}
