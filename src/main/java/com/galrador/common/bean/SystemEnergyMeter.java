/*
 * An energy meter of a system: its SN, name and logo, and whether it is the one chosen.
 */
package com.galrador.common.bean;

public class SystemEnergyMeter {
    private String sn = "";
    private String name = "";
    private String logoUrl = "";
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

    public String getLogoUrl() {
        return logoUrl == null ? "" : logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
