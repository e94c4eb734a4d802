/*
 * Sends MM100 commands over the local BLE link (connect type 3) to the session's device, through
 * EFBleManager. A command is one frame from the app (0x20) to the module it addresses, command set
 * 0x3C, its id naming the op, its payload the command as JSON ({"op": ..., "values": {...}}). The
 * device answers with a frame whose first payload byte is its result (0 done) and whose rest is its
 * report in JSON, which goes to DeviceDataRepository; a battery's name comes back as the payload
 * itself. Callers that pass a callback hear the outcome too.
 */
package protocol;

import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import blecommand.CommandPacket;
import bletask.BleCallback;
import repository.DeviceDataRepository;
import session.UserSession;

public class Mm100CommandSender extends Mm100Commands {
    private static final Mm100CommandSender INSTANCE = new Mm100CommandSender();

    public static final byte ADDR_APP = 0x20;
    public static final byte ADDR_MAIN = 0x02;
    public static final byte ADDR_BMS = 0x03;
    public static final byte ADDR_OIL = 0x0B;
    public static final byte ADDR_48V = 0x0C;
    public static final byte CMD_SET = 0x3C;

    public static Mm100CommandSender getInstance() {
        return INSTANCE;
    }

    /** The command id of each op. */
    public static byte cmdId(String op) {
        switch (op) {
            case OP_GET_ALL:
                return 0x01;
            case OP_SET:
                return 0x02;
            case OP_SET_CHANNEL:
                return 0x03;
            case OP_SET_BMS_NAME:
                return 0x04;
            case OP_GET_BMS_NAME:
                return 0x05;
            case OP_RESET:
                return 0x06;
            default:
                return 0x07;
        }
    }

    @Override
    protected void send(String op, JsonObject values) {
        send(ADDR_MAIN, 1, 1, op, values, null);
    }

    private void send(byte dst, int dSrc, int dDst, String op, JsonObject values, BleCallback.CommandResultCallback callback) {
        String sn = UserSession.getInstance().getCurrentSn();
        JsonObject command = new JsonObject();
        command.addProperty("op", op);
        command.add("values", values);
        BleCommand packet = new BleCommand(ADDR_APP, dst, CMD_SET, cmdId(op),
                command.toString().getBytes(StandardCharsets.UTF_8), (byte) dSrc, (byte) dDst);
        EFBleManager.INSTANCE.sendCommand(UserSession.getInstance().getBleAddress(),
                new BleCallback<>(packet, (code, reply) -> {
                    if (!OP_GET_BMS_NAME.equals(op)) {
                        onReply(sn, code, reply);
                    }
                    if (callback != null) {
                        callback.onCommandResult(code, reply);
                    }
                }));
    }

    /** The report after the result byte goes to the repository. */
    private static void onReply(String sn, int code, CommandPacket reply) {
        if (code != BleCallback.CODE_SUCCESS || reply == null || reply.getPayload().length < 2) {
            return;
        }
        String report = new String(reply.getPayload(), 1, reply.getPayload().length - 1, StandardCharsets.UTF_8);
        DeviceDataRepository.getInstance().applyReport(sn, JsonParser.parseString(report).getAsJsonObject());
    }

    /** Tells the device that its binding changed (after an unbind), so it reloads it. */
    public void notifyDeviceChanged() {
        send("notify", new JsonObject());
    }

    public void triggerInputAction() {
        send(OP_SET, values("bbcInData.inputAction", 1));
    }

    /**
     * Renames the battery pack at these device addresses: dSrc is the pack's own module address
     * (ADDR_BMS for the first), which the frame goes to and the reply comes from.
     */
    public void setBmsName(String name, int dSrc, int dDst, BleCallback.CommandResultCallback callback) {
        send((byte) dSrc, dSrc, dDst, OP_SET_BMS_NAME, values("name", name), callback);
    }

    /** Reads the name of the battery pack at these device addresses (the reply's payload). */
    public void getBmsName(int dSrc, int dDst, BleCallback.CommandResultCallback callback) {
        send((byte) dSrc, dSrc, dDst, OP_GET_BMS_NAME, new JsonObject(), callback);
    }

    public void setGenSwitch(int dSrc, int dDst, boolean open) {
        send(ADDR_OIL, dSrc, dDst, OP_SET, values("oilPackData.motorState", open), null);
    }

    public void set48VAlternatorSwitch(int dSrc, int dDst, boolean open, BleCallback.CommandResultCallback callback) {
        send(ADDR_48V, dSrc, dDst, OP_SET, values("plHeartbeat.altChgEnable", open), callback);
    }

    public void set48VInputCurrent(int dSrc, int dDst, int milliAmp, BleCallback.CommandResultCallback callback) {
        send(ADDR_48V, dSrc, dDst, OP_SET, values("plHeartbeat.altCurrentSet", milliAmp), callback);
    }

    public void setDeviceSetting(int id, String setting) {
        send(OP_SET, values("bmsTotalData.deviceSetting" + id, setting));
    }
}
