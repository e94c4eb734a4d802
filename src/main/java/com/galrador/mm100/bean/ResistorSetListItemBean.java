/*
 * One terminal resistor of the MM100's modules: its name, serial and status, and whether the app
 * can switch it (extCanCtrl: -1 no, 1 on, 0 off).
 */
package com.galrador.mm100.bean;

public class ResistorSetListItemBean {
    private String itemName;
    private String itemSn;
    private String itemStatus;
    private int extCanCtrl;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSn() {
        return itemSn;
    }

    public void setItemSn(String itemSn) {
        this.itemSn = itemSn;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getExtCanCtrl() {
        return extCanCtrl;
    }

    public void setExtCanCtrl(int extCanCtrl) {
        this.extCanCtrl = extCanCtrl;
    }
}
