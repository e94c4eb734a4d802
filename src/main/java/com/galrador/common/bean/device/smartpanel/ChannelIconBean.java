/*
 * One icon a panel channel can take: its number (as the device stores it), its picture and its
 * group (0 rooms, 1 appliances, 2 other), as the channel screen's icon pages list them.
 */
package com.galrador.common.bean.device.smartpanel;

public class ChannelIconBean {
    private final int iconNum;
    private final int iconRes;
    private final int group;

    public ChannelIconBean(int iconNum, int iconRes, int group) {
        this.iconNum = iconNum;
        this.iconRes = iconRes;
        this.group = group;
    }

    public int getIconNum() {
        return iconNum;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getGroup() {
        return group;
    }
}
