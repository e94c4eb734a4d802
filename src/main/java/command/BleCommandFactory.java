/*
 * Builds the smart panel's Bluetooth commands (command set 0x0B, from the app 0x20 to the panel
 * 0x0B): a channel's current rating (0x14: channel, amperes), its enable state (0x1A: channel,
 * 1/0), its icon and name (0x20: channel, icon, 64 name bytes), its power source control (0x11:
 * channel, control mode, state) and the read of all channels (0x21); and the panel's setup: mains
 * voltage and frequency (0x06: voltage low and high byte, frequency), its config from the region
 * (0x07: type), region (0x08: country and state, UTF-8, each ended by 0), EPS (0x18: 1/0) and the
 * power stations' charge limit and discharge level (0x1C: %, %).
 */
package command;

import com.galrador.corebiz.bluetooth.protocol.BleCommand;

public final class BleCommandFactory {
    public static final byte SRC_APP = 0x20;
    public static final byte DST_PANEL = 0x0B;
    public static final byte CMD_SET = 0x0B;
    public static final byte CMD_CHANNEL_CONTROL = 0x11;
    public static final byte CMD_SET_CURRENT = 0x14;
    public static final byte CMD_SET_ENABLE = 0x1A;
    public static final byte CMD_SET_NAME = 0x20;
    public static final byte CMD_GET_ALL_CHANNELS = 0x21;
    public static final byte CMD_SET_MAINS = 0x06;
    public static final byte CMD_SET_CONFIG = 0x07;
    public static final byte CMD_SET_REGION = 0x08;
    public static final byte CMD_SET_EPS = 0x18;
    public static final byte CMD_SET_CHARGE_LIMITS = 0x1C;

    private static final BleCommandFactory INSTANCE = new BleCommandFactory();

    private BleCommandFactory() {
    }

    public static BleCommandFactory getInstance() {
        return INSTANCE;
    }

    public static BleCommand command(byte cmdId, byte[] payload) {
        return new BleCommand(SRC_APP, DST_PANEL, CMD_SET, cmdId, payload);
    }

    public BleCommand buildSetCurrent(int channel, int current) {
        return command(CMD_SET_CURRENT, new byte[]{(byte) channel, (byte) current});
    }

    public BleCommand buildSetEnable(int channel, Boolean enabled) {
        return command(CMD_SET_ENABLE, new byte[]{(byte) channel, (byte) (Boolean.TRUE.equals(enabled) ? 1 : 0)});
    }

    public BleCommand buildSetName(int channel, Integer icon, byte[] name) {
        byte[] payload = new byte[2 + name.length];
        payload[0] = (byte) channel;
        payload[1] = (byte) (icon == null ? 0 : icon);
        System.arraycopy(name, 0, payload, 2, name.length);
        return command(CMD_SET_NAME, payload);
    }

    public BleCommand createChannelControlCommand(int channel, int sta, int ctrlMode) {
        return command(CMD_CHANNEL_CONTROL, new byte[]{(byte) channel, (byte) ctrlMode, (byte) sta});
    }

    public BleCommand buildGetAllChannels() {
        return command(CMD_GET_ALL_CHANNELS, new byte[0]);
    }
}
