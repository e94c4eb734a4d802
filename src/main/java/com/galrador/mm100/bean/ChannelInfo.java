/*
 * One circuit of an MM100's distribution box as the device keeps it (its id, name and icon), or a
 * battery pack's name (ldSn the pack's serial).
 */
package com.galrador.mm100.bean;

public class ChannelInfo {
    private String chId;
    private int chImgId;
    private String chName;
    private String ldSn;

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public int getChImgId() {
        return chImgId;
    }

    public void setChImgId(int chImgId) {
        this.chImgId = chImgId;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getLdSn() {
        return ldSn;
    }

    public void setLdSn(String ldSn) {
        this.ldSn = ldSn;
    }
}
