/*
 * What an MM100's oil pack (generator) reports: its motor state and DC output readings.
 */
package com.galrador.mm100.bean;

/**
 * Every field reads 0 until set, and the setters keep values unchecked; none of the DC figures is
 * computed from the others here.
 */
public class OilPackDataBean extends BaseDeviceDataBean {
    private int dcCur;
    private int dcOutputPower;
    private int dcVol;
    /**
     * A signed byte, so a raw code above 127 reads back negative unless it is masked with 0xFF.
     */
    private byte motorState;

    public int getDcCur() {
        return dcCur;
    }

    public void setDcCur(int dcCur) {
        this.dcCur = dcCur;
    }

    public int getDcOutputPower() {
        return dcOutputPower;
    }

    public void setDcOutputPower(int dcOutputPower) {
        this.dcOutputPower = dcOutputPower;
    }

    public int getDcVol() {
        return dcVol;
    }

    public void setDcVol(int dcVol) {
        this.dcVol = dcVol;
    }

    public byte getMotorState() {
        return motorState;
    }

    public void setMotorState(byte motorState) {
        this.motorState = motorState;
    }

}
