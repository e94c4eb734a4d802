/*
 * One row of a device's settings list: a section title (type 0), a switch row (type 1), a row that
 * opens a popup or screen and may show a value on its right (type 2) or the unlink/reset buttons
 * (type 3). The tag names the row for the screen's click handling; the enable flag is cleared for
 * rows the user may not change (offline, not the owner).
 */
package com.galrador.common.bean.device.mr330;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class SettingItemBean implements MultiItemEntity {
    private int itemType;
    private String itemText;
    private String itemTag;
    private boolean itemEnable = true;
    private boolean showUpgradeTip;
    private boolean hasExtend;
    private String itemExtendText;
    private boolean switchChecked;
    private String tipText;

    public SettingItemBean(int itemType, String itemText) {
        this.itemType = itemType;
        this.itemText = itemText;
    }

    public SettingItemBean(int itemType, String itemText, String itemTag) {
        this(itemType, itemText);
        this.itemTag = itemTag;
    }

    public SettingItemBean(int itemType, String itemText, String itemTag, boolean itemEnable) {
        this(itemType, itemText, itemTag);
        this.itemEnable = itemEnable;
    }

    public SettingItemBean(int itemType, String itemText, String itemTag, boolean itemEnable, boolean showUpgradeTip) {
        this(itemType, itemText, itemTag, itemEnable);
        this.showUpgradeTip = showUpgradeTip;
    }

    public SettingItemBean(int itemType, String itemText, String itemTag, boolean itemEnable, boolean showUpgradeTip,
                           boolean hasExtend, String itemExtendText) {
        this(itemType, itemText, itemTag, itemEnable, showUpgradeTip);
        this.hasExtend = hasExtend;
        this.itemExtendText = itemExtendText;
    }

    @Override
    public int getItemType() {
        return itemType;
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

    public void setItemEnable(boolean itemEnable) {
        this.itemEnable = itemEnable;
    }

    /** A row shows its arrow while it can be opened. */
    public boolean isVisible() {
        return itemEnable;
    }

    public void setVisible(boolean visible) {
        this.itemEnable = visible;
    }

    public boolean isShowUpgradeTip() {
        return showUpgradeTip;
    }

    public boolean isHasExtend() {
        return hasExtend;
    }

    public String getItemExtendText() {
        return itemExtendText;
    }

    public void setItemExtendText(String itemExtendText) {
        this.itemExtendText = itemExtendText;
        this.hasExtend = true;
    }

    public boolean isSwitchChecked() {
        return switchChecked;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.switchChecked = switchChecked;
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
        if (!(o instanceof SettingItemBean)) {
            return false;
        }
        SettingItemBean that = (SettingItemBean) o;
        return itemType == that.itemType && itemEnable == that.itemEnable && showUpgradeTip == that.showUpgradeTip
                && hasExtend == that.hasExtend && switchChecked == that.switchChecked
                && Objects.equals(itemText, that.itemText) && Objects.equals(itemTag, that.itemTag)
                && Objects.equals(itemExtendText, that.itemExtendText) && Objects.equals(tipText, that.tipText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, itemText, itemTag, itemEnable, switchChecked, itemExtendText);
    }
}
