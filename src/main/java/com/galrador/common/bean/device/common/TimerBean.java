/*
 * One time window of a scheduled task (start and end hour and minute), or the list's "add a
 * window" row (addItem).
 */
package com.galrador.common.bean.device.common;

public class TimerBean {
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private boolean addItem;

    public int getStartHour() { return startHour; }
    public void setStartHour(int startHour) { this.startHour = startHour; }
    public int getStartMin() { return startMin; }
    public void setStartMin(int startMin) { this.startMin = startMin; }
    public int getEndHour() { return endHour; }
    public void setEndHour(int endHour) { this.endHour = endHour; }
    public int getEndMin() { return endMin; }
    public void setEndMin(int endMin) { this.endMin = endMin; }
    public boolean isAddItem() { return addItem; }
    public void setAddItem(boolean addItem) { this.addItem = addItem; }
}
