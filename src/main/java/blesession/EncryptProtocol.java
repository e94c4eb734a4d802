/*
 * A device protocol whose payloads may be encrypted. encryptType says how the device protects its
 * payloads (0 = plain, 1 = AES with a key and IV derived from the serial number, 7 = AES with a
 * session key agreed when the device connects); setKeys installs the key and IV (in that order).
 * Until both are set, payloads go out plain.
 */
package blesession;

import java.util.List;

import blecipher.CipherHelper;
import blecommand.CommandPacket;
import bletask.BleProtocol;

public abstract class EncryptProtocol extends BleProtocol<CommandPacket, CommandPacket> {
    private int encryptType;
    private byte[] deviceKey;
    private byte[] deviceIv;

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    public byte[] getDeviceIv() {
        return deviceIv;
    }

    public void setDeviceIv(byte[] deviceIv) {
        this.deviceIv = deviceIv;
    }

    public void setKeys(List<byte[]> keys) {
        deviceKey = keys.size() > 0 ? keys.get(0) : null;
        deviceIv = keys.size() > 1 ? keys.get(1) : null;
    }

    /** True when payloads are encrypted: an encrypting type with both key and IV set. */
    public boolean isEncrypting() {
        return encryptType != 0 && deviceKey != null && deviceIv != null;
    }

    protected byte[] encryptPayload(byte[] payload) {
        return CipherHelper.encrypt(payload, deviceKey, deviceIv);
    }

    protected byte[] decryptPayload(byte[] payload) {
        return CipherHelper.decrypt(payload, deviceKey, deviceIv);
    }
}
