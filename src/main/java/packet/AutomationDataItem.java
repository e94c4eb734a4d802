/*
 * One packet a device sent to the app, whichever link carried it: who sent it to whom (src, dest),
 * which command it is (cmdSet, cmdId), its payload and the protocol's version, sequence number
 * and payload version. Made from a BLE frame (a CommandPacket) or from a Header of an MQTT
 * protobuf frame.
 */
package packet;

import blecommand.CommandPacket;

import com.galrador.corebiz.mqtt.proto.Common;

public class AutomationDataItem {
    private final int src;
    private final int dest;
    private final int cmdSet;
    private final int cmdId;
    private final byte[] payload;
    private final int version;
    private final int seq;
    private final int payloadVersion;

    public AutomationDataItem(int src, int dest, int cmdSet, int cmdId, byte[] payload, int version, int seq, int payloadVersion) {
        this.src = src;
        this.dest = dest;
        this.cmdSet = cmdSet;
        this.cmdId = cmdId;
        this.payload = payload == null ? new byte[0] : payload;
        this.version = version;
        this.seq = seq;
        this.payloadVersion = payloadVersion;
    }

    public static AutomationDataItem of(CommandPacket packet) {
        return new AutomationDataItem(packet.getSrc() & 0xFF, packet.getDst() & 0xFF, packet.getCmdSet() & 0xFF,
                packet.getCmdId() & 0xFF, packet.getPayload(), packet.getVersion(), packet.getSeq(), packet.getVersion());
    }

    public static AutomationDataItem of(Common.Header header) {
        return new AutomationDataItem(header.getSrc(), header.getDest(), header.getCmdFunc(), header.getCmdId(),
                header.getPdata().toByteArray(), 3, header.getSeq(), 3);
    }

    public int getSrc() {
        return src;
    }

    public int getDest() {
        return dest;
    }

    public int getCmdSet() {
        return cmdSet;
    }

    public int getCmdId() {
        return cmdId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getData() {
        return payload;
    }

    public int getDataLen() {
        return payload.length;
    }

    public int getVersion() {
        return version;
    }

    public int getSeq() {
        return seq;
    }

    public int getPayloadVersion() {
        return payloadVersion;
    }

    @Override
    public String toString() {
        return "AutomationDataItem(src=" + src + ", dest=" + dest + ", cmdSet=" + cmdSet + ", cmdId=" + cmdId
                + ", seq=" + seq + ", payload=" + payload.length + "B)";
    }
}
