/*
 * What the MM100's inverter reports: its no-load (standby) power, low-power flag, extension kit
 * type and firmware version.
 */
package com.galrador.mm100.bean;

/**
 * Every field reads 0, or null for sysVer, until set, and the setters keep values unchecked.
 */
public class InvDataBean {
    private int extKitType;
    private int invNoLoadPwr;
    private int lowPowerFlag;

    public int getExtKitType() {
        return extKitType;
    }

    public void setExtKitType(int extKitType) {
        this.extKitType = extKitType;
    }

    public int getInvNoLoadPwr() {
        return invNoLoadPwr;
    }

    public void setInvNoLoadPwr(int invNoLoadPwr) {
        this.invNoLoadPwr = invNoLoadPwr;
    }

    public int getLowPowerFlag() {
        return lowPowerFlag;
    }

    public void setLowPowerFlag(int lowPowerFlag) {
        this.lowPowerFlag = lowPowerFlag;
    }
    /**
     * The setter stores the array reference itself and the getter returns that same array, so a
     * change made through either reference shows up in this bean.
     */
    private int[] sysVer;

    public int[] getSysVer() {
        return sysVer;
    }

    public void setSysVer(int[] sysVer) {
        this.sysVer = sysVer;
    }
}
