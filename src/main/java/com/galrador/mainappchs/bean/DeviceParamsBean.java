package com.galrador.mainappchs.bean;

/**
 * One device parameter as the device reports it: its name, its type name (uint8, int16, float, ...)
 * and its value.
 */
public class DeviceParamsBean {
    private String name;
    private String type;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
