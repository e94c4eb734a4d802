/*
 * The MM100's commands, whichever link carries them. A command names what it does (op) and the
 * values it sets, as a JSON object shaped like the device's report: each value sits under the
 * member of DeviceData it changes (for example icHighData.appToICCfg.acChgDisable), so the device
 * applies it where it keeps that value and reports the member back. A read (op getAll) asks for
 * the whole report. Mm100CommandSender carries commands over BLE, Mm100ControllerProxy over MQTT.
 */
package protocol;

import com.galrador.mm100.bean.ChannelInfo;
import com.google.gson.JsonObject;

/**
 * Builds each command's values and hands them to send, which a subclass implements for its own
 * link; because subclasses supply only send, every command here works unchanged over either link.
 * Apart from setChannelInfo, the value setters all go through set, which fixes the op to set.
 */
public abstract class Mm100Commands {
    /**
     * These are the op strings the device acts on. Mm100CommandSender maps each one to a frame
     * command id, and any op it does not list goes out with the default id 0x07.
     */
    public static final String OP_GET_ALL = "getAll";
    public static final String OP_SET = "set";
    public static final String OP_SET_CHANNEL = "setChannel";
    public static final String OP_SET_BMS_NAME = "setBmsName";
    public static final String OP_GET_BMS_NAME = "getBmsName";
    public static final String OP_RESET = "reset";

    /** Sends op with these values to the session's device. */
    protected abstract void send(String op, JsonObject values);

    /** The values {path: value}, path being dot-separated members of the report. */
    public static JsonObject values(Object... pathsAndValues) {
        // Builds the nested object from path/value pairs. For example, values("a.b", true, "a.c",
        // 5) gives {"a":{"b":1,"c":5}}, with the second path reusing the "a" object that the first
        // one created.
        JsonObject root = new JsonObject();
        // Steps over the arguments two at a time; the i + 1 bound drops a trailing path that has
        // no value, so an odd count never reads past the array.
        for (int i = 0; i + 1 < pathsAndValues.length; i += 2) {
            String[] path = String.valueOf(pathsAndValues[i]).split("\\.");
            JsonObject node = root;
            for (int p = 0; p < path.length - 1; p++) {
                // Creates a missing level and reuses an existing one. If an earlier pair put a
                // plain value under that name, getAsJsonObject throws ClassCastException.
                if (!node.has(path[p])) {
                    node.add(path[p], new JsonObject());
                }
                node = node.getAsJsonObject(path[p]);
            }
            Object value = pathsAndValues[i + 1];
            // The last segment is the key, so a path with no dot, such as maxOutputCfg, puts its
            // value straight on the root.
            String key = path[path.length - 1];
            if (value instanceof Boolean) {
                // Booleans go out as 1 and 0 rather than JSON true and false, so
                // setPv1Switch(true) sends mppt1SwitchState 1.
                node.addProperty(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Number) {
                node.addProperty(key, (Number) value);
            } else {
                // Any other value is sent as its string, and null becomes JSON null. If one call
                // repeats a path, the last value wins, because addProperty replaces the key.
                node.addProperty(key, value == null ? null : String.valueOf(value));
            }
        }
        return root;
    }

    private void set(Object... pathsAndValues) {
        send(OP_SET, values(pathsAndValues));
    }

    /** Reads the device's whole report. */
    public void refreshData() {
        // An empty values object with getAll asks for the whole report; refreshLabState and
        // requestSettings send exactly this as well.
        send(OP_GET_ALL, new JsonObject());
    }

    public void refreshLabState() {
        refreshData();
    }

    public void requestSettings() {
        refreshData();
    }

    /** The device forgets its cached records (log, energy). */
    public void resetDeviceCache() {
        send(OP_RESET, new JsonObject());
    }

    /** Renames a circuit of the distribution box and gives it an icon; the device answers with its result. */
    public void setChannelInfo(ChannelInfo channelInfo, String sn) {
        // The channel fields sit at the top level of values rather than under a report member, and
        // they go with the setChannel op instead of set.
        send(OP_SET_CHANNEL, values("chId", channelInfo.getChId(), "chName", channelInfo.getChName(),
                "chImgId", channelInfo.getChImgId()));
    }

    /**
     * Inverted, because the member disables charging: open true writes acChgDisable 0, and false
     * writes 1.
     */
    public void setAcSwitch(boolean open) {
        set("icHighData.appToICCfg.acChgDisable", !open);
    }

    /**
     * Also inverted: opening the alternator input clears chargePause.
     */
    public void setAltSwitch(boolean open) {
        set("bbcInData.chargePause", !open);
    }

    /**
     * Not inverted: open true writes 1.
     */
    public void setPv1Switch(boolean open) {
        set("sccData.mppt1SwitchState", open);
    }

    public void setPv2Switch(boolean open) {
        set("sccData.mppt2SwitchState", open);
    }

    public void setAcChargeLimit(int watt) {
        set("icHighData.appToICCfg.acChgWattsSet", watt);
    }

    public void setPowerLimit(int watt) {
        set("maxOutputCfg", watt);
    }

    public void setChargeCurrentMax(int milliAmp) {
        set("bbcInData.maxConfigChargeCur", milliAmp);
    }

    public void setMaxChargeCurrent(int milliAmp) {
        set("icHighData.appToICCfg.acChgCurMax", milliAmp);
    }

    public void setAltReverse(boolean enable) {
        set("bbcInData.workMode2", enable);
    }

    public void setAltReverseEnabled(boolean enable) {
        set("bbcInData.workMode2", enable);
    }

    public void setAltFeatureEnabled(boolean enable) {
        set("bbcInData.altFeatureEn", enable);
    }

    public void setAltIdleCharge(boolean enable) {
        set("bbcInData.altIdleCharge", enable);
    }

    public void setAltCableValue(int value) {
        set("bbcInData.altLimitVol", value);
    }

    public void setDcShakeControl(boolean disable) {
        set("bbcInData.cfgShakeDisable", disable);
    }

    /**
     * Writes two top-level members in one command: param goes to bbcCfgValue and value to
     * chgCfgValue.
     */
    public void setInputParam(int param, int value) {
        set("bbcCfgValue", param, "chgCfgValue", value);
    }

    public void setAcStandbyPower(int watt) {
        set("invData.invNoLoadPwr", watt);
    }

    public void setAcStandbyTime(int minutes) {
        set("icHighData.standByTime", minutes);
    }

    /**
     * Converts to total minutes, so 2 hours 30 minutes writes standByTime 150, the same member
     * that setAcStandbyTime writes directly.
     */
    public void setAcStandbyTimeout(int hours, int minutes, int unit) {
        set("icHighData.standByTime", hours * 60 + minutes);
    }

    /**
     * Both paths share icHighData.appToICCfg, so a single object carries voltage and frequency
     * together.
     */
    public void setAcVoltage(int voltage, int frequency) {
        set("icHighData.appToICCfg.acVoltageSet", voltage, "icHighData.appToICCfg.acFrequencySet", frequency);
    }

    public void setDcStandbyPower(int watt) {
        set("bbcOutData.noLoadPwr", watt);
    }

    public void setDcStandbyTime(int minutes) {
        set("bbcOutData.standbyTime", minutes);
    }

    public void setDcOutputVoltage(int tag) {
        set("bbcOutData.dcOutputVolTag", tag);
    }

    public void setDcOutputVoltageLevel(int tag) {
        set("bbcOutData.dcOutputVolTag", tag);
    }

    public void setUnitStandbyTime(int minutes) {
        set("bmsTotalData.bpStandByTime", minutes);
    }

    public void setUnitTimeout(int minutes) {
        set("bmsTotalData.bpStandByTime", minutes);
    }

    public void setScreenStandbyTime(int minutes) {
        set("bmsTotalData.lcdOffConfirmS", minutes);
    }

    public void setLcdOffConfirm(int minutes) {
        set("bmsTotalData.lcdOffConfirmS", minutes);
    }

    public void setLcdStandbyConfig(int position) {
        set("bmsData.lcdStandbyMin", position);
    }

    public void setBeepEnabled(boolean enable) {
        set("bbcOutData.beepEn", enable);
    }

    /**
     * Unlike the boolean setters, off is 2, not 0: enable writes passByModeEn 1 and disable writes
     * 2.
     */
    public void setMainsPriority(boolean enable) {
        set("icHighData.passByModeEn", enable ? 1 : 2);
    }

    public void setMainPowerPriority(boolean enable) {
        set("icHighData.passByModeEn", enable ? 1 : 2);
    }

    public void setDsgLowPowerEnabled(boolean enable) {
        set("invData.lowPowerFlag", enable);
    }

    public void setLowPowerThreshold(int threshold) {
        set("invData.lowPowerThreshold", threshold);
    }

    public void setDsgCurrentLimit(int current) {
        set("bmsData.amp", current);
    }

    /**
     * The channel number is appended to the member name, so channel 2 writes invData.outputLevel2.
     */
    public void setPowerOutputLevel(int channel, int level) {
        set("invData.outputLevel" + channel, level);
    }

    public void setPairParam(int channel, int series) {
        set("invData.pair" + channel, series);
    }

    public void setWorkMode(int mode) {
        set("deviceMode", mode);
    }

    public void setSwitchOn(boolean on) {
        set("invData.switchOn", on);
    }

    public void setLengthUnit(int unit, int flag) {
        set("bbcInData.lengthUnitFlag", unit);
    }

    /**
     * Sends the length and its unit flag in one command, so the device receives both together.
     */
    public void setLength(int value, int unit) {
        set("bbcInData.altCableLength", value, "bbcInData.lengthUnitFlag", unit);
    }

    /**
     * Port 0 selects the first PV cable; any other port, negative ones included, selects the
     * second.
     */
    public void setCableLength(int value, int port) {
        set(port == 0 ? "sccData.pv1CableLength" : "sccData.pv2CableLength", value);
    }

    public void setCableLengthWithUnit(int value, int type, int unit) {
        set("bbcInData.altCableLength", value, "bbcInData.lengthUnitFlag", unit);
    }

    public void setCableConfig(int value, int type, boolean alreadyUpdated, boolean ratedMaxPower) {
        set("bbcInData.altCableLength", value);
    }

    public void setIntConfigA(int value) {
        set("icHighData.appToICCfg.intConfigA", value);
    }

    public void setIntConfigC(int value) {
        set("icHighData.appToICCfg.intConfigC", value);
    }

    public void setIntConfigD(int value) {
        set("icHighData.appToICCfg.intConfigD", value);
    }

    public void setIntConfigG(int value) {
        set("icHighData.appToICCfg.intConfigG", value);
    }

    /**
     * name is used as a path, so a dotted name such as sccData.pv1CableLength reaches a nested
     * member.
     */
    public void setNamedValue(String name, int value) {
        set(name, value);
    }

    public void setUnitValue(int value) {
        set("bmsTotalData.unitValue", value);
    }

    public void setSettingValue(int value) {
        set("bmsTotalData.settingValue", value);
    }

    public void setDeviceSetting(int value) {
        set("bmsTotalData.deviceSetting", value);
    }

    public void setDeviceParameter(int value) {
        set("bmsTotalData.deviceParameter", value);
    }

    public void setDeviceFlag(boolean flag) {
        set("bmsTotalData.deviceFlag", flag);
    }

    /**
     * timeZoneAuto uses 1 for on and 2 for off. The id goes as a string and the offset as a
     * number, all in the same rtcData object.
     */
    public void setTimeZone(boolean auto, String timeZoneId, int offset) {
        set("rtcData.timeZoneAuto", auto ? 1 : 2, "rtcData.timeZoneId", timeZoneId, "rtcData.timeZone", offset);
    }
}
