/*
 * The status of the storage device open over Bluetooth, as its boards last reported it: the PD
 * pack (screen and unit standby, beep, AC auto settings), the MPPT pack (DC and AC charging, AC
 * output) and the inverter pack, kept here by StatusParser as the packets arrive, plus the
 * device's automations. The settings screens read their device values from here on the
 * Bluetooth path. Before a board reports, its pack reads as an empty pack (all values 0).
 */
package ble;

import com.galrador.energyStorageModule.bean.AutomationBean;
import com.galrador.common.bean.device.common.ems.DirectEmsDeltaHeartbeatPack;

import java.util.ArrayList;
import java.util.List;

import devicestatus.DeviceStatusManager;

public final class BleDataManager {
    private static final BleDataManager INSTANCE = new BleDataManager();

    private volatile PdPack pdPack = new PdPack(null);
    private volatile MpptPack mpptPack = new MpptPack(null);
    private volatile InvPack invPack = new InvPack(null);
    private volatile DirectEmsDeltaHeartbeatPack deltaHeartbeatPack;
    private final List<AutomationBean> automationBeans = new ArrayList<>();

    private BleDataManager() {
    }

    public static BleDataManager getInstance() {
        return INSTANCE;
    }

    public PdPack getPdPack() {
        return pdPack;
    }

    public void setPdPack(PdPack pack) {
        pdPack = pack == null ? new PdPack(null) : pack;
    }

    public MpptPack getMpptPack() {
        return mpptPack;
    }

    public void setMpptPack(MpptPack pack) {
        mpptPack = pack == null ? new MpptPack(null) : pack;
    }

    public InvPack getInvPack() {
        return invPack;
    }

    public void setInvPack(InvPack pack) {
        invPack = pack == null ? new InvPack(null) : pack;
    }

    /** The battery management (EMS) pack: charge limits, generator levels, BMS model; null until reported. */
    public DirectEmsDeltaHeartbeatPack getDeltaHeartbeatPack() {
        return deltaHeartbeatPack;
    }

    public void setDeltaHeartbeatPack(DirectEmsDeltaHeartbeatPack pack) {
        deltaHeartbeatPack = pack;
    }

    public synchronized List<AutomationBean> getAutomationBeans() {
        return new ArrayList<>(automationBeans);
    }

    public synchronized void setAutomationBeans(List<AutomationBean> beans) {
        automationBeans.clear();
        if (beans != null) {
            automationBeans.addAll(beans);
        }
    }

    /** The device can't be changed from here while it is out of reach. */
    public boolean isReadOnly() {
        return DeviceStatusManager.getInstance().isDisconnected();
    }

    /** Firmware with the AC auto-out config (the extended PD pack) rather than the plain auto-AC switch. */
    public boolean isAutoOutConfigMode() {
        return pdPack instanceof PdExtPack;
    }

    /** Firmware that reports the backup power level can charge from solar first. */
    public boolean isPvPrioritySupported() {
        return pdPack instanceof PdExtPack || pdPack instanceof PdExtPackV2;
    }

    /** Forgets every pack, as after a reset or when another device opens. */
    public synchronized void clear() {
        pdPack = new PdPack(null);
        mpptPack = new MpptPack(null);
        invPack = new InvPack(null);
        deltaHeartbeatPack = null;
        automationBeans.clear();
    }
}
