/*
 * The device linked directly to the phone (over its own Wi-Fi hotspot, or Bluetooth). As it
 * described itself over the hotspot link (ConnectionManager): serial number, product type, model
 * and CPU id (getParseInfo and getCurrentDevice are the same record). As its last heartbeats
 * described it: one pack per board (PD, inverter, EMS, MPPT, the extra batteries' BMS packs), each
 * kept as the device sent it (the Delta packs of newer devices or the older ones), and a
 * generator's oil-engine heartbeat. The settings
 * screens read their device values from here on the direct path; before a board reports, its pack
 * is null (the PD, inverter and MPPT packs read as empty ones).
 */
package com.galrador.common.helper;

import com.galrador.common.bean.device.oil.DirectOilHeartbeatPack;
import com.galrador.common.bean.device.common.ems.DirectEmsHeartbeatPack;
import com.galrador.common.bean.device.common.inv.DirectInvDeltaHeartbeatPack;
import com.galrador.common.bean.device.common.mppt.DirectMpptHeartbeatPack;
import com.galrador.common.bean.device.pd.DirectPdDeltaHeartbeatPack;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private volatile ParseInfo parseInfo = new ParseInfo("", 0, 0, "");

    private volatile Object pdPack;
    private volatile Object invPack;
    private volatile Object emsPack;
    private volatile Object mpptPack;
    private volatile List<Object> bmsMPacks = new ArrayList<>();
    private volatile DirectOilHeartbeatPack oilHeartbeat;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public ParseInfo getParseInfo() {
        return parseInfo;
    }

    public ParseInfo getCurrentDevice() {
        return parseInfo;
    }

    /** Takes the device's own description (getDeviceInfo's data). */
    public void update(JsonObject info) {
        parseInfo = new ParseInfo(ConnectionManager.text(info, "sn"),
                info.has("productType") ? info.get("productType").getAsInt() : 0,
                info.has("model") ? info.get("model").getAsInt() : 0,
                ConnectionManager.text(info, "cpuId"));
    }

    /** Forgets the device (a new hotspot setup starts). */
    public void clear() {
        parseInfo = new ParseInfo("", 0, 0, "");
    }

    public static final class ParseInfo {
        private final String parseSn;
        private final int parseProductType;
        private final int parseModel;
        private final String cpuId;

        public ParseInfo(String parseSn, int parseProductType, int parseModel, String cpuId) {
            this.parseSn = parseSn;
            this.parseProductType = parseProductType;
            this.parseModel = parseModel;
            this.cpuId = cpuId;
        }

        public String getParseSn() {
            return parseSn;
        }

        public int getParseProductType() {
            return parseProductType;
        }

        public int getParseModel() {
            return parseModel;
        }

        public String getCpuId() {
            return cpuId;
        }
    }

    /** The PD pack as the Delta heartbeat it is (an empty one until the board reports). */
    public DirectPdDeltaHeartbeatPack getPdPack() {
        return pdPack instanceof DirectPdDeltaHeartbeatPack ? (DirectPdDeltaHeartbeatPack) pdPack : new DirectPdDeltaHeartbeatPack(null);
    }

    public void setPdPack(Object pack) {
        pdPack = pack;
    }

    /** The inverter pack as the Delta heartbeat it is (an empty one until the board reports). */
    public DirectInvDeltaHeartbeatPack getInvPack() {
        return invPack instanceof DirectInvDeltaHeartbeatPack ? (DirectInvDeltaHeartbeatPack) invPack : new DirectInvDeltaHeartbeatPack(null);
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

    /** The EMS pack as the heartbeat it is (null until the board reports one). */
    public DirectEmsHeartbeatPack getEmsHeartbeat() {
        return emsPack instanceof DirectEmsHeartbeatPack ? (DirectEmsHeartbeatPack) emsPack : null;
    }

    public void setEmsPack(Object pack) {
        emsPack = pack;
    }

    /** The MPPT pack (an empty one until the board reports). */
    public DirectMpptHeartbeatPack getMpptPack() {
        return mpptPack instanceof DirectMpptHeartbeatPack ? (DirectMpptHeartbeatPack) mpptPack : new DirectMpptHeartbeatPack(null);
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

    /** A generator's heartbeat; before it reports, an empty pack (every reading 0). */
    public DirectOilHeartbeatPack getOilHeartbeat() {
        DirectOilHeartbeatPack pack = oilHeartbeat;
        return pack == null ? new DirectOilHeartbeatPack(null) : pack;
    }

    public void setOilHeartbeat(DirectOilHeartbeatPack pack) {
        oilHeartbeat = pack;
    }

    /** Forgets every pack (the link ended, or another device opened). */
    public void clearPacks() {
        oilHeartbeat = null;
        pdPack = null;
        invPack = null;
        emsPack = null;
        mpptPack = null;
        bmsMPacks = new ArrayList<>();
    }
}
