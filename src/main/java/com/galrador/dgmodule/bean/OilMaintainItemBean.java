/*
 * One row of the generator's maintenance checklist: a section title (type 0), or a part (type 1)
 * with its name, icon, flag (OIL, BOWL, PLUG, ...), the engine hours and time of its last
 * service (total_time, update_time), the engine hours now (deviceUseTime), whether it is due
 * (itemChecked) and whether it is a dealer's job (dealerOnly).
 */
package com.galrador.dgmodule.bean;

public class OilMaintainItemBean {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    private int itemType;
    private String itemContent;
    private int itemIcon;
    private String itemFlagContent = "";
    private boolean dealerOnly;
    private int index;
    private long total_time;
    private long update_time;
    private long deviceUseTime;
    private boolean itemChecked;

    /** A section title. */
    public OilMaintainItemBean(String title) {
        this.itemType = TYPE_TITLE;
        this.itemContent = title;
    }

    public OilMaintainItemBean(int itemType, String itemContent, String itemFlagContent) {
        this(itemType, itemContent, 0, itemFlagContent, false);
    }

    public OilMaintainItemBean(int itemType, String itemContent, String itemFlagContent, boolean dealerOnly) {
        this(itemType, itemContent, 0, itemFlagContent, dealerOnly);
    }

    public OilMaintainItemBean(int itemType, String itemContent, int itemIcon, String itemFlagContent) {
        this(itemType, itemContent, itemIcon, itemFlagContent, false);
    }

    public OilMaintainItemBean(int itemType, String itemContent, int itemIcon, String itemFlagContent, boolean dealerOnly) {
        this.itemType = itemType;
        this.itemContent = itemContent;
        this.itemIcon = itemIcon;
        this.itemFlagContent = itemFlagContent;
        this.dealerOnly = dealerOnly;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemContent() {
        return itemContent;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public String getItemFlagContent() {
        return itemFlagContent;
    }

    public boolean isDealerOnly() {
        return dealerOnly;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getDeviceUseTime() {
        return deviceUseTime;
    }

    public void setDeviceUseTime(long deviceUseTime) {
        this.deviceUseTime = deviceUseTime;
    }

    public boolean isItemChecked() {
        return itemChecked;
    }

    public void setItemChecked(boolean itemChecked) {
        this.itemChecked = itemChecked;
    }
}
