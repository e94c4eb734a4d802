/*
 * One load channel of the panel as a task's channel list shows it: its position (0-based), its
 * name and whether the task switches it (select). The circuit screen also reads its item type (5:
 * one of a split-phase pair, with the other channel's position), whether an automation switches
 * it, and its power source (0 mains, 1 power station, 2 off).
 */
package com.galrador.smartpanel.bean;

public class ChannelInfoBean {
    private int position;
    private String name;
    private boolean select;
    private int itemType = 1;
    private int splitPhasePosition = -1;
    private boolean isAutomation;
    private int source;

    public ChannelInfoBean(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSplitPhasePosition() {
        return splitPhasePosition;
    }

    public void setSplitPhasePosition(int splitPhasePosition) {
        this.splitPhasePosition = splitPhasePosition;
    }

    public boolean getIsAutomation() {
        return isAutomation;
    }

    public void setIsAutomation(boolean isAutomation) {
        this.isAutomation = isAutomation;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
