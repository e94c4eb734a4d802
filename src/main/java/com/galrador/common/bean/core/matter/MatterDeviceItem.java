/*
 * A Matter device of the user as the cloud lists it (node id, name, vendor and product ids, online).
 */
package com.galrador.common.bean.core.matter;

public class MatterDeviceItem {
    /**
     * nodeId is kept as text, so no numeric range applies to it here.
     */
    private String nodeId;
    private String deviceName;
    /**
     * vendorId and productId are plain ints, so a missing value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int vendorId;
    private int productId;
    /**
     * online is an int rather than a boolean. This class gives its values no meaning, and it
     * defaults to 0.
     */
    private int online;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
