/*
 * The live input power of a storage device's three input ports, as its detail page shows them:
 * AC, the charge port (chargeType 1 a car charger, else solar) and USB-C, in watts.
 */
package com.galrador.energyStorageModule.bean;

public class MR330InputBean {
    private int acWatt;
    private int chargeWatt;
    private int typeChargeWatt;
    private int chargeType;

    public MR330InputBean() {
    }

    public MR330InputBean(int acWatt, int chargeWatt, int typeChargeWatt, int chargeType) {
        this.acWatt = acWatt;
        this.chargeWatt = chargeWatt;
        this.typeChargeWatt = typeChargeWatt;
        this.chargeType = chargeType;
    }

    public int getAcWatt() {
        return acWatt;
    }

    public int getChargeWatt() {
        return chargeWatt;
    }

    public int getTypeChargeWatt() {
        return typeChargeWatt;
    }

    public int getChargeType() {
        return chargeType;
    }
}
