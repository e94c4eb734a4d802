/*
 * One choice of a setting's option list (a standby time, a frequency, a charge current): the text
 * shown, the value it stands for (as text, parsed by the screen that saves it) and whether it is
 * the current one.
 */
package com.galrador.common.bean.device.common;

import java.io.Serializable;

public class ListItemBean implements Serializable {
    private String itemName;
    private String itemValue;
    private boolean checked;

    public ListItemBean() {
    }

    public ListItemBean(String itemName, String itemValue) {
        this(itemName, itemValue, false);
    }

    public ListItemBean(String itemName, String itemValue, boolean checked) {
        this.itemName = itemName;
        this.itemValue = itemValue;
        this.checked = checked;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /** The text shown (the list popups' name for itemName). */
    public String getItemText() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
