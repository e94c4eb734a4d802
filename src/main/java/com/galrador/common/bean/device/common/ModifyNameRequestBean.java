/*
 * The request body of renaming a device (type 1) or system.
 */
package com.galrador.common.bean.device.common;

/**
 * A mutable holder with no checks; type is a plain int that stays 0 if it is never set, and 0 is
 * not the device value 1, so a caller renaming a device must set it.
 */
public class ModifyNameRequestBean {
    private String sn;
    private int type;
    private String name;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
