/*
 * Request to close (mark read) a red-dot message.
 */
package com.galrador.bean;

public class RedDotMessageCloseBean {
    private final String id;

    public RedDotMessageCloseBean(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
