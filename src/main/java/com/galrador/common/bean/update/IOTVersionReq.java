/*
 * A device's firmware (IoT module) version to report to the cloud: the device's SN and the version it runs.
 */
package com.galrador.common.bean.update;

public class IOTVersionReq {
    private String sn;
    private String version;

    public IOTVersionReq() {
    }

    public IOTVersionReq(String sn, String version) {
        this.sn = sn;
        this.version = version;
    }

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
