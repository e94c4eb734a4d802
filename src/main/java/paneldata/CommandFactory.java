/*
 * Builds the smart panel's command acknowledgements: which module answered (source), which command
 * set and id it answers, with result 0 (done), or the result a module's reply carries.
 */
package paneldata;

import blecommand.CommandPacket;
import event.CommandAck;

public final class CommandFactory {
    private CommandFactory() {
    }

    /** dest is the command set the acknowledging screen files the answer under (11 settings, 33 currents). */
    public static CommandAck createAck(int source, int dest, byte cmdSet, byte cmdId) {
        CommandAck ack = new CommandAck();
        ack.setSource(source);
        ack.setCmdSet(cmdSet & 0xFF);
        ack.setCmdId(cmdId & 0xFF);
        ack.setAck(0);
        ack.setCode(String.valueOf(dest));
        return ack;
    }

    /** The ack of command cmdId from the module's reply: its source and command set, the result its first payload byte (0 when empty). */
    public static CommandAck createAck(CommandPacket reply, int cmdId) {
        CommandAck ack = new CommandAck();
        ack.setSource(reply.getSource());
        ack.setCmdSet(reply.getCmdSet());
        ack.setCmdId(cmdId);
        ack.setResult(reply.getPayload().length > 0 ? reply.getPayload()[0] : 0);
        return ack;
    }
}
