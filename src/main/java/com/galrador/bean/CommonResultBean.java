/*
 * A check's result for the screen: whether it passed, and the message to show when it did not.
 */
package com.galrador.bean;

public class CommonResultBean {
    private final boolean success;
    private final String message;

    public CommonResultBean(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }
}
