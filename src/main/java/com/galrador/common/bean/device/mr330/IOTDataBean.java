/*
 * The latest property report of an energy-storage device reached over the cloud (MQTT): each
 * module's values flattened into one field named module + property ("pd" + "lcdOffSec" =
 * pdlcdOffSec, "bms_emsStatus" + "maxChargeSoc" = bmsEmsStatusmaxChargeSoc, ...), as the device
 * reports them. A property the device has not reported stays 0 (or null where its absence means
 * the feature is missing). The settings screens read their fallbacks from it.
 */
package com.galrador.common.bean.device.mr330;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no logic: each getter returns its field and each setter stores the value unchanged, with
 * no range check or unit conversion, so any scaling is left to the code that reads it. Being
 * Serializable covers the list only when the list object assigned is itself serializable;
 * ArrayList is, and ExtraInfoBean implements Serializable.
 */
public class IOTDataBean implements Serializable {
    /**
     * The bmsEmsStatus block is named for the values that DirectEmsHeartbeatPack carries as one
     * byte each (maximum charge SOC, minimum discharge SOC, generator start and stop SOC, BMS
     * model), held here as ints; lcdShowSoc has no such byte.
     */
    private int bmsEmsStatusbmsModel;
    private int bmsEmsStatuslcdShowSoc;
    private int bmsEmsStatusmaxChargeSoc;
    private int bmsEmsStatusmaxCloseOilEb;
    private int bmsEmsStatusminDsgSoc;
    private int bmsEmsStatusminOpenOilEb;
    /**
     * A car standby time under the dcOutCfg prefix; mpptcarStandbyMin is a separate field under
     * mppt, and neither is ever copied into the other.
     */
    private int dcOutCfgcarstandbyMin;
    /**
     * Named for the slow-charge watts that DirectInvHeartbeatPack gives as two little-endian
     * bytes; here it is already a whole int, so no byte decoding applies.
     */
    private int invSlowChgWatts;
    /**
     * invcfgAcEnabled, invcfgAcOutFreq and invcfgAcXboost have twins under mppt (mpptcfgAcEnabled,
     * mpptcfgAcOutFreq, mpptcfgAcXboost); each is stored on its own, so a reader must pick the
     * module it wants.
     */
    private int invcfgAcEnabled;
    private int invcfgAcOutFreq;
    private int invcfgAcXboost;
    /**
     * One of seven standby-time fields (inv, pd, the dcOutCfg car one, and the mppt ac, car, pow
     * and scr ones); each is set only through its own setter.
     */
    private int invstandbyMin;
    private int mpptacStandbyMins;
    /**
     * mpptbeepState and pdbeepMode are two separate beep fields under different prefixes, with
     * nothing here linking them.
     */
    private int mpptbeepState;
    private int mpptcarStandbyMin;
    private int mpptcfgAcEnabled;
    private int mpptcfgAcOutFreq;
    private int mpptcfgAcXboost;
    /**
     * mpptcfgChgType and mpptcfgChgWatts are plain ints whose codes and units are not fixed in
     * this bean; it stores whatever number it is given.
     */
    private int mpptcfgChgType;
    private int mpptcfgChgWatts;
    /**
     * mpptdcChgCurrent and mpptpv2DcChgCurrent are two separate charge currents; setting one
     * leaves the other unchanged.
     */
    private int mpptdcChgCurrent;
    private int mpptpowStandbyMin;
    private int mpptpv2DcChgCurrent;
    private int mpptscrStandbyMin;
    /**
     * pdacAutoOnCfg, pdacAutoOutConfig and pdnewAcAutoOnCfg are three distinct fields with their
     * own accessors, and the bean never derives one from another.
     */
    private int pdacAutoOnCfg;
    private int pdacAutoOutConfig;
    private int pdbeepMode;
    /**
     * Named in seconds (Sec), unlike the standby fields, which are named in minutes; the bean
     * stores the number as given without converting units.
     */
    private int pdlcdOffSec;
    private int pdnewAcAutoOnCfg;
    private int pdstandbyMin;
    /**
     * Boxed, unlike the ints above: a null here means the report lacked the property, so unboxing
     * it into an int without a null check throws NullPointerException.
     */
    private Integer pdbpPowerSoc;
    private Integer pdpvChgPrioSet;
    private Integer pdwatchIsConfig;
    /**
     * Null until set; the getter returns this same list object, and the setter keeps the caller's
     * list without copying it, so a change made through either reference shows up in both.
     */
    private List<ExtraInfoBean> bmsKitInfowatts;

    public int getBmsEmsStatuslcdShowSoc() {
        return bmsEmsStatuslcdShowSoc;
    }

    public void setBmsEmsStatuslcdShowSoc(int bmsEmsStatuslcdShowSoc) {
        this.bmsEmsStatuslcdShowSoc = bmsEmsStatuslcdShowSoc;
    }

    public int getBmsEmsStatusbmsModel() {
        return bmsEmsStatusbmsModel;
    }

    public void setBmsEmsStatusbmsModel(int bmsEmsStatusbmsModel) {
        this.bmsEmsStatusbmsModel = bmsEmsStatusbmsModel;
    }

    public int getBmsEmsStatusmaxChargeSoc() {
        return bmsEmsStatusmaxChargeSoc;
    }

    public void setBmsEmsStatusmaxChargeSoc(int bmsEmsStatusmaxChargeSoc) {
        this.bmsEmsStatusmaxChargeSoc = bmsEmsStatusmaxChargeSoc;
    }

    public int getBmsEmsStatusmaxCloseOilEb() {
        return bmsEmsStatusmaxCloseOilEb;
    }

    public void setBmsEmsStatusmaxCloseOilEb(int bmsEmsStatusmaxCloseOilEb) {
        this.bmsEmsStatusmaxCloseOilEb = bmsEmsStatusmaxCloseOilEb;
    }

    public int getBmsEmsStatusminDsgSoc() {
        return bmsEmsStatusminDsgSoc;
    }

    public void setBmsEmsStatusminDsgSoc(int bmsEmsStatusminDsgSoc) {
        this.bmsEmsStatusminDsgSoc = bmsEmsStatusminDsgSoc;
    }

    public int getBmsEmsStatusminOpenOilEb() {
        return bmsEmsStatusminOpenOilEb;
    }

    public void setBmsEmsStatusminOpenOilEb(int bmsEmsStatusminOpenOilEb) {
        this.bmsEmsStatusminOpenOilEb = bmsEmsStatusminOpenOilEb;
    }

    public int getDcOutCfgcarstandbyMin() {
        return dcOutCfgcarstandbyMin;
    }

    public void setDcOutCfgcarstandbyMin(int dcOutCfgcarstandbyMin) {
        this.dcOutCfgcarstandbyMin = dcOutCfgcarstandbyMin;
    }

    public int getInvSlowChgWatts() {
        return invSlowChgWatts;
    }

    public void setInvSlowChgWatts(int invSlowChgWatts) {
        this.invSlowChgWatts = invSlowChgWatts;
    }

    public int getInvcfgAcEnabled() {
        return invcfgAcEnabled;
    }

    public void setInvcfgAcEnabled(int invcfgAcEnabled) {
        this.invcfgAcEnabled = invcfgAcEnabled;
    }

    public int getInvcfgAcOutFreq() {
        return invcfgAcOutFreq;
    }

    public void setInvcfgAcOutFreq(int invcfgAcOutFreq) {
        this.invcfgAcOutFreq = invcfgAcOutFreq;
    }

    public int getInvcfgAcXboost() {
        return invcfgAcXboost;
    }

    public void setInvcfgAcXboost(int invcfgAcXboost) {
        this.invcfgAcXboost = invcfgAcXboost;
    }

    public int getInvstandbyMin() {
        return invstandbyMin;
    }

    public void setInvstandbyMin(int invstandbyMin) {
        this.invstandbyMin = invstandbyMin;
    }

    public int getMpptacStandbyMins() {
        return mpptacStandbyMins;
    }

    public void setMpptacStandbyMins(int mpptacStandbyMins) {
        this.mpptacStandbyMins = mpptacStandbyMins;
    }

    public int getMpptbeepState() {
        return mpptbeepState;
    }

    public void setMpptbeepState(int mpptbeepState) {
        this.mpptbeepState = mpptbeepState;
    }

    public int getMpptcarStandbyMin() {
        return mpptcarStandbyMin;
    }

    public void setMpptcarStandbyMin(int mpptcarStandbyMin) {
        this.mpptcarStandbyMin = mpptcarStandbyMin;
    }

    public int getMpptcfgAcEnabled() {
        return mpptcfgAcEnabled;
    }

    public void setMpptcfgAcEnabled(int mpptcfgAcEnabled) {
        this.mpptcfgAcEnabled = mpptcfgAcEnabled;
    }

    public int getMpptcfgAcOutFreq() {
        return mpptcfgAcOutFreq;
    }

    public void setMpptcfgAcOutFreq(int mpptcfgAcOutFreq) {
        this.mpptcfgAcOutFreq = mpptcfgAcOutFreq;
    }

    public int getMpptcfgAcXboost() {
        return mpptcfgAcXboost;
    }

    public void setMpptcfgAcXboost(int mpptcfgAcXboost) {
        this.mpptcfgAcXboost = mpptcfgAcXboost;
    }

    public int getMpptcfgChgType() {
        return mpptcfgChgType;
    }

    public void setMpptcfgChgType(int mpptcfgChgType) {
        this.mpptcfgChgType = mpptcfgChgType;
    }

    public int getMpptcfgChgWatts() {
        return mpptcfgChgWatts;
    }

    public void setMpptcfgChgWatts(int mpptcfgChgWatts) {
        this.mpptcfgChgWatts = mpptcfgChgWatts;
    }

    public int getMpptdcChgCurrent() {
        return mpptdcChgCurrent;
    }

    public void setMpptdcChgCurrent(int mpptdcChgCurrent) {
        this.mpptdcChgCurrent = mpptdcChgCurrent;
    }

    public int getMpptpowStandbyMin() {
        return mpptpowStandbyMin;
    }

    public void setMpptpowStandbyMin(int mpptpowStandbyMin) {
        this.mpptpowStandbyMin = mpptpowStandbyMin;
    }

    public int getMpptpv2DcChgCurrent() {
        return mpptpv2DcChgCurrent;
    }

    public void setMpptpv2DcChgCurrent(int mpptpv2DcChgCurrent) {
        this.mpptpv2DcChgCurrent = mpptpv2DcChgCurrent;
    }

    public int getMpptscrStandbyMin() {
        return mpptscrStandbyMin;
    }

    public void setMpptscrStandbyMin(int mpptscrStandbyMin) {
        this.mpptscrStandbyMin = mpptscrStandbyMin;
    }

    public int getPdacAutoOnCfg() {
        return pdacAutoOnCfg;
    }

    public void setPdacAutoOnCfg(int pdacAutoOnCfg) {
        this.pdacAutoOnCfg = pdacAutoOnCfg;
    }

    public int getPdacAutoOutConfig() {
        return pdacAutoOutConfig;
    }

    public void setPdacAutoOutConfig(int pdacAutoOutConfig) {
        this.pdacAutoOutConfig = pdacAutoOutConfig;
    }

    public int getPdbeepMode() {
        return pdbeepMode;
    }

    public void setPdbeepMode(int pdbeepMode) {
        this.pdbeepMode = pdbeepMode;
    }

    public int getPdlcdOffSec() {
        return pdlcdOffSec;
    }

    public void setPdlcdOffSec(int pdlcdOffSec) {
        this.pdlcdOffSec = pdlcdOffSec;
    }

    public int getPdnewAcAutoOnCfg() {
        return pdnewAcAutoOnCfg;
    }

    public void setPdnewAcAutoOnCfg(int pdnewAcAutoOnCfg) {
        this.pdnewAcAutoOnCfg = pdnewAcAutoOnCfg;
    }

    public int getPdstandbyMin() {
        return pdstandbyMin;
    }

    public void setPdstandbyMin(int pdstandbyMin) {
        this.pdstandbyMin = pdstandbyMin;
    }

    /**
     * May return null; check for null, or compare with Integer.valueOf, before using the result as
     * an int.
     */
    public Integer getPdbpPowerSoc() {
        return pdbpPowerSoc;
    }

    public void setPdbpPowerSoc(Integer pdbpPowerSoc) {
        this.pdbpPowerSoc = pdbpPowerSoc;
    }

    public Integer getPdpvChgPrioSet() {
        return pdpvChgPrioSet;
    }

    public void setPdpvChgPrioSet(Integer pdpvChgPrioSet) {
        this.pdpvChgPrioSet = pdpvChgPrioSet;
    }

    public Integer getPdwatchIsConfig() {
        return pdwatchIsConfig;
    }

    public void setPdwatchIsConfig(Integer pdwatchIsConfig) {
        this.pdwatchIsConfig = pdwatchIsConfig;
    }

    public List<ExtraInfoBean> getBmsKitInfowatts() {
        return bmsKitInfowatts;
    }

    public void setBmsKitInfowatts(List<ExtraInfoBean> bmsKitInfowatts) {
        this.bmsKitInfowatts = bmsKitInfowatts;
    }

    /** The inverter's GFCI protection (1 on); null when the device has none. */
    private Integer invcfgGfciEnable;
    /** The screen brightness in percent (0 automatic); null when the device doesn't report it. */
    private Integer pdlcdBrightness;

    /**
     * Null when the property was not reported; a test such as
     * Integer.valueOf(1).equals(getInvcfgGfciEnable()) gives false for null instead of throwing.
     */
    public Integer getInvcfgGfciEnable() {
        return invcfgGfciEnable;
    }

    public void setInvcfgGfciEnable(Integer invcfgGfciEnable) {
        this.invcfgGfciEnable = invcfgGfciEnable;
    }

    /**
     * Check for null before testing for 0, since unboxing a null here throws NullPointerException.
     */
    public Integer getPdlcdBrightness() {
        return pdlcdBrightness;
    }

    public void setPdlcdBrightness(Integer pdlcdBrightness) {
        this.pdlcdBrightness = pdlcdBrightness;
    }
}
