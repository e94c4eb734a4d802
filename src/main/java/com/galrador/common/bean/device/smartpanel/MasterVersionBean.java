/*
 * The panel's main-board firmware version as read over Bluetooth: its test and debug numbers.
 */
package com.galrador.common.bean.device.smartpanel;

public class MasterVersionBean {
    private int appTestVer;
    private int appDbgVer;

    public int getAppTestVer() {
        return appTestVer;
    }

    public void setAppTestVer(int appTestVer) {
        this.appTestVer = appTestVer;
    }

    public int getAppDbgVer() {
        return appDbgVer;
    }

    public void setAppDbgVer(int appDbgVer) {
        this.appDbgVer = appDbgVer;
    }

    @Override
    public String toString() {
        return "MasterVersionBean{appTestVer=" + appTestVer + ", appDbgVer=" + appDbgVer + "}";
    }
}
