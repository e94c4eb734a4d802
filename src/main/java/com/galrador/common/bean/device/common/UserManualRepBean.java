/*
 * A device's user manual as the cloud lists it: whether the product has one to show, its title
 * and the address of the document.
 */
package com.galrador.common.bean.device.common;

public class UserManualRepBean {
    private boolean enable;
    private String title;
    private String fileUrl;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
