/*
 * The storage device linked directly to the phone (over its own Wi-Fi, or Bluetooth) as its last
 * heartbeats described it: one pack per board (PD, inverter, EMS, MPPT, the extra batteries' BMS
 * packs), each kept as the device sent it (the Delta packs of newer devices or the older ones).
 * The settings screens read their device values from here on the direct path; before a board
 * reports, its pack is null.
 */
package com.galrador.common.helper;

import java.util.ArrayList;
import java.util.List;

public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    private volatile Object pdPack;
    private volatile Object invPack;
    private volatile Object emsPack;
    private volatile Object mpptPack;
    private volatile List<Object> bmsMPacks = new ArrayList<>();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public Object getPdPack() {
        return pdPack;
    }

    public void setPdPack(Object pack) {
        pdPack = pack;
    }

    public Object getInvPack() {
        return invPack;
    }

    public void setInvPack(Object pack) {
        invPack = pack;
    }

    /** The battery management (EMS) pack, which the screens also call the heartbeat pack. */
    public Object getEmsPack() {
        return emsPack;
    }

    public Object getHeartbeatPack() {
        return emsPack;
    }

    public Object getEmsHeartbeat() {
        return emsPack;
    }

    public void setEmsPack(Object pack) {
        emsPack = pack;
    }

    public Object getMpptPack() {
        return mpptPack;
    }

    public void setMpptPack(Object pack) {
        mpptPack = pack;
    }

    /** The main battery's and each extra battery's BMS pack, main first. */
    public List<Object> getBmsMPacks() {
        return bmsMPacks;
    }

    public void setBmsMPacks(List<Object> packs) {
        bmsMPacks = packs == null ? new ArrayList<>() : new ArrayList<>(packs);
    }

    /** Forgets every pack (the link ended, or another device opened). */
    public void clearPacks() {
        pdPack = null;
        invPack = null;
        emsPack = null;
        mpptPack = null;
        bmsMPacks = new ArrayList<>();
    }
}
