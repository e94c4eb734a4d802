/*
 * What the MM100 reports about all its batteries together: total charge and remaining time,
 * charge/discharge stop levels (the oil pack's too), and the standby and screen-off times.
 */
package com.galrador.mm100.bean;

/**
 * Unlike BmsDataBean it extends no base class, so it carries only the nine ints below; each reads
 * 0 until set, and the setters keep values without checks.
 */
public class BmsTotalDataBean {
    /**
     * The stop levels for the packs and the start and stop levels for the oil pack are separate
     * fields; nothing here relates them to each other or to BmsDataBean's per-pack limits.
     */
    private int bmsChgStopSoc;
    private int bmsDsgStopSoc;
    /**
     * bpStandByTime and lcdOffConfirmS are stored as received, with no unit conversion here.
     */
    private int bpStandByTime;
    private int lcdOffConfirmS;
    private int oilChgStartSoc;
    private int oilChgStopSoc;
    /**
     * A raw int state code, not interpreted by this class.
     */
    private int totalChgDsgState;
    /**
     * A 0 here may mean the field was never set rather than that no time is left.
     */
    private int totalRemainTime;
    private int totalSoc;

    public int getBmsChgStopSoc() {
        return bmsChgStopSoc;
    }

    public void setBmsChgStopSoc(int bmsChgStopSoc) {
        this.bmsChgStopSoc = bmsChgStopSoc;
    }

    public int getBmsDsgStopSoc() {
        return bmsDsgStopSoc;
    }

    public void setBmsDsgStopSoc(int bmsDsgStopSoc) {
        this.bmsDsgStopSoc = bmsDsgStopSoc;
    }

    public int getBpStandByTime() {
        return bpStandByTime;
    }

    public void setBpStandByTime(int bpStandByTime) {
        this.bpStandByTime = bpStandByTime;
    }

    public int getLcdOffConfirmS() {
        return lcdOffConfirmS;
    }

    public void setLcdOffConfirmS(int lcdOffConfirmS) {
        this.lcdOffConfirmS = lcdOffConfirmS;
    }

    public int getOilChgStartSoc() {
        return oilChgStartSoc;
    }

    public void setOilChgStartSoc(int oilChgStartSoc) {
        this.oilChgStartSoc = oilChgStartSoc;
    }

    public int getOilChgStopSoc() {
        return oilChgStopSoc;
    }

    public void setOilChgStopSoc(int oilChgStopSoc) {
        this.oilChgStopSoc = oilChgStopSoc;
    }

    public int getTotalChgDsgState() {
        return totalChgDsgState;
    }

    public void setTotalChgDsgState(int totalChgDsgState) {
        this.totalChgDsgState = totalChgDsgState;
    }

    public int getTotalRemainTime() {
        return totalRemainTime;
    }

    public void setTotalRemainTime(int totalRemainTime) {
        this.totalRemainTime = totalRemainTime;
    }

    public int getTotalSoc() {
        return totalSoc;
    }

    public void setTotalSoc(int totalSoc) {
        this.totalSoc = totalSoc;
    }
}
