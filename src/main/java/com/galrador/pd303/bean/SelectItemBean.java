/*
 * One choice of a selection list: its label (data, with a second label dataMore for a pair, and a
 * secondString shown beside it), the value it stands for, its circuit icon number, and whether it
 * is the current one.
 */
package com.galrador.pd303.bean;

public class SelectItemBean {
    private final String data;
    private final int value;
    private boolean selected;
    private final String dataMore;
    private String secondString = "";
    private int icon;

    public SelectItemBean(String data, int value, boolean selected) {
        this(data, value, selected, "");
    }

    public SelectItemBean(String data, int value, boolean selected, String dataMore) {
        this.data = data;
        this.value = value;
        this.selected = selected;
        this.dataMore = dataMore;
    }

    public String getData() {
        return data;
    }

    public int getValue() {
        return value;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDataMore() {
        return dataMore;
    }

    public String getSecondString() {
        return secondString;
    }

    public void setSecondString(String secondString) {
        this.secondString = secondString;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
