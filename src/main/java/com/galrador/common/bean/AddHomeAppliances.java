/*
 * The request body of adding home appliances to a system.
 */
package com.galrador.common.bean;

import java.util.List;

/**
 * Both fields start null. setApplianceIds keeps the given list itself rather than a copy, so later
 * changes to that list show up in this request.
 */
public class AddHomeAppliances {
    private String systemNo;
    private List<String> applianceIds;

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public List<String> getApplianceIds() {
        return applianceIds;
    }

    public void setApplianceIds(List<String> applianceIds) {
        this.applianceIds = applianceIds;
    }
}
