/*
 * The device the phone is linked to over the device's hotspot (ConnectionManager), as the device
 * described itself: serial number, product type, model and CPU id. getParseInfo and
 * getCurrentDevice are the same record.
 */
package com.galrador.common.helper;

import com.google.gson.JsonObject;

public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private volatile ParseInfo parseInfo = new ParseInfo("", 0, 0, "");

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
}
