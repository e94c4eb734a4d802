/*
 * A row of the old input-ports list: the port's icon (0 for none), name, power and unit, and
 * whether the port is connected.
 */
package com.galrador.energyStorageModule.bean;

public class InputBean {
    private int firstDrawable;
    private String name;
    private String power;
    private String unit;
    private boolean connected;

    public InputBean(int firstDrawable, String name, String power, String unit, boolean connected) {
        this.firstDrawable = firstDrawable;
        this.name = name;
        this.power = power;
        this.unit = unit;
        this.connected = connected;
    }

    public int getFirstDrawable() {
        return firstDrawable;
    }

    public String getName() {
        return name;
    }

    public String getPower() {
        return power;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isConnected() {
        return connected;
    }
}
