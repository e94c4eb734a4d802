/*
 * One named property of a space (the home a device is placed in), as the cloud keeps it.
 */
package com.galrador.common.bean;

public class SpaceProperties {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
