package com.galrador.mainappchs.bean;

/**
 * A status message about the device link on the event bus; 400 means the link to the device is
 * lost, and the device screens close.
 */
public class TcpInfoEvent {
    private int message;

    public TcpInfoEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
