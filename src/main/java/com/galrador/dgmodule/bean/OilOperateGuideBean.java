/*
 * One step of the generator's operating guide: its caption and its picture.
 */
package com.galrador.dgmodule.bean;

public class OilOperateGuideBean {
    private String itemContent;
    private int itemRes;

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getItemRes() {
        return itemRes;
    }

    public void setItemRes(int itemRes) {
        this.itemRes = itemRes;
    }
}
