/*
 * One row of an energy-storage device's settings list (the PD335's and the YJ751's): its type (0
 * section title, 1 switch, 2 a row that opens something and may show a value on its right, 3 the
 * unlink/reset buttons, 4 the 4G switch with its data figures), its place in its card (style 1
 * top, 2 middle, 3 bottom, 4 alone, else none), its text and the tag the screen's clicks go by,
 * whether it can be used, a red dot, and the value shown (extend text). Switch rows carry their
 * state, whether it can be switched, its opacity and a tip line.
 */
package com.galrador.energyStorageModule.yj751.setting.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class SettingItemBean implements MultiItemEntity {
    private final int itemType;
    private final int itemStyle;
    private final String itemText;
    private final String itemTag;
    private final boolean itemEnable;
    private boolean showDotTip;
    private final boolean hasExtend;
    private final String itemExtendText;
    private boolean switchChecked;
    private boolean switchEnable = true;
    private float switchAlpha = 1f;
    private boolean showArrow = true;
    private boolean showItemTip;
    private String tipText = "";

    public SettingItemBean(int itemType, int itemStyle, String itemText) {
        this(itemType, itemStyle, itemText, "", true);
    }

    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag) {
        this(itemType, itemStyle, itemText, itemTag, true);
    }

    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, boolean itemEnable) {
        this(itemType, itemStyle, itemText, itemTag, itemEnable, false);
    }

    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, boolean itemEnable,
                           boolean showDotTip) {
        this(itemType, itemStyle, itemText, itemTag, itemEnable, showDotTip, false, "");
    }

    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, boolean itemEnable,
                           boolean showDotTip, boolean hasExtend, String itemExtendText) {
        this.itemType = itemType;
        this.itemStyle = itemStyle;
        this.itemText = itemText;
        this.itemTag = itemTag;
        this.itemEnable = itemEnable;
        this.showDotTip = showDotTip;
        this.hasExtend = hasExtend;
        this.itemExtendText = itemExtendText;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    public String getItemText() {
        return itemText;
    }

    public String getItemTag() {
        return itemTag;
    }

    public boolean isItemEnable() {
        return itemEnable;
    }

    /** A row that can be used shows its arrow. */
    public boolean isVisible() {
        return itemEnable;
    }

    public boolean isShowDotTip() {
        return showDotTip;
    }

    public void setShowDotTip(boolean showDotTip) {
        this.showDotTip = showDotTip;
    }

    public boolean isHasExtend() {
        return hasExtend;
    }

    public String getItemExtendText() {
        return itemExtendText;
    }

    public boolean isSwitchChecked() {
        return switchChecked;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.switchChecked = switchChecked;
    }

    public boolean isSwitchEnable() {
        return switchEnable;
    }

    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
    }

    public float getSwitchAlpha() {
        return switchAlpha;
    }

    public void setSwitchAlpha(float switchAlpha) {
        this.switchAlpha = switchAlpha;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isShowItemTip() {
        return showItemTip;
    }

    public void setShowItemTip(boolean showItemTip) {
        this.showItemTip = showItemTip;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SettingItemBean that = (SettingItemBean) o;
        return itemType == that.itemType && itemStyle == that.itemStyle && itemEnable == that.itemEnable
                && showDotTip == that.showDotTip && hasExtend == that.hasExtend && switchChecked == that.switchChecked
                && switchEnable == that.switchEnable && Float.compare(switchAlpha, that.switchAlpha) == 0
                && showArrow == that.showArrow && showItemTip == that.showItemTip
                && Objects.equals(itemText, that.itemText) && Objects.equals(itemTag, that.itemTag)
                && Objects.equals(itemExtendText, that.itemExtendText) && Objects.equals(tipText, that.tipText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, itemStyle, itemText, itemTag, itemEnable, itemExtendText, switchChecked);
    }
}
