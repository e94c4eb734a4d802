/*
 * Builds the smart panel's command acknowledgements: which module answered (source), which command
 * set and id it answers, with result 0 (done).
 */
package paneldata;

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
}
