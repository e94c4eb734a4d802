/*
 * The request body of a common record query (the record's type).
 */
package com.galrador.common.bean.common;

public class CommonRecordRequestParams {
    private String type;

    public CommonRecordRequestParams(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
