/*
 * What a storage device's settings screen keeps beside the values the device reports: the
 * power-off memory, bypass disable and screen brightness last set here, and the flags it reads
 * from the device's property report (cloud) or its direct-link heartbeats (HeartbeatManager).
 * A flag the report lacks reads as off.
 */
package com.galrador.energyStorageModule.setting;

import com.galrador.base.utils.BitUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.mr330.IOTDataBean;

import pack.DevicePack;
import pack.HeartbeatManager;
import pack.Mr330Pack;

public class SettingStore {
    /** The screen's top brightness level, used until a level is set here. */
    public static final int MAX_SCREEN_LIGHT = 100;

    private final SettingHelper settingHelper = new SettingHelper();
    private boolean powerOffMemory;
    private boolean disableBypass;
    private int screenLight = MAX_SCREEN_LIGHT;

    /** The device's report holds no power-off memory, so it is the state last set here. */
    public boolean isPowerOffMemory(IOTDataBean iotData) {
        return powerOffMemory;
    }

    public void setPowerOffMemory(boolean powerOffMemory) {
        this.powerOffMemory = powerOffMemory;
    }

    public void setDisableBypass(boolean disableBypass) {
        this.disableBypass = disableBypass;
    }

    /** The bypass is disabled when it was turned off here. */
    public boolean isBypassDisabledValue(IOTDataBean iotData) {
        return disableBypass;
    }

    /** The device can hold its output without bypass when it keeps an AC output on by itself. */
    public boolean isDisableBypassFlag(IOTDataBean iotData) {
        return settingHelper.hasOutputCapability(iotData);
    }

    public void setScreenLight(int screenLight) {
        this.screenLight = screenLight;
    }

    /** On the direct link the level last set here (the top level until then). */
    public int getMaxScreenLight() {
        return screenLight;
    }

    /** The brightness the device reports, else the level last set here. */
    public int getScreenLightValue(IOTDataBean iotData) {
        return iotData != null && iotData.getPdlcdBrightness() != null ? iotData.getPdlcdBrightness() : screenLight;
    }

    /** The battery level the device last reported. */
    public float getFloatValue(IOTDataBean iotData) {
        return settingHelper.getSocProgress(iotData);
    }

    /** AC auto-out is configured. */
    public boolean isPdFlagA(IOTDataBean iotData) {
        return iotData != null && iotData.getPdacAutoOutConfig() == 1;
    }

    /** AC auto-on is configured. */
    public boolean isPdFlagB(IOTDataBean iotData) {
        return iotData != null && iotData.getPdacAutoOnCfg() == 1;
    }

    /** Either AC auto setting holds the output up. */
    public boolean isPdFlagC(IOTDataBean iotData) {
        return settingHelper.hasOutputCapability(iotData);
    }

    /** The direct link has brought the EMS heartbeat. */
    public boolean isStatusReady() {
        return HeartbeatManager.getInstance().getEmsDeltaPack() != null;
    }

    public boolean isXboostFlagValue(IOTDataBean iotData) {
        return iotData != null && iotData.getMpptcfgAcXboost() == 1;
    }

    public boolean isXboostGlobal() {
        DevicePack pack = HeartbeatManager.getInstance().getDevicePack();
        return pack instanceof Mr330Pack && ((Mr330Pack) pack).getXboost() == 1;
    }

    /** The DC charge current (mA) the device reports. */
    public int getDcLimitValue(IOTDataBean iotData) {
        return iotData == null ? 0 : iotData.getMpptdcChgCurrent();
    }

    public int getDcLimitGlobal() {
        return BitUtils.toInt(HeartbeatManager.getInstance().getDevicePack().getDcChargeCurrent());
    }

    /** After a factory reset the values set here and the device's local data are forgotten. */
    public void resetSettings(DeviceListItemBean deviceItem) {
        powerOffMemory = false;
        disableBypass = false;
        screenLight = MAX_SCREEN_LIGHT;
        settingHelper.resetDevice(deviceItem);
    }
}
