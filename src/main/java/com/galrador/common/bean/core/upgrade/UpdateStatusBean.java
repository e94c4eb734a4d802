/*
 * A device's firmware upgrade state.
 */
package com.galrador.common.bean.core.upgrade;

public class UpdateStatusBean {
    /**
     * status is a raw int with no named values here and defaults to 0, and version stays null
     * until it is set.
     */
    private int status;
    private String version;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
