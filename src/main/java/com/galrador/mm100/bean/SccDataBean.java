/*
 * What the MM100's solar charge controller reports for its two PV inputs: readings, switch states,
 * work modes, voltage limits, weak-light flags and cable lengths with their units.
 */
package com.galrador.mm100.bean;

/**
 * A mutable holder with no logic. Every field starts at zero, Java's default for numbers, until
 * its setter runs, and each setter stores its argument unchanged, with no range check or unit
 * conversion. So a zero reading looks the same as one that was never set.
 */
public class SccDataBean {
    /**
     * The switch states are shorts, unlike the int readings. A caller holding an int must cast it
     * down, and any value outside -32768 to 32767 wraps on that cast.
     */
    private short mppt1SwitchState;
    private short mppt2SwitchState;
    private int pv1CableLength;
    /**
     * Current, voltage and power are kept as three separate ints, and nothing here checks that the
     * power agrees with voltage times current. Each is exactly what the last setter call stored.
     */
    private int pv1InCur;
    private int pv1InVol;
    private int pv1InWatt;
    /**
     * A byte rather than a boolean. The bean reads no meaning into it and keeps whatever byte it
     * is given, so pv1CableLength has to be read together with this flag.
     */
    private byte pv1LenUnitFlag;
    private int pv1VolLimit;
    private int pv1WeakLight;
    private int pv1WorkMode;
    /**
     * The PV2 fields mirror the PV1 group above, field for field and type for type. A change to
     * one channel's fields normally needs the same change on the other, or code that treats both
     * channels alike will break.
     */
    private int pv2CableLength;
    private int pv2InCur;
    private int pv2InVol;
    private int pv2InWatt;
    /**
     * Like pv1LenUnitFlag, it pairs with pv2CableLength and is stored as given, with no check on
     * its value.
     */
    private byte pv2LenUnitFlag;
    private int pv2VolLimit;
    private int pv2WeakLight;
    private int pv2WorkMode;

    public short getMppt1SwitchState() {
        return mppt1SwitchState;
    }

    public void setMppt1SwitchState(short mppt1SwitchState) {
        this.mppt1SwitchState = mppt1SwitchState;
    }

    public short getMppt2SwitchState() {
        return mppt2SwitchState;
    }

    public void setMppt2SwitchState(short mppt2SwitchState) {
        this.mppt2SwitchState = mppt2SwitchState;
    }

    public int getPv1CableLength() {
        return pv1CableLength;
    }

    public void setPv1CableLength(int pv1CableLength) {
        this.pv1CableLength = pv1CableLength;
    }

    public int getPv1InCur() {
        return pv1InCur;
    }

    public void setPv1InCur(int pv1InCur) {
        this.pv1InCur = pv1InCur;
    }

    public int getPv1InVol() {
        return pv1InVol;
    }

    public void setPv1InVol(int pv1InVol) {
        this.pv1InVol = pv1InVol;
    }

    public int getPv1InWatt() {
        return pv1InWatt;
    }

    public void setPv1InWatt(int pv1InWatt) {
        this.pv1InWatt = pv1InWatt;
    }

    public byte getPv1LenUnitFlag() {
        return pv1LenUnitFlag;
    }

    public void setPv1LenUnitFlag(byte pv1LenUnitFlag) {
        this.pv1LenUnitFlag = pv1LenUnitFlag;
    }

    public int getPv1VolLimit() {
        return pv1VolLimit;
    }

    public void setPv1VolLimit(int pv1VolLimit) {
        this.pv1VolLimit = pv1VolLimit;
    }

    public int getPv1WeakLight() {
        return pv1WeakLight;
    }

    public void setPv1WeakLight(int pv1WeakLight) {
        this.pv1WeakLight = pv1WeakLight;
    }

    public int getPv1WorkMode() {
        return pv1WorkMode;
    }

    public void setPv1WorkMode(int pv1WorkMode) {
        this.pv1WorkMode = pv1WorkMode;
    }

    public int getPv2CableLength() {
        return pv2CableLength;
    }

    public void setPv2CableLength(int pv2CableLength) {
        this.pv2CableLength = pv2CableLength;
    }

    public int getPv2InCur() {
        return pv2InCur;
    }

    public void setPv2InCur(int pv2InCur) {
        this.pv2InCur = pv2InCur;
    }

    public int getPv2InVol() {
        return pv2InVol;
    }

    public void setPv2InVol(int pv2InVol) {
        this.pv2InVol = pv2InVol;
    }

    public int getPv2InWatt() {
        return pv2InWatt;
    }

    public void setPv2InWatt(int pv2InWatt) {
        this.pv2InWatt = pv2InWatt;
    }

    public byte getPv2LenUnitFlag() {
        return pv2LenUnitFlag;
    }

    public void setPv2LenUnitFlag(byte pv2LenUnitFlag) {
        this.pv2LenUnitFlag = pv2LenUnitFlag;
    }

    public int getPv2VolLimit() {
        return pv2VolLimit;
    }

    public void setPv2VolLimit(int pv2VolLimit) {
        this.pv2VolLimit = pv2VolLimit;
    }

    public int getPv2WeakLight() {
        return pv2WeakLight;
    }

    public void setPv2WeakLight(int pv2WeakLight) {
        this.pv2WeakLight = pv2WeakLight;
    }

    public int getPv2WorkMode() {
        return pv2WorkMode;
    }

    public void setPv2WorkMode(int pv2WorkMode) {
        this.pv2WorkMode = pv2WorkMode;
    }
}
