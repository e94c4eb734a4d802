/*
 * What a device page's battery (or fuel) gauge shows: the level, the cell kind, charging or not,
 * offline with its text, the remaining time as two value/unit pairs (e.g. 05 h 30 min), and the
 * battery's temperature.
 */
package com.galrador.common.bean.device.common;

public class BatteryBean {
    private int soc;
    private int cell_id;
    private boolean charege;
    private boolean offline;
    private String disConnectText;
    private String firstText;
    private String firstUnit;
    private String secondText;
    private String secondUnit;

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getCell_id() {
        return cell_id;
    }

    public void setCell_id(int cell_id) {
        this.cell_id = cell_id;
    }

    public boolean isCharege() {
        return charege;
    }

    public void setCharege(boolean charege) {
        this.charege = charege;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getDisConnectText() {
        return disConnectText;
    }

    public void setDisConnectText(String disConnectText) {
        this.disConnectText = disConnectText;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getFirstUnit() {
        return firstUnit;
    }

    public void setFirstUnit(String firstUnit) {
        this.firstUnit = firstUnit;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getSecondUnit() {
        return secondUnit;
    }

    public void setSecondUnit(String secondUnit) {
        this.secondUnit = secondUnit;
    }

    private int temp;

    /** A level given as a fraction-capable number (e.g. a parsed "57.5"), kept whole. */
    public void setSoc(float soc) {
        this.soc = Math.round(soc);
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
