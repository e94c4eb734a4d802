/*
 * Holds one thread message as four plain fields with getters and setters. The files list and the
 * sender are stored as given and stay null until set.
 */
package com.galrador.mainappchs.bean.feedback;

import java.util.Date;
import java.util.List;

/**
 * One message of a ticket's thread: its sender, text, time and files.
 */
public class FeedBackDataBean {
    /**
     * Declared as Object, not DataSenderBean, so code that reads it must check its runtime type
     * before casting.
     */
    private Object sender;
    private String description;
    private Date timestamp;
    private List<FeedBackFileBean> files;

    public Object getSender() {
        return sender;
    }

    public void setSender(Object sender) {
        this.sender = sender;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public List<FeedBackFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<FeedBackFileBean> files) {
        this.files = files;
    }
}
