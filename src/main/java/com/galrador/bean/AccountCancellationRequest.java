/*
 * Request that deletes the account: the reasons the user ticked and the text the user wrote.
 */
package com.galrador.bean;

import java.util.List;

public class AccountCancellationRequest {
    private List<String> reasons;
    private String remark;

    public AccountCancellationRequest(List<String> reasons, String remark) {
        this.reasons = reasons;
        this.remark = remark;
    }

    public List<String> getReasons() { return reasons; }

    public String getRemark() { return remark; }
}
