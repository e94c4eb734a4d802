/*
 * One automation a storage device runs by itself: its kind (0 and 1 backup reserve by time or by
 * SOC, 2 AC always on), whether it is configured on the device and whether it is enabled, and the
 * name shown in the automation list.
 */
package com.galrador.energyStorageModule.bean;

public class AutomationBean {
    private int type;
    private boolean enable;
    private boolean cfg;
    private String name;

    public AutomationBean() {
    }

    public AutomationBean(int type, boolean cfg, boolean enable, String name) {
        this.type = type;
        this.cfg = cfg;
        this.enable = enable;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isCfg() {
        return cfg;
    }

    public void setCfg(boolean cfg) {
        this.cfg = cfg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
