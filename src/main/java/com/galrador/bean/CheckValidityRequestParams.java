/*
 * Request that checks a verification code sent to an account for one purpose (type).
 */
package com.galrador.bean;

public class CheckValidityRequestParams {
    private final String account;
    private final String code;
    private final String type;

    public CheckValidityRequestParams(String account, String code, String type) {
        this.account = account;
        this.code = code;
        this.type = type;
    }

    public String getAccount() { return account; }

    public String getCode() { return code; }

    public String getType() { return type; }
}
