/*
 * One row of the MM100 settings list: its kind (0 a section title, 2 a switch, 3 a row that opens
 * something, 4 to 7 buttons), its place in its section (style), its text and tag, whether it is
 * enabled (visible), its tip, its extra text and switch state.
 */
package com.galrador.mm100.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implementing MultiItemEntity lets BaseQuickAdapter's multi-type adapters choose a row's view
 * type from getItemType. Any field the chosen constructor does not set keeps its Java default:
 * itemStyle 0, the strings null and the booleans false.
 */
public class SettingItemBean implements MultiItemEntity {
    private int itemType;
    private int itemStyle;
    private String itemText;
    private String itemTag;
    private boolean visible;
    private boolean showItemTip;
    private boolean hasExtend;
    private String itemExtendText;
    private boolean switchChecked;
    private boolean hideNextIcon;

    /**
     * Sets only type and text. The tag stays null, itemStyle stays 0 and visible stays false, so a
     * row built this way counts as not enabled until setVisible(true) is called.
     */
    public SettingItemBean(int itemType, String itemText) {
        this.itemType = itemType;
        this.itemText = itemText;
    }

    /**
     * Leaves visible false, like the two-argument form. Pass true through the five-argument
     * constructor when the row must start enabled.
     */
    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag) {
        this.itemType = itemType;
        this.itemStyle = itemStyle;
        this.itemText = itemText;
        this.itemTag = itemTag;
    }

    /**
     * The constructors grow one step at a time: each takes the previous one's arguments plus one
     * or two more, and assigns every field itself rather than calling another constructor.
     */
    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, boolean visible) {
        this.itemType = itemType;
        this.itemStyle = itemStyle;
        this.itemText = itemText;
        this.itemTag = itemTag;
        this.visible = visible;
    }

    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, boolean visible, boolean showItemTip) {
        this.itemType = itemType;
        this.itemStyle = itemStyle;
        this.itemText = itemText;
        this.itemTag = itemTag;
        this.visible = visible;
        this.showItemTip = showItemTip;
    }

    /**
     * hasExtend and itemExtendText are set independently. Nothing stops hasExtend being true while
     * the extra text is null.
     */
    public SettingItemBean(int itemType, int itemStyle, String itemText, String itemTag, boolean visible, boolean showItemTip, boolean hasExtend, String itemExtendText) {
        // No constructor sets switchChecked or hideNextIcon, so both start false and change only
        // through their setters.
        this.itemType = itemType;
        this.itemStyle = itemStyle;
        this.itemText = itemText;
        this.itemTag = itemTag;
        this.visible = visible;
        this.showItemTip = showItemTip;
        this.hasExtend = hasExtend;
        this.itemExtendText = itemExtendText;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShowItemTip() {
        return showItemTip;
    }

    public void setShowItemTip(boolean showItemTip) {
        this.showItemTip = showItemTip;
    }

    public boolean isHasExtend() {
        return hasExtend;
    }

    public void setHasExtend(boolean hasExtend) {
        this.hasExtend = hasExtend;
    }

    public String getItemExtendText() {
        return itemExtendText;
    }

    public void setItemExtendText(String itemExtendText) {
        this.itemExtendText = itemExtendText;
    }

    public boolean isSwitchChecked() {
        return switchChecked;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.switchChecked = switchChecked;
    }

    public boolean isHideNextIcon() {
        return hideNextIcon;
    }

    public void setHideNextIcon(boolean hideNextIcon) {
        this.hideNextIcon = hideNextIcon;
    }
}
