/*
 * Request to bind a demo ("virtual") device to the account from a scanned QR code's auto-config id.
 */
package com.galrador.bean;

public class BindVirtualDeviceRequest {
    private final String autoConfigId;
    private final String type;

    public BindVirtualDeviceRequest(String autoConfigId, String type) {
        this.autoConfigId = autoConfigId;
        this.type = type;
    }

    public String getAutoConfigId() { return autoConfigId; }

    public String getType() { return type; }
}
