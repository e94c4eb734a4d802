/*
 * The user's subscription to a paid function (e.g. the energy report): status, charging strategy
 * and whether the subscription was verified.
 */
package com.galrador.common.bean.user;

public class UserSubscribeStatus {
    private Integer status;
    private Integer chargingStrategy;
    private int verifyFlag;

    public Integer getStatus() { return status; }

    public Integer getChargingStrategy() { return chargingStrategy; }

    public int getVerifyFlag() { return verifyFlag; }

    @Override
    public String toString() {
        return "UserSubscribeStatus{status=" + status + ", chargingStrategy=" + chargingStrategy + ", verifyFlag=" + verifyFlag + '}';
    }
}
