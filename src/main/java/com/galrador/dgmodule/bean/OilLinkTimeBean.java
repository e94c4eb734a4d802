/*
 * One record of a generator's engine run time for the cloud: the generator (sn), when it was
 * taken (updateTime, ms), the engine's run time (useTime, seconds), and whether it still has to be
 * uploaded.
 */
package com.galrador.dgmodule.bean;

public class OilLinkTimeBean {
    private String sn;
    private long updateTime;
    private long useTime;
    private boolean needUpload;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }
}
