/*
 * The account that a device is bound to first (its owner).
 */
package com.galrador.common.bean.device.common;

public class PrimaryAccountResp {
    private String userId;
    private String account;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
