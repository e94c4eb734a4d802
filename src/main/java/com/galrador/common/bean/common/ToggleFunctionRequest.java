/*
 * The request body that turns one of the user's app functions on or off (the record's type and
 * its new state).
 */
package com.galrador.common.bean.common;

public class ToggleFunctionRequest {
    private String type;
    private boolean open;

    public ToggleFunctionRequest(String type, boolean open) {
        this.type = type;
        this.open = open;
    }

    public String getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
