/*
 * One row of the MM100 lab features list: its kind (0 a title, 1 a value, 2 a reverse-charge
 * switch, 3 the mains-priority switch), title, value text and whether the value shows, the
 * feature it stands for (itemFlag), its place in its section (style) and its switch.
 */
package com.galrador.mm100.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity, so a multi-type adapter from that library picks the row layout from
 * getItemType. Unlike InputOutputItemBean, the kind here has a setter and can change in place.
 */
public class LabFeatureItemBean implements MultiItemEntity {
    private int itemType;
    private String itemTitle;
    private String itemValueTxt;
    private boolean showValue;
    /**
     * Held as a string; nothing here checks it against a known set of features.
     */
    private String itemFlag;
    /**
     * Not set by the constructor, so it reads 0 until setItemStyle is called.
     */
    private int itemStyle;
    /**
     * hideRightIcon, switchItemState and canOperateSwitch are not set by the constructor and start
     * false, so a switch row built without further setter calls reads as off and not operable.
     */
    private boolean hideRightIcon;
    private boolean switchItemState;
    private boolean canOperateSwitch;

    /**
     * Sets the five fields that describe the row's content; the style and switch fields keep their
     * defaults.
     */
    public LabFeatureItemBean(int itemType, String itemTitle, String itemValueTxt, boolean showValue, String itemFlag) {
        this.itemType = itemType;
        this.itemTitle = itemTitle;
        this.itemValueTxt = itemValueTxt;
        this.showValue = showValue;
        this.itemFlag = itemFlag;
    }

    /**
     * Overrides the library interface, so the value returned here is what the adapter uses as the
     * row's view type; changing it through setItemType changes the layout the row gets.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemValueTxt() {
        return itemValueTxt;
    }

    public void setItemValueTxt(String itemValueTxt) {
        this.itemValueTxt = itemValueTxt;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public String getItemFlag() {
        return itemFlag;
    }

    public void setItemFlag(String itemFlag) {
        this.itemFlag = itemFlag;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public boolean isHideRightIcon() {
        return hideRightIcon;
    }

    public void setHideRightIcon(boolean hideRightIcon) {
        this.hideRightIcon = hideRightIcon;
    }

    public boolean isSwitchItemState() {
        return switchItemState;
    }

    public void setSwitchItemState(boolean switchItemState) {
        this.switchItemState = switchItemState;
    }

    public boolean isCanOperateSwitch() {
        return canOperateSwitch;
    }

    public void setCanOperateSwitch(boolean canOperateSwitch) {
        this.canOperateSwitch = canOperateSwitch;
    }
}
