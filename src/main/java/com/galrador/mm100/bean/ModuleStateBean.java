/*
 * One module of an MM100 as the device lists it: its address, serial, product type and detail,
 * firmware version parts and a custom value (a battery's slot).
 */
package com.galrador.mm100.bean;

/**
 * The version is kept as four separate ints rather than one string; nothing here joins or compares
 * them, so a caller that builds a version text or orders versions must combine appMainVer,
 * appSubVer, appTestVer and appDbgVer itself.
 */
public class ModuleStateBean {
    private int appDbgVer;
    private int appMainVer;
    private int appSubVer;
    private int appTestVer;
    private int custom;
    private int productDetail;
    /**
     * Held as a signed byte, so a code of 200 cast in reads back as -56 (200 - 256); mask with
     * 0xFF to get the unsigned value back.
     */
    private byte productType;
    /**
     * Stays null until set.
     */
    private String sn;
    /**
     * Stored as an int with no check against any address range.
     */
    private int srcAddr;

    public int getAppDbgVer() {
        return appDbgVer;
    }

    public void setAppDbgVer(int appDbgVer) {
        this.appDbgVer = appDbgVer;
    }

    public int getAppMainVer() {
        return appMainVer;
    }

    public void setAppMainVer(int appMainVer) {
        this.appMainVer = appMainVer;
    }

    public int getAppSubVer() {
        return appSubVer;
    }

    public void setAppSubVer(int appSubVer) {
        this.appSubVer = appSubVer;
    }

    public int getAppTestVer() {
        return appTestVer;
    }

    public void setAppTestVer(int appTestVer) {
        this.appTestVer = appTestVer;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public int getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(int productDetail) {
        this.productDetail = productDetail;
    }

    public byte getProductType() {
        return productType;
    }

    public void setProductType(byte productType) {
        this.productType = productType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getSrcAddr() {
        return srcAddr;
    }

    public void setSrcAddr(int srcAddr) {
        this.srcAddr = srcAddr;
    }
}
