/*
 * One channel in the panel's backup strategy list (dragged to set its priority): its number, its
 * picture and name, whether it is half of a split-phase pair (and which pair), its priority,
 * whether it is enabled (1) and whether the panel manages it automatically.
 */
package com.galrador.smartpanel.bean;

public class StrategyItemBean {
    private int num;
    private int drawId;
    private String name;
    private boolean split;
    private int splitPosition;
    private int priority;
    private int isEnable;
    private boolean autoMode;

    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getDrawId() { return drawId; }
    public void setDrawId(int drawId) { this.drawId = drawId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSplit() { return split; }
    public void setSplit(boolean split) { this.split = split; }
    public int getSplitPosition() { return splitPosition; }
    public void setSplitPosition(int splitPosition) { this.splitPosition = splitPosition; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getIsEnable() { return isEnable; }
    public void setIsEnable(int isEnable) { this.isEnable = isEnable; }
    public boolean isAutoMode() { return autoMode; }
    public void setAutoMode(boolean autoMode) { this.autoMode = autoMode; }
}
