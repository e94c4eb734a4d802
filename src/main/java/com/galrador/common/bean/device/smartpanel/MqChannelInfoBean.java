/*
 * A load channel's name and icon as the panel's MQTT command carries them ("info").
 */
package com.galrador.common.bean.device.smartpanel;

public class MqChannelInfoBean {
    private String chName;
    private int iconNum;

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getIconNum() {
        return iconNum;
    }

    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
    }
}
