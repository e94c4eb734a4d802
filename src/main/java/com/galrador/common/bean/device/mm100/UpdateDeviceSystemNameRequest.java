/*
 * The request body of renaming a system.
 */
package com.galrador.common.bean.device.mm100;

/**
 * No no-argument constructor is declared, so each instance made with new starts with both values;
 * the setters can still replace them, and nothing checks for null or empty text.
 */
public class UpdateDeviceSystemNameRequest {
    private String systemName;
    private String systemNo;

    /**
     * The name comes first and the number second; both are Strings, so swapped arguments still
     * compile.
     */
    public UpdateDeviceSystemNameRequest(String systemName, String systemNo) {
        this.systemName = systemName;
        this.systemNo = systemNo;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }
}
