/*
 * The request body of reporting a device's current firmware version.
 */
package com.galrador.common.bean.core.upgrade;

public class PutCurrentVersion {
    private String sn;
    private String version;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
