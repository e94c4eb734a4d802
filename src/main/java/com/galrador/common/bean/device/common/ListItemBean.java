/*
 * One choice of a settings list (a time, a frequency, a mode): the text shown, the value it
 * stands for and whether it is the current one.
 */
package com.galrador.common.bean.device.common;

public class ListItemBean {
    private String itemName;
    private String itemValue;
    private boolean check;

    public ListItemBean() {
    }

    public ListItemBean(String itemName, String itemValue, boolean check) {
        this.itemName = itemName;
        this.itemValue = itemValue;
        this.check = check;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
