/*
 * One row of the split-phase list set up at initialization: an empty slot to add a pair (field
 * type 0) or a pair of circuits joined as one split-phase circuit (type 1), with its name;
 * editable while rows can be added or deleted.
 */
package com.galrador.pd303.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InitializationSplitPhaseBean implements MultiItemEntity {
    private final int fieldType;
    private final String circuitName;
    private final int circuitId1;
    private final int circuitId2;
    private final boolean editable;

    public InitializationSplitPhaseBean(int fieldType, String circuitName, int circuitId1, int circuitId2, boolean editable) {
        this.fieldType = fieldType;
        this.circuitName = circuitName;
        this.circuitId1 = circuitId1;
        this.circuitId2 = circuitId2;
        this.editable = editable;
    }

    public int getFieldType() {
        return fieldType;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }

    public String getCircuitName() {
        return circuitName;
    }

    public int getCircuitId1() {
        return circuitId1;
    }

    public int getCircuitId2() {
        return circuitId2;
    }

    public boolean getEditable() {
        return editable;
    }
}
