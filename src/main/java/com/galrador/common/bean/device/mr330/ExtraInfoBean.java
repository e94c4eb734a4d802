/*
 * One extra pack (an extra battery, a smart generator, ...) connected to an energy-storage device,
 * as its cloud report lists them: the kind of pack (type) and its detail code.
 */
package com.galrador.common.bean.device.mr330;

import java.io.Serializable;

public class ExtraInfoBean implements Serializable {
    private int type;
    private int detail;

    public ExtraInfoBean() {
    }

    public ExtraInfoBean(int type, int detail) {
        this.type = type;
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDetail() {
        return detail;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }
}
