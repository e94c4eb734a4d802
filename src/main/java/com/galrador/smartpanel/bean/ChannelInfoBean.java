/*
 * One load channel of the panel as a task's channel list shows it: its position (0-based), its
 * name and whether the task switches it (select).
 */
package com.galrador.smartpanel.bean;

public class ChannelInfoBean {
    private int position;
    private String name;
    private boolean select;

    public ChannelInfoBean(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
