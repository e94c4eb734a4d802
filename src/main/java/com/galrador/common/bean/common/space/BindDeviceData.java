/*
 * What the cloud answers when a mesh id is associated with a device.
 */
package com.galrador.common.bean.common.space;

public class BindDeviceData {
    private String sn;
    private String meshId;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }
}
