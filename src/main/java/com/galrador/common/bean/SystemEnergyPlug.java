/*
 * A smart plug of a system: its SN and name, and whether it is chosen.
 */
package com.galrador.common.bean;

public class SystemEnergyPlug {
    private String sn = "";
    private String name = "";
    private boolean isCheck;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
