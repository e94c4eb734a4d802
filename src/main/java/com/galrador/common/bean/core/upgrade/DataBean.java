/*
 * A firmware update the cloud offers for a device: the device's SN and product type, the running
 * and the new version, and the firmware files to download.
 */
package com.galrador.common.bean.core.upgrade;

import java.util.List;

public class DataBean {
    private String sn;
    private String productType;
    private String currentVersion;
    private String version;
    private List<String> files;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
