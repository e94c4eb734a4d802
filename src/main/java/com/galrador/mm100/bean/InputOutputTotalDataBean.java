/*
 * The totals of the MM100's input page: the input power now and the day's input energy, each with
 * its unit.
 */
package com.galrador.mm100.bean;

/**
 * Four strings in two value and unit pairs; nothing here formats or parses them, and each stays
 * null until set, so a value and its unit must each be set.
 */
public class InputOutputTotalDataBean {
    private String inputDailyEnergy;
    private String inputDailyEnergyUnit;
    /**
     * The present power and the daily energy are independent; neither is computed from the other
     * here.
     */
    private String inputPower;
    private String inputPowerUnit;

    public String getInputDailyEnergy() {
        return inputDailyEnergy;
    }

    public void setInputDailyEnergy(String inputDailyEnergy) {
        this.inputDailyEnergy = inputDailyEnergy;
    }

    public String getInputDailyEnergyUnit() {
        return inputDailyEnergyUnit;
    }

    public void setInputDailyEnergyUnit(String inputDailyEnergyUnit) {
        this.inputDailyEnergyUnit = inputDailyEnergyUnit;
    }

    public String getInputPower() {
        return inputPower;
    }

    public void setInputPower(String inputPower) {
        this.inputPower = inputPower;
    }

    public String getInputPowerUnit() {
        return inputPowerUnit;
    }

    public void setInputPowerUnit(String inputPowerUnit) {
        this.inputPowerUnit = inputPowerUnit;
    }
}
