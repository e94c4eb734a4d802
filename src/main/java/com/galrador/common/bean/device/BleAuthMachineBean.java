/*
 * The record a device's Bluetooth authentication leaves for binding: its random code, signature digest and time.
 */
package com.galrador.common.bean.device;

public class BleAuthMachineBean {
    private String randomCode;
    private String signatureDigest;
    private long timeStamp;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getSignatureDigest() {
        return signatureDigest;
    }

    public void setSignatureDigest(String signatureDigest) {
        this.signatureDigest = signatureDigest;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
