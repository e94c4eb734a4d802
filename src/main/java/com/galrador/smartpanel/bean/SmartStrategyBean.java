/*
 * One row of the smart panel's strategy list: its index on the panel, its type (0 the built-in
 * strategy, which is locked; otherwise a scheduled task), its picture, when it runs (time and
 * detail), what it then does, and whether it is on.
 */
package com.galrador.smartpanel.bean;

public class SmartStrategyBean {
    private int index;
    private int type;
    private int drawable;
    private String whenTime;
    private String whenDetail;
    private String thenDetail;
    private boolean open;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDrawable() { return drawable; }
    public void setDrawable(int drawable) { this.drawable = drawable; }
    public String getWhenTime() { return whenTime; }
    public void setWhenTime(String whenTime) { this.whenTime = whenTime; }
    public String getWhenDetail() { return whenDetail; }
    public void setWhenDetail(String whenDetail) { this.whenDetail = whenDetail; }
    public String getThenDetail() { return thenDetail; }
    public void setThenDetail(String thenDetail) { this.thenDetail = thenDetail; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
