package com.galrador.mainappchs.bean;

/**
 * One admin permission of the user and whether it is on (enable 1).
 */
public class PermissionsBean {
    private String name;
    private int enable;

    public PermissionsBean(String name, int enable) {
        this.name = name;
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public int getEnable() {
        return enable;
    }
}
