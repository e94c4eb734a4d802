/*
 * A device's answer to a command: the cloud's code and message for an MQTT reply, and the
 * command's type, id and result for a device acknowledgement. The smart panel's screens read the
 * same acknowledgement as its source module, command set (cmdType), command id (command) and
 * result code (ack).
 */
package event;

public class CommandAck {
    private String code;
    private String message;
    private int cmdType;
    private int command;
    private int result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    private int source;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCmdSet() {
        return cmdType;
    }

    public void setCmdSet(int cmdSet) {
        this.cmdType = cmdSet;
    }

    public int getCmdId() {
        return command;
    }

    public void setCmdId(int cmdId) {
        this.command = cmdId;
    }

    public int getAck() {
        return result;
    }

    public void setAck(int ack) {
        this.result = ack;
    }
}
