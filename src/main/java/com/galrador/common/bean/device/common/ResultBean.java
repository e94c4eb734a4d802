/*
 * The cloud's answer to a device request: code "0" is success; message and data as the cloud gives them.
 */
package com.galrador.common.bean.device.common;

public class ResultBean {
    private String code;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
