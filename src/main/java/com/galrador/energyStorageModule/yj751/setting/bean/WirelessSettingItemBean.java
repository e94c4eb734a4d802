/*
 * The YJ751's 4G row: a switch row that also shows the month's remaining and used mobile data.
 */
package com.galrador.energyStorageModule.yj751.setting.bean;

public class WirelessSettingItemBean extends SettingItemBean {
    private final double remainNum;
    private final double usedNum;

    public WirelessSettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, double remainNum, double usedNum) {
        super(itemType, itemStyle, itemText, itemTag);
        this.remainNum = remainNum;
        this.usedNum = usedNum;
    }

    public double getRemainNum() {
        return remainNum;
    }

    public double getUsedNum() {
        return usedNum;
    }
}
