package com.galrador.mainappchs.bean;

/**
 * Posted on the event bus when a frame from the device link has updated the live state, so the
 * dashboard redraws from CurrentDeviceStatusHelper.
 */
public class TcpEvent {
    private int message;

    public TcpEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
