/*
 * What the open storage device can do and how it is set, for EnergyStorageSettingViewModel: read
 * from the cloud's properties (IOTDataBean) or, on the direct link, from HeartbeatManager's packs.
 * GFCI and screen brightness are sent on the session's link (Bluetooth when direct, else MQTT).
 */
package com.galrador.energyStorageModule.setting;

import com.galrador.base.utils.BitUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.mr330.IOTDataBean;
import com.galrador.energyStorageModule.util.BleCommandUtil;
import com.galrador.energyStorageModule.util.IotCommandUtil;

import pack.HeartbeatManager;
import session.UserSession;

public class DeviceCapability {

    /** The device reports a GFCI switch. */
    public boolean isGfciSupported(IOTDataBean bean) {
        return bean != null && bean.getInvcfgGfciEnable() != null;
    }

    public boolean isGfciEnabled(IOTDataBean bean) {
        return bean != null && bean.getInvcfgGfciEnable() != null && bean.getInvcfgGfciEnable() == 1;
    }

    public void setGfciEnabled(boolean enabled) {
        if (UserSession.getInstance().isDirectConnection()) {
            BleCommandUtil.getInstance().setGfci(enabled);
        } else {
            IotCommandUtil.getInstance().setGfci(enabled);
        }
    }

    /** The direct link's heartbeats carry no brightness: it reads as automatic (0). */
    public int getDirectScreenBrightness() {
        return 0;
    }

    public int getScreenBrightness(IOTDataBean bean) {
        return bean == null || bean.getPdlcdBrightness() == null ? 0 : bean.getPdlcdBrightness();
    }

    public void setScreenBrightness(int percent) {
        if (UserSession.getInstance().isDirectConnection()) {
            BleCommandUtil.getInstance().setScreenBrightness(percent);
        } else {
            IotCommandUtil.getInstance().setScreenBrightness(percent);
        }
    }

    /** The inverter's AC charge watts as the direct link's inverter heartbeat states them. */
    public int getDirectFastChargeWatts() {
        return BitUtils.toInt(HeartbeatManager.getInstance().getInvPack().getCfgSlowChgWatts());
    }

    public int getFastChargeWatts(IOTDataBean bean) {
        return bean == null ? 0 : bean.getInvSlowChgWatts();
    }

    /** AC boost (fast charging past the set watts) is on when the inverter's X-Boost is. */
    public boolean isDirectFastChargeOn() {
        return BitUtils.toInt(HeartbeatManager.getInstance().getInvPack().getCfgAcXboost()) == 1;
    }

    public boolean isFastChargeOn(IOTDataBean bean) {
        return bean != null && bean.getInvcfgAcXboost() == 1;
    }

    /** The charge shown on the screen, as a fraction. */
    public float getSocRatio(IOTDataBean bean) {
        return bean == null ? 0f : bean.getBmsEmsStatuslcdShowSoc() / 100f;
    }

    public boolean isAcOutputConfigured(IOTDataBean bean) {
        return bean != null && (bean.getInvcfgAcEnabled() == 1 || bean.getMpptcfgAcEnabled() == 1);
    }

    /** The car (DC) output is on unless it goes off at once (standby minutes 0 means never off). */
    public boolean isDcOutputEnabled(IOTDataBean bean) {
        return bean != null && bean.getDcOutCfgcarstandbyMin() >= 0;
    }

    /** Energy saving: the unit goes to standby on its own. */
    public boolean isEcoModeEnabled(IOTDataBean bean) {
        return bean != null && bean.getPdstandbyMin() > 0;
    }

    /** Settings can be changed while the device is in reach of its link. */
    public boolean isSettingSupported() {
        return !HeartbeatManager.getInstance().isRemoteOnly();
    }

    /** A device that reports itself (cloud properties, or the direct link) can be reset. */
    public boolean isResetSupported(IOTDataBean bean) {
        return bean != null || UserSession.getInstance().isDirectConnection();
    }

    /** After a reset the device's last heartbeats no longer hold. */
    public void resetDevice(DeviceListItemBean device) {
        HeartbeatManager.getInstance().clear();
    }

    /** The PD board reports its backup reserve level. */
    public boolean isPowerSettingAvailable(IOTDataBean bean) {
        return bean != null && bean.getPdbpPowerSoc() != null;
    }

    public boolean isInverterPowerSettingAvailable(IOTDataBean bean) {
        return bean != null && bean.getInvSlowChgWatts() > 0;
    }
}
