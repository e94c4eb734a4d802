/*
 * A device's user manual as the cloud gives it: whether the device has one to show (enable) and where the file is.
 */
package com.galrador.common.bean.device.common;

public class UserManualRepBean {
    private Boolean enable;
    private String fileUrl;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
