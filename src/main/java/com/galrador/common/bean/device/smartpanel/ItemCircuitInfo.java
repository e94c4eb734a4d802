/*
 * One circuit row of the panel's circuit list: its row type (1 a circuit, 2 a split-phase pair, 3
 * and 6 the same not yet set up), status (4 off), voltage, name, number (or the pair's left and
 * right numbers) and icon number (-1: the generic circuit icon).
 */
package com.galrador.common.bean.device.smartpanel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemCircuitInfo implements MultiItemEntity {
    private final int itemType;
    private final String circuitName;
    private final int circuitNum;
    private final int splitPhaseLeftNum;
    private final int splitPhaseRightNum;
    private final int iconNum;
    private final int circuitVoltage;
    private final int circuitStatus;

    public ItemCircuitInfo(int itemType, String circuitName, int circuitNum, int splitPhaseLeftNum, int splitPhaseRightNum,
                           int iconNum, int circuitVoltage, int circuitStatus) {
        this.itemType = itemType;
        this.circuitName = circuitName;
        this.circuitNum = circuitNum;
        this.splitPhaseLeftNum = splitPhaseLeftNum;
        this.splitPhaseRightNum = splitPhaseRightNum;
        this.iconNum = iconNum;
        this.circuitVoltage = circuitVoltage;
        this.circuitStatus = circuitStatus;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCircuitName() {
        return circuitName;
    }

    public int getCircuitNum() {
        return circuitNum;
    }

    public int getSplitPhaseLeftNum() {
        return splitPhaseLeftNum;
    }

    public int getSplitPhaseRightNum() {
        return splitPhaseRightNum;
    }

    public int getIconNum() {
        return iconNum;
    }

    public int getCircuitVoltage() {
        return circuitVoltage;
    }

    public int getCircuitStatus() {
        return circuitStatus;
    }
}
