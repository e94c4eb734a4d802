package com.galrador.mainappchs.bean.deviceevent;

import java.util.Date;

/**
 * One entry of the device log: when it happened, the message id (looked up in the event catalogue)
 * and the error code. Read from the device link (ParseCommandUtils) or from the cloud event list.
 */
public class DeviceMessageBean {
    private int createdAtInt;
    private Date createdAt;
    private int msgId;
    private int err_code;
    private long timestamp;

    public int getCreatedAtInt() {
        return createdAtInt;
    }

    public void setCreatedAtInt(int createdAtInt) {
        this.createdAtInt = createdAtInt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
