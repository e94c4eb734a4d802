/*
 * A security key the cloud hands out by name (its name and value).
 */
package com.galrador.common.bean.common.security;

public class DynamicSecurity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
