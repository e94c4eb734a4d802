/*
 * One row of a device's specifications: its kind (0 a figure with an icon, 1 an input's figure,
 * 2 a section title, 3 an operating condition), the icon's name, and the name and value shown.
 */
package com.galrador.common.bean.device.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeviceInfoBean implements MultiItemEntity {
    private final int itemType;
    private final String drawableName;
    private final String name;
    private final String value;

    public DeviceInfoBean(int itemType, String drawableName, String name, String value) {
        this.itemType = itemType;
        this.drawableName = drawableName;
        this.name = name;
        this.value = value;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
