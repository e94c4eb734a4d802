/*
 * A device someone shared with this account, as the share list keeps it: serial number, the sharing
 * user's id and the share's state (1 = accepted).
 */
package com.galrador.bean;

public class SharingReceivedBean {
    private String sn;
    private long userId;
    private int state;

    public String getSn() { return sn; }

    public long getUserId() { return userId; }

    public int getState() { return state; }
}
