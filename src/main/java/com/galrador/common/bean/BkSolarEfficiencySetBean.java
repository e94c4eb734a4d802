/*
 * A BK device's solar inputs as set for the efficiency page.
 */
package com.galrador.common.bean;

/**
 * The inputs are boxed Integers, so an input that was never set stays null, which is distinct from
 * 0.
 */
public class BkSolarEfficiencySetBean {
    private String sn;
    private String deviceName;
    /**
     * Each of pv1Input to pv4Input holds one solar input; each is set and read on its own.
     */
    private Integer pv1Input;
    private Integer pv2Input;
    private Integer pv3Input;
    private Integer pv4Input;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * This returns null when the input is unset, so unboxing the result into an int throws a
     * NullPointerException.
     */
    public Integer getPv1Input() {
        return pv1Input;
    }

    public void setPv1Input(Integer pv1Input) {
        this.pv1Input = pv1Input;
    }

    public Integer getPv2Input() {
        return pv2Input;
    }

    public void setPv2Input(Integer pv2Input) {
        this.pv2Input = pv2Input;
    }

    public Integer getPv3Input() {
        return pv3Input;
    }

    public void setPv3Input(Integer pv3Input) {
        this.pv3Input = pv3Input;
    }

    public Integer getPv4Input() {
        return pv4Input;
    }

    /**
     * No setter checks its value, and passing null clears that input.
     */
    public void setPv4Input(Integer pv4Input) {
        this.pv4Input = pv4Input;
    }
}
