/*
 * A device's firmware download and install progress in percent.
 */
package com.galrador.common.bean.pro;

public class UpgradeProgressBean {
    private int progress;
    private int status;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
