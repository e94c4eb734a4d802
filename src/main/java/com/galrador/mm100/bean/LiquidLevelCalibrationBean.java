/*
 * One point of a tank's level calibration: the level and the sensor's reading there, as shown.
 */
package com.galrador.mm100.bean;

public class LiquidLevelCalibrationBean {
    private String waterLevelString;
    private String realTimeValueString;

    public String getWaterLevelString() {
        return waterLevelString;
    }

    public void setWaterLevelString(String waterLevelString) {
        this.waterLevelString = waterLevelString;
    }

    public String getRealTimeValueString() {
        return realTimeValueString;
    }

    public void setRealTimeValueString(String realTimeValueString) {
        this.realTimeValueString = realTimeValueString;
    }
}
