/*
 * Request that sends a verification code to an account for one purpose (type).
 */
package com.galrador.bean;

public class SendVerifyCodeRequestParams {
    private final String account;
    private final String type;

    public SendVerifyCodeRequestParams(String account, String type) {
        this.account = account;
        this.type = type;
    }

    public String getAccount() { return account; }

    public String getType() { return type; }
}
