/*
 * A system's firmware upgrade information as the cloud gives it.
 */
package com.galrador.common.bean.core.upgrade;

public class SystemUpgradeResp {
    private String systemNo;
    /**
     * upgradable defaults to false, so an answer without it reads as no upgrade. version is only a
     * string, and nothing here compares it with the running version.
     */
    private boolean upgradable;
    private String version;

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public boolean isUpgradable() {
        return upgradable;
    }

    public void setUpgradable(boolean upgradable) {
        this.upgradable = upgradable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
