/*
 * The Me tab's energy-report entry state: the user's subscription (status, charging strategy,
 * verification flag) and whether the entry shows its red dot.
 */
package com.galrador.bean;

public class EnergyReportBean {
    private Integer status;
    private Integer chargingStrategy;
    private boolean showPoint;
    private int verifyFlag;

    public EnergyReportBean(Integer status, Integer chargingStrategy, boolean showPoint, int verifyFlag) {
        this.status = status;
        this.chargingStrategy = chargingStrategy;
        this.showPoint = showPoint;
        this.verifyFlag = verifyFlag;
    }

    public Integer getStatus() { return status; }

    public void setStatus(Integer status) { this.status = status; }

    public Integer getChargingStrategy() { return chargingStrategy; }

    public void setChargingStrategy(Integer chargingStrategy) { this.chargingStrategy = chargingStrategy; }

    public boolean getShowPoint() { return showPoint; }

    public void setShowPoint(boolean showPoint) { this.showPoint = showPoint; }

    public int getVerifyFlag() { return verifyFlag; }

    public void setVerifyFlag(int verifyFlag) { this.verifyFlag = verifyFlag; }
}
